/*
 * Reads the fill colour and text colour of a calendar item style through Material's
 * MaterialCalendarItem attributes, and keeps them as an immutable pair.
 */
package com.sytatia.security;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.R;

/**
 * The colours of one kind of calendar item (a day, a year, ...), read from its style.
 */
public final class CalendarItemStyle {
    public final ColorStateList backgroundColor;
    public final ColorStateList textColor;

    public CalendarItemStyle(ColorStateList backgroundColor, ColorStateList textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public static CalendarItemStyle create(Context context, int styleResId) {
        // A style id of 0 is rejected up front, because 0 is never a valid resource id.
        if (styleResId == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        TypedArray a = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        // Each colour is resolved from the attribute of the same style, so both colours come from
        // the same typed array.
        ColorStateList background = ThemeResourceUtils.resolveColorStateList(context, a, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList text = ThemeResourceUtils.resolveColorStateList(context, a, R.styleable.MaterialCalendarItem_itemTextColor);
        // The typed array is recycled only after both colours have been read; it must not be used
        // after this call.
        a.recycle();
        return new CalendarItemStyle(background, text);
    }
}
