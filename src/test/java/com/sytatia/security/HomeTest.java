package com.sytatia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.views.DialControl;
import com.obsavio.subwooferapp.views.SliderView;
import com.obsavio.subwooferapp.views.SweepControl;
import com.sytatia.arclib.sim.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The connected shell's Home page, and the rules of its dial and sweep row. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	static final String ROOM = "02:00:00:00:00:01";
	MainActivity activity;
	HomeFragment home;

	@Before
	public void openHome() {
		activity = AppDriver.start();
		AppDriver.connect(activity, "Living Room");
		home = (HomeFragment) AppContainer.navigator.activePage;
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		AppDriver.idle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(View view) {
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	@Test
	public void listeningModeButtons() {
		assertTrue(home.musicButton.selected);
		tap(home.nightButton);
		assertEquals(2, Engine.value(ROOM, "getListeningMode"));
		assertEquals("Night", ShadowToast.getTextOfLatestToast());
		assertTrue(home.nightButton.selected);
		assertFalse(home.musicButton.selected);
		Engine.change(ROOM, "getListeningMode", 1);
		AppDriver.idle();
		assertTrue(home.movieButton.selected);
		assertFalse(home.nightButton.selected);
	}

	@Test
	public void levelDial() {
		DialControl dial = home.dialControl;
		assertEquals("%", dial.model.unit);
		assertEquals(50.0, dial.model.value, 0);
		tap(dial, dial.incrementPos.x, dial.incrementPos.y);
		assertEquals(51, Engine.value(ROOM, "getLevel"));
		assertEquals(51.0, dial.model.value, 0);
		tap(dial, dial.decrementPos.x, dial.decrementPos.y);
		tap(dial, dial.decrementPos.x, dial.decrementPos.y);
		assertEquals(49, Engine.value(ROOM, "getLevel"));
		Engine.change(ROOM, "getLevel", 80);
		AppDriver.idle();
		assertEquals(80.0, dial.model.value, 0);
	}

	@Test
	public void dialRules() {
		DialControl dial = home.dialControl;
		// minimum at 235 degrees, maximum at -55
		assertEquals(235f, dial.valueToAngle(0), 0.01f);
		assertEquals(-55f, dial.valueToAngle(100), 0.01f);
		// a drag turns from where it began: start at the knob (50 = straight up), end at the maximum
		PointF knob = dial.angleToPoint(dial.angle);
		touch(dial, MotionEvent.ACTION_DOWN, knob.x, knob.y);
		PointF end = dial.angleToPoint(-50);
		touch(dial, MotionEvent.ACTION_MOVE, end.x, end.y);
		int level = (Integer) Engine.value(ROOM, "getLevel");
		assertTrue(level > 90 && level <= 100 && level == dial.model.value);
		// into the middle: the dial stops turning until the finger is lifted
		touch(dial, MotionEvent.ACTION_MOVE, dial.center.x, dial.center.y);
		touch(dial, MotionEvent.ACTION_MOVE, knob.x, knob.y);
		assertEquals(level, Engine.value(ROOM, "getLevel"));
		touch(dial, MotionEvent.ACTION_UP, knob.x, knob.y);
		// a press that starts on + and slides off does nothing
		touch(dial, MotionEvent.ACTION_DOWN, dial.incrementPos.x, dial.incrementPos.y);
		touch(dial, MotionEvent.ACTION_UP, dial.center.x, dial.center.y);
		assertEquals(level, Engine.value(ROOM, "getLevel"));
		// a value set on the device moves the dial without writing it back
		dial.setValue(10);
		assertEquals(level, Engine.value(ROOM, "getLevel"));
		// any other range is shown in dB: the Den's level runs from -30 to 10
		AppDriver.click(activity, "Disconnect");
		AppDriver.click(activity, "Den");
		((EditText) ShadowDialog.getLatestDialog().getCurrentFocus()).setText("1234");
		AppDriver.click(activity, "OK");
		assertEquals("dB", ((HomeFragment) AppContainer.navigator.activePage).dialControl.model.unit);
	}

	@Test
	public void toneSweep() {
		SweepControl sweep = home.sweepControl;
		assertEquals(View.INVISIBLE, sweep.playButton.getVisibility());
		tap(sweep.sweepSwitch);
		AppDriver.frames(activity);
		assertEquals(1, Engine.value(ROOM, "getToneSweep"));
		assertEquals(View.VISIBLE, sweep.pauseButton.getVisibility());
		sweep.pauseButton.performClick();
		AppDriver.idle();
		assertEquals(2, Engine.value(ROOM, "getToneSweep"));
		SliderDialog dialog = (SliderDialog) AppContainer.navigator.fragmentManager.findFragmentByTag("SLIDER_DIALOG");
		SliderView slider = dialog.getDialog().findViewById(com.obsavio.subwooferapp.paradigm.R.id.slider_dialog_slider_view);
		assertFalse(slider.willNotDraw()); // it draws its own track and handle
		// drag the handle to the far end: the highest pause frequency
		float y = slider.handlePosition.y;
		touch(slider, MotionEvent.ACTION_DOWN, slider.handlePosition.x, y);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() - slider.handleRadius, y);
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() - slider.handleRadius, y);
		assertEquals(200, Engine.value(ROOM, "getToneSweepFrequency"));
		AppDriver.click(activity, "Continue");
		assertNull(AppContainer.navigator.fragmentManager.findFragmentByTag("SLIDER_DIALOG"));
		sweep.playButton.performClick();
		AppDriver.idle();
		assertEquals(1, Engine.value(ROOM, "getToneSweep"));
		Engine.change(ROOM, "getToneSweep", 0);
		AppDriver.idle();
		assertEquals(0, sweep.sweepSwitch.state);
		assertEquals(View.INVISIBLE, sweep.pauseButton.getVisibility());
	}

	@Test
	public void sweepRules() {
		SweepControl sweep = home.sweepControl;
		// a pause reported by the device opens the pause-frequency dialog once, however often it is reported
		Engine.change(ROOM, "getToneSweep", 2);
		AppDriver.idle();
		sweep.applyState(2);
		AppDriver.idle();
		assertEquals(1, AppContainer.navigator.fragmentManager.getFragments().stream().filter(f -> f instanceof SliderDialog).count());
		assertEquals(1, sweep.sweepSwitch.state);
		// another property's report does not move the row
		sweep.valueChanged(new Object(), 0);
		assertEquals(1, sweep.sweepSwitch.state);
		// leaving the page stops the sweep
		AppDriver.click(activity, "Continue");
		AppDriver.click(activity, "Settings");
		assertEquals(0, Engine.value(ROOM, "getToneSweep"));
	}

	@Test
	public void arcSwitch() {
		assertEquals(0, home.arcControl.switchView.state);
		home.arcControl.performClick();
		AppDriver.frames(activity);
		assertEquals(true, Engine.value(ROOM, "arcSetting"));
		Engine.change(ROOM, "arcSetting", false);
		AppDriver.idle();
		assertEquals(0, home.arcControl.switchView.state);
		// without a room correction on the device the switch slides back and nothing is written
		Engine.change(ROOM, "arcState", false);
		home.arcControl.performClick();
		AppDriver.frames(activity);
		assertEquals(false, Engine.value(ROOM, "arcSetting"));
		assertEquals(0, home.arcControl.switchView.state);
	}
}
