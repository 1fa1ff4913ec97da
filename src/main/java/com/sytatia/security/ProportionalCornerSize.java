/*
 * Sizes a corner as a fraction of the shorter side of its bounds. Equality and hashing both use
 * that fraction alone.
 */
package com.sytatia.security;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class ProportionalCornerSize implements CornerSize {
    public final float percent;

    @Override
    public final float getCornerSize(RectF rectF) {
        // The value is a plain fraction, not a percentage: with a 100 by 40 rectangle and percent
        // 0.5, the result is 40 * 0.5 = 20.
        return Math.min(rectF.width(), rectF.height()) * this.percent;
    }

    public ProportionalCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProportionalCornerSize)) {
            return false;
        }
        // Equality uses the exact float value, to match the hash built from the boxed Float.
        return this.percent == ((ProportionalCornerSize) obj).percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.percent});
    }
}
