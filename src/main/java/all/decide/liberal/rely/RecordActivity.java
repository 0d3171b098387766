/*
 * Points record page: it looks up the summary layout and the income and expense totals, then shows
 * a new app.history3 HistoryRecordFragment below them.
 */
package all.decide.liberal.rely;

import android.view.View;
import android.widget.TextView;

import app.history3.HistoryRecordFragment;
import base.BaseActivity;
import hyh.ph.bn.R;

/**
 * 积分记录页：顶部收入/支出合计，下面是记录列表
 */
public class RecordActivity extends BaseActivity {
    public View summaryLayout;
    public TextView incomeText;
    public TextView expenseText;

    @Override
    public int getLayoutView() {
        return R.layout.activity_record;
    }

    @Override
    public void initLayoutView() {
        // Only looked up; nothing in this class writes the totals.
        summaryLayout = findViewById(R.id.summary_layout);
        incomeText = findViewById(R.id.income_text);
        expenseText = findViewById(R.id.expense_text);
    }

    @Override
    public void initViewData() {
        showFragment(HistoryRecordFragment.newInstance());
    }
}
