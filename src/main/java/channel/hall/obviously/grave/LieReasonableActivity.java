/*
 * Withdrawal screen hosting WithdrawFragment. A string extra is forwarded into the fragment's
 * arguments. When the fragment submits an Order, the activity switches to WithdrawResultFragment
 * for confirmation. Activity results with code 215 close this screen and pass 215 up, and any
 * other result goes to the withdraw fragment.
 */
package channel.hall.obviously.grave;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import account.LoginListener;
import app.callback4.WithdrawFragment;
import app.withdraw.WithdrawResultFragment;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import model.Order;

/**
 * 出金页
 */
public class LieReasonableActivity extends BaseActivity {

    public WithdrawFragment drawFragment;

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_draw;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.me_top_withdraw);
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
        setDealTouchEvent(false);
        drawFragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        // The extra is copied into the fragment's arguments under a key from lookupPair; a missing
        // extra is stored as null.
        bundle.putString(TextHelper.lookupPair("", ""), getIntent().getStringExtra(TextHelper.lookupPair("", "")));
        drawFragment.setArguments(bundle);
        drawFragment.setCallback(new LoginListener<Order>() {
            @Override
            public void onSubmit(Order reportData) {
                // 出金确认页：核对后提交
                mCurrentTag = WithdrawResultFragment.class.getName();
                showFragment(WithdrawResultFragment.newInstance(reportData));
            }
        });
        showFragment(drawFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 215 is passed on unchanged, so the screen that opened this one receives the same code.
        if (resultCode == 215) {
            setResult(215);
            finish();
        } else if (drawFragment != null) {
            // drawFragment is null only before initViewData has run, and in that case non-215
            // results are dropped.
            drawFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
