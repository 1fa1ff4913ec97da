/*
 * Feeds touch events to a gesture detector only while the touched view is checked; the view must
 * implement Checkable or the cast throws.
 */
package com.sytatia.security;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class CheckableTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public CheckableTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false for an unchecked view leaves the event unconsumed, so the view's normal
        // touch handling runs.
        if (!((Checkable) view).isChecked()) {
            return false;
        }
        return this.detector.onTouchEvent(motionEvent);
    }
}
