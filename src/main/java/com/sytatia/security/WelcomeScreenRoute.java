package com.sytatia.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;

/**
 * The welcome screen of the first run (ActionRunnable(14) shows it until IS_WELCOMED_KEY is set); Continue leads
 * to the setup screen.
 */
public class WelcomeScreenRoute extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_welcome, container, false);
		view.findViewById(R.id.welcome_button).setOnClickListener(
				v -> AppContainer.navigator.navigate(new SetupFragment(), 3, false, false));
		return view;
	}
}
