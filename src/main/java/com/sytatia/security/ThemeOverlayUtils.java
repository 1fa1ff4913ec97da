/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, resolved from
 * the given attribute set and default style. When an overlay is found and the context is not
 * already a wrapper with that theme, it returns a ContextThemeWrapper and reapplies the view's own
 * theme on top; otherwise it returns the context unchanged.
 */
package com.sytatia.security;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sytatia.usblib.R;

public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{com.obsavio.subwooferapp.paradigm.R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray overlayAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();
        boolean alreadyApplied = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        // Resource id 0 means no overlay; the alreadyApplied check avoids nesting a second wrapper
        // for the same theme.
        if (resourceId != 0 && !alreadyApplied) {
            ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, resourceId);
            TypedArray themeAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeId = themeAttributes.getResourceId(0, 0);
            int appThemeId = themeAttributes.getResourceId(1, 0);
            themeAttributes.recycle();
            // Prefer android:theme, fall back to the app's theme attribute.
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                // Passing force=true lets the view's own theme override the overlay's values.
                overlayContext.getTheme().applyStyle(themeId, true);
            }
            return overlayContext;
        }
        return context;
    }
}
