package com.sytatia.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;

/**
 * The first run's setup: asks for the permissions discovery needs. Granted, the welcome is done; refused, the
 * app's settings page is opened to grant them there (ActionRunnable(15), which marks the welcome done too).
 * Either way the discovery screen follows.
 */
public class SetupFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setup, container, false);
		view.findViewById(R.id.setup_button).setOnClickListener(v -> MainActivity.requestLocationPermissions(
				requireActivity(), this::onGranted, new ActionRunnable(15, this)));
		return view;
	}

	public void onGranted() {
		AppPreferences.preferences.edit().putBoolean("IS_WELCOMED_KEY", true).apply();
		finishSetup();
	}

	/** Leaves the setup for the discovery screen. */
	public void finishSetup() {
		AppContainer.navigator.popTo(0, true);
	}
}
