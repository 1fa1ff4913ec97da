/*
 * Exercises the connected Settings menu and the pages it opens, against the simulated Engine.
 * openSettings starts the app, connects to "Living Room" and opens Settings before every test, and
 * each test then clicks through to its page. Input goes in as touches or clicks on the UI and is
 * checked as the value the Engine now holds, read through device. Values pushed with Engine.change
 * travel the other way, and after AppDriver.idle the page must show them. Switch changes also need
 * AppDriver.frames, because the switch acts only when its slide ends.
 */
package com.sytatia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.DialControl;
import com.obsavio.subwooferapp.views.IOSSwitch;
import com.obsavio.subwooferapp.views.ListeningModeRow;
import com.sytatia.arclib.sim.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The connected Settings menu and its dial pages, on the simulated "Living Room". */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	/**
	 * The serial under which the Engine holds "Living Room"; every device read and change in this
	 * class uses it.
	 */
	static final String SERIAL = "02:00:00:00:00:01";
	/**
	 * Set anew by each openSettings, so every test works on its own activity.
	 */
	MainActivity a;

	@Before
	public void openSettings() {
		a = AppDriver.start();
		AppDriver.connect(a, "Living Room");
		AppDriver.click(a, "Settings");
	}

	Object device(String key) {
		// Returns Object, so assertEquals compares boxed values: an int expectation matches
		// Integer values, and true or false matches Booleans.
		return Engine.value(SERIAL, key);
	}

	/** A tap on the dial's + or - end. */
	void tapDial(int id, boolean up) {
		DialControl dial = a.findViewById(id);
		// up chooses the dial's + end, otherwise the - end; the positions come from the dial
		// itself, so the tap lands on them at any view size.
		PointF p = up ? dial.incrementPos : dial.decrementPos;
		// Both events share one down time and event time, making a tap of zero length.
		long t = SystemClock.uptimeMillis();
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
		AppDriver.idle();
	}

	@Test
	public void menuHasEveryPageAndLockout() {
		// The label is the failure message, so a failing run names the entry that is missing.
		String text = AppDriver.screenText(a);
		for (String label : new String[] {"Volume", "Filter", "Phase", "Listening modes", "Deep bass", "Room correction",
				"Passcode", "Rename", "Reset", "Info", "Lockout"}) {
			assertTrue(label, text.contains(label));
		}
	}

	@Test
	public void noLockoutButtonWithoutLockout() {
		// Switching to the Den means disconnecting and connecting again; the Den asks for a code,
		// which is typed into the dialog's focused field before OK.
		AppDriver.click(a, "Disconnect");
		AppDriver.click(a, "Den");
		((EditText) ShadowDialog.getLatestDialog().getCurrentFocus()).setText("1234");
		AppDriver.click(a, "OK");
		AppDriver.click(a, "Settings");
		String text = AppDriver.screenText(a);
		// The Den's menu still lists Info but has no Lockout entry.
		assertTrue(text, text.contains("Info") && !text.contains("Lockout"));
	}

	@Test
	public void volumeDialStepsTheLevel() {
		AppDriver.click(a, "Volume");
		// The starting level is read rather than assumed, so the check holds for whatever level
		// the Engine starts with.
		int level = (Integer) device("getLevel");
		tapDial(R.id.volume_dial_control, true);
		assertEquals(level + 1, device("getLevel"));
		// A change from the device side, three below the start (50 would become 47), must show on
		// the dial as that exact value.
		Engine.change(SERIAL, "getLevel", level - 3);
		AppDriver.idle();
		assertEquals(level - 3, ((DialControl) a.findViewById(R.id.volume_dial_control)).model.value, 0);
	}

	@Test
	public void phaseDialAndPolarity() {
		AppDriver.click(a, "Phase");
		tapDial(R.id.phase_dial_control, true);
		// One + tap from the Engine's starting phase gives 15.
		assertEquals(15, device("getPhase"));
		// The switch is found by R.id.lockout_switch on this page, and its state follows the
		// polarity.
		IOSSwitch polarity = a.findViewById(R.id.lockout_switch);
		AppDriver.click(a, "Polarity inverted");
		// The row click starts the switch's slide; the write to the device happens only when the
		// frames let it finish.
		AppDriver.frames(a);
		assertEquals(1, device("getPolarity"));
		Engine.change(SERIAL, "getPolarity", 0);
		AppDriver.idle();
		assertEquals(0, polarity.state);
		// the switch itself, slid off again: normal polarity
		Engine.change(SERIAL, "getPolarity", 1);
		AppDriver.idle();
		assertEquals(1, polarity.state);
		// A lone ACTION_UP on the switch, with no DOWN before it, is enough to slide it off, and
		// the write of 0 follows once the frames run.
		polarity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		AppDriver.frames(a);
		assertEquals(0, device("getPolarity"));
	}

	@Test
	public void deepBassDialStepsLowbass() {
		AppDriver.click(a, "Deep bass");
		tapDial(R.id.deep_bass_dial_control, true);
		tapDial(R.id.deep_bass_dial_control, true);
		// Two + taps and one - tap leave the value one step above its start, which reads 1 here.
		tapDial(R.id.deep_bass_dial_control, false);
		assertEquals(1, device("getLowbass"));
	}

	@Test
	public void filterOrderLeavesBypassAndBypassKeepsOrder() {
		AppDriver.click(a, "Filter");
		View dial = a.findViewById(R.id.filter_dial_control);
		// Bypass turns the low-pass state off but keeps the order at 4, and hides the frequency
		// dial.
		AppDriver.click(a, "Bypass");
		assertEquals(0, device("getLowPassState"));
		assertEquals(4, device("getLowPassOrder"));
		assertEquals(View.INVISIBLE, dial.getVisibility());
		// Picking an order writes both the state and the order, and brings the dial back.
		AppDriver.click(a, "3rd order");
		assertEquals(1, device("getLowPassState"));
		assertEquals(3, device("getLowPassOrder"));
		assertEquals(View.VISIBLE, dial.getVisibility());
		tapDial(R.id.filter_dial_control, false);
		// One - tap on the dial gives a low-pass frequency of 79.
		assertEquals(79, device("getLowPassFrequency"));
		// Bypassed on the device: the page follows.
		Engine.change(SERIAL, "getLowPassState", 0);
		AppDriver.idle();
		// A bypass reported by the device shows the bypass image and hides the dial, just as the
		// Bypass button does.
		assertEquals(View.VISIBLE, a.findViewById(R.id.filter_bypass_img).getVisibility());
		assertEquals(View.INVISIBLE, dial.getVisibility());
	}

	@Test
	public void listeningModeRows() {
		AppDriver.click(a, "Listening modes");
		AppDriver.click(a, "Night");
		// The Night row writes mode 2; below, mode 1 from the device selects the Movie row's
		// button and clears Night's.
		assertEquals(2, device("getListeningMode"));
		Engine.change(SERIAL, "getListeningMode", 1);
		AppDriver.idle();
		ListeningModeRow movie = a.findViewById(R.id.mode_movie_row);
		ListeningModeRow night = a.findViewById(R.id.mode_night_row);
		assertTrue(movie.modeButton.selected);
		assertFalse(night.modeButton.selected);
	}
}
