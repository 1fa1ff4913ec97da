package com.sytatia.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obsavio.subwooferapp.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The tests' way through the app: start it, tap what the user taps, read what is on screen. */
public final class AppDriver {
	/** A phone as the app finds it: permissions granted, Bluetooth and network location on. */
	public static void prepareDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(MainActivity.requiredPermissions());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf((LocationManager) app.getSystemService("location")).setProviderEnabled("network", true);
		DiscoveryFragment.previousDeviceName = null;
		DiscoveryFragment.previousDeviceSerial = null;
		AppPreferences.showMessages = true;
	}

	/** Starts MainActivity as the app starts and runs the main looper. */
	public static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** The app started after its first run (IS_WELCOMED_KEY set, add-device hint off): the discovery screen is shown. */
	public static MainActivity start() {
		prepareDevice();
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putBoolean("IS_WELCOMED_KEY", true).putBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", true).commit();
		return launch();
	}

	/** Runs the main looper, and its delayed posts due within 5 s of each other, until nothing more is due. */
	public static void idle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 2000; i++) {
			looper.idle();
			Duration next = looper.getNextScheduledTaskTime();
			long wait = next.toMillis() - SystemClock.uptimeMillis();
			if (next.isZero() || wait > 5000) {
				return;
			}
			looper.idleFor(Duration.ofMillis(Math.max(wait, 1)));
		}
	}

	/** Draws the screen frame after frame, as the display would: the app's switches slide in their onDraw. */
	public static void frames(Activity activity) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			activity.getWindow().getDecorView().draw(canvas);
			idle();
		}
	}

	/** Taps the visible view showing text as the user would (a touch for the app's own Buttons), then idles. */
	public static void click(Activity activity, String text) {
		View view = find(activity, text);
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				break;
			}
			if (v instanceof com.obsavio.subwooferapp.views.Button) {
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
				break;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
		}
		idle();
	}

	/** The visible view (in the open dialog first) whose text equals text; fails when there is none. */
	public static View find(Activity activity, String text) {
		for (TextView view : texts(activity)) {
			if (view.getText().toString().equals(text)) {
				return view;
			}
		}
		throw new AssertionError("no \"" + text + "\" on screen: " + screenText(activity));
	}

	/** Taps the device's row and idles: the connected shell follows for a device without passcode. */
	public static void connect(MainActivity activity, String deviceName) {
		click(activity, deviceName);
		idle();
	}

	/** All visible texts (the open dialog's first), one a line. */
	public static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		for (TextView view : texts(activity)) {
			if (view.getText().length() > 0) {
				text.append(view.getText()).append('\n');
			}
		}
		return text.toString();
	}

	static List<TextView> texts(Activity activity) {
		List<TextView> found = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), found);
		}
		collect(activity.getWindow().getDecorView(), found);
		return found;
	}

	static void collect(View view, List<TextView> found) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), found);
			}
		}
	}
}
