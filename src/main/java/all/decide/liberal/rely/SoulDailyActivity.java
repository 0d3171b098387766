/*
 * Trade history page: it binds the summary header under three field names, looks up the four total
 * TextViews, makes the title bar's left button close the page, and shows a new ui.history record
 * fragment.
 */
package all.decide.liberal.rely;

import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import ui.history.HistoryRecordFragment;

/**
 * 交易历史页：顶部合计（盈亏、手数、利息），下面是记录列表
 */
public class SoulDailyActivity extends BaseActivity {
    // 顶部合计，各记录页用不同的名字
    public View headerView;
    public View summaryLayout;
    public View summaryView;
    public TextView winLossText;
    public TextView lotText;
    public TextView swapText;
    public TextView totalLotText;

    @Override
    public int getLayoutView() {
        return R.layout.activity_history;
    }

    @Override
    public void initLayoutView() {
        // headerView, summaryLayout and summaryView hold the same view, so hiding or changing it
        // through any one name affects all three.
        headerView = findViewById(R.id.summary_layout);
        summaryLayout = headerView;
        summaryView = headerView;
        winLossText = findViewById(R.id.win_loss_text);
        lotText = findViewById(R.id.lot_text);
        swapText = findViewById(R.id.swap_text);
        totalLotText = findViewById(R.id.total_lot_text);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Other title bar buttons are ignored on this page.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
        showFragment(HistoryRecordFragment.newInstance());
    }
}
