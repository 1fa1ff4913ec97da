package com.sytatia.security;

import android.view.View;

/**
 * Runs action exactly once on every click. kind tells the callers apart (0 for the header logo,
 * 1 for a listening-mode row) and does not change what a click does.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    @Override
    public final void onClick(final View view) {
        this.action.run();
    }

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }
}
