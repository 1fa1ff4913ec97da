package com.sytatia.security;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * A view shown by an animation, and the animation while it runs.
 */
public final class SnackbarHolder {
    public final View view;
    public ViewPropertyAnimatorCompat animator;

    public SnackbarHolder(View view) {
        this.view = view;
    }
}
