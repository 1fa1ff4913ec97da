/*
 * Connection callbacks whose completion hook delivers the connected SubwooferControl.
 */
package com.sytatia.arclib.control.subwoofer;

import com.sytatia.arclib.discovery.ConnectingCallbacksBase;

public interface ConnectingToSubwooferControlCallbacks extends ConnectingCallbacksBase {
    void connection_complete(SubwooferControl control);
}
