package com.sytatia.security;

import android.view.KeyEvent;
import android.view.View;

/**
 * Ignores the view and the event and returns whatever callback.a() returns.
 */
public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewCompat.q callback;

    public UnhandledKeyListener(ViewCompat.q callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onUnhandledKeyEvent(final View view, final KeyEvent keyEvent) {
        return this.callback.a();
    }
}
