package com.sytatia.security;

import android.view.Window;

/**
 * Sets the look of a window's system bars.
 */
public abstract class WindowControllerBase {
    public final Window window;

    public WindowControllerBase(Window window) {
        this.window = window;
    }

    public abstract void setLightNavigationBar(boolean isLight);
}
