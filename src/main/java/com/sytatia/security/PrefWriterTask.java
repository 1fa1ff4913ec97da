/*
 * Runnable that sets one boolean flag to true in the app's shared preferences. Action 0 sets the
 * demo-mode-requested flag and any other action sets the auto-reconnect flag.
 */
package com.sytatia.security;

import android.content.SharedPreferences;

public final class PrefWriterTask implements Runnable
{
    public final SettingsFragment owner;
    public final int action;

    public PrefWriterTask(SettingsFragment owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch(action)
        {
        case 0:
        {
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putBoolean("IS_DEMO_MODE_REQUESTED_KEY", true);
            // apply updates the in-memory preferences at once and writes to disk in the background
            // without reporting failure.
            editor.apply();
            break;
        }
        default:
        {
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putBoolean("AutoReconnect", true);
            editor.apply();
            break;
        }
        }		
    }
}
