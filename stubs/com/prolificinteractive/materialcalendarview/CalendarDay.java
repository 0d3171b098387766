package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/**
 * Stand-in for material-calendarview's CalendarDay (not served here): one day of the calendar.
 */
public class CalendarDay {

    public final Calendar calendar;

    public CalendarDay(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }
}
