/*
 * Sets up the app and handles permission results. onCreate loads the native library, initializes
 * the engine and its assets, and fills AppContainer with the Bluetooth discoverer and the other
 * shared objects. It then shows the first screen, but only on a fresh start.
 * requestLocationPermissions stores its two callbacks in static fields. onRequestPermissionsResult
 * picks one of them, clears both and runs the chosen one, so each request runs at most one
 * callback.
 */
package com.obsavio.subwooferapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.Init;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.asset.AssetManagerInitializer;
import com.sytatia.security.ActionRunnable;
import com.sytatia.security.AppContainer;
import com.sytatia.security.AppPreferences;
import com.sytatia.security.BluetoothDiscoverer;
import com.sytatia.security.DeviceSession;
import com.sytatia.security.DialogPresenter;
import com.sytatia.security.DiscoveryHolder;
import com.sytatia.security.Navigator;
import com.sytatia.security.TaskRunnable;

/**
 * The app's one activity: starts the engine, fills AppContainer and shows the first screen (ActionRunnable(14)).
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Request code passed to ActivityCompat.requestPermissions; the result handler below does not
	 * check it.
	 */
	public static final int PERMISSIONS_REQUEST = 1;
	/** Run when the pending permission request is granted, or denied (deniedCallback). */
	public static Runnable grantedCallback;
	public static Runnable deniedCallback;

	/** The runtime permissions discovery needs. */
	public static String[] requiredPermissions() {
		// On Android 12 (S) and later, the separate Bluetooth scan and connect permissions are
		// also asked for; older versions ask only for location and notifications.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return new String[] {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
					"android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS"};
		}
		return new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS"};
	}

	/** Asks for requiredPermissions(); onGranted runs when all are granted, onDenied otherwise. */
	public static void requestLocationPermissions(Activity activity, Runnable onGranted, Runnable onDenied) {
		// A second request made before the first result arrives overwrites these, so only the
		// latest caller's callbacks can run.
		grantedCallback = onGranted;
		deniedCallback = onDenied;
		ActivityCompat.requestPermissions(activity, requiredPermissions(), PERMISSIONS_REQUEST);
	}

	/** Opens the system's settings page of this app. */
	public static void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppPreferences.preferences = getSharedPreferences("settings", MODE_PRIVATE);

		// The library is loaded first, before any of the engine calls below.
		System.loadLibrary("arclib");
		NCS.initialize();
		AssetManagerInitializer.Initialize(this);
		// The discoverer is stored before startFirmwareUpdate, which is handed the same object.
		AppContainer.systemServices = new BluetoothDiscoverer(getApplicationContext());
		NCS.startFirmwareUpdate(Init.APP_TYPE.SUB_CONTROL_PARADIGM, "Bluetooth", AppContainer.systemServices);

		AppContainer.navigator = new Navigator(this);
		AppContainer.session = new DeviceSession();
		AppContainer.dialogPresenter = new DialogPresenter();
		AppContainer.discoveryHolder = new DiscoveryHolder();

		// When the activity is recreated, the fragment manager restores the screens, so the first
		// screen is pushed only when there is no saved state.
		if (savedInstanceState == null) {
			new ActionRunnable(14, this).run();
		}
		// The start picture covers the first screen for a moment.
		new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(5, this), 1000);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The flag starts true only when there are results, so an empty array counts as denied.
		// For example, [GRANTED, DENIED] gives true, then true, then false, so deniedCallback
		// runs.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		Runnable callback = granted ? grantedCallback : deniedCallback;
		// Both fields are cleared before the callback runs, so a callback that starts a new
		// request keeps its new callbacks.
		grantedCallback = null;
		deniedCallback = null;
		if (callback != null) {
			callback.run();
		}
	}
}
