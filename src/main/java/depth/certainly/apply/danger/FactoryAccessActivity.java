/*
 * Page built on a generic fragment layout. Its only set-up is the title and a title-bar listener
 * that closes the activity on the left button, and initViewData loads nothing.
 */
package depth.certainly.apply.danger;

import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 转账明细页：页面内容不在工程里，只有标题和可返回的标题栏
 */
public class FactoryAccessActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.transfer_setting_detail_title);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Clicks on any other title-bar button are ignored.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
    }
}
