package client.shoot.weight.wealthy;

import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 注销账户页：页面内容不在工程里，只有可返回的标题栏
 */
public class HolyNeitherActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.system_account_cancel);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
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
