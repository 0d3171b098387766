/*
 * Drives a login screen: it restores the last saved account into the two input fields, checks a
 * phone-number login in stages, and hands the credentials to a LoginPresenter, which reports back
 * through onResult for failures and onData for success. A sign-in tap goes through
 * attemptPhoneLogin, an optional server pre-check, then checkPhoneAuth, which may first show a
 * device-safety view, and finally loginWithAccount. Shared flags on the GTConfig singleton and the
 * presenter's loginStarted and loginInProgress fields carry state between these steps. The
 * presenter's view is detached in onStop, finish and onDestroy and reattached in onRestart.
 */
package all.frequency.colonial.know;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import camp.birth.mouth.boom.PracticeEliminate;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.libs.base.AppActivities;

import despite.tale.broken.revolution.UsualSalt;

import fourth.transfer.cooking.WhileClinical;

import base.BaseActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONObject;

import restaurant.lab.keep.place.DevelopmentAnger;

import account.ConfigCenter;
import account.LoginListener;
import account.ResultCallback;

import app.api.ServerApi;
import app.cache.TempObjectStore;
import app.callback3.HomeMenuBuilder;
import app.callback3.ResponseCallback;
import click.ClickGuard;
import app.config2.AppConfig;
import app.core.MainApplication;
import device.DeviceUtils;
import dialog2.AppDialog;
import input.InputCleaner;
import listener.DialogClickListener;
import app.log2.Logger2;
import app.login2.LoginPresenter;
import app.network.NetworkUtils;
import screen.ScreenUtils;
import app.data.ProductManager;
import app.settings.SettingsPresenter;
import app.util4.TextHelper;
import trade.TradeService;
import user.App;

import obletra.girdler.TermCrash;

/**
 * Acts as the ResponseCallback that the presenter attached in initLayoutView reports to, so login
 * results land in onResult and onData here.
 */
public class DirectReliefActivity extends BaseActivity implements ResponseCallback {

    /**
     * Its checked state is written straight to GTConfig by the listener set in loadSavedLogin.
     */
    public CheckBox rememberPasswordBox;
    public WhileClinical loginNameEditText;
    public WhileClinical passwordEditText;
    public UsualSalt deviceSafeView;
    public DevelopmentAnger passwordEyeView;
    /**
     * Holds the trimmed username from the last sign-in attempt or from loadSavedLogin;
     * loginWithAccount reads it, not the text field.
     */
    public String loginName = "";
    public String loginPassword = "";
    public View signInProgress;
    public TextView signInButton;
    public ArrayList<String> loginList = null;//保存登录列表的历史信息
    public PracticeEliminate loginErrorView;
    public DevelopmentAnger loginDropDown;
    public TextView forgotPasswordView;
    public String logTag = TextHelper.lookupPair("", "");
    public View usernameLayout, passwordLayout;
    /**
     * Takes the next value of the shared TermCrash.curSeq counter on each phone login, which also
     * advances that counter for other users of it.
     */
    public int requestSeq = 0;
    public long startTime = 0;
    /**
     * Read from the launching Intent with a default of 0; values 0, 7, 8 and 9 pick different
     * exits in onData, and 7 also changes the title-bar right button.
     */
    public int fromType = 0;//来自哪个页面
    public LoginPresenter loginPresenter;
    //登录错误次数
    public int loginErrorCount = 0;
    /**
     * Non-null only while the repeated-failure dialog exists, so showLoginErrorDialog can tell
     * that one is already open.
     */
    public AppDialog dialog = null;

    /**
     * Serves as the dismiss listener of the error dialog; clearing the field lets a later failure
     * build a new dialog.
     */
    private void dismissDialog(DialogInterface dialogInterface) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 登录相关接口回调
     */
    @Override
    public void onResult(int errorCode, String message) {
        // Callbacks that arrive when no login was started from this screen are ignored, because
        // loginInProgress is set only in loginWithName and loginWithPhoneNumber.
        if (!loginPresenter.loginInProgress) return;
        loginPresenter.loginStarted = false;
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + errorCode);
        hideLoading();
        if (deviceSafeView != null) {
            deviceSafeView.setVisibility(View.GONE);
        }
        // Code 34 shows its configured message and returns before the account type reset and
        // before loginErrorCount is incremented.
        if (errorCode == 34) {
            showError(ConfigCenter.getInstance().getAssetConfig().optString(String.valueOf(errorCode)));
            return;
        }
        String errorMessage;
        // Codes 1100 to 1199 share one configured prefix with the numeric code inserted, so for
        // example 1150 shows that prefix text with 1150 in it rather than a per-code entry.
        if (errorCode >= 1100 && errorCode < 1200) {
            errorMessage = ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "") + errorCode + TextHelper.lookupPair("", "");
        } else {
            errorMessage = ConfigCenter.getInstance().getAssetConfig().optString(String.valueOf(errorCode));
        }
        Logger2.info(TextHelper.lookupPair("", "") + errorMessage);
        // After any failure other than 34, the account type returns to 0, so the next attempt
        // chooses it again in loginWithAccount.
        GTConfig.instance().mLastAccountType = 0;
        GTConfig.instance().setAccountType(0);
        //登录连续失败3次则显示弹框
        if (loginErrorCount >= 2) {
            showLoginErrorDialog();
        } else {
            // For code 1, a placeholder in the message is replaced by the tries left: with
            // loginErrorCount 0 it shows 2, with 1 it shows 1, and on the third failure the dialog
            // is shown instead.
            if (errorCode == 1) {
                errorMessage = errorMessage.replace(TextHelper.lookupPair("", ""), (2 - loginErrorCount) + "");
            }
            showError(errorMessage);
        }
        // Counted after the message is chosen, so the check above sees the number of earlier
        // failures; onResume sets it back to 0.
        loginErrorCount++;
        GTConfig.instance().isFromLogin = false;
    }

    /**
     * 登录相关接口回调
     */
    @Override
    public void onData(Object object) {
        // The Gson string is built only for logging; the routing below does not use the payload.
        if (!loginPresenter.loginInProgress) return;
        String result = new Gson().toJson(object);
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + (System.currentTimeMillis() - startTime));
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + result);
        loginPresenter.loginStarted = false;
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + fromType);
        GTConfig.instance().mHasCloseDeposit = false;

        // When this config flag is off, a successful login only clears the flags above and the
        // screen stays open.
        if( ConfigCenter.getInstance().isConfigFlag3()) {
            GTConfig.instance().hasShowMain = true;

            // For these origins, success goes to the main tab: if a RecentlyPlantActivity stored
            // in TempObjectStore is still on the stack, it is reused and every other activity is
            // popped; otherwise the main tab is started and this screen closes.
            if (fromType == 0 || fromType == 7 || fromType == 9) {
                RecentlyPlantActivity fragmentActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                if (AppActivities.getSingleton()
                        .isStackActivity(fragmentActivity)) {
                    ((RecentlyPlantActivity) fragmentActivity).selectTab(TextHelper.lookupPair("", ""), "");
                    AppActivities.getSingleton()
                            .popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                } else {
                    ActivityManager.showMainTab(this, TextHelper.lookupPair("", ""), 17);
                    finish();
                }
                hideLoading();
                return;
            }

            // Every origin except 8 returns result code 200 to the caller and closes; origin 8
            // takes the same main-tab route as above.
            if (fromType != 8) {
                setResult(200, new Intent());
                finish();
                hideLoading();
            }
            else {
                RecentlyPlantActivity fragmentActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                if (AppActivities.getSingleton()
                        .isStackActivity(fragmentActivity)) {

                    ((RecentlyPlantActivity) fragmentActivity).selectTab(TextHelper.lookupPair("", ""), "");
                    AppActivities.getSingleton()
                            .popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                } else {
                    ActivityManager.showMainTab(this, TextHelper.lookupPair("", ""), 17);
                    finish();
                }

                hideLoading();
            }
            return;
        }
    }

    /**
     * 账号登录
     */
    public void loginWithAccount() {
        //登录开始时间
        startTime = System.currentTimeMillis();
        // The name is saved before the request is sent, so it is kept even if the login later
        // fails.
        GTConfig.instance().saveLoginName(loginName);

        Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + loginName);

        // The password is read again from the field at this point, replacing any value loaded by
        // loadSavedLogin.
        loginPassword = passwordEditText.getText().toString().trim();

        showLoading();
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().isSubscribed = false;
        // Phone-number names go through loginWithPhoneNumber with account type 1; other names get
        // type 2 when they start with the demo prefix and type 1 otherwise, and all of them go
        // through loginWithName.
        if (ScreenUtils.getInstance().isPhoneNumber(loginName)) {
            GTConfig.instance().mCurLoginPhone = loginName;
            //登录账号类型
            GTConfig.instance().isPhoneLogin = true;
            requestSeq = TermCrash.curSeq++;

            trace.Logger2.print(logTag, TextHelper.lookupPair("", "") + requestSeq);
            trace.Logger2.print(logTag, TextHelper.lookupPair("", "") + loginName);

            //手机登录
            loginWithPhoneNumber(loginName, loginPassword, 1);
        } else {
            GTConfig.instance().mCurLoginPhone = "";
            GTConfig.instance().isPhoneLogin = false;//登录账号类型
            if (loginName.startsWith(BuildConfig_.prefix_demo_account)) {
                GTConfig.instance().setAccountType(2);
                loginWithName(loginName, loginPassword);
            } else {
                GTConfig.instance().setAccountType(1);
                loginWithName(loginName, loginPassword);
            }
        }
        // These status flags are cleared after the request has been started, so they describe the
        // new session.
        GTConfig.instance().isHasAuth = false;

        GTConfig.instance().mHasDeposit = false;
        GTConfig.instance().mHasTrade = false;
        GTConfig.instance().isLoadingAccountStatu = false;
    }


    @Override
    public void finish() {
        // Besides closing, this tears the presenter down so a late response cannot reach this
        // activity; onDestroy repeats the same teardown, so it must tolerate running twice.
        super.finish();
        TradeService.getInstance().setAssetState(0);
        if (loginPresenter != null) {
            loginPresenter.cancelLoginSubscription();
            loginPresenter.attachView(null);

            loginPresenter.destroy();
        }
    }


    @Override
    public void hideLoading() {
        // Restores the button label that showLoading cleared; the views must already be bound by
        // initLayoutView.
        super.hideLoading();
        signInProgress.setVisibility(View.INVISIBLE);
        signInButton.setText(MainApplication.getAppString(R.string.login_sign_in_register));
    }

    @Override
    public void initLayoutView() {
        signInButton = findViewById(R.id.sign_in_button);
        signInProgress = findViewById(R.id.sign_in_progress);
        loginNameEditText = (WhileClinical) findViewById(R.id.loginnameEditText);
        loginDropDown = (DevelopmentAnger) findViewById(R.id.login_drop_down);
        passwordEditText = (WhileClinical) findViewById(R.id.password);
        rememberPasswordBox = findViewById(R.id.login_remember_password);
        loginErrorView = (PracticeEliminate) findViewById(R.id.tv_login_error);
        passwordEyeView = (DevelopmentAnger) findViewById(R.id.lpassword_eye);
        usernameLayout = findViewById(R.id.username_layout);
        passwordLayout = findViewById(R.id.pass_layout);
        forgotPasswordView = (TextView) findViewById(R.id.login_forgot_password);
        deviceSafeView = (UsualSalt) findViewById(R.id.device_safe_view);

        // One click handler, onClick, serves all five views and tells them apart by id.
        signInButton.setOnClickListener(this);
        loginErrorView.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        passwordEyeView.setOnClickListener(this);
        loginDropDown.setOnClickListener(this);
        //设置登录忘记密码下划线
        forgotPasswordView.setPaintFlags(
                forgotPasswordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Missing extra gives 0, which onData treats like origins 7 and 9.
        fromType = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);

        // Opening this screen clears the stored user info and sets the asset state to 1; finish
        // and onDestroy set it back to 0.
        App.clearUserInfo();

        GTConfig.instance().isChangeAccountLogin = false;
        HomeMenuBuilder.popupShown = false;
        TradeService.getInstance().setAssetState(1);
        GTConfig.instance().hasShowMain = false;
        mTitleBar.rightButton.setTextColorValue(getResources().getColor(R.color.color_nav_title), getResources().getColor(R.color.color_nav_title));
        mTitleBar.setRightResource(R.string.btn_open_account);
        mTitleBar.rightButton.getText().setPaintFlags(mTitleBar.rightButton.getText().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTitleBar.rightButton.setPadding(0, 0, 0, 0);
        // Left button: the presenter decides how to leave for this origin. Right button: after the
        // fast-click guard, origin 7 simply closes, and every other origin opens registration.
        mTitleBar.setBtnClickListener(new DialogClickListener() {

            @Override
            public void onButtonClick( int id) {
                if (id == R.id.title_left_btn) {
                    loginPresenter.handleExitCode(DirectReliefActivity.this, fromType);
                } else if (id == R.id.title_right_btn) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (fromType == 7) {
                        DirectReliefActivity.this.finish();
                    } else {
                        ActivityManager.showRegister(DirectReliefActivity.this, TextHelper.lookupPair("", ""));
                    }
                }
            }
        });
        //去掉导航栏横线
        mTitleBar.setDividerView(false);

        // Created here before initViewData runs, because the later callbacks and the login methods
        // dereference it without a null check.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);

        GTConfig.instance().mLastAccountType = 0;
        GTConfig.instance().setAccountType(0);

        //设置软键盘不遮挡输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        

        // When this flag is off, the back button is hidden here and onKeyUp finishes the screen
        // instead of asking the presenter.
        if (!ConfigCenter.getInstance().isConfigFlag2()) {
            mTitleBar.leftButton.setVisibility(View.GONE);
        }
    
    }


    public final void onUsernameChanged(String s) {
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initViewData() {

        // Runs before the input watchers below are bound, so the text restored by loadSavedLogin
        // is set before those watchers exist.
        initAccountType(GTConfig.instance().getAccountType());

        // The bound helper reports field events as message codes; as the inline notes say, 100302
        // is a text change, 100303 is focus gained and 100304 is focus lost, and codes 100301,
        // 100304 and 100305 all deselect the username row.
        InputCleaner.bind(loginNameEditText, R.id.username_content_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100301:
                    case 100304:
                    case 100305:
                        resetLoginState();
                        usernameLayout.setSelected(false);
                        break;
                    //输入框文字变化
                    case 100302:
                        String username = loginNameEditText.getText().toString();
                        onUsernameChanged(username);
                        // Any edit to the username empties the password, so a restored password is
                        // not sent with a different account name.
                        passwordEditText.setText("");
                        updateSignInButton();
                        break;
                    //获得焦点
                    case 100303:
                        username = loginNameEditText.getText().toString();
                        onUsernameChanged(username);
                        usernameLayout.setSelected(true);
                        break;
                    default:
                        break;
                }
            }
        });

        // The password field only updates the button state and the selected look of its row; it
        // does not touch the username.
        InputCleaner.bind(passwordEditText, R.id.passwprd_content_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //输入框文字变化
                    case 100302:
                        updateSignInButton();
                        break;
                    //获得焦点
                    case 100303:
                        passwordLayout.setSelected(true);
                        break;
                    //失去焦点
                    case 100304:
                        passwordLayout.setSelected(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // The keyboard Done action starts the same flow as the sign-in button; returning true
        // consumes the action so the keyboard does not handle it as well.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    Logger2.info(TextHelper.lookupPair("", ""));
                    attemptPhoneLogin();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 根据账号类型初始化数据
     *
     * @param accountType 账号类型
     */
    public final void initAccountType(int accountType) {
        // Sets the type, then reloads the saved name and password into the fields.
        resetLoginState();
        GTConfig.instance().setAccountType(accountType);
        loadSavedLogin();
    }

    public final void attemptPhoneLogin() {
        // The name and the GTConfig phone are updated before the fast-click check, so even an
        // ignored tap updates them.
        loginName = loginNameEditText.getText().toString().trim();
        GTConfig.instance().mCurLoginPhone = loginName;
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Guards run in order: network, login already running, phone-number format; each one that
        // fails returns before any request is made.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showError(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }
        if (loginPresenter.loginStarted) {
            return;
        }
        if (!ScreenUtils.getInstance().isPhoneNumber(loginName)) {
            showError(MainApplication.getAppString(R.string.please_phone_login));
            return;
        }
        // With this switch off, the server pre-check is skipped; with it on, any callback of the
        // request leads on to checkPhoneAuth, except the two failure sources below.
        if (!ConfigCenter.getInstance().isSwitch1Enabled()) {
            checkPhoneAuth();
            return;
        }
        showLoading();
        loginPresenter.loginStarted = true;
        // loginStarted is set during the request so repeated taps stop at the check above; both
        // callbacks clear it again.
        new ServerApi().submitFeedback(mContext, loginName, TextHelper.lookupPair("", ""), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                loginPresenter.loginStarted = false;
                checkPhoneAuth();
            }

            @Override
            public void onFailure(String failureFrom, String errorMsg) {
                hideLoading();
                loginPresenter.loginStarted = false;
                // For either of these failure sources, a contact dialog shows the server message
                // and the login stops here.
                if (failureFrom.equals(TextHelper.lookupPair("", "")) || failureFrom.equals(TextHelper.lookupPair("", ""))) {
                    AppDialog.showContactDialog(DirectReliefActivity.this, errorMsg);
                } else {
                    checkPhoneAuth();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.sign_in_button) {
            attemptPhoneLogin();
        } else if (id == R.id.tv_login_error) {
            SettingsPresenter presenter = new SettingsPresenter();
            presenter.checkPermissionsOnStart(this);
        } else if (id == R.id.login_forgot_password) {
            ActivityManager.showForgetPwd(this, false);
        } else if (id == R.id.lpassword_eye) {
            // Each tap flips passwordVisible, swaps the eye icon and the transformation method,
            // and moves the cursor back to the end of the text.
            if (!passwordVisible) {
                passwordVisible = true;
                passwordEyeView.setImageResource(R.mipmap.a_icon_login_uneyes);
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEditText.setSelection(passwordEditText.getText().length());
            } else {
                passwordVisible = false;
                passwordEyeView.setImageResource(R.mipmap.a_icon_login_eyes);
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEditText.setSelection(passwordEditText.getText().length());
            }
        } else if (id == R.id.login_drop_down) {
            dropDownFuc(v);
        }


    }

    /**
     * Starts true, so the first tap on the eye takes the branch that sets it to false.
     */
    public boolean passwordVisible = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike finish, this also sets hasShowMain, which initLayoutView clears when the screen
        // opens.
        GTConfig.instance().hasShowMain = true;
        TradeService.getInstance().setAssetState(0);
        if (loginPresenter != null) {
            loginPresenter.cancelLoginSubscription();
            loginPresenter.attachView(null);

            loginPresenter.destroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果设备绑定状态页面可见，先隐藏之
            if (deviceSafeView != null && deviceSafeView.getVisibility() == View.VISIBLE) {
                // While the device-safety view is showing, Back only hides it and leaves this
                // screen open.
                deviceSafeView.setVisibility(View.GONE);
                return false;
            }
            // Either the config flag or this stored boolean lets the presenter handle the exit and
            // marks the key as handled; otherwise the screen just finishes.
            if (ConfigCenter.getInstance().isConfigFlag2() || GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
                loginPresenter.handleExitCode(this, fromType);
            } else {
                finish();
                return false;
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_login;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        if (loginPresenter != null) {
            // Reattaches the view that onStop removed so results reach this screen again.
            loginPresenter.attachView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen resets the failure count, so the three-attempt dialog counts
        // only failures since the last resume.
        loginErrorCount = 0;
        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A login still running when the screen stops is cancelled, and its result will not come
        // back to onResult or onData.
        if (loginPresenter != null) {
            loginPresenter.cancelLoginSubscription();
            loginPresenter.attachView(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //检查设备安全状态，需要时先显示设备安全页面再登录
    public final void checkPhoneAuth() {
        GTConfig.instance().mCurLoginPhone = loginName;
        // The device check is skipped when this phone has already passed it, which is stored per
        // phone, or when the switch is off.
        if (GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false) || !ConfigCenter.getInstance().isSwitch3Enabled()) {
            loginWithAccount();
            return;
        }
        // Falls back to the device id when there is no app token; if both are empty, the device
        // check is skipped.
        String token = AppConfig.getToken();
        if (TextUtils.isEmpty(token)) {
            token = DeviceUtils.getDeviceId2(MainApplication.getApp());
        }
        String phone = ScreenUtils.getPhoneNumber(this);
        Logger2.errorWithTag(this.logTag, TextHelper.lookupPair("", "") + token + TextHelper.lookupPair("", "") + phone);
        if (TextUtils.isEmpty(token)) {
            loginWithAccount();
            return;
        }
        // Marks a login as running for the fetchDetail request so attemptPhoneLogin ignores new
        // taps meanwhile.
        loginPresenter.loginStarted = true;
        showLoading();
        String finalToken = token;
        new ServerApi().fetchDetail(this, loginName, finalToken, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                loginPresenter.loginStarted = false;
                JSONObject dataObject = (JSONObject) data;
                // A missing or false flag in the reply means no device check is needed, so the
                // login goes ahead directly.
                if (dataObject.isNull(TextHelper.lookupPair("", "")) || !dataObject.optBoolean(TextHelper.lookupPair("", ""))) {
                    loginWithAccount();
                    return;
                }
                // If the safety view is absent, the flow stops here and no login starts.
                if (deviceSafeView != null) {
                    deviceSafeView.setPhoneName(loginName, finalToken);
                    deviceSafeView.setVisibility(View.VISIBLE);
                    deviceSafeView.setOnClickNextListener(new LoginListener() {
                        @Override
                        public void onNext( Object model) {
                            // Stores the pass for this phone before logging in, so the next login
                            // with it skips fetchDetail.
                            GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), true);
                            loginWithAccount();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String failureFrom, String errorMsg) {
                // On failure, only a toast is shown and no login is attempted; the user has to tap
                // sign-in again.
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToastPopWindow("" + errorMsg);
                }
                hideLoading();
                loginPresenter.loginStarted = false;
            }
        });

    }

    public final void resetLoginState() {
    }

    /**
     * 加载保存的登录信息
     */

    public final void loadSavedLogin() {
        //读取历史数据
        loginList = GTConfig.instance().getLoginList();
        //自动填充历史最新的一个账户名
        loginName = GTConfig.instance().getLoginName();
        // Fetches the saved password for the last-used name, which is empty when no name is saved.
        loginPassword = GTConfig.instance().getLoginPass(loginName);

        Logger2.error(loginList.toString() + TextHelper.lookupPair("", "") + loginName);
        //设置默认选中的用户名
        if ("".equals(loginName) && loginList != null && loginList.size() > 0) {
            // With no last-used name, the newest entry, taken from the end of the history list, is
            // chosen along with its password.
            loginName = loginList.get(loginList.size() - 1);
            loginPassword = GTConfig.instance().getLoginPass(loginName);
        }

        Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + loginName);

        loginNameEditText.setText(loginName);
        //设置默认显示的密码
        passwordEditText.setText(loginPassword);
        loginNameEditText.setSelection(loginName.length());

        // The drop-down stays visible only when the history is non-empty and its first entry is
        // non-empty.
        if (loginList != null && loginList.size() > 0 && !"".equals(loginList.get(0))) {
            setLoginHistory(loginList);
        } else {
            loginDropDown.setVisibility(View.GONE);
            setLoginHistory(new ArrayList<String>());
        }

        //初始化记住密码checkbox并添加监听事件
        rememberPasswordBox.setChecked(GTConfig.instance().isRememberPassword());
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        rememberPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                GTConfig.instance().savePasswordFlag(checked);
            }
        });
        //初始化登录按钮状态
        updateSignInButton();
    }


    public final void loginWithName(String loginName, String loginPassword) {
        // Setting loginInProgress is what lets onResult and onData act on the reply;
        // ProductManager data is released before the new session starts.
        loginPresenter.loginName = loginName;
        loginPresenter.loginPassword = loginPassword;
        loginPresenter.loginStarted = true;
        loginPresenter.loginInProgress = true;
        ProductManager.getInstance().release();
        loginPresenter.loginWithSavedCredentials();
    }

    public final void loginWithPhoneNumber(String phoneNumber, String phonePassword, int type) {
        showLoading();
        // The account name is cleared so the presenter uses only the phone number for this login.
        loginPresenter.loginName = "";
        loginPresenter.loginPhone = phoneNumber;
        loginPresenter.loginPassword = phonePassword;
        // The caller's type overrides whatever account type was set before; loginWithAccount
        // passes 1.
        GTConfig.instance().setAccountType(type);
        loginPresenter.loginStarted = true;

        loginPresenter.loginInProgress = true;
        ProductManager.getInstance().release();
        loginPresenter.loginWithPhone(true);
    }

    public final void updateSignInButton() {
        String currentText = loginNameEditText.getText().toString();
        String currentPasswordText = passwordEditText.getText().toString();
        // Enabled only when both fields are non-empty; text is not trimmed, so a lone space counts
        // as input.
        if ((!TextUtils.isEmpty(currentText)) && (!TextUtils.isEmpty(currentPasswordText))) {
            signInButton.setEnabled(true);
        } else {
            signInButton.setEnabled(false);
        }
    }


    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the base class's progress view and shows the inline spinner on the button in its
        // place; hideLoading restores the button text.
        View progressView = mProgress.getProgressView();
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    /**
     * 设置登录名的历史记录
     */
    public final void setLoginHistory(ArrayList<String> list) {

    }

    /**
     * 下拉监听事件
     */
    public void dropDownFuc(View v) {
        throw null;
    }


    public final void showError(String error) {
        showToastPopWindow(error);
    }

    /**
     * 显示登录错误弹框
     */
    public final void showLoginErrorDialog() {
        // Guards against stacking dialogs: a second failure while one is open shows nothing new.
        if (dialog == null) {
            dialog = AppDialog.createDialog(mContext, R.string.login_error_contact_1,
                    R.string.password_title,
                    R.string.dialog_to_btn_contact_2, new DialogClickListener() {
                        @Override
                        public void onButtonClick( int id) {
                            // Dismissing first triggers dismissDialog, which clears the field
                            // before the chosen screen opens.
                            dialog.dismiss();
                            if (id == R.id.action_btn_pos) {
                                ActivityManager.showForgetPwd(mContext, false);
                            } else if (id == R.id.action_btn_neg) {
                                SettingsPresenter presenter = new SettingsPresenter();
                                presenter.checkPermissionsOnStart(mContext);
                            }
                        }
                    });
            // The lambda parameter shadows the field, and dismissDialog uses the field, not the
            // parameter.
            dialog.setOnDismissListener(dialog -> DirectReliefActivity.this.dismissDialog(dialog));
            dialog.show();
        }
    }
}
