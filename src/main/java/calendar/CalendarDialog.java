/*
 * Bottom dialog that hosts a MaterialCalendarView from view_pop_calendar and reports the user's
 * choices through DateListener. Picking a date dismisses the dialog and then passes the date on;
 * paging to another month reports whether the shown month matches the current month. showForDate
 * opens the dialog and moves the calendar to a given date.
 */
package calendar;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import bottomsheet.BottomDialog;
import click.ClickGuard;
import hyh.ph.bn.R;

import java.util.Calendar;

public class CalendarDialog extends BottomDialog {

    /**
     * Callback for the two calendar events; both are skipped while listener is null.
     */
    public interface DateListener{
        void onDateChosen(Calendar calendar);
        void onSameMonthChanged(boolean isSame);
    }
    public DateListener listener;
    public void setListener(DateListener listener) {
        this.listener = listener;
    }


    public CalendarDialog(Context context)
    {
        super(context);
    }

    @Override
    public void setupContent(View v) {
        // Runs during the superclass constructor; calendarView has no initializer, so this
        // assignment survives subclass construction.
        calendarView = v.findViewById(R.id.calendarView);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(
                    @NonNull MaterialCalendarView widget,
                    @NonNull CalendarDay date,
                    boolean selected) {

             // Only selections are handled; deselecting a date does nothing.
             if(selected){
                 widget.setSelectedDate(date);
                 // Dismissal comes first, so the dialog's own dismiss and cancel listeners fire
                 // before onDateChosen.
                 dismiss();
                 if(listener != null){
                     listener.onDateChosen(date.getCalendar());
                 }
             }
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                if(listener == null)
                    return;

                // The comparison is against the device clock read at the moment of the page
                // change.
                if(isSameMonth(Calendar.getInstance(), date.getCalendar())) {
                    listener.onSameMonthChanged(true);
                }else{
                    listener.onSameMonthChanged(false);
                }
            }
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while ClickGuard reports a block, which keeps repeated taps
                // from dismissing twice.
                if(ClickGuard.isBlocked())
                    return;

                dismiss();
            }
        });
    }

    /**
     * Compares only the Calendar.MONTH fields of the two calendars.
     */
    public boolean isSameMonth(Calendar today, Calendar calendar) {

        return today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
    }

    /**
     * setCurrentDate pages the view to the date's month, setSelectedDate highlights the day; a
     * null calendar or an unset view does nothing.
     */
    public void showDate(Calendar calendar){
        if(calendarView!=null && calendar!=null) {
            calendarView.setCurrentDate(calendar);
            calendarView.setSelectedDate(calendar);
        }
    }

    public void showForDate(Calendar calendar){
        // Already-showing dialogs are left unchanged; show() runs before the date is applied, and
        // showDate still runs if show() returned early.
        if(!isShowing()) {
            show();
            showDate(calendar);
        }
    }

    public MaterialCalendarView calendarView;

    @Override
    public void initLayout() {
        // Read by the superclass's inflateContent right after this call.
        this.layoutRes = R.layout.view_pop_calendar;
    }
}
