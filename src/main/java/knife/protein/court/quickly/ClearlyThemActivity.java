/*
 * Close-all screen. initLayoutView sets the title text and makes the title bar's left button
 * finish the activity. initViewData builds a TimedRequestFragment from two int extras of the
 * launching intent, each reading 0 when absent.
 */
package knife.protein.court.quickly;

import android.content.Intent;

import app.settings.TimedRequestFragment;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 一键平仓页：列出可平的持仓
 */
public class ClearlyThemActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.order_btn_title_close2);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Other title-bar button ids are ignored here.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
        Intent intent = getIntent();
        showFragment(TimedRequestFragment.newInstance(intent.getIntExtra(TextHelper.lookupPair("", ""), 0),
                intent.getIntExtra(TextHelper.lookupPair("", ""), 0)));
    }
}
