/*
 * Common root for device controls; it only forwards the native handle to
 * BasePointerImplementation.
 */
package com.sytatia.arclib.control.base;

import com.sytatia.arclib.BasePointerImplementation;

@SuppressWarnings("unused")
public class BaseControl extends BasePointerImplementation {
    public BaseControl(long handle) {
        super(handle);
    }
}
