package com.sytatia.security;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Hands the view and the event to the compat listener and returns its answer.
 */
public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewCompat.OnUnhandledKeyEventListenerCompat callback;

    public UnhandledKeyListener(ViewCompat.OnUnhandledKeyEventListenerCompat callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onUnhandledKeyEvent(final View view, final KeyEvent keyEvent) {
        return this.callback.onUnhandledKeyEvent(view, keyEvent);
    }
}
