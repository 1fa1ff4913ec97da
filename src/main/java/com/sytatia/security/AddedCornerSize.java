/*
 * Adds a fixed offset to another corner size and never reports less than zero. The constructor
 * flattens chains of these wrappers, so wrapped is never itself one. Evaluation therefore takes a
 * single call, and equals and hashCode compare the summed offset against the innermost base.
 */
package com.sytatia.security;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final CornerSize wrapped;
    public final float offset;

    @Override
    public final float getCornerSize(RectF rectF) {
        // Negative results are clamped: a base of 4 with an offset of -6 gives 0, not -2.
        return Math.max(0.0f, this.wrapped.getCornerSize(rectF) + this.offset);
    }

    public AddedCornerSize(float adjustment, CornerSize cornerSize) {
        // Fold nested wrappers into a single adjustment
        while (cornerSize instanceof AddedCornerSize) {
            // Example: new AddedCornerSize(3, new AddedCornerSize(2, base)) ends with wrapped =
            // base and offset = 5.
            adjustment += ((AddedCornerSize) cornerSize).offset;
            cornerSize = ((AddedCornerSize) cornerSize).wrapped;
        }
        this.wrapped = cornerSize;
        this.offset = adjustment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize addedCornerSize = (AddedCornerSize) obj;
        return this.wrapped.equals(addedCornerSize.wrapped) && this.offset == addedCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.wrapped, this.offset});
    }
}
