package com.sytatia.security;

import android.view.View;

import java.util.Calendar;

public final class MonthNavigationListener implements View.OnClickListener {
    public final DatePickerHost host;
    public final int month;

    public MonthNavigationListener(DatePickerHost datePickerHost, int month) {
        this.host = datePickerHost;
        this.month = month;
    }

    /**
     * Builds the target from this month and the year currently shown. It is clamped to the start
     * and end bounds, then passed to X. For example, January with a March start becomes March.
     */
    @Override
    public final void onClick(View view) {
        DatePickerHost datePickerHost = this.host;
        int year = datePickerHost.calendar.Y.year;
        CalendarDay target = CalendarDay.create(this.month, year);
        com.google.android.material.datepicker.c materialCalendar = datePickerHost.calendar;
        com.google.android.material.datepicker.a constraints = materialCalendar.W;
        CalendarDay start = constraints.b;
        Calendar calendar = start.calendar;
        Calendar calendar2 = target.calendar;
        // Clamp the chosen month into the allowed range
        if (calendar2.compareTo(calendar) < 0) {
            target = start;
        } else {
            CalendarDay end = constraints.c;
            if (calendar2.compareTo(end.calendar) > 0) {
                target = end;
            }
        }
        materialCalendar.X(target);
        materialCalendar.Y(1);
    }
}
