/*
 * Hosts a user-info input fragment declared in the layout. initLayoutView reads a mode from the
 * launching intent, picks the title bar text from it, and makes the left title button close the
 * screen. It then passes the mode to the fragment through onPageSelected and registers a callback
 * on it. Mode 1 shows the user-info title; any other value shows the pre-approval title.
 */
package client.shoot.church.fourth;

import app.util4.TextHelper;

import channel.aware.balance.scholar.StrikeCooperation;

import base.BaseActivity;

import hyh.ph.bn.R;

import listener.DialogClickListener;

import account.LoginListener;

public class TapeBattleActivity extends BaseActivity {

    public int mode = 1;
    public StrikeCooperation userInfoFragment ;

    @Override
    public void initLayoutView() {

        // The field's initial value of 1 is always overwritten here. A missing extra yields 0,
        // which selects the pre-approval title below.
        mode = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);

        mTitleBar.setDividerView(false);

        if(mode == 1){
            mTitleBar.setAppTitle(R.string.kyc_userinfo_title);
        }else{
            mTitleBar.setAppTitle(R.string.kyc_pre_approval);
        }
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int key) {
                if(key == R.id.title_left_btn){
                    finish();
                }
            }
        });
        // The fragment must be declared under this id in activity_kyc_userinfo_input, because the
        // cast and the calls below use the result directly.
        userInfoFragment = (StrikeCooperation) mFragmentManager.findFragmentById(R.id.userInfoInputFragment);
        userInfoFragment.onPageSelected(mode);
        userInfoFragment.setCallback(new LoginListener() {
            @Override
            public void onData(Object o) {

            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_kyc_userinfo_input;
    }

    @Override
    public void initViewData() {

    }



}
