/*
 * Connects to a Bluetooth LE device over GATT and exchanges text with it through the one
 * characteristic named by serialUuid, reporting events to a DeviceConnectionObserver. Setup runs
 * as a chain of callbacks: reconnect opens a handle, onConnectionStateChange starts service
 * discovery, onServicesDiscovered caches every service's characteristics and subscribes to
 * indications, and onDescriptorWrite reports connected once the subscription is confirmed.
 * sendBytes and readBytes use the cached characteristic. Their results return through
 * onCharacteristicWrite and onCharacteristicRead, while indications arrive in
 * onCharacteristicChanged. Shared fields are read and written inside synchronized blocks on lock,
 * since callers and callbacks may run on different threads.
 */
package com.sytatia.security;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.sytatia.arclib.bluetooth.DeviceConnection;
import com.sytatia.arclib.bluetooth.DeviceConnectionObserver;
import com.sytatia.arclib.bluetooth.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class GattDeviceConnection extends BluetoothGattCallback  implements DeviceConnection {

    private static final String TAG = "BTConnectController";

    /**
     * Marks the one characteristic used for sending, reading and indications; extractMessage
     * ignores every other UUID.
     */
    public static final UUID serialUuid = UUID.fromString("e7add780-b042-4876-aae1-112855353cc1");

    /**
     * Every synchronized block in this class uses this object, and every observer call is made
     * after the block ends, so observer code never runs while holding it.
     */
    public final Object lock = new Object();
    public final BluetoothAdapter bluetoothAdapter;

    public DeviceInfo deviceInfo;
    public DeviceConnectionObserver observer;

    public BluetoothGatt gatt;
    /**
     * Set true by a connected callback on the current handle and false by a disconnect callback
     * for the current or a cleared handle; closeGatt uses it to choose between disconnecting,
     * which leaves the close to that callback, and closing at once.
     */
    public boolean connected;
    /**
     * One inner list per discovered service, in service order. Null means no discovery since the
     * last closeGatt, and only then does onServicesDiscovered refill it.
     */
    public ArrayList<ArrayList<BluetoothGattCharacteristic>> serviceCharacteristics = new ArrayList<>();
    /**
     * The characteristic indications were enabled on; onDescriptorWrite checks its configuration
     * descriptor to confirm the subscription.
     */
    public BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Only stores its arguments; no connection is made until reconnect is called.
     */
    public GattDeviceConnection(final BluetoothAdapter bluetoothAdapter, final DeviceInfo deviceInfo, final DeviceConnectionObserver observer)
    {
        this.bluetoothAdapter = bluetoothAdapter;
        this.deviceInfo = deviceInfo;
        this.observer = observer;
        this.connected = false;
    }

    /**
     * Returns null for any characteristic other than serialUuid and for a null or empty value, and
     * callers treat null as nothing to deliver. Bytes are decoded with the platform default
     * charset, so 0x4F 0x4B becomes "OK" under UTF-8.
     */
    public static String extractMessage(final BluetoothGattCharacteristic characteristic) {
        String response = null;

        final UUID uuid = characteristic.getUuid();

        if(serialUuid.equals(uuid))
        {
            // This is the serial UUID, read it as raw bytes
            final byte[] data = characteristic.getValue();
            if(data != null && data.length > 0)
            {
                response = new String(data);
            }
        }

        return response;
    }

    /**
     * Callers in this class hold lock. The cache and notifyCharacteristic are cleared either way,
     * so findCharacteristic returns null and sendBytes and readBytes return false until a new
     * discovery completes.
     */
    public void closeGatt() {
        if (gatt != null) {
            // A connected handle is only disconnected here; its disconnect callback then closes
            // it.
            if (connected) {
                if (notifyCharacteristic != null) {
                    gatt.setCharacteristicNotification(notifyCharacteristic, false);
                }

                gatt.disconnect();
            } else {
                gatt.close();
            }
            // Nulling gatt makes the later callback for the old handle fail the gatt check, so it
            // is closed, and reported as disconnected unless reconnect has set a new handle.
            gatt = null;
        }
        serviceCharacteristics = null;
        notifyCharacteristic = null;
    }

    @Override
    public boolean reconnect(final DeviceInfo deviceInfo) {
        synchronized (lock) {
            closeGatt();

            // deviceInfo is replaced even when the connection attempt below fails.
            this.deviceInfo = deviceInfo;

            String errorMessage = "BluetoothAdapter not initialized or unspecified address.";

            if (bluetoothAdapter != null && deviceInfo.getSerialNumber() != null) {
                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceInfo.getSerialNumber());
                if (device != null) {
                    Log.d(TAG, "Trying to create a new connection.");
                    gatt = device.connectGatt(null, false, this);
                    return gatt != null;
                } else {
                    errorMessage = "Device not found. Unable to connect.";
                }
            }

            Log.w(TAG, errorMessage);
            return false;
        }
    }

    @Override
    public boolean close() {
        synchronized (lock) {
            closeGatt();
            return true;
        }
    }

    /**
     * Scans services, then characteristics, in cached order and returns the first UUID match, so a
     * UUID present in two services resolves to the earlier one. Returns null when the cache is
     * null or empty.
     */
    public BluetoothGattCharacteristic findCharacteristic(final UUID matchingCharacteristic) {
        if (serviceCharacteristics != null) {
            for (final ArrayList<BluetoothGattCharacteristic> characteristics : serviceCharacteristics) {
                for (final BluetoothGattCharacteristic characteristic : characteristics) {
                    if (characteristic.getUuid().equals(matchingCharacteristic)) {
                        return characteristic;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null list leaves the existing cache untouched; otherwise the cache is replaced by a copy
     * of each service's characteristic list, so an empty service list gives an empty cache.
     */
    public void cacheCharacteristics(final List<BluetoothGattService> services) {
        if (services == null) {
            return;
        }

        serviceCharacteristics = new ArrayList<>();
        for(BluetoothGattService service : services) {
            final List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            final ArrayList<BluetoothGattCharacteristic> resultCharacteristics = new ArrayList<>();
            for (BluetoothGattCharacteristic characteristic : characteristics) resultCharacteristics.add(characteristic);
            serviceCharacteristics.add(resultCharacteristics);
        }
    }

    /**
     * Only indication is enabled: a serial characteristic without PROPERTY_INDICATE is never
     * subscribed. The readable case only switches off the previous local subscription.
     * setCharacteristicNotification enables delivery on this side, the descriptor write tells the
     * device, and the write's result arrives in onDescriptorWrite.
     */
    public void registerForNotifications() {
        final BluetoothGattCharacteristic serialCharacteristic = findCharacteristic(serialUuid);
        if (serialCharacteristic != null) {
            Log.v(TAG, "registerForNotifications");

            final int properties = serialCharacteristic.getProperties();

            if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (notifyCharacteristic != null) {
                    gatt.setCharacteristicNotification(notifyCharacteristic, false);
                }
            }

            if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                if (notifyCharacteristic != null) {
                    gatt.setCharacteristicNotification(notifyCharacteristic, false);
                }

                notifyCharacteristic = serialCharacteristic;
                gatt.setCharacteristicNotification(serialCharacteristic, true);
                // The Client Characteristic Configuration descriptor UUID defined by the Bluetooth
                // specification.
                final UUID CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                final BluetoothGattDescriptor descriptor = serialCharacteristic.getDescriptor(CHARACTERISTIC_CONFIG);
                // Without the configuration descriptor the device cannot be told to indicate.
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                }
                // Failure is only logged; connected is reported solely from onDescriptorWrite.
                if (descriptor == null || !gatt.writeDescriptor(descriptor)) {
                    Log.e(TAG, "Failed to register for indications for " + serialCharacteristic.getUuid());
                }
            }
        } else {
            Log.e(TAG, "failure: registerForNotifications");
        }
    }

    @Override
    public void setObserver(final DeviceConnectionObserver observer) {
        synchronized (lock) {
            this.observer = observer;
        }
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        synchronized (lock) {
            return deviceInfo;
        }
    }

    @Override
    public boolean sendBytes(final byte[] byteArray) {
        synchronized (lock) {
            BluetoothGattCharacteristic serialCharacteristic = findCharacteristic(serialUuid);
            if (serialCharacteristic == null) {
                return false;
            }

            serialCharacteristic.setValue(byteArray);
            return gatt.writeCharacteristic(serialCharacteristic);
        }
    }

    @Override
    public boolean readBytes() {
        synchronized (lock) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(serialUuid);
            if (characteristic == null) {
                return false;
            } else {
                return gatt.readCharacteristic(characteristic);
            }
        }
    }

    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    @Override
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        Log.v(TAG, "got client connection state change. Status = " + status + " State = "+ newState);

        // Captured under lock and called afterwards, so disconnected runs without holding lock.
        DeviceConnectionObserver currentObserver = null;

        synchronized (lock) {
            // Only a connected event for the current handle proceeds to discovery; a connected
            // event after gatt was cleared or replaced falls to the next branch and is closed.
            if (newState == BluetoothProfile.STATE_CONNECTED && gatt != null && gatt.equals(bluetoothGatt)) {
                if (observer == null) {
                    Log.w(TAG, "got a connection to a bluetooth device with no observer, closing connection");
                    // The disconnect leads to a later disconnected callback, which closes this
                    // handle.
                    bluetoothGatt.disconnect();
                } else {
                    Log.i(TAG, "Got connection");
                    connected = true;

                    // The priority result is only logged and does not affect the connection.
                    final boolean highPriority = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    Log.i(TAG, "Got high priority: " + highPriority);

                    // onServicesDiscovered continues the setup once discovery completes; failing
                    // to start it tears the connection down instead.
                    if (gatt.discoverServices()) {
                        Log.i(TAG, "Discoverying services...");
                    } else {
                        Log.e(TAG, "Failed to discover services");
                        bluetoothGatt.disconnect();
                    }
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || gatt != bluetoothGatt) {
                Log.i(TAG, "Closing connection");
                // A stale handle's callback after reconnect only closes that handle; the new one stays connected.
                if (gatt == null || gatt == bluetoothGatt) {
                    connected = false;
                    currentObserver = this.observer;
                }
                bluetoothGatt.close(); // just close the connection
            }
        }

        if (currentObserver != null) {
            currentObserver.disconnected();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        synchronized (lock) {
            // A non-success status is only logged, so no subscription is attempted and connected
            // is not reported.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.v(TAG, "serives discovered, registering for notifications");
                // Filled only when null, which reconnect's closeGatt guarantees for the first
                // discovery on a new handle; the services are read from gatt, not from the
                // callback's handle.
                if (serviceCharacteristics == null) {
                    if (gatt == null) {
                        Log.e(TAG, "mBluetoothGatt was null in service discovered hook. Closing connection");
                        bluetoothGatt.disconnect();
                    } else {
                        cacheCharacteristics(gatt.getServices());
                    }
                }
                // Runs even when the cache could not be filled; registerForNotifications then
                // finds no serial characteristic and logs a failure.
                registerForNotifications();
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads deliver nothing; a successful read reaches messageReceived only for a
        // non-empty serial value.
        DeviceConnectionObserver currentObserver = null;
        String message = null;
        synchronized (lock) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                currentObserver = this.observer;
                message = extractMessage(characteristic);
            }
        }

        if (currentObserver != null && message != null) {
            Log.v(TAG, "got data: '" + message + "'");
            currentObserver.messageReceived(message);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        // There is no status here, so every indication carrying a non-empty serial value is passed
        // on.
        DeviceConnectionObserver currentObserver;
        String message;
        synchronized (lock) {
            currentObserver = this.observer;
            message = extractMessage(characteristic);
        }

        if (currentObserver != null && message != null) {
            Log.v(TAG, "got data: '" + message + "'");
            currentObserver.messageReceived(message);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        // Reports every write completion, whatever characteristic or handle it came from, as
        // success only for GATT_SUCCESS.
        DeviceConnectionObserver currentObserver;
        synchronized (lock) {
            currentObserver = this.observer;
        }

        if (currentObserver != null) {
            currentObserver.messageSendComplete(status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
        // Success needs a successful write on the current handle, a subscribed characteristic that
        // has a configuration descriptor, the written descriptor being that one or null, and the
        // value check below passing.
        boolean success = false;
        DeviceConnectionObserver currentObserver = null;

        synchronized (lock) {

            if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
                if (gatt.equals(bluetoothGatt)) {
                    if (notifyCharacteristic != null) {
                        final UUID CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                        final BluetoothGattDescriptor indicateDescriptor = notifyCharacteristic.getDescriptor(CHARACTERISTIC_CONFIG);
                        if (indicateDescriptor != null) {
                            if (descriptor == null || indicateDescriptor.equals(descriptor)) {
                                final byte[] value = indicateDescriptor.getValue();
                                success = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE.equals(value);
                            }
                        }
                    }
                }
            }

            // Any other outcome calls registerForNotifications again, which writes the descriptor
            // again, so connected is reported only after a confirmed subscription.
            if (!success) {
                registerForNotifications();
            } else {
                currentObserver = this.observer;
            }
        }

        if (currentObserver != null) {
            currentObserver.connected();
        }
    }
}
