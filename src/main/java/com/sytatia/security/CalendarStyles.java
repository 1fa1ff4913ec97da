package com.sytatia.security;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.obsavio.subwooferapp.paradigm.R;

public final class CalendarStyles {
    public final CalendarItemStyle dayStyle;
    public final CalendarItemStyle invalidDayStyle;
    public final Paint rangePaint;
    public final CalendarItemStyle rangeStyle;
    public final CalendarItemStyle selectedDayStyle;
    public final CalendarItemStyle selectedYearStyle;
    public final CalendarItemStyle todayYearStyle;
    public final CalendarItemStyle yearStyle;

    public CalendarStyles(Context context) {
        // Indices passed to getResourceId below are positions in ColorUtils.MATERIAL_CALENDAR, not
        // resource ids.
        TypedArray styledAttributes = context.obtainStyledAttributes(ThemeUtils.resolveOrThrow(context, R.attr.materialCalendarStyle, com.google.android.material.datepicker.c.class.getCanonicalName()).data, ColorUtils.MATERIAL_CALENDAR);
        this.dayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(3, 0));
        this.invalidDayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(1, 0));
        this.selectedDayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(2, 0));
        this.rangeStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(4, 0));
        // Only the default color of this state list is used, for rangePaint.
        ColorStateList resolveColorStateList = ThemeResourceUtils.resolveColorStateList(context, styledAttributes, 6);
        this.yearStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(8, 0));
        this.selectedYearStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(7, 0));
        this.todayYearStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(9, 0));
        Paint paint = new Paint();
        this.rangePaint = paint;
        paint.setColor(resolveColorStateList.getDefaultColor());
        // Recycled only after every attribute has been read; styledAttributes must not be used
        // after this.
        styledAttributes.recycle();
    }
}
