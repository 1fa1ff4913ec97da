package com.sytatia.security;

import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Works around drawables that do not refresh on their own.
 */
public final class DrawableFixes {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] EMPTY_STATE_SET = new int[0];

    private DrawableFixes() {
    }

    /** A colour state list drawable on API 29-30 needs its state changed once to show its colour. */
    public static void fixDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && "android.graphics.drawable.ColorStateListDrawable".equals(drawable.getClass().getName())) {
            int[] originalState = drawable.getState();
            drawable.setState(originalState == null || originalState.length == 0 ? CHECKED_STATE_SET : EMPTY_STATE_SET);
            drawable.setState(originalState);
        }
    }
}
