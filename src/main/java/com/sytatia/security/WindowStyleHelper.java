/*
 * Toggles the light navigation bar of the window. The light case also changes window flags so the
 * window draws the bar background itself, while the other case only clears the light bit and
 * leaves the window flags as they are.
 */
package com.sytatia.security;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Switches the light navigation bar appearance of a {@link android.view.Window}.
 */
public final class WindowStyleHelper extends WindowControllerBase {
    public WindowStyleHelper(Window window) {
        super(window);
    }

    @Override
    public final void setLightNavigationBar(boolean isLight) {
        if (isLight) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // The OR keeps all other system UI visibility bits and adds only the light navigation
            // bar bit.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            );
        }
    }
}
