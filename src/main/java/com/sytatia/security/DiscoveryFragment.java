/*
 * Runs the device discovery screen. It lists found devices, opens the connecting screen when one
 * is tapped, and can connect by itself to a remembered device. Each resume releases any earlier
 * Discovery and builds a new one with this fragment as its callbacks. Each resume also registers a
 * Bluetooth state receiver and sets this fragment as the provider monitor's listener, and onPause
 * undoes both. Discovery callbacks are posted to the fragment's handler, so list and status
 * changes run on that handler's thread. The `connecting` flag connects the screen change to
 * onPause: once navigation starts, discovery is left running.
 */
package com.sytatia.security;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.os.BuildCompat;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Button;
import com.obsavio.subwooferapp.views.WarningCellView;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.discovery.Discovery;
import com.sytatia.arclib.discovery.DiscoveryCallbacks;
import com.sytatia.arclib.discovery.Item;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DiscoveryFragment extends BaseFragment implements DiscoveryCallbacks, ProviderListener {
    private static final String TAG = "DiscoveryFragment";
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. Discovery callbacks and delayed tasks are queued here, and
     * onDestroyView empties it.
     */
    public final Handler handler = new Handler();
    public Button settingsButton;
    public Button helpButton;
    public Button infoButton;
    public TextView statusText;
    public ImageView bluetoothIcon;
    public ListView deviceList;
    public ItemAdapter deviceAdapter;
    public WarningCellView bluetoothWarning;
    public WarningCellView locationEnableWarning;
    public WarningCellView locationPermissionWarning;

    /**
     * Static, so shared by every instance. When a found device matches both the name and the
     * serial, onDeviceDiscovered connects to it by force, and the forced connect sets both back to
     * null.
     */
    public static String previousDeviceSerial;
    public static String previousDeviceName;

    /**
     * Set just before navigating to the connecting screen, so the pause that navigation causes
     * keeps discovery alive. Reset to false on every resume.
     */
    public boolean connecting = false;
    /**
     * Must be true for a non-forced connectToDevice to navigate. It is armed in onCreateView and
     * by a matching discovered device, and it is cleared only when a pending dialog is dismissed.
     */
    public boolean autoReconnecting = false;

    public AlertDialog pendingDialog = null;

    // region BaseFragment

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);

        bluetoothIcon = rootView.findViewById(R.id.discovery_bluetooth);

        settingsButton = rootView.findViewById(R.id.discovery_settings);
        settingsButton.setup(R.string.settings, R.drawable.nav_settings, R.drawable.nav_settings_selected, new OpenSettingsAction());
        helpButton = rootView.findViewById(R.id.discovery_help);
        helpButton.setup(R.string.help, R.drawable.nav_help, R.drawable.nav_help_selected, new OpenHelpAction());
        infoButton = rootView.findViewById(R.id.discovery_info);
        infoButton.setup(R.string.info, R.drawable.settings_info, R.drawable.settings_info_selected, new OpenInfoAction());

        statusText = rootView.findViewById(R.id.discovery_status);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1500);
        animation.setStartOffset(500);
        statusText.startAnimation(animation);

        statusText.setText(getString(R.string.discovery_instructions_search));
        bluetoothIcon.setImageResource(R.drawable.bluetooth_icon);
        bluetoothIcon.setContentDescription(getResources().getString(R.string.bluetooth));

        // Devices list
        deviceList = rootView.findViewById(R.id.discovery_list_view);
        deviceAdapter = new ItemAdapter(requireActivity());
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new DeviceClickListener(this));

        bluetoothWarning = rootView.findViewById(R.id.discovery_bluetooth_warning);
        locationEnableWarning = rootView.findViewById(R.id.discovery_bluetooth_location_enable_warning);
        locationPermissionWarning = rootView.findViewById(R.id.discovery_bluetooth_location_permission_warning);
        bluetoothWarning.setWarning(WarningCellView.STATE_BLUETOOTH_OFF, requireActivity());
        locationEnableWarning.setWarning(1, requireActivity());
        locationPermissionWarning.setWarning(2, requireActivity());

        // connect to previous if auto reconnect enabled
        if (AppPreferences.preferences.getBoolean("AutoReconnect", false)) {
            if (!AppPreferences.preferences.getString("PreviousDevice", "").isEmpty()) {
                autoReconnecting = true;
                handler.postDelayed(new DiscoveryTask(this, 2), 1000);
            }
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Passing null drops every pending runnable and message, including the delayed
        // DiscoveryTask and queued item actions, so none of them reaches views that are about to
        // be released.
        handler.removeCallbacksAndMessages(null);
        helpButton.clearAction();
        settingsButton.clearAction();
        deviceList.setOnItemClickListener(null);
        infoButton.clearAction();

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // While a connection is being handed to the connecting screen, discovery keeps running.
        // Otherwise it stops with the screen.
        if (!connecting) {
            AppContainer.discoveryHolder.stop();
        }

        Context context = getContext();
        // Pairs with the registration in onResume. The receiver is read back from the same static
        // holder field, so the instance registered there is the one removed.
        context.unregisterReceiver(BluetoothReceiverHolder.receiver);

        // Provider changes stop reaching this fragment while it is paused. onResume sets it back
        // as the listener.
        AppContainer.systemServices.providerMonitor.cachedListener = null;

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        connecting = false;

        // The list starts empty on each resume, and devices come back as the new Discovery reports
        // them.
        deviceAdapter.clear();
        DiscoveryHolder discoveryHolder = AppContainer.discoveryHolder;
        // Each resume builds a fresh Discovery. Any earlier one is released first.
        if (discoveryHolder.discovery != null) {
            Log.v("ARCController", "Stopping Discovery as part of starting discovery");
            NCS.release(discoveryHolder.discovery);
        }
        // The new Discovery gets this fragment as its callbacks and a firmware path built from
        // "Firmware" plus the platform separator, for example "Firmware/".
        discoveryHolder.discovery = new Discovery("Firmware" + File.separator, this);

        // Green when isReadyToScan passes all its checks, red when any Bluetooth, permission or
        // location check fails.
        bluetoothIcon.setColorFilter(isReadyToScan() ? getResources().getColor(R.color.color_green) : getResources().getColor(R.color.color_red));

        bluetoothWarning.updateVisibility();

        Context context = getContext();
        DelayedViewUpdater viewUpdater = new DelayedViewUpdater(this, 0);
        DiscoveryTask discoveryTask = new DiscoveryTask(this, 0);
        // A new receiver is made on each resume, carrying an updater and a task for this fragment.
        // It is stored in the static holder so onPause can unregister that same object.
        context.registerReceiver(
                BluetoothReceiverHolder.receiver = new BluetoothReceiverHolder.StateReceiver(viewUpdater, discoveryTask),
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        );

        AppContainer.systemServices.providerMonitor.cachedListener = this;

        locationEnableWarning.updateVisibility();
        locationPermissionWarning.updateVisibility();
    }

    // endregion

    public final void connectToDevice(Item aDevice, final boolean forceConnect) {
        // A forced connect always proceeds. Otherwise all three must hold: the AutoReconnect
        // preference is on, autoReconnecting is true, and the device's toString equals the stored
        // PreviousDevice. For example, with the stored value "X", a device printing "X" navigates
        // and one printing "Y" does nothing.
        if (forceConnect || (
                AppPreferences.preferences.getBoolean("AutoReconnect", false)
                        && autoReconnecting && aDevice.toString().equals(AppPreferences.preferences.getString("PreviousDevice", "")))) {
            // A dialog still waiting is closed because a device has now been chosen.
            // autoReconnecting is cleared only in this case.
            if (pendingDialog != null) {
                pendingDialog.dismiss(); // user already chose
                pendingDialog = null;
                autoReconnecting = false;
            }

            // Set before navigate, so the onPause that the screen change triggers does not stop
            // discovery.
            connecting = true;
            Navigator navigator = AppContainer.navigator;
            BaseFragment connectingFragment = new ConnectingFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("DEVICE_ARG", aDevice);
            connectingFragment.setArguments(arguments);
            navigator.navigate(connectingFragment, 0, false, false);

            // After a forced connect the remembered name and serial are cleared, so the same
            // device does not trigger another forced connect when it is found again.
            if (forceConnect) {
                previousDeviceName = null; // reset
                previousDeviceSerial = null; // reset
            }
        }
    }

    /**
     * Holds the fragment weakly, so the list's listener does not keep it alive. A click that
     * arrives after the fragment is gone is ignored. Unlike connectToDevice, a click always
     * navigates and touches neither the pending dialog nor the remembered device.
     */
    public static final class DeviceClickListener implements AdapterView.OnItemClickListener {
        public final WeakReference<DiscoveryFragment> fragmentRef;

        public DeviceClickListener(DiscoveryFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DiscoveryFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The item can be null, as the log allows, and it is passed on to the connecting
                // screen as it is.
                Item aDevice = fragment.deviceAdapter.getItem(position);
                Log.i(TAG, "device clicked: " + (aDevice == null ? "null device" : aDevice.friendly_name));

                fragment.connecting = true;
                Navigator navigator = AppContainer.navigator;
                BaseFragment connectingFragment = new ConnectingFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("DEVICE_ARG", aDevice);
                connectingFragment.setArguments(arguments);
                navigator.navigate(connectingFragment, 0, false, false);
            }
        }
    }

    /**
     * The settings, help and info actions each open their screen with the same navigate arguments
     * and differ only in the fragment they create.
     */
    public static final class OpenSettingsAction implements Runnable {
        @Override
        public final void run() {
            AppContainer.navigator.navigate(new SettingsFragment(), 3, true, false);
        }
    }

    public static final class OpenHelpAction implements Runnable {
        @Override
        public final void run() {
            AppContainer.navigator.navigate(new HelpFragment(), 3, true, false);
        }
    }

    public static final class OpenInfoAction implements Runnable {
        @Override
        public final void run() {
            AppContainer.navigator.navigate(new InfoSoftwareFragment(), 3, true, false);
        }
    }

    //region Implements DiscoveryCallbacks

    @Override
    public final void discovery_error(DiscoveryCallbacks.ERROR aError) {
        String message;
        // Only NETWORK maps to a localized string. Any other value gets fixed text, which is still
        // posted like a normal message.
        switch (aError) {
            case NETWORK:
                message = getString(R.string.discovery_network_error);
                break;
            default:
                message = "unreachable code reached: default";
                break;
        }

        handler.post(new MessageAction(this, 5, message));
    }

    @Override
    public final void item_found(Item aDevice) {

        // The found item is not touched here. It is posted so that list changes happen on the
        // handler's thread.
        handler.post(new MessageAction(this, 4, aDevice));
    }

    @Override
    public final void item_lost(Item aDevice) {
        // Lost and updated items both go through ItemAction and differ only in the int code
        // passed.
        handler.post(new ItemAction(this, aDevice, 1));
    }

    @Override
    public final void item_updated(Item aDevice) {
        handler.post(new ItemAction(this, aDevice, 0));
    }

    @Override
    public final void stopped() {}

    //endregion

    public final boolean isViewReady() {
        // Posted actions can run after the fragment is detached. This check lets them return
        // before calling getString or touching views.
        return isAdded() && getContext() != null;
    }

    public final void onDeviceDiscovered(Item aDevice) {
        if (!isViewReady()) {
            return;
        }
        // filter demo devices when demo mode not requested
        if (aDevice.isDemoDevice()) {
            if (!AppPreferences.preferences.getBoolean("IS_DEMO_MODE_REQUESTED_KEY", false)) {
                return;
            }
        }

        // Matches the remembered name and serial. While both are null, equals returns false and
        // this branch is skipped. On a match, a DiscoveryTask is queued for 1000 ms later and the
        // connect is forced, which clears the remembered values.
        if (aDevice.friendly_name.equals(previousDeviceName) && aDevice.serial_number.equals(previousDeviceSerial)) {
            autoReconnecting = true;
            handler.postDelayed(new DiscoveryTask(DiscoveryFragment.this, 2), 1000);
            connectToDevice(aDevice, true);
        } else {
            // if device already exists in list, refresh it by removing and inserting
            int position = deviceAdapter.getPosition(aDevice);
            if (position != -1) {
                deviceAdapter.remove(deviceAdapter.getItem(position));
                deviceAdapter.insert(aDevice, position);
                return;
            }

            // The first new device switches the status from "searching" to "choose" text.
            statusText.setText(getString(R.string.discovery_instructions_choose));
            if (aDevice.isDemoDevice()) {
                // Demo devices go to the top of the list, and real devices are appended.
                deviceAdapter.insert(aDevice, 0);
            } else {
                deviceAdapter.add(aDevice);
            }

            // A non-forced attempt: it navigates only when the auto-reconnect conditions in
            // connectToDevice hold for this device.
            connectToDevice(aDevice, false);
        }
    }

    /** Bluetooth is on, every required permission is granted and network location is enabled. */
    public final boolean isReadyToScan() {
        BluetoothAdapter bluetoothAdapter = AppContainer.systemServices.adapter;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return false;
        }
        Context context = requireContext();
        // The first permission that is not granted returns false at once. An empty permission list
        // skips straight to the location check.
        for (String permission : MainActivity.requiredPermissions()) {
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }
            int result;
            // Before Android 13, POST_NOTIFICATIONS is not a runtime permission, so it counts as
            // granted exactly when notifications are enabled for the app.
            if (!BuildCompat.isAtLeastT() && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
                // notification permission is granted when notifications are enabled on older systems
                NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
                boolean areNotificationsEnabled;
                // From API 24, NotificationManagerCompat answers directly. Below that, the
                // notification app-op is read through reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    areNotificationsEnabled = notificationHelper.areNotificationsEnabled();
                } else {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    String packageName = context.getApplicationContext().getPackageName();
                    int uid = applicationInfo.uid;
                    try {
                        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                        Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                        // The field is static, so the argument passed to Field.get is ignored and
                        // the platform's op code is returned.
                        int op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                        // Any reflection failure below counts as enabled.
                        areNotificationsEnabled = (Integer) checkOpNoThrow.invoke(appOpsManager, op, uid, packageName) == AppOpsManager.MODE_ALLOWED;
                    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                        areNotificationsEnabled = true;
                    }
                }
                result = areNotificationsEnabled ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            } else {
                // Checks the permission against this process's own pid and uid.
                result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Even with Bluetooth on and every permission granted, the result is false while the
        // network location provider is disabled.
        return AppContainer.systemServices.providerMonitor.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
