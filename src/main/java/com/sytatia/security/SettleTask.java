/*
 * continueSettlingToState records the target and posts a TaskRunnable(-1) on the view's next
 * animation frame. While posted is true, further calls only replace targetState and post nothing
 * more.
 */
package com.sytatia.security;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Keeps a side sheet settling towards its target state, one animation frame at a time.
 */
public final class SettleTask {
    public final SideSheetBehavior<?> behavior;
    public final View view;
    public ViewDragHelper dragHelper;
    public int targetState;
    public boolean posted;

    public SettleTask(SideSheetBehavior<?> behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    public final void continueSettlingToState(int state) {
        this.targetState = state;
        if (!this.posted) {
            this.view.postOnAnimation(new TaskRunnable(-1, this));
            this.posted = true;
        }
    }
}
