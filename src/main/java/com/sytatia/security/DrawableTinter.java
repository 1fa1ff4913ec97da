/*
 * Turns a TintInfo into a colour filter on a drawable, using the tint list's colour for the given
 * drawable state.
 */
package com.sytatia.security;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;

/**
 * Applies a tint to a drawable as a colour filter for the given drawable state.
 */
public final class DrawableTinter {
    private DrawableTinter() {
    }

    public static void tint(Drawable drawable, TintInfo tint, int[] state) {
        // When the drawable can be mutated but mutate() hands back a different object, it returns
        // without tinting, because the filter is only ever set on the drawable passed in.
        if (DrawableUtils.canSafelyMutateDrawable(drawable) && drawable.mutate() != drawable) {
            return;
        }
        if (tint.mHasTintList || tint.mHasTintMode) {
            ColorStateList list = tint.mHasTintList ? tint.mTintList : null;
            // With a tint list but no tint mode, SRC_IN is used. With a mode but no list, the list
            // stays null and the filter is cleared by setting null.
            PorterDuff.Mode mode = tint.mHasTintMode ? tint.mTintMode : PorterDuff.Mode.SRC_IN;
            // A state that matches no entry in the list gets colour 0 (fully transparent).
            drawable.setColorFilter(list == null || mode == null ? null
                    : AppCompatDrawableManager.getPorterDuffColorFilter(list.getColorForState(state, 0), mode));
        } else {
            drawable.clearColorFilter();
        }
    }
}
