/*
 * Listener for a holder view's animation: at start it shows the view and asks a View parent to
 * reapply insets; at end it restores full alpha and releases the holder's animator.
 */
package com.sytatia.security;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class VisibilityAnimator extends ColorUtils {

    public final SnackbarHolder holder;

    public VisibilityAnimator(SnackbarHolder snackbarHolder) {
        super();
        this.holder = snackbarHolder;
    }

    @Override
    public final void onAnimationStart(View animated) {
        this.holder.view.setVisibility(View.VISIBLE);
        if (this.holder.view.getParent() instanceof View) {
            View parent = (View) this.holder.view.getParent();
            ViewCompat.requestApplyInsets(parent);
        }
    }

    @Override
    public final void onAnimationEnd(View animated) {
        this.holder.view.setAlpha(1.0F);
        // The listener is detached first because the next line clears the field used to reach the
        // animator.
        this.holder.animator.setListener(null);
        this.holder.animator = null;
    }

}
