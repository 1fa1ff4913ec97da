/*
 * Connection callbacks whose completion hook delivers the connected ArcControl.
 */
package com.sytatia.arclib.control.arc;

import com.sytatia.arclib.discovery.ConnectingCallbacksBase;

public interface ConnectingToArcControlCallbacks extends ConnectingCallbacksBase {
    void connection_complete(ArcControl control);
}
