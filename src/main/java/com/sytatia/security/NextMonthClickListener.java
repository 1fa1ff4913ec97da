package com.sytatia.security;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class NextMonthClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.c calendar;
    public final com.google.android.material.datepicker.g dateSelector;

    public NextMonthClickListener(com.google.android.material.datepicker.c materialCalendar, com.google.android.material.datepicker.g selector) {
        this.calendar = materialCalendar;
        this.dateSelector = selector;
    }

    @Override
    public void onClick(View view) {
        int i = ((LinearLayoutManager) this.calendar.c0.getLayoutManager()).F0() + 1;
        if (i < this.calendar.c0.getAdapter().a()) {
            Calendar month = CalendarUtils.copyCalendar(this.dateSelector.c_3.b.b);
            // Field 2 is Calendar.MONTH, so the start month is moved forward by i months.
            month.add(2, i);
            this.calendar.X(new CalendarDay(month));
        }
    }
}
