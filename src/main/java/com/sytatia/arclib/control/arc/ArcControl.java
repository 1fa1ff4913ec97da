/*
 * Passes its native handle to BaseControl and adds one native capability query.
 */
package com.sytatia.arclib.control.arc;

import com.sytatia.arclib.control.base.BaseControl;

@SuppressWarnings("unused")
public class ArcControl extends BaseControl {
    public ArcControl(long handle) {
        super(handle);
    }

    public native boolean supportedByArcMobile();

}
