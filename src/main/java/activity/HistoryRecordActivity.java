/*
 * Funds record page: it looks up the summary header and the income and expenditure totals, then
 * places the list fragment below them.
 */
package activity;

import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import history2.HistoryRecordFragment;
import hyh.ph.bn.R;

/**
 * 资金记录页：顶部为收入与支出合计，下面是记录列表 {@link HistoryRecordFragment}
 */
public class HistoryRecordActivity extends BaseActivity {
    public View summaryLayout;
    public View summaryHeader;
    public TextView incomeText;
    public TextView expenditureText;

    @Override
    public int getLayoutView() {
        return R.layout.activity_history_record;
    }

    @Override
    public void initLayoutView() {
        // These views are only looked up here; nothing in this class writes the totals.
        summaryLayout = findViewById(R.id.summary_layout);
        summaryHeader = findViewById(R.id.summary_header);
        incomeText = findViewById(R.id.income_text);
        expenditureText = findViewById(R.id.expenditure_text);
    }

    @Override
    public void initViewData() {
        showFragment(HistoryRecordFragment.newInstance());
    }
}
