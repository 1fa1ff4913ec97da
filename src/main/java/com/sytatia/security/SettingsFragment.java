/*
 * A settings screen with a close control and two IOSSwitch toggles, demo mode and auto reconnect.
 * Each switch is given its stored preference as its starting state, with false when the key is
 * unset. Each also gets listener objects that are told apart only by a mode number. refresh
 * detaches and re-attaches the fragment in one transaction, so onCreateView runs again; the
 * running flag and isAdded both gate this.
 */
package com.sytatia.security;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.IOSSwitch;

public class SettingsFragment extends BaseFragment {
    public static final int DEFAULT_MODE;
    public int accentColor;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("SettingsFragment", "onCreateView");
        View view = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        view.findViewById(R.id.settings_close).setOnTouchListener(new SettingsTouchListener(this));
        IOSSwitch demoModeSwitch = view.findViewById(R.id.settings_demo_mode_switch);
        IOSSwitch autoReconnectSwitch = view.findViewById(R.id.settings_auto_reconnect_switch);
        // The demo-mode row and the auto-reconnect row each control their own switch; the
        // listeners get 0 and 4 as their mode arguments.
        view.findViewById(R.id.settings_demo_mode_control).setOnClickListener(new DemoModeClickListener(demoModeSwitch, 0));
        view.findViewById(R.id.settings_auto_reconnect_mode_control).setOnClickListener(new AutoReconnectClickListener(4, autoReconnectSwitch));
        // Both switches use the PrefWriterTask and SwitchUncheckListener types, with mode 0 for
        // demo mode and 1 for auto reconnect, and start from the IS_DEMO_MODE_REQUESTED_KEY and
        // AutoReconnect preferences.
        demoModeSwitch.setCallbacks(AppPreferences.preferences.getBoolean("IS_DEMO_MODE_REQUESTED_KEY", false), new PrefWriterTask(this, 0), new SwitchUncheckListener(this, 0));
        autoReconnectSwitch.setCallbacks(AppPreferences.preferences.getBoolean("AutoReconnect", false), new PrefWriterTask(this, 1), new SwitchUncheckListener(this, 1));
        return view;
    }

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        // Resolved in onAttach, which runs before onCreateView, so accentColor is set before the
        // view is built.
        this.accentColor = ColorResolver.getColor(context, R.color.highlight);
    }

    // Cleared by ActionRunnable(3); refresh is run by TaskRunnable(3).
    public boolean running = true;

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /** Shows the switches again from the stored preferences. */
    public final void refresh() {
        // isAdded is required because getParentFragmentManager throws IllegalStateException for a
        // fragment with no manager. commit is asynchronous, so the view is rebuilt later on the
        // main thread.
        if (running && isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
