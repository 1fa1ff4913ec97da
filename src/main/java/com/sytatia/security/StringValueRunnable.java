package com.sytatia.security;

import android.app.Activity;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.views.Header;

/**
 * Runs a change that carries a value, on the main thread. Kind 1: the permissions a warning cell asked
 * for were denied, so the app's settings page (value: the activity) is opened to grant them there.
 * Kind 2: the connected device's name changed (RootHomeFragment's monitor), so the header shows it.
 */
public final class StringValueRunnable implements Runnable {
	public final Object target;
	public final int kind;
	public final Object value;

	public StringValueRunnable(Object target, int kind, Object value) {
		this.target = target;
		this.kind = kind;
		this.value = value;
	}

	@Override
	public void run() {
		switch (kind) {
			case 1:
				MainActivity.openAppSettings((Activity) value);
				return;
			case 2:
				Header.subtitleView.setText((String) value);
				return;
		}
	}
}
