/*
 * Wallet transfer page. initLayoutView sets the title and closes the page when the left title
 * button is tapped. initViewData shows a TransferFragment built from the wallet type passed in the
 * launching intent. A child result of 215 is handed back to the caller.
 */
package recording.reservation.little;

import android.content.Intent;

import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import knife.card.bone.all.ArgumentShut;
import listener.DialogClickListener;
import wallet.transfer2.TransferFragment;

/**
 * 钱包转账页
 */
public class PlayThreatenActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.me_top_transfer);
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
        // The Serializable extra is cast to ArgumentShut.WalletType. If the extra is missing, null
        // is passed on to newInstance.
        showFragment(TransferFragment.newInstance((ArgumentShut.WalletType) getIntent().getSerializableExtra(TextHelper.lookupPair("", ""))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 215 is forwarded, unchanged, before closing. Any other result code leaves this
        // page open.
        if (resultCode == 215) {
            setResult(215);
            finish();
        }
    }
}
