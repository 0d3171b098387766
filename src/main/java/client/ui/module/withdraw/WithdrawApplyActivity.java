/*
 * Hosts the withdrawal form as a WithdrawFragment under a title bar. Its left button closes the
 * screen, and its right button opens a list screen through ActivityManager. A child result of 215
 * is passed on as this activity's own result; every other result is forwarded to the fragment.
 */
package client.ui.module.withdraw;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.base.common.ActivityManager;

import base.BaseActivity;

import hyh.ph.bn.R;

import listener.DialogClickListener;

import app.account2.AccountApi;
import app.theme.ThemeColors;
import app.util4.TextHelper;
import app.withdraw3.WithdrawFragment;

/**
 * 出金页
 */
public class WithdrawApplyActivity extends BaseActivity {

    /**
     * Created in initViewData with this activity as its argument.
     */
    public AccountApi drawPresenter;


    public WithdrawFragment drawFragment;
    public String fragmentTag = TextHelper.lookupPair("", "");


    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.depo_draw_index_title4);
        // The theme's icon color is passed as both color arguments of the right button.
        mTitleBar.rightButton.setColorValue(ThemeColors.getInstance().iconColor,ThemeColors.getInstance().iconColor);
        mTitleBar.setRightResource(0,R.string.depo_draw_index_title3);
        mTitleBar.rightButton.setTextBold(true);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    WithdrawApplyActivity.this.finish();
                } else if (buttonId == R.id.title_right_btn) {
                    // Opens the list screen using mContext and the argument 1.
                    ActivityManager.showUtListActivity(mContext,1);
                }
            }
        });
    }

    @Override
    public void initViewData() {
        drawPresenter = new AccountApi(this);
        setDealTouchEvent(false);
        showDrawFragment();
    }

    public final void showDrawFragment() {
        // Each call creates a fresh fragment with one string argument under a looked-up key and
        // replaces the field.
        drawFragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""),"");
        drawFragment.setArguments(bundle);
        showFragment(drawFragment);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_draw;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 215 from a child screen closes this activity with the same code. Any other result
        // goes to drawFragment with its original request code.
        if (resultCode == 215) {
            setResult(215);
            finish();
        } else {
            if (drawFragment != null){
                drawFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
