/*
 * Runs the app against the simulated engine's devices and checks the way from discovery to the
 * connected shell and back. Each test starts through AppDriver.start, taps a device by the name it
 * shows, and reads the result from the session in AppContainer, from shared preferences and from
 * the texts on screen, whose first lines are the page title and the device name. The passcode
 * prompt is a dialog whose custom view holds the EditText.
 */
package com.sytatia.security;

import static com.sytatia.security.AppDriver.*;
import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.sim.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Connecting (passcode, firmware update), auto-reconnect, the connected shell. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedShellTest {
	/**
	 * The serial of the device listed as "Living Room".
	 */
	static final String LIVING_ROOM = "02:00:00:00:00:01";

	/** Types code into the open passcode prompt and presses OK. */
	static String typePasscode(MainActivity app, String code) {
		ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
		((EditText) custom.getChildAt(0)).setText(code);
		// The returned text lets callers check what the prompt led to, such as the wrong-code
		// alert.
		click(app, "OK");
		return screenText(app);
	}

	@Test
	public void tappingADeviceOpensTheShellWhoseHeaderFollowsARename() {
		MainActivity app = start();
		connect(app, "Living Room");
		assertTrue(screenText(app), screenText(app).startsWith("Home\nLiving Room\n"));
		assertEquals(LIVING_ROOM, AppContainer.session.device.serial_number);
		assertTrue(AppContainer.navigator.activePage instanceof HomeFragment);
		// A rename on the device side reaches the header's second line once the looper runs.
		Engine.change(LIVING_ROOM, "name", "Kitchen");
		idle();
		assertTrue(screenText(app).startsWith("Home\nKitchen\n"));
	}

	@Test
	public void theRightPasscodeConnectsAWrongOneOrCancelGoesBack() {
		MainActivity app = start();
		connect(app, "Den");
		assertTrue(screenText(app).contains("This device has a pass code."));
		// Den accepts 1234; a wrong code leaves the session empty and its alert must be dismissed
		// with OK.
		typePasscode(app, "1234");
		assertEquals("Den", AppContainer.session.device.friendly_name);
		click(app, "Disconnect");
		connect(app, "Den");
		assertTrue(typePasscode(app, "4321").startsWith("Wrong pass code."));
		assertNull(AppContainer.session.device);
		click(app, "OK");
		connect(app, "Den");
		// Cancel on the prompt goes back to the device list without connecting.
		click(app, "Cancel");
		assertTrue(screenText(app).contains("Living Room"));
		assertNull(AppContainer.session.device);
	}

	@Test
	public void anOfferedFirmwareUpdateRunsThenConnects() {
		MainActivity app = start();
		connect(app, "Theater");
		// After connecting, the device reports the engine's firmware version, so the offered
		// update ran first.
		assertEquals(Engine.FIRMWARE, NCS.getStringProperty(AppContainer.session.arcControl));
		assertEquals("Theater", AppContainer.session.device.friendly_name);
		assertNull(DiscoveryFragment.previousDeviceSerial);
	}

	@Test
	public void aDeviceGoneWhenTappedGivesTheErrorAndDiscovery() {
		MainActivity app = start();
		// The device drops out of the engine while still listed, so tapping it fails.
		Engine.lose(LIVING_ROOM);
		click(app, "Living Room");
		assertTrue(screenText(app).startsWith("Could not connect to the device."));
		click(app, "OK");
		assertNull(AppContainer.session.device);
		assertTrue(screenText(app).contains("Den"));
	}

	@Test
	public void withAutoReconnectTheDeviceIsRememberedAndReconnectedAtTheNextStart() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		MainActivity app = start();
		connect(app, "Living Room");
		// Without AutoReconnect nothing is remembered.
		assertFalse(prefs.contains("PreviousDevice"));
		click(app, "Disconnect");
		prefs.edit().putBoolean("AutoReconnect", true).commit();
		connect(app, "Living Room");
		// The remembered device is model, brand and serial joined: "Defiance X10" + "Paradigm" +
		// "02:00:00:00:00:01".
		assertEquals("Defiance X10Paradigm" + LIVING_ROOM, prefs.getString("PreviousDevice", ""));
		// launch without start keeps the preferences, and this start reconnects straight to the
		// shell.
		app = launch();
		assertTrue(screenText(app).startsWith("Home\nLiving Room\n"));
	}

	@Test
	public void aPreviousDeviceNotFoundWithinASecondAsksAndOkStopsWaiting() {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("AutoReconnect", true)
				.putString("PreviousDevice", "Gone").commit();
		MainActivity app = start();
		// "Gone" matches no device, so after the wait the app asks; OK gives up and shows
		// discovery.
		assertTrue(screenText(app).startsWith("Reconnecting to the previous device"));
		click(app, "OK");
		assertNull(AppContainer.session.device);
		assertTrue(screenText(app).contains("Living Room"));
	}

	@Test
	public void helpTextFollowsThePageShownAndTheLogoOpensHome() {
		MainActivity app = start();
		connect(app, "Living Room");
		click(app, "Help");
		// Each page shows its own help text; the Passcode page's begins with "A pass code of 4
		// digits".
		assertTrue(screenText(app).startsWith(app.getString(R.string.help_home)));
		click(app, "OK");
		click(app, "Settings");
		click(app, "Help");
		assertTrue(screenText(app).startsWith(app.getString(R.string.help_settings)));
		click(app, "OK");
		click(app, "Passcode");
		click(app, "Help");
		assertTrue(screenText(app).startsWith("A pass code of 4 digits"));
		click(app, "OK");
		// The header logo leads back to Home from the Passcode page.
		app.findViewById(R.id.header_logo).performClick();
		idle();
		assertTrue(AppContainer.navigator.activePage instanceof HomeFragment);
	}

	@Test
	public void disconnectReturnsToDiscoveryAndEmptiesTheSession() {
		MainActivity app = start();
		connect(app, "Living Room");
		click(app, "Disconnect");
		assertNull(AppContainer.session.device);
		assertTrue(screenText(app).contains("Den"));
	}

	@Test
	public void bluetoothLostWarnsThenGoesToDiscoveryButNotForTheDemo() {
		// Demo mode lists a "Demo" device next to the simulated ones.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("IS_DEMO_MODE_REQUESTED_KEY", true).commit();
		MainActivity app = start();
		Intent off = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
		connect(app, "Living Room");
		// Bluetooth turned off while connected warns, and the session ends once OK is pressed.
		app.sendBroadcast(off);
		idle();
		assertTrue(screenText(app).startsWith("Bluetooth is off"));
		click(app, "OK");
		assertNull(AppContainer.session.device);
		connect(app, "Demo");
		app.sendBroadcast(off);
		idle();
		// For the demo device the same broadcast changes nothing: it stays connected and no dialog
		// shows.
		assertEquals("Demo", AppContainer.session.device.friendly_name);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
