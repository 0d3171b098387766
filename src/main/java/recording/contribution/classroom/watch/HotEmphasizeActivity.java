/*
 * Page that shows a HomeProfitAreaFragment in the shared fragment layout and closes when the title
 * bar's left button is pressed.
 */
package recording.contribution.classroom.watch;

import app.home.profitarea.HomeProfitAreaFragment;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 盈利专区页
 */
public class HotEmphasizeActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Other title bar buttons are ignored.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
        // The fragment receives a value from TextHelper.lookupPair as its only argument.
        showFragment(HomeProfitAreaFragment.newInstance(TextHelper.lookupPair("", "")));
    }
}
