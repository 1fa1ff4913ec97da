package com.sytatia.security;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.obsavio.subwooferapp.paradigm.R;

/**
 * TextView that applies a line height from its attributes or its text appearance, unless the theme
 * sets textAppearanceLineHeightEnabled to false (default true).
 */
public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        super(ThemeOverlayUtils.wrapWithThemeOverlay(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context context2 = getContext();
        if (MaterialAttributes.resolveBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = context2.getTheme();
            int[] iArr = com.google.android.material.R.styleable.MaterialTextView;
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, iArr, android.R.attr.textViewStyle, 0);
            // android:lineHeight and lineHeight are tried in order; -1 means the view's own
            // attributes give no line height.
            int resolveDimensionAttr = resolveDimensionAttr(context2, obtainStyledAttributes,
                    com.google.android.material.R.styleable.MaterialTextView_android_lineHeight,
                    com.google.android.material.R.styleable.MaterialTextView_lineHeight);
            obtainStyledAttributes.recycle();
            boolean z = resolveDimensionAttr != -1;
            // A line height set on the view wins, and its text appearance is used only when none
            // was found.
            if (!z) {
                TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(attributeSet, iArr, android.R.attr.textViewStyle, 0);
                int resourceId = obtainStyledAttributes2.getResourceId(com.google.android.material.R.styleable.MaterialTextView_android_textAppearance, -1);
                obtainStyledAttributes2.recycle();
                if (resourceId != -1) {
                    applyLineHeightStyle(resourceId, theme);
                }
            }
        }
    }

    /**
     * Returns the first non-negative pixel size among the given indices, or -1 if none resolves or
     * no index is given.
     */
    public static int resolveDimensionAttr(Context context, TypedArray typedArray, int... iArr) {
        int i = -1;
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            // A theme attribute reference is resolved against this context's theme before reading
            // the size.
            if (typedArray.getValue(i3, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                i = typedArray.getDimensionPixelSize(i3, -1);
            }
        }
        return i;
    }

    @Override // android.widget.TextView
    public final void setTextAppearance(Context context, int i) {
        // The superclass applies the appearance first, so the line height set afterwards is the
        // one that stays.
        super.setTextAppearance(context, i);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeightStyle(i, context.getTheme());
        }
    }

    public final void applyLineHeightStyle(int i, Resources.Theme theme) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialTextAppearance);
        int resolveDimensionAttr = resolveDimensionAttr(getContext(), obtainStyledAttributes,
                com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight,
                com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight);
        obtainStyledAttributes.recycle();
        // A negative value means unset, and the current line height is kept.
        if (resolveDimensionAttr >= 0) {
            setLineHeight(resolveDimensionAttr);
        }
    }
}
