/*
 * Callback that receives DeviceInfo objects; DiscoveryObserver passes them on to native code.
 */
package com.sytatia.arclib.bluetooth;

public interface DeviceInfoObserver 
{
	public void gotDevice(DeviceInfo di);
}
