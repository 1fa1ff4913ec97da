package com.sytatia.arclib.sim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.sytatia.security.GattDeviceConnection;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * Stands in for a subwoofer on the other side of the phone's Bluetooth LE link, on Robolectric's Bluetooth shadows.
 * {@link #nearby(String, String)} puts one at an address: a GATT connection to it offers the serial service
 * (characteristic GattDeviceConnection.serialUuid, read|write|indicate, with its 0x2902 descriptor) and reports itself
 * connected; each "key=value" message written to the serial characteristic becomes its state of that key and is
 * answered with an indication carrying it.
 */
public final class BluetoothSubwoofer
{
	static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/** The phone's device at address, advertising name ("Model|Name"), answering as a subwoofer. */
	public static BluetoothDevice nearby(String address, String name)
	{
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(BluetoothSubwoofer::accept);
		return device;
	}

	static void accept(BluetoothGatt gatt)
	{
		BluetoothGattCharacteristic serial = new BluetoothGattCharacteristic(GattDeviceConnection.serialUuid,
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
						| BluetoothGattCharacteristic.PROPERTY_INDICATE,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		serial.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattService service = new BluetoothGattService(GattDeviceConnection.serialUuid,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(serial);
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(serial);
		// The device sees each write as it completes, and passes the phone's callbacks on.
		BluetoothGattCallback phone = shadow.getGattCallback();
		shadow.setGattCallback(new BluetoothGattCallback()
		{
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState)
			{
				phone.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status)
			{
				phone.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status)
			{
				phone.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status)
			{
				phone.onCharacteristicWrite(g, characteristic, status);
				// The written "key=value" is the device's new state of that key, which it indicates back.
				byte[] answer = characteristic.getValue();
				Engine.post(() -> {
					serial.setValue(answer);
					phone.onCharacteristicChanged(g, serial);
				});
			}
		});
		// The device answers the connection request a moment later.
		Engine.post(() -> shadow.notifyConnection(gatt.getDevice().getAddress()));
	}
}
