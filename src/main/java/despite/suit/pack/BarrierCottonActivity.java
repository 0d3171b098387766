/*
 * Picks one of two fragments to host, based on an int extra on the launching intent, and sets the
 * title bar text to match. getLayoutView supplies the container layout, initLayoutView makes the
 * choice, and each show method builds a new fragment instance, stores it in a field and passes it
 * to showFragment.
 */
package despite.suit.pack;

import android.os.Bundle;

import base.BaseActivity;

import app.calendar.ui.CalendarFragment;
import app.util4.TextHelper;
import belleria.BelleRiaFragment;

import hyh.ph.bn.R;

/**
 * 类描述：根据传入参数显示快讯或日历的页面
 */
public class BarrierCottonActivity extends BaseActivity {
    public BelleRiaFragment flashFragment;
    public CalendarFragment calendarFragment;

    public int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void showCalendarFragment() {
        calendarFragment = CalendarFragment.newInstance(false);
        showFragment(calendarFragment);
    }

    public final void showFlashFragment() {
        flashFragment = BelleRiaFragment.newInstance("", false);
        showFragment(flashFragment);
    }

    @Override
    public void initLayoutView() {
        // If the extra is missing it reads as 1, so the flash fragment is the default; any other
        // value, such as 0 or 2, shows the calendar instead.
        if (getIntent().getIntExtra(TextHelper.lookupPair("", ""), 1) == 1) {
            showFlashFragment();
            mTitleBar.setAppTitle(R.string.flash);

        } else {
            showCalendarFragment();
            mTitleBar.setAppTitle(R.string.calendar_1);
        }

    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_new_type;
    }

    @Override
    public void initViewData() {

    }
}
