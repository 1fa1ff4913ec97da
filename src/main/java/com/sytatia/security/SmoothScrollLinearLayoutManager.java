/*
 * A LinearLayoutManager with the given orientation, never reversed, whose smoothScrollToPosition
 * always animates through a SlowSmoothScroller aimed at the requested position.
 */
package com.sytatia.security;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call, built from the RecyclerView's context.
        SlowSmoothScroller slowSmoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        slowSmoothScroller.setTargetPosition(position);
        startSmoothScroll(slowSmoothScroller);
    }
}
