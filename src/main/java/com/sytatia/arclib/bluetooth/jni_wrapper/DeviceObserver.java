/*
 * Carries a native observer pointer and implements each DeviceConnectionObserver callback as a
 * native method, so a DeviceConnection reporting to this object reaches native code directly.
 */
package com.sytatia.arclib.bluetooth.jni_wrapper;

import com.sytatia.arclib.BasePointerImplementation;
import com.sytatia.arclib.bluetooth.DeviceConnectionObserver;

public class DeviceObserver extends BasePointerImplementation implements DeviceConnectionObserver 
{
	public DeviceObserver(long nativeObserver)
    {
    	super(nativeObserver);
    }
    
    @Override
    public native void connected();
    
    @Override
    public native void messageSendComplete(boolean success);
    
    @Override
    public native void messageReceived(String message);
    
    @Override
    public native void disconnected();        
}
