package com.sytatia.arclib.bluetooth;

public interface DeviceConnection
{
    void setObserver(DeviceConnectionObserver o);

    boolean sendBytes(byte [] bytes);

    boolean readBytes();

    boolean close();
    
    boolean reconnect(DeviceInfo info);

    DeviceInfo getDeviceInfo();
}
