/*
 * Opens each page of the connected Settings menu on the simulated "Living Room" and checks both
 * directions: values written through the UI arrive in the Engine, and device values pushed with
 * Engine.change reach the screen. Every test calls open first, which starts a new activity,
 * connects and clicks through Settings to the page, so no state is carried from one test to the
 * next in the activity. Text entry goes through type, which settles the UI, and the page reacts to
 * it without a button press. Switches go through toggle, which runs frames so their callbacks
 * fire. The last test instead launches the app fresh to check the add-device hint.
 */
package com.sytatia.security;

import static com.sytatia.security.AppDriver.click;
import static com.sytatia.security.AppDriver.find;
import static com.sytatia.security.AppDriver.idle;
import static com.sytatia.security.AppDriver.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Header;
import com.obsavio.subwooferapp.views.IOSSwitch;
import com.sytatia.arclib.sim.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connected Settings menu's pages, on "Living Room" (02:00:00:00:00:01), and the add-device hint. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
	/**
	 * The serial under which the Engine holds "Living Room"; every Engine read and change in this
	 * class uses it.
	 */
	static final String ROOM = "02:00:00:00:00:01";
	MainActivity app;

	/**
	 * Replaces app with a new activity, so the helpers below always act on the newest one.
	 */
	void open(String page) {
		app = AppDriver.start();
		AppDriver.connect(app, "Living Room");
		click(app, "Settings");
		click(app, page);
	}

	/** Taps the switch; its slide ends (in its callback) as the screen draws it. */
	void toggle(int switchId) {
		IOSSwitch view = app.findViewById(switchId);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Without frames the tap would only start the slide, and the Engine would still hold its
		// old value.
		AppDriver.frames(app);
	}

	void type(int editId, String text) {
		((EditText) app.findViewById(editId)).setText(text);
		// Lets the page react to the new text, for example by showing an alert once both code
		// fields have been filled.
		idle();
	}

	@Test
	public void roomCorrectionSwitchWritesTheArcSettingAndFollowsTheDevice() {
		open("Room correction");
		toggle(R.id.arc_control_switch);
		assertEquals(true, Engine.value(ROOM, "arcSetting"));
		Engine.change(ROOM, "arcSetting", false);
		idle();
		assertEquals(0, ((IOSSwitch) app.findViewById(R.id.arc_control_switch)).state);
	}

	@Test
	public void lockoutSwitchLocksAndUnlocksThePanel() {
		open("Lockout");
		toggle(R.id.lockout_page_switch);
		assertEquals(true, Engine.value(ROOM, "getTouchPanelLockout"));
		toggle(R.id.lockout_page_switch);
		assertEquals(false, Engine.value(ROOM, "getTouchPanelLockout"));
	}

	@Test
	public void passcodeRefusesMismatchAndSpecialCodeThenSetsAndClears() {
		open("Passcode");
		type(R.id.pass_code_enter_edit_text, "1234");
		type(R.id.pass_code_renter_edit_text, "4321");
		// A mismatch is reported from typing alone, with no press of the set button.
		assertTrue(screenText(app).contains("The pass codes do not match."));
		click(app, "OK");
		type(R.id.pass_code_enter_edit_text, "0000");
		type(R.id.pass_code_renter_edit_text, "0000");
		assertTrue(screenText(app).contains("0000 means no pass code."));
		click(app, "OK");
		// After the warning about 0000 is confirmed, the code is written, leaving the device with
		// no pass code.
		assertEquals("0000", Engine.value(ROOM, "getPasscode"));
		type(R.id.pass_code_enter_edit_text, "1234");
		type(R.id.pass_code_renter_edit_text, "1234");
		// Matching codes take two confirmations: the set button, then the alert's OK.
		click(app, "Set pass code");
		click(app, "OK");
		assertEquals("1234", Engine.value(ROOM, "getPasscode"));
		find(app, "This device now asks for its pass code when the app connects.");
		// A new activity connects again, and 1234 is put back on the Engine, so the Passcode page
		// opens on a device with a code set.
		app = AppDriver.start();
		AppDriver.connect(app, "Living Room");
		Engine.change(ROOM, "getPasscode", "1234");
		click(app, "Settings");
		click(app, "Passcode");
		click(app, "Clear pass code");
		click(app, "OK");
		// Clearing writes 0000, the same value the page warns means no pass code.
		assertEquals("0000", Engine.value(ROOM, "getPasscode"));
		find(app, "This device has no pass code.");
	}

	@Test
	public void factoryResetRestoresTheDefaults() {
		open("Reset");
		// A non-default deep bass value is set first, so that the reset has something to undo.
		Engine.change(ROOM, "getLowbass", 7);
		click(app, "Factory reset");
		assertEquals(0, Engine.value(ROOM, "getLowbass"));
		find(app, "The subwoofer is back to its factory settings.");
	}

	@Test
	public void renameRefusesAnEmptyNameAndRenamesTheDevice() {
		open("Rename");
		type(R.id.rename_edit_text, "");
		click(app, "Rename");
		// An empty name brings up an alert with the allowed length, and the device name stays as
		// it was.
		assertTrue(screenText(app).contains("A name has 1 to 16 characters."));
		click(app, "OK");
		assertEquals("Living Room", Engine.value(ROOM, "name"));
		type(R.id.rename_edit_text, "Kitchen");
		click(app, "Rename");
		click(app, "OK");
		assertEquals("Kitchen", Engine.value(ROOM, "name"));
		// The header's subtitle view is static, and the rename updates it along with the device.
		assertEquals("Kitchen", Header.subtitleView.getText().toString());
	}

	@Test
	public void deviceInfoShowsModelSerialAndFirmware() {
		open("Info");
		find(app, "Model: Paradigm Defiance X10");
		find(app, "Serial number: " + ROOM);
		// The firmware text is compared with Engine.FIRMWARE, so it holds whatever the simulation
		// reports.
		find(app, "Firmware: " + Engine.FIRMWARE);
	}

	@Test
	public void addDeviceHintShowsAtStartUntilDontShowAgain() {
		AppDriver.prepareDevice();
		// Set to null before the settings file is seeded, so that the app has no earlier instance
		// of it when launch runs.
		AppPreferences.preferences = null;
		// Marks the welcome as done and the hint as not dismissed, so that the launch goes
		// straight to the add-device hint.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putBoolean("IS_WELCOMED_KEY", true).putBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", false).commit();
		app = AppDriver.launch();
		find(app, "Don't show again");
		toggle(R.id.add_device_dont_show_switch);
		// The switch has written its key before the hint is closed.
		assertTrue(AppPreferences.preferences.getBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", false));
		click(app, "Close");
		assertFalse(screenText(app).contains("Don't show again"));
		app = AppDriver.launch();
		// Launching again confirms that the dismissal was stored and is not only true for the
		// screen that was open.
		assertFalse(screenText(app).contains("Don't show again"));
	}
}
