/*
 * Coupon record screen. initLayoutView looks up the three count labels, and initViewData shows a
 * HistoryRecordFragment built from a string extra of the launching intent. updateCounts writes the
 * three numbers into those labels, so it must only be called after initLayoutView.
 */
package knife.charity.stranger.rain;

import android.widget.TextView;

import app.history6.HistoryRecordFragment;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;

/**
 * 优惠券记录页：顶部未使用、已使用、已过期的张数，下面是记录列表
 */
public class RecordHostActivity extends BaseActivity {
    public TextView unusedText;
    public TextView usedText;
    public TextView overtimeText;

    @Override
    public int getLayoutView() {
        return R.layout.activity_record_host;
    }

    @Override
    public void initLayoutView() {
        unusedText = findViewById(R.id.unused_count);
        usedText = findViewById(R.id.used_count);
        overtimeText = findViewById(R.id.overtime_count);
    }

    @Override
    public void initViewData() {
        showFragment(HistoryRecordFragment.newInstance(getIntent().getStringExtra(TextHelper.lookupPair("", ""))));
    }

    /**
     * Writes each count as plain decimal text, so 3 becomes "3".
     */
    public void updateCounts(int unused, int used, int overtime) {
        unusedText.setText(String.valueOf(unused));
        usedText.setText(String.valueOf(used));
        overtimeText.setText(String.valueOf(overtime));
    }
}
