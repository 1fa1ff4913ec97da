/*
 * Resolves the theme's material calendar style and builds a CalendarItemStyle for each day and
 * year variant it names, along with a Paint in the range fill colour. The styled attributes are
 * read in one pass and then recycled.
 */
package com.sytatia.security;

import static com.google.android.material.R.styleable.MaterialCalendar_dayInvalidStyle;
import static com.google.android.material.R.styleable.MaterialCalendar_daySelectedStyle;
import static com.google.android.material.R.styleable.MaterialCalendar_dayStyle;
import static com.google.android.material.R.styleable.MaterialCalendar_dayTodayStyle;
import static com.google.android.material.R.styleable.MaterialCalendar_rangeFillColor;
import static com.google.android.material.R.styleable.MaterialCalendar_yearSelectedStyle;
import static com.google.android.material.R.styleable.MaterialCalendar_yearStyle;
import static com.google.android.material.R.styleable.MaterialCalendar_yearTodayStyle;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.obsavio.subwooferapp.paradigm.R;

public final class CalendarStyles {
    public final CalendarItemStyle dayStyle;
    public final CalendarItemStyle invalidDayStyle;
    public final Paint rangePaint;
    public final CalendarItemStyle todayDayStyle;
    public final CalendarItemStyle selectedDayStyle;
    public final CalendarItemStyle selectedYearStyle;
    public final CalendarItemStyle todayYearStyle;
    public final CalendarItemStyle yearStyle;

    public CalendarStyles(Context context) {
        // Indices passed to getResourceId below are positions in the MaterialCalendar styleable, not resource
        // ids.
        TypedArray styledAttributes = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()),
                com.google.android.material.R.styleable.MaterialCalendar);
        // A missing sub-style attribute yields resource id 0, which is passed on to
        // CalendarItemStyle.create unchanged.
        this.dayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_dayStyle, 0));
        this.invalidDayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_dayInvalidStyle, 0));
        this.selectedDayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_daySelectedStyle, 0));
        this.todayDayStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_dayTodayStyle, 0));
        // The range colour is read here, before recycle, because the TypedArray cannot be read
        // after it is recycled.
        ColorStateList rangeFillColor = ThemeResourceUtils.resolveColorStateList(context, styledAttributes, MaterialCalendar_rangeFillColor);
        this.yearStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_yearStyle, 0));
        this.selectedYearStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_yearSelectedStyle, 0));
        this.todayYearStyle = CalendarItemStyle.create(context, styledAttributes.getResourceId(MaterialCalendar_yearTodayStyle, 0));
        this.rangePaint = new Paint();
        // Only the state list's default colour is used, so any state-specific colours are ignored.
        this.rangePaint.setColor(rangeFillColor.getDefaultColor());
        // Recycling comes last, after every attribute has been read.
        styledAttributes.recycle();
    }
}
