/*
 * Keeps a month label, a date strip and two popups built on first use (a calendar dialog and a
 * filter popup) in step with one selected date. initViews wires the strip and the click handlers.
 * A strip pick, a dialog pick and the return-to-today click all rewrite selectedDate and the
 * label. Only strip picks and filter confirms reach the host through CalendarCallback. The
 * callback must be set before the first filter click, because building the popup reads its filter
 * data.
 */
package calendar2;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calendar.DateSelector;

import calendar.CalendarDialog;

import client.shoot.FilterPopup;

import filter.DateFilter;

import time.TimeFormatter;

import hyh.ph.bn.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历+筛选面板
 */
public class CalendarPanel implements View.OnClickListener {

    /**
     * 日历按钮
     */
    public TextView dateText;

    /**
     * 日期面板
     */
    public DateSelector dateTab;


    public CalendarDialog calendarDialog;
    public FilterPopup filterDialog;

    public Calendar selectedDate = null;

    public View rootView;
    public Activity activity;


    /**
     * Host hooks: getFilterData seeds the filter popup once, when it is built, and onDateSelected
     * fires only for strip picks.
     */
    public interface CalendarCallback {
        void onDateSelected(Calendar date);
        void onFilterSelected(DateFilter filter);
        // 筛选回调
        DateFilter getFilterData();
    }
    public CalendarCallback callback;

    public CalendarPanel(View rootView, View titleBar, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
        initViews();
    }

    public void setCallback(CalendarCallback callback) {
        this.callback = callback;
    }


    // 日期面板
    public final void initViews() {
        // selectedDate and dateText must be assigned before the updateDateText call at the end,
        // which uses both.
        selectedDate = Calendar.getInstance();
        dateText = (TextView) rootView.findViewById(R.id.tv_ib_calendar);
        RelativeLayout ivFilter = (RelativeLayout) rootView.findViewById(R.id.ll_filter);
        dateTab = new DateSelector(activity, rootView.findViewById(R.id.view_date_tab_new));
        dateTab.updateDates(selectedDate);
        dateTab.setListener(
                new DateSelector.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        // Keeps an existing calendar dialog on the strip's date; before the first
                        // calendar click there is no dialog and this step is skipped.
                        if (calendarDialog != null) {
                            calendarDialog.showDate(calendar);
                        }
                        selectedDate = calendar;
                        refreshDate(CalendarPanel.this, calendar);

                        if (callback != null) {
                            callback.onDateSelected(calendar);
                        }
                    }
                }
        );

        if (dateText != null)
            dateText.setOnClickListener(this);
        ivFilter.setOnClickListener(this);

        updateDateText(selectedDate);
    }

    public final FilterPopup createFilterDialog() {
        // Filter data is read only here. Since onClick reuses the popup, changes in the host's
        // data show only after dismissFilterDialog drops it and the next click rebuilds it.
        DateFilter filterData = callback.getFilterData();
        FilterPopup filterPopup = new FilterPopup(activity, filterData);
        filterPopup.setFilterListener(new FilterPopup.OnFilterConfirmListener() {
            @Override
            public void onConfirm(DateFilter filter) {
                if (callback != null) {
                    callback.onFilterSelected(filter);
                }
            }
        });
        return filterPopup;
    }

    public static void refreshDate(CalendarPanel panel, Calendar calendar) {
        panel.updateDateText(calendar);
    }

    public final void updateDateText(Calendar calendar) {
        Date d = calendar.getTime();
        // Keeps the characters at indices 5 and 6 of the formatted date, so the formatter output
        // must be at least 7 characters long or substring throws.
        String text = TimeFormatter.getInstance().format(d).substring(5, 7);
        dateText.setText(text);
    }

    public boolean hideCalendarDialog() {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.hide();
            return true;
        }
        return false;
    }

    public void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
            // Clearing the reference makes the next filter click build a new popup with fresh
            // filter data.
            filterDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_filter) {
            // 显示筛选面板
            if (filterDialog == null) {
                filterDialog = createFilterDialog();
            }
            // The isShowing checks keep a repeated click from showing an already visible popup
            // again.
            if (!filterDialog.isShowing()) {
                filterDialog.show();
            }
        } else if (id==R.id.tv_ib_calendar) { // 日历按钮
            if (calendarDialog == null) {
                calendarDialog = new CalendarDialog(activity);
                calendarDialog.setListener(new CalendarDialog.DateListener() {
                    @Override
                    public void onSameMonthChanged(boolean next) {
                    }

                    @Override
                    public void onDateChosen(Calendar date) {
                        // A date chosen in the dialog goes through setSelectedDate, so the strip
                        // and label change but CalendarCallback is not told.
                        setSelectedDate(date);
                    }
                });
            }
            if (!calendarDialog.isShowing()) {
                calendarDialog.showForDate(selectedDate);
            }
        }else if (id== R.id.tv_back_today) { // 返回今日
            // 切换回今日
            setSelectedDate(Calendar.getInstance());
        }
    }

    /**
     * 设置当前日期
     */
    public void setSelectedDate(Calendar date) {
        // Unlike a strip pick, this updates the views without calling
        // CalendarCallback.onDateSelected.
        this.selectedDate = date;
        dateTab.updateDates(date);
        updateDateText(date);
    }
}
