package channel.sure.retire.although;

import base.BaseActivity;
import channel.hall.interested.KeepDance;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 银行卡资料页：已绑定的银行卡列表
 */
public class StatusExpansionActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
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
        showFragment(new KeepDance());
    }
}
