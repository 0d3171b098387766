package all.frequency.growth.athlete;

import base.BaseActivity;
import channel.detail.form.inquiry.ManagementEventually;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 忘记密码页
 */
public class SheetPassionActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.login_title_forget);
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
        showFragment(new ManagementEventually());
    }
}
