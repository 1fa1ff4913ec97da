package com.sytatia.security;

import android.view.View;

/**
 * Reads and sets the alpha a transition gives a view, apart from the view's own alpha.
 */
public final class AlphaProperty {
    public final void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public final float getAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
