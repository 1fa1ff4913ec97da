package com.sytatia.security;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list of a popup; it takes touches forwarded from the view that opened it.
 */
public abstract class PopupView extends ListView {
    public PopupView(Context context) {
        super(context);
    }

    /** Handles a touch forwarded from the anchor; true while the gesture stays with the list. */
    public abstract boolean handleTouch(MotionEvent event, int activePointerId);
}
