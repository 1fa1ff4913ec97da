package com.sytatia.security;

import android.content.SharedPreferences;

/**
 * The app's stored settings (set by MainActivity.onCreate) and whether mode changes are announced.
 */
public final class AppPreferences {
	public static SharedPreferences preferences;
	/** When set, choosing a listening mode shows its name as a short message. */
	public static boolean showMessages = true;
}
