/*
 * Inflates the add-device hint and sets its switch. The switch starts from the stored
 * IS_ADDDEV_DONTSHOW_REQUESTED_KEY flag, which is false when unset, and is given one runnable for
 * switching on and one for switching off. A click on the close button is handed to the shared
 * navigator.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.IOSSwitch;

/**
 * Hint on adding a device, with a "don't show again" switch kept in the preferences
 * (ActionRunnable(8) on, TaskRunnable(9) off).
 */
public class AddDeviceFragment extends BaseFragment implements View.OnClickListener {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("AddDeviceFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_add_device, container, false);
		IOSSwitch dontShowSwitch = view.findViewById(R.id.add_device_dont_show_switch);
		dontShowSwitch.setCallbacks(AppPreferences.preferences.getBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", false),
				new ActionRunnable(8, this), new TaskRunnable(9, this));
		view.findViewById(R.id.add_device_close).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		// Any click reaching this listener closes the screen, since only the close button is
		// registered.
		AppContainer.navigator.handleClick();
	}
}
