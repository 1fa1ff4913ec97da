/*
 * Drives the app through Robolectric from the discovery screen, with no device connected, into its
 * settings, help and software info screens. Each test starts its own activity through AppDriver
 * and reaches a screen by clicking its label, using resource strings rather than literals where
 * the label comes from resources. It then reads the outcome from AppPreferences.preferences, the
 * recorded intents or the fragment in the main container. The helpers let the UI settle after
 * every input: tap waits for idle, and slide runs frames so that a switch's end-of-slide callback
 * has fired before a preference is read.
 */
package com.sytatia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.IOSSwitch;
import com.sytatia.arclib.discovery.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings, help and software info screens reached from discovery. */
@RunWith(RobolectricTestRunner.class)
public class NotConnectedTest {
	/**
	 * Serves two purposes: resolving the labels used in clicks, and the Robolectric shadow that
	 * records which activities were started.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Taps an image button (the screens' close buttons) with a touch, as the user does. */
	static void tap(MainActivity activity, int id) {
		// A down and then an up at (1, 1), sent straight to the view, so the button goes through
		// its own touch handling rather than performClick; both events are stamped with time 0.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs the posted work, such as the fragment transaction, before the caller looks at the
		// screen.
		AppDriver.idle();
	}

	/** Taps a settings row and lets its switch slide over: its callback runs at the end of the slide. */
	static void slide(MainActivity activity, String row) {
		AppDriver.click(activity, row);
		// Without the frames the click would only start the slide, and the preference read that
		// follows would still see the old value.
		AppDriver.frames(activity);
	}

	Object screen(MainActivity activity) {
		// Returns the fragment now in R.id.fragment_container; the tests check it with instanceof
		// to learn which screen a close button returned to.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void demoModeSwitchListsTheDemoDevice() {
		MainActivity activity = AppDriver.start();
		AppDriver.click(activity, app.getString(R.string.settings));
		slide(activity, app.getString(R.string.demo_mode));
		// The key is already written at this point, while the settings screen is still open.
		assertTrue(AppPreferences.preferences.getBoolean("IS_DEMO_MODE_REQUESTED_KEY", false));
		tap(activity, R.id.settings_close);
		assertTrue(screen(activity) instanceof DiscoveryFragment);
		// After the close, the discovery adapter has the demo device as its first item.
		assertEquals("Demo", ((DiscoveryFragment) screen(activity)).deviceAdapter.getItem(0).friendly_name);
	}

	@Test
	public void eachSwitchStartsFromAndWritesItsOwnPreference() {
		// Seeded before start, so the settings screen must show AutoReconnect as on; commit writes
		// synchronously.
		app.getSharedPreferences("settings", 0).edit().putBoolean("AutoReconnect", true).commit();
		MainActivity activity = AppDriver.start();
		AppDriver.click(activity, app.getString(R.string.settings));
		assertEquals(1, ((IOSSwitch) activity.findViewById(R.id.settings_auto_reconnect_switch)).state);
		assertEquals(0, ((IOSSwitch) activity.findViewById(R.id.settings_demo_mode_switch)).state);
		slide(activity, app.getString(R.string.auto_reconnect));
		assertFalse(AppPreferences.preferences.getBoolean("AutoReconnect", true));
		// Sliding one switch must not create the other switch's key at all, not even with its
		// default value.
		assertFalse(AppPreferences.preferences.contains("IS_DEMO_MODE_REQUESTED_KEY"));
		slide(activity, app.getString(R.string.auto_reconnect));
		assertTrue(AppPreferences.preferences.getBoolean("AutoReconnect", false));
		slide(activity, app.getString(R.string.demo_mode));
		slide(activity, app.getString(R.string.demo_mode));
		// A default of true makes this fail unless two slides have written false explicitly.
		assertFalse(AppPreferences.preferences.getBoolean("IS_DEMO_MODE_REQUESTED_KEY", true));
	}

	@Test
	public void helpListsModelsAndOpensTheirWebsite() {
		MainActivity activity = AppDriver.start();
		AppDriver.click(activity, app.getString(R.string.help));
		ListView list = activity.findViewById(R.id.help_list_view);
		StringBuilder models = new StringBuilder();
		// Each name is followed by a newline, so the indexOf checks below match whole names and
		// not prefixes of longer ones.
		for (int i = 0; i < list.getCount(); i++) {
			models.append(((Item) list.getItemAtPosition(i)).model_name).append('\n');
		}
		// An index of 0 means AVM 60 is first, and the other two names may appear anywhere after
		// it; the built string is the failure message.
		assertTrue(models.toString(), models.indexOf("AVM 60\n") == 0 && models.indexOf("PW 800\n") > 0 && models.indexOf("Abyss 8\n") > 0);
		assertFalse(models.indexOf("Defiance XR 15") >= 0 || models.indexOf("Founder 120H") >= 0);
		AppDriver.click(activity, "AVM 60");
		AppDriver.click(activity, app.getString(R.string.website));
		// getNextStartedActivity removes the intent it returns, so the queue is empty before the
		// second click below.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Item.WEBSITE_MAP.get("AVM 60"), intent.getDataString());
		// without a browser: an alert names the site
		shadowOf(app).checkActivities(true);
		// With no activity able to handle the view intent, the same click now has to produce the
		// no_browser alert instead of starting anything.
		AppDriver.click(activity, app.getString(R.string.website));
		// The expected text is built from the no_browser format string with the site filled in, so
		// it matches the alert whatever the language.
		assertTrue(AppDriver.screenText(activity).contains(app.getString(R.string.no_browser, "www.receivers.example")));
		AppDriver.click(activity, app.getString(R.string.ok));
		// The model page is closed before the help list, each close going back one level, until
		// discovery is shown again.
		tap(activity, R.id.help_model_close);
		tap(activity, R.id.help_close);
		assertTrue(screen(activity) instanceof DiscoveryFragment);
	}

	@Test
	public void softwareInfoShowsTheVersions() {
		MainActivity activity = AppDriver.start();
		AppDriver.click(activity, app.getString(R.string.info));
		String text = AppDriver.screenText(activity);
		// The whole screen text is the failure message, so a missing version string shows what the
		// screen actually held.
		assertTrue(text, text.contains("3.5.3-0-g34e89c4") && text.contains("3.2-211-gbc66d42") && text.contains("Android"));
		tap(activity, R.id.info_sw_close);
		assertTrue(screen(activity) instanceof DiscoveryFragment);
	}
}
