/*
 * Contract for a device link that sends and reads bytes, closes, reconnects, and reports to one
 * observer.
 */
package com.sytatia.arclib.bluetooth;

public interface DeviceConnection
{
    void setObserver(DeviceConnectionObserver observer);

    boolean sendBytes(byte [] bytes);

    boolean readBytes();

    boolean close();
    
    boolean reconnect(DeviceInfo info);

    DeviceInfo getDeviceInfo();
}
