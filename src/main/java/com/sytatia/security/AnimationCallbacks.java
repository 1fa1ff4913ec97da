package com.sytatia.security;

import android.view.View;

/**
 * Hears an animation start, end and be cancelled.
 */
public interface AnimationCallbacks {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel(View view);
}
