/*
 * Events that a DeviceConnection reports: connection, send result, received message and
 * disconnection.
 */
package com.sytatia.arclib.bluetooth;

public interface DeviceConnectionObserver 
{
	public void connected();
	public void messageSendComplete(boolean success);
    public void messageReceived(String msg);
    public void disconnected();
}
