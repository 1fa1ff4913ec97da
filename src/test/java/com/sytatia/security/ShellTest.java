/*
 * Checks the app's start and discovery flow through Robolectric. This covers the first-run welcome
 * and permission request, the list of simulated devices and how it follows device changes, demo
 * mode, auto-reconnect, and the warning rows shown when Bluetooth, location or a permission is
 * missing. Preferences are seeded in the "settings" file before a start. Device changes are driven
 * through Engine, and system state through Robolectric shadows plus a Bluetooth state broadcast.
 * Each change is followed by AppDriver.idle before the screen is read. firstRun and startUnready
 * build the two launch situations that AppDriver.start does not cover: a fresh first run, and a
 * later run that is not ready to scan.
 */
package com.sytatia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.sim.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the discovery list, the scan warnings. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	/**
	 * Used for resource strings, for seeding preferences, and for the shadow that grants or denies
	 * permissions and records started activities.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Launches with every required permission denied, goes through the welcome and setup buttons,
	 * and then answers the request the app made: granted gives a result of 0 and refused gives -1.
	 */
	MainActivity firstRun(boolean grant) {
		AppDriver.prepareDevice();
		shadowOf(app).denyPermissions(MainActivity.requiredPermissions());
		MainActivity activity = AppDriver.launch();
		AppDriver.click(activity, app.getString(R.string.welcome_button));
		AppDriver.click(activity, app.getString(R.string.setup_button));
		// Checks that setup asks for the app's required permissions, starting with the first of
		// them.
		assertEquals(MainActivity.requiredPermissions()[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		String[] permissions = MainActivity.requiredPermissions();
		if (grant) {
			shadowOf(app).grantPermissions(permissions);
		}
		// The results array has a single entry, however many permissions were requested.
		activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST, permissions, new int[] {grant ? 0 : -1});
		AppDriver.idle();
		return activity;
	}

	Object screen(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void firstRunWelcomesAsksPermissionsThenDiscovers() {
		MainActivity activity = firstRun(true);
		assertTrue(AppPreferences.preferences.getBoolean("IS_WELCOMED_KEY", false));
		assertTrue(AppDriver.screenText(activity).contains("Living Room"));
		// Once discovery is shown after a granted first run, the background view is GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.background).getVisibility());
	}

	@Test
	public void refusedPermissionsOpenAppSettingsAndEndTheWelcome() {
		MainActivity activity = firstRun(false);
		// Refusing the permissions opens the system's details screen for this app, and the welcome
		// still counts as done.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(AppPreferences.preferences.getBoolean("IS_WELCOMED_KEY", false));
		assertTrue(screen(activity) instanceof DiscoveryFragment);
		// the next start welcomes no more
		assertFalse(screen(AppDriver.launch()) instanceof WelcomeScreenRoute);
	}

	String listed(MainActivity activity) {
		// Collects the adapter's names in list order, each followed by a comma, so a list of four
		// ends in one.
		ItemAdapter adapter = ((DiscoveryFragment) screen(activity)).deviceAdapter;
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(adapter.getItem(i).friendly_name).append(',');
		}
		return names.toString();
	}

	@Test
	public void discoveryListsDevicesAndFollowsTheirChanges() {
		MainActivity activity = AppDriver.start();
		assertEquals("Living Room,Den,Theater,Receiver,", listed(activity));
		String text = AppDriver.screenText(activity);
		// The device name is followed by its model on the next line, and the choose-instructions
		// text is also on screen.
		assertTrue(text, text.contains("Living Room\nParadigm Defiance X10") && text.contains(app.getString(R.string.discovery_instructions_choose)));
		Engine.lose("02:00:00:00:00:02");
		Engine.change("02:00:00:00:00:01", "name", "Lounge");
		AppDriver.idle();
		// The lost device drops out of the list, and the renamed one keeps its place under its new
		// name.
		assertEquals("Lounge,Theater,Receiver,", listed(activity));
		assertTrue(AppDriver.screenText(activity).contains("Lounge"));
		// A network failure shows the discovery error text on the same screen.
		Engine.failNetwork();
		AppDriver.idle();
		assertTrue(AppDriver.screenText(activity).contains(app.getString(R.string.discovery_network_error)));
	}

	@Test
	public void demoDeviceListedFirstOnlyInDemoMode() {
		app.getSharedPreferences("settings", 0).edit().putBoolean("IS_DEMO_MODE_REQUESTED_KEY", true).commit();
		MainActivity activity = AppDriver.start();
		// With demo mode requested before the start, Demo comes first, ahead of the simulated
		// devices.
		assertEquals("Demo,Living Room,Den,Theater,Receiver,", listed(activity));
	}

	@Test
	public void autoReconnectConnectsOnlyToThePreviousDevice() {
		// PreviousDevice joins model, brand and serial with no separator; here it names a device
		// other than the one expected below, and the start stays on discovery.
		app.getSharedPreferences("settings", 0).edit().putBoolean("AutoReconnect", true)
				.putString("PreviousDevice", "Defiance X10Paradigm02:00:00:00:00:02").commit();
		assertTrue(screen(AppDriver.start()) instanceof DiscoveryFragment);
		// Naming the right device is not enough while AutoReconnect is false.
		app.getSharedPreferences("settings", 0).edit().putBoolean("AutoReconnect", false)
				.putString("PreviousDevice", "Defiance X10Paradigm02:00:00:00:00:01").commit();
		assertTrue(screen(AppDriver.start()) instanceof DiscoveryFragment);
		// Only PreviousDevice's value from the previous edit, together with AutoReconnect on,
		// takes the start away from discovery.
		app.getSharedPreferences("settings", 0).edit().putBoolean("AutoReconnect", true).commit();
		assertFalse(screen(AppDriver.start()) instanceof DiscoveryFragment);
	}

	/** After the first run, with network location off and the permissions refused. */
	MainActivity startUnready() {
		AppDriver.prepareDevice();
		app.getSharedPreferences("settings", 0).edit().putBoolean("IS_WELCOMED_KEY", true)
				.putBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", true).commit();
		// "location" is the same service name as Context.LOCATION_SERVICE; turning its network
		// provider off is what the location-enable row reports.
		shadowOf((LocationManager) app.getSystemService("location")).setProviderEnabled("network", false);
		// Only the first required permission is denied.
		shadowOf(app).denyPermissions(MainActivity.requiredPermissions()[0]);
		return AppDriver.launch();
	}

	@Test
	public void eachWarningShowsWhileItsConditionHolds() {
		// A normal start shows none of the three warning rows.
		MainActivity activity = AppDriver.start();
		int[] rows = {R.id.discovery_bluetooth_warning, R.id.discovery_bluetooth_location_enable_warning,
				R.id.discovery_bluetooth_location_permission_warning};
		for (int row : rows) {
			assertEquals(View.GONE, activity.findViewById(row).getVisibility());
		}
		activity = startUnready();
		assertEquals(View.GONE, activity.findViewById(rows[0]).getVisibility());
		// Location off and the permission refused each show their own row, while Bluetooth stays
		// on and its row hidden.
		assertEquals(View.VISIBLE, activity.findViewById(rows[1]).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(rows[2]).getVisibility());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		// The adapter is turned off and the state change broadcast, after which the Bluetooth row
		// appears.
		bluetoothState(BluetoothAdapter.STATE_OFF);
		assertEquals(View.VISIBLE, activity.findViewById(rows[0]).getVisibility());
	}

	@Test
	public void warningRowsLeadToTheirFix() {
		MainActivity activity = startUnready();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		bluetoothState(BluetoothAdapter.STATE_OFF);
		AppDriver.click(activity, app.getString(R.string.discovery_bluetooth_warning_msg));
		// The Bluetooth row asks the system to enable the adapter, and its row hides once the
		// adapter reports STATE_ON.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		bluetoothState(BluetoothAdapter.STATE_ON);
		assertEquals(View.GONE, activity.findViewById(R.id.discovery_bluetooth_warning).getVisibility());
		AppDriver.click(activity, app.getString(R.string.discovery_bluetooth_location_enable_warning_msg));
		// The location row opens the system's location source settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		AppDriver.click(activity, app.getString(R.string.discovery_bluetooth_location_permission_warning_msg));
		String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		// new int[length] is all zeros, so every requested permission comes back granted, and the
		// permission row hides after idle.
		activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST, permissions, new int[permissions.length]);
		AppDriver.idle();
		assertEquals(View.GONE, activity.findViewById(R.id.discovery_bluetooth_location_permission_warning).getVisibility());
	}

	void bluetoothState(int state) {
		// Sends the same adapter state-change broadcast the system would, and idle then lets the
		// app's receiver update the rows.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
		AppDriver.idle();
	}
}
