/*
 * A bottom sheet with two date pickers. Tapping confirm formats both picked dates, hands them to
 * the listener if one is set, and dismisses the dialog either way.
 */
package app.filter;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import bottomsheet.BottomDialog;
import click.ClickGuard;
import hyh.ph.bn.R;

/**
 * 按日期筛选的底部弹窗：选开始与结束日期，确定后回调
 */
public class FilterDialog extends BottomDialog implements View.OnClickListener {
    public DatePicker startPicker;
    public DatePicker endPicker;
    public FilterListener listener;

    public FilterDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_date_filter;
    }

    @Override
    public void setupContent(View contentView) {
        startPicker = contentView.findViewById(R.id.start_date_picker);
        endPicker = contentView.findViewById(R.id.end_date_picker);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setOnFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onFilter(formatDate(startPicker), formatDate(endPicker));
        }
        dismiss();
    }

    public static String formatDate(DatePicker picker) {
        // Starts from the current time, so only year, month and day come from the picker while the
        // time of day stays the current one.
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so they pass through without
        // adjustment.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return ClickGuard.formatDate(calendar.getTime());
    }

    public interface FilterListener {
        void onFilter(String start, String end);
    }
}
