package com.sytatia.security;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(int i) {
        super(i);
    }

    @Override
    public final void s0(RecyclerView recyclerView, int position) {
        // A fresh SlowSmoothScroller per call, built from the RecyclerView's context, so no scroll
        // state carries between requests.
        SlowSmoothScroller slowSmoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        slowSmoothScroller.a = position;
        t0(slowSmoothScroller);
    }
}
