/*
 * A transition epicenter callback that returns the Rect given at construction for every
 * transition, as the same instance and not a copy.
 */
package com.sytatia.security;

import android.graphics.Rect;
import android.transition.Transition;

public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect epicenterRect;

    public RectEpicenterCallback(Rect rect) {
        super();
        this.epicenterRect = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        return this.epicenterRect;
    }
}
