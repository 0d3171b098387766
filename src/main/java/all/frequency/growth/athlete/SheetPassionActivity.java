/*
 * Forgot-password page: it sets the title, closes on the title bar's left button, and shows a
 * ManagementEventually fragment. When that fragment reports a result, this page opens the
 * modify-password screen with its title and then finishes itself.
 */
package all.frequency.growth.athlete;

import account.LoginListener;
import base.BaseActivity;
import channel.detail.form.inquiry.ManagementEventually;
import com.base.common.ActivityManager;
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
        ManagementEventually page = new ManagementEventually();
        // 验证码通过后去修改密码页
        page.setResultListener(new LoginListener() {
            // Overriding onResult, one point of the LoginListener ring, catches whichever of the
            // six methods the fragment calls; the data itself is ignored.
            @Override
            public void onResult(Object data) {
                ActivityManager.showModifyActivity(SheetPassionActivity.this, getString(R.string.system_update_password_title));
                finish();
            }
        });
        showFragment(page);
    }
}
