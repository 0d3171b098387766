/*
 * Price-alert list screen: sets the title and back handling, then shows a WarningListFragment,
 * which showNoticeWarning asks to reload when an alert notice arrives.
 */
package despite.tale.later.cognitive;

import app.warning.WarningListFragment;
import base.BaseActivity;
import hyh.ph.bn.R;

/**
 * 价格预警列表页，内容为 {@link WarningListFragment}；收到预警通知时刷新列表。
 */
public class WeddingAttitudeActivity extends BaseActivity {

    public WarningListFragment warningFragment;

    @Override
    public int getLayoutView() {
        return R.layout.activity_warning_list;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.warning_list_apptitle);
        mTitleBar.setBtnClickListener(id -> {
            if (id == R.id.title_left_btn) {
                finish();
            }
        });
    }

    @Override
    public void initViewData() {
        warningFragment = new WarningListFragment();
        showFragment(warningFragment);
    }

    public void showNoticeWarning() {
        // Skips the refresh before initViewData has created the fragment or while it is not
        // attached, so a notice that arrives early is dropped.
        if (warningFragment != null && warningFragment.isAdded()) {
            warningFragment.refreshList();
        }
    }
}
