/*
 * Runs a phone registration flow in two fragments: a LoginRegisterFragment shown first and a
 * LoginFragment for the next step. The first fragment's callback passes an Order with account
 * data, which either finishes the activity or sets the second step's invite code and switches to
 * it. The second step's callback sets needDeposit and fromPhoneStep and may call startLogin.
 * startLogin resets GTConfig and ProductManager state, then logs in through a LoginPresenter whose
 * results arrive in onData or onResult. The title bar listener is replaced at each stage, so the
 * left and right buttons change what they do.
 */
package large.concentrate.client.party;

import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.account2.AccountApi;
import base.BaseActivity;
import app.callback3.ResponseCallback;
import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.base.common.GTConfig;
import com.libs.base.PermissionUtil;
import account.ConfigCenter;
import account.LoginListener;
import app.core.MainApplication;
import dialog.ActionDialog;
import base.BaseFragment;
import listener.DialogClickListener;
import model.Order;
import dialog2.AppDialog;
import app.login2.LoginPresenter;
import app.data.ProductManager;
import app.login3.LoginFragment;
import app.settings.SettingsPresenter;
import app.login.LoginRegisterFragment;
import app.util4.TextHelper;

import hyh.ph.bn.R;

/**
 * 描述:手机号注册完整的一个注册流程
 */

public class InstanceStatementActivity extends BaseActivity implements ResponseCallback{

    public LoginRegisterFragment statementFragment;
    public LoginFragment stepFragment;
    public LoginPresenter loginHelper;

    /**
     * Entry tag from the Intent, possibly null. Every comparison calls equals on the looked-up
     * value or checks isEmpty first, so a null source does not throw.
     */
    public String source = "";
    public CommonDialog confirmDialog;
    public ActionDialog tipDialog;
    public AppDialog waitingDialog;
    public Order accountInfo;
    /**
     * needDeposit and fromPhoneStep together choose the tab code that onData passes to
     * showMainTabTop.
     */
    public boolean needDeposit = false;
    public boolean fromPhoneStep = false;

    @Override
    public void initLayoutView() {


        source = getIntent().getStringExtra(TextHelper.lookupPair("", ""));

        mTitleBar.setDividerView(false);
        mTitleBar.setLeftResource(R.mipmap.a_nav_back, 0);
        mTitleBar.setRightResource(R.mipmap.egjh_custom, 0);
        // First-stage listener: the left button asks for exit confirmation. The right button
        // finishes when source matches, and otherwise runs SettingsPresenter's permission check.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int type) {
                if(type == R.id.title_left_btn) {
                    exitFromTitle(InstanceStatementActivity.this);// 返回
                } else if(type == R.id.title_right_btn){
                    if(TextHelper.lookupPair("", "").equals(source)) {
                        finish();
                    }
                    else
                    {
                        new SettingsPresenter().checkPermissionsOnStart(mContext);
                    }
                }
            }
        });
        // The right title button shows only when config flag 2 is on.
        if(!ConfigCenter.getInstance().isConfigFlag2()) {
            mTitleBar.rightButton.setVisibility(View.GONE);
        }
        // Created here so the first fragment's callback can set inviteCode on it before
        // showRegisterFragment displays it.
        stepFragment = new LoginFragment();
        showStatementFragment();
    }

    @Override
    public void initViewData() {

    }

    /**
     * Two-button confirmation whose message joins two string resources around a looked-up piece
     * and parses the result as HTML. The first button only dismisses; the second dismisses and
     * finishes the activity.
     */
    public final void showExitDialog()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setIcon(R.mipmap.theme_dialog_comfirm);
        builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
        builder.setMessage(Html.fromHtml(
                MainApplication.getAppString(R.string.dialog_exitRegister_tips1_1)
                + TextHelper.lookupPair("", "")
                + MainApplication.getAppString(R.string.dialog_exitRegister_tips1_2))
        );
        builder.setLeftText(MainApplication.getAppString(R.string.dialog_exitRegister_btn1));
        builder.setRightText(MainApplication.getAppString(R.string.dialog_exitRegister_btn2));

        confirmDialog = builder.create(this);
        confirmDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(int type) {
                if(type == R.id.tv_dialog_btn1) {
                        confirmDialog.dismiss();
                } else if(type == R.id.tv_dialog_btn2) {
                    confirmDialog.dismiss();
                    finish();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so it closes only
     * through onDialogButton.
     */
    public final void showBackDialog()
    {
        String content = MainApplication.getAppString(R.string.dialog_exitRegister_tips2);
        String btn1 = MainApplication.getAppString(R.string.deposit_index_retrun_btn_1);
        String btn2 = MainApplication.getAppString(R.string.deposit_index_retrun_btn_2);

        tipDialog = new ActionDialog(this, content, btn1, btn2, 1);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setOnButtonClickListener(which -> {
            onDialogButton(which);
        });
        if(tipDialog != null) {
            tipDialog.show();
        }
    }


    /**
     * The negative button clears needDeposit and starts login. Any button dismisses the dialog and
     * drops the reference, so the next showBackDialog builds a new one.
     */
    private void onDialogButton(int which)
    {
        if(which == R.id.action_btn_neg)
        {
            needDeposit = false;
            startLogin();
        }
        tipDialog.dismiss();
        tipDialog = null;

    }

    /**
     * Builds the dialog once and reuses it, and shows it only when hidden, so repeated back
     * presses do not stack dialogs.
     */
    public void showWaitingDialog() {
        if(waitingDialog == null) {
            waitingDialog = AppDialog.showExitDialog(this);
        }
        if(!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }


    public final void showStatementFragment() {

        // Reuses a LoginRegisterFragment already registered under this tag instead of adding a
        // second one; otherwise a new one is created.
        mCurrentTag = TextHelper.lookupPair("", "");
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if(fragment instanceof LoginRegisterFragment)
        {
            statementFragment = (LoginRegisterFragment)fragment;
        }
        else
        {
            statementFragment = new LoginRegisterFragment();
        }

        // The listener is attached in both cases, whether the fragment was reused or newly
        // created.
        statementFragment.setLoginListener(new LoginListener() {
             @Override
             public void onCallback(Object whose) {
                 accountInfo = (Order) whose;
                 // The callback object is cast to Order and kept in accountInfo for startLogin. A
                 // matching field ends the activity; any other value carries its invite code into
                 // the second step.
                 if(accountInfo.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")))
                 {
                     finish();
                 }
                 else
                 {
                     stepFragment.inviteCode = accountInfo.getString(TextHelper.lookupPair("", ""));
                     openRegisterStep(InstanceStatementActivity.this);
                 }
             }
         });

        showFragment(statementFragment);
    }

    public final void showRegisterFragment() {
        mCurrentTag = TextHelper.lookupPair("", "");
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        // stepFragment is replaced only when a LoginFragment is found under the tag; otherwise the
        // instance made in initLayoutView is shown.
        if(fragment instanceof LoginFragment)
        {
            stepFragment = (LoginFragment) fragment;
        }

        stepFragment.setListener(new LoginListener() {
            @Override
            public void onCallback(Object data) {
                // The type maps to actions. 0 clears needDeposit, hides the right button and
                // retitles without logging in. 3 only sets needDeposit. 1 also sets fromPhoneStep
                // and logs in. Any other value sets needDeposit and logs in; for example, type 2
                // leads onData to route with 208.
                int type = (int)data;
                if(type == 0) {

                    needDeposit = false;
                    mTitleBar.setRightButton(false);
                    mTitleBar.setAppTitle(R.string.login_title_register2);
                } else if(type == 3) {

                    needDeposit = true;

                } else if(type == 1) {

                    fromPhoneStep = true;
                    needDeposit = true;
                    startLogin();
                } else {
                    needDeposit = true;
                    startLogin();
                }

                // After any step callback, the left title button starts login instead of showing
                // the back dialog.
                mTitleBar.setBtnClickListener(new DialogClickListener() {
                    @Override
                    public void onClick(int type) {
                        if(type == R.id.title_left_btn) {
                            startLogin();
                        } else if(type == R.id.title_right_btn){
                            new SettingsPresenter().checkPermissionsOnStart(mContext);
                        }
                    }
                });
            }
        });

        // Until the step reports back, the left button opens the back dialog and the right button
        // runs the permission check.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int type) {
                if(type == R.id.title_left_btn) {
                    backFromTitle(InstanceStatementActivity.this);// 返回
                } else if(type == R.id.title_right_btn){
                    new SettingsPresenter().checkPermissionsOnStart(mContext);
                }
            }
        });

        showFragment(stepFragment);
    }

    /**
     * Does nothing until the first fragment has supplied accountInfo. The account value serves as
     * both login name and phone.
     */
    public void startLogin() {

        if(accountInfo != null) {
            String account = accountInfo.getString(TextHelper.lookupPair("", ""));
            String password = accountInfo.getString(TextHelper.lookupPair("", ""));
            // Account type, phone login and a looked-up boolean are set, and the auth, deposit,
            // trade and status flags are cleared before the request, so the new login starts from
            // those values.
            GTConfig.instance().setAccountType(1);
            GTConfig.instance().isPhoneLogin = true;

            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
            loginHelper = new LoginPresenter(this);
            loginHelper.loginName = account;
            loginHelper.loginPhone = account;
            loginHelper.loginPassword = password;
            loginHelper.loginStarted = true;
            loginHelper.loginInProgress = true;
            loginHelper.attachView(InstanceStatementActivity.this);

            ProductManager.getInstance().release();
            GTConfig.instance().isHasAuth = false;
            GTConfig.instance().mHasDeposit = false;
            GTConfig.instance().mHasTrade = false;
            GTConfig.instance().isLoadingAccountStatu = false;

            // showLoading is matched by hideLoading at the start of both onData and onResult.
            showLoading();
            loginHelper.loginWithPhone(true);
        }

    }

    /**
     * Detaches and clears the presenter. When config flag 3 is on, it routes to the main tab with
     * 214 (deposit and phone step), 208 (deposit only) or 206 (no deposit), and sets
     * AccountApi.pending only in the deposit cases. The activity finishes in every path.
     */
    @Override
    public void onData(Object obj) {

        hideLoading();
        if(loginHelper != null)
            loginHelper.attachView(null);
        if(loginHelper != null)
            loginHelper.clear();

        if(ConfigCenter.getInstance().isConfigFlag3()) {
            if(needDeposit) {
                AccountApi.pending = true;
                if(fromPhoneStep) {
                    ActivityManager.showMainTabTop(this, TextHelper.lookupPair("", ""), 214);
                } else {
                    ActivityManager.showMainTabTop(this, TextHelper.lookupPair("", ""), 208);
                }

            } else {
                ActivityManager.showMainTabTop(this, TextHelper.lookupPair("", ""), 206);
            }
        }
        finish();


    }

    /**
     * Detaches and clears the presenter and resets both the last and current account type to 0. An
     * empty source leaves the screen open, a matching source finishes, and any other source opens
     * the login result screen.
     */
    @Override
    public void onResult(int code, String desc) {
        hideLoading();
        if(loginHelper != null)
            loginHelper.attachView(null);
        if(loginHelper != null)
            loginHelper.clear();
        GTConfig.instance().mLastAccountType = 0;
        GTConfig.instance().setAccountType(0);
        if(!TextUtils.isEmpty(source)) {
            if(source.equals(TextHelper.lookupPair("", ""))) {
                finish();
            } else {
                ActivityManager.toLoginResult(this, 0, 0);
            }
        }
    }

    /**
     * Cancels the presenter's login subscription, then detaches and clears it, when a login was
     * started.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(null != loginHelper)
        {
            loginHelper.cancelLoginSubscription();
            loginHelper.attachView(null);
            loginHelper.clear();
        }
    }


    /**
     * On back, the first-stage fragment shows the exit dialog if flag 2 or a stored boolean is on;
     * otherwise it shows the waiting dialog and returns false, leaving the event unconsumed. In
     * the second stage the back dialog appears and the key is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(statementFragment.isVisible()) {
                if(ConfigCenter.getInstance().isConfigFlag2() || GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
                    showExitDialog();
                } else {
                    showWaitingDialog();
                    return false;
                }
            } else {
                showBackDialog();
            }
            return true;

        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_login_register;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void requestPermission(PermissionUtil.PermissionCallback permissionCallback) {
        super.requestPermission(permissionCallback);
    }
    /**
     * Static helpers let the anonymous title-bar listeners call the dialog and fragment methods on
     * a given activity.
     */
    public static void exitFromTitle(InstanceStatementActivity view){
        view.showExitDialog();
    }
    public static void openRegisterStep(InstanceStatementActivity view){
        view.showRegisterFragment();
    }
    public static void backFromTitle(InstanceStatementActivity view){
        view.showBackDialog();
    }
}
