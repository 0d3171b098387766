/*
 * Bank-card page. initViewData creates one AccountApi that both fragments share, then shows the
 * KeepDance card list and tells it to load through that API. When the list reports a card number,
 * showCardFragment builds a DoubleJoin for that card, gives it the same API as its uploader, and
 * shows it. The left title button closes the page.
 */
package channel.sure.retire.although;

import account.LoginListener;
import app.account2.AccountApi;
import base.BaseActivity;
import channel.hall.interested.KeepDance;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import love.sufficient.suffer.DoubleJoin;

/**
 * 银行卡资料页：已绑定的银行卡列表；添加或选中一张卡时上传该卡的正反面照片
 */
public class StatusExpansionActivity extends BaseActivity {

    public KeepDance bankFragment;
    public DoubleJoin cardFragment;
    public AccountApi bankRequest;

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
        bankRequest = new AccountApi(this);
        bankFragment = new KeepDance();
        bankFragment.setSelectListener(new LoginListener<Integer>() {
            @Override
            public void onResult(Integer cardNo) {
                showCardFragment(cardNo);
            }
        });
        showFragment(bankFragment);
        bankFragment.loadBankData(bankRequest);
    }

    public final void showCardFragment(int cardNo) {
        // A new DoubleJoin is made for each selection, so no upload type or state carries over
        // from a card chosen earlier.
        cardFragment = new DoubleJoin();
        cardFragment.setUploadType(cardNo);
        cardFragment.setUploader(bankRequest);
        mCurrentTag = DoubleJoin.class.getName();
        showFragment(cardFragment);
    }
}
