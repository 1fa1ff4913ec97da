package com.sytatia.security;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource colours for the app's views: androidx ContextCompat (getColor, getColorStateList,
 * getDrawable) under the name the code uses, plus the shorter name some callers use.
 */
public class ColorResolver extends ContextCompat {
    /** Lock the permission check in WarningCellView holds its name for. */
    public static final Object lock = new Object();

    protected ColorResolver() {
    }

    public static int resolve(Context context, int id) {
        return getColor(context, id);
    }
}
