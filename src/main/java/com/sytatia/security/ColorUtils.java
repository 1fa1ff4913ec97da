package com.sytatia.security;

import android.graphics.PointF;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Small shared helpers: touch distances for the app's views, failure results and exception
 * reporting of the coroutine copies, the colour appearance constants, and an animation listener
 * base with nothing to do.
 */
public class ColorUtils implements ViewPropertyAnimatorListener {
    /** D65 white point in XYZ. */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};
    /** XYZ to cone (CAM16 RGB) responses. */
    public static final float[][] RGB_TO_CONE = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Relative luminance Y of L* 50, the default background. */
    public static float whiteLuminance() {
        return (float) Math.pow((50.0 + 16.0) / 116.0, 3.0) * 100.0f;
    }

    public static Object createFailure(Throwable exception) {
        return new ResultWrapper.Failure(exception);
    }

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        if (exception != suppressed) {
            exception.addSuppressed(suppressed);
        }
    }

    /** Hands an exception nobody caught to the current thread's uncaught-exception handler. */
    public static void handleCoroutineException(KeyedContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    public static void setViewsVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onAnimationStart(View view) {
    }

    public void onAnimationEnd(View view) {
    }

    public void onAnimationCancel(View view) {
    }
}
