package com.sytatia.security;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * Gives the view its full transition alpha back when the transition ends.
 */
public final class ViewTransitionListener extends TransitionListenerAdapter {
    public final View view;

    public ViewTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        AnimationProperties.alpha.setAlpha(this.view, 1.0f);
        transition.removeListener(this);
    }
}
