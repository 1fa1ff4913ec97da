package com.sytatia.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Relays animator events, with the view, to a property-animator listener. A cancelled animator
 * also calls onAnimationEnd, so onCancel is followed by onEnd.
 */
public final class TransitionAnimationListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimatorListener callbacks;
    public final View view;

    public TransitionAnimationListener(ViewPropertyAnimatorListener animationCallbacks, View view) {
        this.callbacks = animationCallbacks;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.callbacks.onAnimationCancel(this.view);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.callbacks.onAnimationEnd(this.view);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callbacks.onAnimationStart(this.view);
    }
}
