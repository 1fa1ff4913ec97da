package com.sytatia.arclib.bluetooth;

/**
 * BluetoothDiscoverer is handed to the native firmware-update call in NCS as a Finder.
 */
public interface Finder
{
    // Ask the Finder to start looking for devices.
    void find();

    // To connect to a device, you pass in a DeviceInfo and a DeviceConnectionObserver.
    DeviceConnection connect(DeviceInfo di, DeviceConnectionObserver observer);

	// Add an observer to watch for devices related to this finder.
	void addObserver(DeviceInfoObserver observer);

	// Remove the observer.
	void removeObserver(DeviceInfoObserver observer);

	// Set the observer for found devices.
	void setObserver(DeviceInfoObserver observer);

}
