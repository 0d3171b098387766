/*
 * Page that puts the KYC user-info title on the shared fragment-page layout and loads no data in
 * initViewData; the left title button closes it.
 */
package channel.recognize.cheek.basis;

import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * KYC 资料页：页面内容不在工程里，只有可返回的标题栏
 */
public class TrueBoomActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.kyc_userinfo_title);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Other button ids are ignored, so only the left button has an action.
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
