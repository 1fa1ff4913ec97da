package com.sytatia.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * A view's property animation, reporting to {@link AnimationCallbacks}.
 */
public final class ViewPropertyHolder {
    public final View view;
    public final ViewPropertyAnimator animator;

    public ViewPropertyHolder(View view) {
        this.view = view;
        this.animator = view.animate();
    }

    public static ViewPropertyHolder animate(View view) {
        return new ViewPropertyHolder(view);
    }

    public final ViewPropertyHolder alpha(float value) {
        this.animator.alpha(value);
        return this;
    }

    public final ViewPropertyHolder setDuration(long duration) {
        this.animator.setDuration(duration);
        return this;
    }

    public final ViewPropertyHolder setListener(final AnimationCallbacks callbacks) {
        if (callbacks == null) {
            this.animator.setListener(null);
            return this;
        }
        this.animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callbacks.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callbacks.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callbacks.onAnimationCancel(ViewPropertyHolder.this.view);
            }
        });
        return this;
    }

    public final void cancel() {
        this.animator.cancel();
    }
}
