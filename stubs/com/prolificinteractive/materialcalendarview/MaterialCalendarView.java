package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Stand-in for material-calendarview's MaterialCalendarView (not served here): the platform
 * CalendarView inside; a tapped day is reported as selected, and as a month change when it
 * falls in another month than the day shown before.
 */
public class MaterialCalendarView extends FrameLayout {

    public final CalendarView calendarView;
    public Calendar current = Calendar.getInstance();
    public OnDateSelectedListener dateListener;
    public OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.set(year, month, dayOfMonth);
                boolean otherMonth = day.get(Calendar.YEAR) != current.get(Calendar.YEAR)
                        || day.get(Calendar.MONTH) != current.get(Calendar.MONTH);
                current = day;
                // The library reports a month change on paging; here only a tapped day in another
                // month than the last one does.
                if (otherMonth && monthListener != null) {
                    monthListener.onMonthChanged(MaterialCalendarView.this, new CalendarDay(day));
                }
                if (dateListener != null) {
                    dateListener.onDateSelected(MaterialCalendarView.this, new CalendarDay(day), true);
                }
            }
        });
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthListener = listener;
    }

    /**
     * This also selects the day, as the platform setDate does, whereas the library only shows that
     * day's month.
     */
    public void setCurrentDate(Calendar calendar) {
        current = (Calendar) calendar.clone();
        calendarView.setDate(calendar.getTimeInMillis());
    }

    public void setSelectedDate(Calendar calendar) {
        calendarView.setDate(calendar.getTimeInMillis());
    }

    public void setSelectedDate(CalendarDay day) {
        setSelectedDate(day.getCalendar());
    }
}
