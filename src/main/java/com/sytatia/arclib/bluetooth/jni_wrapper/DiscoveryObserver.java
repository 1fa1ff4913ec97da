/*
 * Carries a native observer pointer and implements gotDevice natively, so each DeviceInfo
 * delivered here goes straight to native code.
 */
package com.sytatia.arclib.bluetooth.jni_wrapper;

import com.sytatia.arclib.BasePointerImplementation;
import com.sytatia.arclib.bluetooth.DeviceInfo;
import com.sytatia.arclib.bluetooth.DeviceInfoObserver;

public class DiscoveryObserver extends BasePointerImplementation implements DeviceInfoObserver
{
    public DiscoveryObserver(long nativeObserver)
    {
    	super(nativeObserver);
    }
    
    @Override
    public native void gotDevice(DeviceInfo di);
}
