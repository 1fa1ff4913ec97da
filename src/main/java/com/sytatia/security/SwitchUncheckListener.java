package com.sytatia.security;

import android.content.SharedPreferences;

/**
 * Clears one flag in shared preferences when its switch is turned off: action 0 demo mode, any
 * other value auto-reconnect (PrefWriterTask sets them).
 */
public final class SwitchUncheckListener implements Runnable
{
	public final SettingsFragment owner;
	public final int action;

	public SwitchUncheckListener(SettingsFragment owner, int action)
	{
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		SharedPreferences.Editor editor = AppPreferences.preferences.edit();
		editor.putBoolean(action == 0 ? "IS_DEMO_MODE_REQUESTED_KEY" : "AutoReconnect", false);
		editor.apply();
	}
}
