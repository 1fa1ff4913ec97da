package com.sytatia.security;

import android.os.Build;

/** The device's Android version, as the software info screen shows it. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static String describeOs() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
