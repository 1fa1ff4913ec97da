package com.sytatia.security;

import static com.sytatia.security.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.DialControl;
import com.sytatia.arclib.sim.BluetoothSubwoofer;
import com.sytatia.arclib.sim.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** A device found by the phone's Bluetooth scan is listed, connected and controlled over GATT. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {
	@Test
	public void aScannedDeviceIsControlledOverGatt() {
		MainActivity app = start();
		BluetoothDevice device = BluetoothSubwoofer.nearby("02:00:00:00:00:77", "Defiance X8|Garage");
		scanned(app, device);
		connect(app, "Garage");
		assertTrue(screenText(app), screenText(app).startsWith("Home\nGarage\n"));
		assertEquals(1, shadowOf(device).getBluetoothGatts().size());
		ShadowBluetoothGatt gatt = shadowOf(shadowOf(device).getBluetoothGatts().get(0));

		DialControl dial = ((HomeFragment) AppContainer.navigator.activePage).dialControl;
		HomeTest.tap(dial, dial.incrementPos.x, dial.incrementPos.y);
		assertEquals("getLevel=51", new String(gatt.getLatestWrittenBytes()));
		assertEquals(51, Engine.value("02:00:00:00:00:77", "getLevel")); // stored as the device answered
		assertEquals(51.0, dial.model.value, 0);

		click(app, "Disconnect");
		assertTrue(gatt.isClosed());
	}

	@Test
	public void aSerialCharacteristicWithoutItsIndicationDescriptorLeavesTheLinkUp() {
		MainActivity app = start();
		BluetoothDevice device = BluetoothSubwoofer.nearby("02:00:00:00:00:78", "Defiance X8|Attic");
		shadowOf(device).setGattConnectionInterceptor(gatt -> {
			BluetoothGattService service = new BluetoothGattService(GattDeviceConnection.serialUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
			service.addCharacteristic(new BluetoothGattCharacteristic(GattDeviceConnection.serialUuid, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0));
			shadowOf(gatt).addDiscoverableService(service);
			new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection("02:00:00:00:00:78"));
		});
		scanned(app, device);
		connect(app, "Attic");
		assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isConnected());
		assertFalse(screenText(app), screenText(app).startsWith("Home"));
	}

	/**
	 * The phone's scan reports device, and the list shows it scrolled into view (its row is the last, below the fold).
	 * A find() more than 3 s of wall time after the last only rebuilds the scanner, as on a slow machine's start: find()
	 * again then, as the engine's next poll would.
	 */
	static void scanned(MainActivity app, BluetoothDevice device) {
		for (int i = 0; i < 3 && shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty(); i++) {
			AppContainer.systemServices.find();
		}
		for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
			callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
		}
		idle();
		ListView devices = app.findViewById(R.id.discovery_list_view);
		devices.setSelection(devices.getCount() - 1);
		idle();
	}
}
