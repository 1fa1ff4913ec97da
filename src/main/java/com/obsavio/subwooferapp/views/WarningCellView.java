/*
 * Shows one of three warnings, chosen by an int state, and hides itself once the warned-about
 * condition clears. setWarning stores the state and fills in the message, a red-tinted icon and a
 * click listener. updateVisibility re-checks the live condition for the stored state: state 0
 * needs a Bluetooth adapter that exists and is on, state 1 needs the network location provider
 * enabled, and state 2 needs every permission from MainActivity.requiredPermissions granted.
 * setWarning should run first, because state defaults to 0 and updateVisibility would otherwise
 * test Bluetooth.
 */
package com.obsavio.subwooferapp.views;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.os.BuildCompat;
import androidx.fragment.app.FragmentActivity;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.security.AppContainer;
import com.sytatia.security.AutoReconnectClickListener;
import com.sytatia.security.ClickHandler;
import com.sytatia.security.WarningCellClickListener;

import java.lang.reflect.InvocationTargetException;

public class WarningCellView extends LinearLayout
{
    public static final int STATE_BLUETOOTH_OFF = 0;
    /**
     * Set only by setWarning, even to values it does not recognise; updateVisibility reads it.
     */
    public int state;

    public WarningCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setWarning(int state, FragmentActivity parentActivity)
    {
        final TextView message = findViewById(R.id.warning_cell_message);
        final ImageView icon = findViewById(R.id.warning_cell_icon);
        this.state = state;
        View progress = findViewById(R.id.warning_cell_progress);
        // These two visibility changes run for every state, including states that are then
        // rejected.
        findViewById(R.id.warning_cell_select_img).setVisibility(View.VISIBLE);
        // The spinner is removed while the select arrow is shown.
        progress.setVisibility(View.GONE);
        View.OnClickListener listener;

        if (state == STATE_BLUETOOTH_OFF)
        {
            message.setText(R.string.discovery_bluetooth_warning_msg);
            icon.setImageResource(R.drawable.bluetooth_icon);
            icon.setColorFilter(getResources().getColor(R.color.color_red));
            listener = new AutoReconnectClickListener(2, parentActivity);
        }
        else if (state == 1)
        {
            message.setText(R.string.discovery_bluetooth_location_enable_warning_msg);
            icon.setImageResource(R.drawable.location_icon);
            icon.setColorFilter(getResources().getColor(R.color.color_red));
            listener = new ClickHandler(0, this);
        }
        else if (state == 2)
        {
            message.setText(R.string.discovery_bluetooth_location_permission_warning_msg);
            icon.setImageResource(R.drawable.location_icon);
            icon.setColorFilter(getResources().getColor(R.color.color_red));
            listener = new WarningCellClickListener(this, parentActivity);
        }
        else
        {
            // An unknown state leaves the text, icon and any earlier click listener untouched,
            // although state is already stored and the spinner hidden.
            return;
        }
        setOnClickListener(listener);
    }

    /**
     * resolved is true when the warned-about condition is resolved, and the cell is then hidden
     * (GONE); false shows it. Unknown states count as resolved.
     */
    public final void updateVisibility()
    {
        boolean resolved;
        if (state == STATE_BLUETOOTH_OFF)
        {
            BluetoothAdapter adapter = AppContainer.systemServices.adapter;
            // A null adapter counts as unresolved, just like one that is switched off.
            if (adapter == null || !adapter.isEnabled())
            {
                resolved = false;
            }
            else
            {
                resolved = true;
            }
        }
        else if (state == 1)
        {
            // Only the network provider is checked, so having GPS on by itself leaves the warning
            // shown.
            resolved = AppContainer.systemServices.providerMonitor.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        else if (state == 2)
        {
            Context context = this.getContext();
            boolean permissionsGranted = true;
            // The loop stops at the first permission that is not granted; an empty list counts as
            // resolved.
            for (String permission : MainActivity.requiredPermissions())
            {
                int pid = android.os.Process.myPid();
                int uid = android.os.Process.myUid();
                int result;
                if (permission == null)
                {
                    throw new NullPointerException("permission must be non-null");
                }
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on earlier
                // releases whether notifications are enabled decides it.
                if (!BuildCompat.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
                {
                    boolean areEnabled;
                    NotificationManagerCompat compat = NotificationManagerCompat.from(context);
                    // API 24 and up can ask NotificationManagerCompat directly; older releases
                    // read the app-op through reflection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        areEnabled = compat.areNotificationsEnabled();
                    }
                    else
                    {
                        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                        ApplicationInfo appInfo = context.getApplicationInfo();
                        String pkgName = context.getApplicationContext().getPackageName();
                        int appUid = appInfo.uid;
                        try
                        {
                            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                            Class[] paramTypes = new Class[3];
                            paramTypes[0] = Integer.TYPE;
                            paramTypes[1] = Integer.TYPE;
                            paramTypes[2] = String.class;
                            // OP_POST_NOTIFICATION is a static field, so the argument passed to
                            // get is ignored; checkOpNoThrow then receives that op code, the app's
                            // uid and its package name.
                            int value = ((Integer) appOpsClass.getMethod("checkOpNoThrow", paramTypes).invoke(appOps, ((Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)), appUid, pkgName)).intValue();
                            areEnabled = value == AppOpsManager.MODE_ALLOWED;
                        }
                        catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e)
                        {
                            // Any reflection failure counts as enabled, so the permission is
                            // treated as granted.
                            areEnabled = true;
                        }
                    }
                    result = areEnabled ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                else
                {
                    // Every other permission is checked against this process's own pid and uid.
                    result = context.checkPermission(permission, pid, uid);
                }
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsGranted = false;
                    break;
                }
            }
            resolved = permissionsGranted;
        }
        else
        {
            resolved = true;
        }
        if (resolved)
        {
            // setVisibility is called only when the visibility actually changes, for either
            // outcome.
            if (this.getVisibility() != View.GONE)
            {
                this.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // An unresolved condition always ends with the cell VISIBLE, even if it was INVISIBLE
        // before.
        if (this.getVisibility() != View.VISIBLE)
        {
            this.setVisibility(View.VISIBLE);
        }
    }
}
