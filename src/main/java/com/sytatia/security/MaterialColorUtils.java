/*
 * Static helpers for ripple drawables and touch states. ensureRippleColor turns a null color list
 * into a transparent one and warns about transparent defaults on some API levels.
 * isEnabledAndActive checks a drawable state set. RippleDrawableFactory builds an oval, inset
 * ripple tinted with the theme's colorControlHighlight.
 */
package com.sytatia.security;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import com.sytatia.usblib.R;

public final class MaterialColorUtils {
    /**
     * The state set used to look up the pressed color in ensureRippleColor.
     */
    public static final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = MaterialColorUtils.class.getSimpleName();

    /**
     * A non-null list is returned as the same instance, even when a warning is logged. The warning
     * fires only on API 22 through 27, when the default color is fully transparent but the
     * enabled-pressed color is not.
     */
    public static ColorStateList ensureRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1 && sdkInt <= Build.VERSION_CODES.O_MR1
                    && Color.alpha(colorStateList.getDefaultColor()) == 0
                    && Color.alpha(colorStateList.getColorForState(stateEnabledPressed, Color.TRANSPARENT)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * True only if the set holds state_enabled and at least one of focused, pressed or hovered.
     * For example {enabled, pressed} gives true, {pressed} gives false, and an empty set gives
     * false.
     */
    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean enabled = false;
        boolean active = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        if (!enabled || !active) {
            return false;
        }
        return true;
    }

    public static final class RippleDrawableFactory {

        private static Drawable buildRipple(Context context, int inset) {
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(Color.WHITE);
            // As the ripple mask only its shape counts, and the inset of that many pixels on each
            // side shrinks it.
            mask.setShape(GradientDrawable.OVAL);
            InsetDrawable insetDrawable = new InsetDrawable(mask, inset, inset, inset, inset);
            ColorStateList transparent = ColorStateList.valueOf(Color.TRANSPARENT);
            // A non-zero resourceId means the attribute points to a color resource, which may be a
            // state list and is loaded through ColorResolver. Otherwise the raw color is in data.
            // An unresolved attribute yields a transparent ripple.
            TypedValue highlight = MaterialAttributes.resolve(context, R.attr.colorControlHighlight);
            ColorStateList colorStateList;
            if (highlight != null) {
                if (highlight.resourceId != 0) {
                    colorStateList = ColorResolver.getColorStateList(context, highlight.resourceId);
                } else {
                    colorStateList = ColorStateList.valueOf(highlight.data);
                }
            } else {
                colorStateList = null;
            }
            ColorStateList rippleColor = colorStateList != null ? colorStateList : transparent;
            // The content drawable is null and the inset oval is passed as the mask, so the ripple
            // is clipped to that oval.
            return new RippleDrawable(rippleColor, null, insetDrawable);
        }

        /**
         * Public entry point; inset is in pixels and applies equally to all four sides of the
         * mask.
         */
        public static Drawable createRipple(Context context, int inset) {
            return buildRipple(context, inset);
        }
    }
}
