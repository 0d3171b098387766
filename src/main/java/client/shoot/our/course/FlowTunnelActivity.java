/*
 * Shows an AppSettingFragment inside a screen whose title bar, left icon and fragment tag come
 * from intent extras. setActivityParam fills tag, leftIcon and title and publishes the activity in
 * the static instance, so it has to run before initLayoutView and initViewData, which read those
 * fields. initViewData also reports an install when the account type is 1 and a token is active.
 * Both finish and onDestroy clear instance.
 */
package client.shoot.our.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.common.GTConfig;

import app.account2.AccountApi;
import app.setting.AppSettingFragment;
import app.util4.TextHelper;

import base.BaseActivity;

import hyh.ph.bn.R;

public class FlowTunnelActivity extends BaseActivity {

    public String tag;
    public String title;
    public String leftIcon;
    public AppSettingFragment fragment;
    /**
     * Points at this activity from setActivityParam until finish or onDestroy resets it to null.
     */
    public static FlowTunnelActivity instance;

    @Override
    public int getLayoutView() {
        return R.layout.activity_app_setting;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void finish() {
        super.finish();
        instance = null;
    }

    @Override
    public void initLayoutView() {

        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(leftIcon);
        mTitleBar.setDividerView(false);
    }

    @Override
    public void initViewData() {
        fragment = AppSettingFragment.newInstance(tag, title);
        mCurrentTag = tag;
        showFragment(fragment);

        // The install is reported only when the account type is 1 and the active token is
        // non-empty; a null or empty token skips the call.
        if (GTConfig.instance().getAccountType() == 1) {
            AccountApi accountApi = new AccountApi(mContext);
            String token = AccountApi.getActiveToken();
            if (!TextUtils.isEmpty(token)) {
                accountApi.reportInstall();
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 100 and 204 refresh the fragment; any other result is passed to the
        // base class and otherwise ignored.
        if (requestCode == 100
                || requestCode == 204) {
            fragment.refresh();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void setActivityParam() {
        // With no intent the three fields stay null, but instance is still set.
        if (getIntent() != null) {
            tag = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
            leftIcon = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
            title = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        }
        instance = this;
    }
}
