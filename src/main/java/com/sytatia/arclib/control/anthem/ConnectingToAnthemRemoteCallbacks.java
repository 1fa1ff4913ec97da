/*
 * Connection callbacks that add a completion hook delivering the connected AnthemRemote.
 */
package com.sytatia.arclib.control.anthem;

import com.sytatia.arclib.discovery.ConnectingCallbacksBase;

public interface ConnectingToAnthemRemoteCallbacks extends ConnectingCallbacksBase {
    void connection_complete(AnthemRemote control);
}
