/*
 * Native-handle wrapper for a connection attempt in progress. cancel_connection takes disconnect
 * callbacks and returns a boolean result from the native side.
 */
package com.sytatia.arclib.discovery;

import com.sytatia.arclib.BasePointerImplementation;
import com.sytatia.arclib.connection.DisconnectingCallbacks;

public class ConnectingHandle extends BasePointerImplementation {
    public ConnectingHandle(long handle) {
        super(handle);
    }

    public native boolean cancel_connection(DisconnectingCallbacks disconnect_callbacks);
}
