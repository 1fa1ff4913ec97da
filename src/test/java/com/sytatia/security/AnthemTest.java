/*
 * Drives the app to the Anthem receiver's settings page, then checks its level rows in both
 * directions and the remote buttons of its setup menu against the simulated engine.
 */
package com.sytatia.security;

import static com.sytatia.security.AppDriver.click;
import static com.sytatia.security.AppDriver.find;
import static com.sytatia.security.AppDriver.idle;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.sim.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Anthem receiver "Receiver" (02:00:00:00:00:04): its level list and its setup menu's remote buttons. */
@RunWith(RobolectricTestRunner.class)
public class AnthemTest {
	/**
	 * The simulated receiver's address, used to change and read its values in Engine.
	 */
	static final String RECEIVER = "02:00:00:00:00:04";

	MainActivity connect() {
		MainActivity app = AppDriver.start();
		ListView devices = app.findViewById(R.id.discovery_list_view);
		devices.setSelection(devices.getCount() - 1); // the receiver's row is the last, below the fold
		idle();
		AppDriver.connect(app, "Receiver");
		// The level rows and the setup menu are on the Settings page.
		click(app, "Settings");
		return app;
	}

	@Test
	public void levelRowsShowAndChangeTheReceiversLevels() {
		MainActivity app = connect();
		find(app, "Spotify");
		find(app, "Treble");
		// A change made on the device side; after idle the level's monitor shows it as "-2.5 dB".
		Engine.change(RECEIVER, "level:Bass", -2.5);
		idle();
		find(app, "-2.5 dB");
		// Two parents up from the name label is the row, which holds the slider view.
		View slider = ((View) find(app, "Bass").getParent().getParent()).findViewById(R.id.level_row_slider_view);
		float y = slider.getHeight() / 2f;
		// A drag from 37.5% to 90% of the slider's width; the level then reads 9.0 in the engine
		// and on the row, so the write went out and came back through the monitor.
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.375f, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, slider.getWidth() * 0.9f, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth() * 0.9f, y, 0));
		idle();
		assertEquals(9.0, Engine.value(RECEIVER, "level:Bass"));
		find(app, "9.0 dB");
	}

	@Test
	public void setupMenuOpensTheReceiversMenuAndSendsRemoteButtons() {
		MainActivity app = connect();
		((View) find(app, "Setup menu").getParent()).performClick(); // a list header: its own listener
		idle();
		// Opening the menu sets the receiver's menu state to 1; leaving it by Home sets it back to
		// 0.
		assertEquals(1, Engine.value(RECEIVER, "getMenuState"));
		click(app, "Down");
		click(app, "Select");
		// The engine records each remote button press by name, in order.
		assertEquals("down select", Engine.value(RECEIVER, "presses"));
		View home = app.findViewById(R.id.navigation_bar_home);
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		assertEquals(0, Engine.value(RECEIVER, "getMenuState"));
	}
}
