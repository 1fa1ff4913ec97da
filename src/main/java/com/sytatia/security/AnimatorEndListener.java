/*
 * Loops its owner's animation: each time an animation ends, the owner is reset and its animator is
 * started again.
 */
package com.sytatia.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimatedView owner;

    public AnimatorEndListener(AnimatedView animatedView) {
        this.owner = animatedView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.reset();
        this.owner.animator.start();
    }
}
