/*
 * Drives a row of five consecutive days, each shown as a weekday label and a day-of-month label,
 * and tracks which one is selected. updateDates fills date1 to date5 from a start date, selects
 * the first day and writes the labels. A tap on any of the five day layouts goes through onClick
 * to selectDay, which checks the chosen pair and hands that day's Calendar to the listener. The
 * date fields are null until updateDates runs, so a selection before then reports null to the
 * listener.
 */
package app.calendar;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import hyh.ph.bn.R;

import java.util.Calendar;

import time.TimeFormatter;

/**
 * 首页日历的五日日期选择控件，点击其中一天即选中该日
 */
public class DateSelector implements View.OnClickListener {
    /**
     * Paired labels for the five slots: weekdayN shows the day name and monthdayN the day number,
     * and selectDay always checks or unchecks both of a pair together.
     */
    public CheckedTextView weekday1,
            weekday2,
            weekday3,
            weekday4,
            weekday5,
            monthday1,
            monthday2,
            monthday3,
            monthday4,
            monthday5;
    /**
     * Day names indexed by Calendar.DAY_OF_WEEK minus one, so the array needs at least seven
     * entries in Sunday-first order.
     */
    public String[] weekNames;
    // 依次显示的五个连续日期
    public Calendar date1;
    public Calendar date2;
    public Calendar date3;
    public Calendar date4;
    public Calendar date5;

    /**
     * Looks up all ten labels inside container and registers this object as click listener on the
     * five enclosing layouts, so a tap anywhere in a slot selects it; every id must exist in
     * container or the later calls meet a null view.
     */
    public DateSelector(Context context, View container) {
        LinearLayout dateLayout1 = (LinearLayout) container.findViewById(R.id.ll_date_1);
        weekday1 = (CheckedTextView) container.findViewById(R.id.ctv_weekday_1);
        monthday1 = (CheckedTextView) container.findViewById(R.id.ctv_monthday_1);
        LinearLayout dateLayout2 = (LinearLayout) container.findViewById(R.id.ll_date_2);
        weekday2 = (CheckedTextView) container.findViewById(R.id.ctv_weekday_2);
        monthday2 = (CheckedTextView) container.findViewById(R.id.ctv_monthday_2);
        LinearLayout dateLayout3 = (LinearLayout) container.findViewById(R.id.ll_date_3);
        weekday3 = (CheckedTextView) container.findViewById(R.id.ctv_weekday_3);
        monthday3 = (CheckedTextView) container.findViewById(R.id.ctv_monthday_3);
        LinearLayout dateLayout4 = (LinearLayout) container.findViewById(R.id.ll_date_4);
        weekday4 = (CheckedTextView) container.findViewById(R.id.ctv_weekday_4);
        monthday4 = (CheckedTextView) container.findViewById(R.id.ctv_monthday_4);
        LinearLayout dateLayout5 = (LinearLayout) container.findViewById(R.id.ll_date_5);
        weekday5 = (CheckedTextView) container.findViewById(R.id.ctv_weekday_5);
        monthday5 = (CheckedTextView) container.findViewById(R.id.ctv_monthday_5);
        weekNames = context.getResources().getStringArray(R.array.home_calendar_week);

        dateLayout1.setOnClickListener(this);
        dateLayout2.setOnClickListener(this);
        dateLayout3.setOnClickListener(this);
        dateLayout4.setOnClickListener(this);
        dateLayout5.setOnClickListener(this);
    }

    public final void selectDay(int position) {
        // -1 means no selection and leaves the current checks and the listener untouched; any
        // other value outside 0 to 4 clears every slot and notifies nobody.
        if (position == -1) return;
        // Clearing all five pairs first leaves exactly one slot checked after the switch.
        weekday1.setChecked(false);
        monthday1.setChecked(false);
        weekday2.setChecked(false);
        monthday2.setChecked(false);
        weekday3.setChecked(false);
        monthday3.setChecked(false);
        weekday4.setChecked(false);
        monthday4.setChecked(false);
        weekday5.setChecked(false);
        monthday5.setChecked(false);

        switch (position) {
            case 0:
                weekday1.setChecked(true);
                monthday1.setChecked(true);

                // With no listener set, a selection only changes the checked state.
                if (listener != null) {
                    listener.onDateSelected(date1);
                }
                break;
            case 1:
                monthday2.setChecked(true);
                weekday2.setChecked(true);

                if (listener != null) {
                    listener.onDateSelected(date2);
                }
                break;
            case 2:
                monthday3.setChecked(true);
                weekday3.setChecked(true);

                if (listener != null) {
                    listener.onDateSelected(date3);
                }
                break;
            case 3:
                monthday4.setChecked(true);
                weekday4.setChecked(true);

                if (listener != null) {
                    listener.onDateSelected(date4);
                }
                break;
            case 4:
                monthday5.setChecked(true);
                weekday5.setChecked(true);

                if (listener != null) {
                    listener.onDateSelected(date5);
                }
                break;
        }
    }

    public final String weekdayName(Calendar dateTime) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a Wednesday gives 4 and reads
        // weekNames[3].
        int dow = dateTime.get(Calendar.DAY_OF_WEEK);
        return weekNames[dow - 1];
    }

    public final String dayNumber(Calendar dateTime) {
        // Keeps the formatted date from index 8 on, so it depends on formatDate placing the day
        // there; for a ten-character year-month-day string joined by dashes that leaves the two
        // day digits.
        return TimeFormatter.getInstance().formatDate(dateTime.getTime()).substring(8);
    }

    public void updateDates(Calendar data) {
        // 以传入日期为起点，依次生成连续五天
        date1 = Calendar.getInstance();
        date1.setTime(data.getTime());
        date2 = Calendar.getInstance();
        date2.setTime(date1.getTime());
        date2.add(Calendar.DATE, 1);
        date3 = Calendar.getInstance();
        date3.setTime(date2.getTime());
        date3.add(Calendar.DATE, 1);
        date4 = Calendar.getInstance();
        date4.setTime(date3.getTime());
        date4.add(Calendar.DATE, 1);
        date5 = Calendar.getInstance();
        date5.setTime(date4.getTime());
        date5.add(Calendar.DATE, 1);

        // Runs only after all five dates are set, so the listener receives the new first day;
        // every update resets the selection to slot 0.
        selectDay(0);

        // 填写日期标题
        weekday1.setText(weekdayName(date1));
        monthday1.setText(dayNumber(date1));
        weekday2.setText(weekdayName(date2));
        monthday2.setText(dayNumber(date2));
        weekday3.setText(weekdayName(date3));
        monthday3.setText(dayNumber(date3));
        weekday4.setText(weekdayName(date4));
        monthday4.setText(dayNumber(date4));
        weekday5.setText(weekdayName(date5));
        monthday5.setText(dayNumber(date5));
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped layout to its slot index; clicks from any other view are ignored.
        int id = v.getId();
        if (R.id.ll_date_1 == id) {
            selectDay(0);
        } else if (R.id.ll_date_2 == id) {
            selectDay(1);
        } else if (R.id.ll_date_3 == id) {
            selectDay(2);
        } else if (R.id.ll_date_4 == id) {
            selectDay(3);
        } else if (R.id.ll_date_5 == id) {
            selectDay(4);
        }
    }

    /**
     * Receives the day of each selection; may stay null.
     */
    public OnDateSelectListener listener;

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The Calendar passed in is the selector's own date field, not a copy, so changing it changes
     * the selector's date.
     */
    public interface OnDateSelectListener {
        void onDateSelected(Calendar date);
    }
}
