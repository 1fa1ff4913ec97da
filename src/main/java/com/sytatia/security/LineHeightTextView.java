/*
 * Applies a line height to this text view from its XML attributes or from a text appearance style,
 * after its context has been wrapped by ThemeOverlayUtils. The constructor first looks for a line
 * height among the view's own attributes through resolveDimensionAttr. Only if none resolves does
 * it fall back to the style named by android:textAppearance through applyLineHeightStyle, which
 * setTextAppearance also reuses. Both paths run only when the theme flag
 * textAppearanceLineHeightEnabled resolves true, and a theme that does not define the flag counts
 * as true.
 */
package com.sytatia.security;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obsavio.subwooferapp.paradigm.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The superclass receives whatever context wrapWithThemeOverlay returns, so getContext()
        // on the next line yields that context and every later attribute lookup resolves against
        // its theme.
        super(ThemeOverlayUtils.wrapWithThemeOverlay(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = themedContext.getTheme();
            int[] attrs = com.google.android.material.R.styleable.MaterialTextView;
            // This lookup uses the same default style attribute, textViewStyle, and no default
            // style resource, matching the superclass call so both see the same attribute values.
            TypedArray attributes = theme.obtainStyledAttributes(attributeSet, attrs, android.R.attr.textViewStyle, 0);
            // android:lineHeight and lineHeight are tried in order; -1 means the view's own
            // attributes give no line height.
            int lineHeight = resolveDimensionAttr(themedContext, attributes,
                    com.google.android.material.R.styleable.MaterialTextView_android_lineHeight,
                    com.google.android.material.R.styleable.MaterialTextView_lineHeight);
            attributes.recycle();
            // A line height set on the view wins, and its text appearance is used only when none
            // was found.
            if (lineHeight == -1) {
                // A fresh TypedArray is needed because the first one was already recycled. Only
                // the android:textAppearance resource id is read from it.
                TypedArray appearanceAttributes = theme.obtainStyledAttributes(attributeSet, attrs, android.R.attr.textViewStyle, 0);
                int appearanceId = appearanceAttributes.getResourceId(com.google.android.material.R.styleable.MaterialTextView_android_textAppearance, -1);
                appearanceAttributes.recycle();
                // A result of -1 means the view names no text appearance, so the line height is
                // left as the superclass set it.
                if (appearanceId != -1) {
                    applyLineHeightStyle(appearanceId, theme);
                }
            }
        }
    }

    /**
     * Walks the indices in order and stops at the first one whose pixel size is 0 or more,
     * returning -1 if none qualifies or the list is empty. For example, with indices {A, B}, if A
     * is absent then getDimensionPixelSize gives -1 and B is tried; if B is 20dp on a density-2
     * screen, the result is 40.
     */
    public static int resolveDimensionAttr(Context context, TypedArray typedArray, int... indices) {
        int size = -1;
        for (int i = 0; i < indices.length && size < 0; i++) {
            int index = indices[i];
            TypedValue typedValue = new TypedValue();
            // A theme attribute reference is resolved against this context's theme before reading
            // the size.
            if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                // For an attribute reference, typedValue.data holds the referenced attribute id. A
                // one-element lookup reads it at index 0, and if the theme lacks it the result is
                // -1, so the loop moves on to the next index.
                TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                size = themeAttributes.getDimensionPixelSize(0, -1);
                themeAttributes.recycle();
            } else {
                size = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return size;
    }

    @Override // android.widget.TextView
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeightStyle(resId, context.getTheme());
        }
    }

    /**
     * Reads android:lineHeight, then lineHeight, from the style resId through
     * resolveDimensionAttr, so a theme reference inside the style is resolved against the view's
     * context.
     */
    public final void applyLineHeightStyle(int resId, Resources.Theme theme) {
        TypedArray attributes = theme.obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
        int lineHeight = resolveDimensionAttr(getContext(), attributes,
                com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight,
                com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight);
        attributes.recycle();
        // A size of 0 is still applied; only the -1 returned for "not found" leaves the current
        // line height unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
