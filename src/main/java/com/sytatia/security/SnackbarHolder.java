package com.sytatia.security;

import android.view.View;

/**
 * A view shown by an animation, and the animation while it runs.
 */
public final class SnackbarHolder {
    public final View view;
    public ViewPropertyHolder animator;

    public SnackbarHolder(View view) {
        this.view = view;
    }
}
