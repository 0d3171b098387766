package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for material-calendarview's OnDateSelectedListener (not served here).
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
