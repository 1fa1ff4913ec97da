/*
 * Starts native device discovery on construction and keeps the returned handle, with results
 * delivered to the given DiscoveryCallbacks.
 */
package com.sytatia.arclib.discovery;

import com.sytatia.arclib.BasePointerImplementation;
import com.sytatia.arclib.NCS;

public class Discovery extends BasePointerImplementation {
    public Discovery(String interfaceName, DiscoveryCallbacks callbacks) {
        super(NCS.startDiscovery(interfaceName, callbacks));
    }


    @Override
    public void finalize() throws Throwable {
        try {
            // Releases the native discovery only when isValid returns true. The finally block runs
            // the superclass finalizer even if the release throws.
            if (isValid()) NCS.release(this);
        } finally {
            super.finalize();
        }
    }
}
