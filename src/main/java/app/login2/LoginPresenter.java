/*
 * Drives login for one activity. It reads saved credentials from the shared GTConfig singleton,
 * picks an account type and a login mode (phone or name), and asks TradeService to log in.
 * Outcomes arrive as bundles on the MessageBus subscription made in attachView. On success it
 * records account details, sets the push alias, saves credentials, refreshes per-account data and
 * calls onLoginResult, which updates preferences, notifies the view and shows the VIP dialog.
 * GTConfig fields set before each TradeService.login call are read again later by saveLoginInfo2
 * and handleExitCode, so the order of assignments matters.
 */
package app.login2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import channel.detail.where.job.LegitimateTo;

import cn.jpush.android.api.TagAliasCallback;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.networkbench.agent.impl.NBSAppAgent;

import depth.certainly.apply.faculty.BrieflyConfident;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Set;

import love.sufficient.suffer.RecentlyPlantActivity;

import obletra.girdler.TermCrash;

import presenter.BaseActivityPresenter;

import callback.ResultCallback;

import app.callback3.ResponseCallback;

import app.util4.TextHelper;

import app.log2.Logger2;

import app.config2.AppConfig;

import app.config4.BuildFlags;

import app.core.MainApplication;

import app.cache.TempObjectStore;

import bus.MessageBus;

import app.data.ProductManager;

import app.account2.AccountApi;

import account.service.AccountService;

import account.ConfigCenter;

import account.PageLoader;

import account.RequestCallback;

import app.session.AccountSession;

import device.DeviceIdUtils;

import network.NetworkChecker;

import app.stats.LogBuffer;

import app.activity.task.ActivityTasks;

import app.api.ServerApi;

import util.PhoneValidator;

import trade.TradeService;

import json.JsonUtils;

import manager.AccountController;

import tracker.UserTracker;

import time.TimeFormatter;

import model.Order;

import listener.ItemClickListener;

import ui.account.AccountChangeDialog;

import dialog2.AppDialog;

import vip.VipDialog;

import quote2.QuoteConfigReader;

import base.BaseActivity;

/**
 * Also acts as a ResultCallback, and both of its callback methods replay the last successful login
 * bundle into onLoginResult.
 */
public class LoginPresenter extends BaseActivityPresenter implements ResultCallback {

    /**
     * Tag used for most of this presenter's log lines.
     */
    public final String logTag = TextHelper.lookupPair("", "");
    /**
     * Rebuilt by initPresenter on each successful non-guest login, replacing the previous
     * instance.
     */
    public AccountApi accountTaskPresenter;
    /**
     * Bundle from the most recent successful non-guest login. It stays null until such a login
     * arrives, and onMessage and onCode replay it.
     */
    public Bundle loginBundle;
    /**
     * Taken from TermCrash.curSeq by post-increment on a successful non-guest login, so it holds
     * the value before the bump; with curSeq 4 this field becomes 4 and curSeq becomes 5.
     */
    public int sequence = 0;
    /**
     * Created lazily and shared by openAccountPage and openAccountPageWithName.
     */
    public AccountService accountHelper;
    /**
     * Receives the result code of setting the push alias and tags. Code 0 is logged as success,
     * 6002 may schedule a retry, and any other code is logged as an error.
     */
    public final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + i);
            switch (i) {
                case 0:
                    String logMsg0 = TextHelper.lookupPair("", "");
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), logMsg0);
                    break;
                case 6002:
                    String logMsg1 = TextHelper.lookupPair("", "");
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), logMsg1);
                    // Retry setting the alias and tags in a minute while online
                    if (NetworkChecker.isCurrentActivityOnline()) {
                        // The handler comes from the base presenter; when it is null, no retry is
                        // scheduled even while online.
                        Handler delayHandler = LoginPresenter.this.handler;
                        if (delayHandler != null) {
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry passes this same callback, so each further 6002
                                    // while online schedules another attempt a minute later, until
                                    // a different code arrives or destroy() empties the handler's
                                    // queue.
                                    GTConfig.instance().setJpushAliasAndTags(LoginPresenter.this.aliasCallback);
                                }
                            }, 60000);
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    String logMsg2 = TextHelper.lookupPair("", "") + i;
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), logMsg2);
                    break;
            }
        }
    };
    /**
     * Set true when a login starts from the account-change dialog; handleExitCode then resets to
     * guest state instead of restoring the previous account.
     */
    public boolean loginInProgress = false;
    /**
     * Seeded from saved config in the constructor; replaced by the product's name after a
     * successful login and by the tapped entry in showLoginDialog.
     */
    public String loginName = "";
    public String loginPassword = "";
    /**
     * Filled only when the login name passes the phone-number check.
     */
    public String loginPhone = "";
    /**
     * Guards the account-change dialog so that once a login has started, further taps do nothing.
     */
    public boolean loginStarted = false;

    /**
     * init() runs before the activity is stored. The saved password is looked up by the saved
     * login name, so the name has to be read first.
     */
    public LoginPresenter(Activity activity) {
        init();
        this.activity = activity;
        loginName = GTConfig.instance().getLoginName();
        loginPassword = GTConfig.instance().getLoginPass(loginName);
        // Replaces the field initializer's 10 with the platform id from the build flags.
        retryLimit = BuildFlags.getPlatformId();
    }

    @Override
    public void attachView(ResponseCallback responseCallback) {
        super.attachView(responseCallback);
        if (responseCallback != null) {
            subscription = MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bundle>() {
                        @Override
                        public void accept(@NonNull Bundle bundle) {
                            try {
                                // A code of 0 is success; any other code goes straight to
                                // onLoginResult without touching account state.
                                int code = bundle.getInt(TextHelper.lookupPair("", ""));
                                String logMsg = GTConfig.instance().getAccountType() + TextHelper.lookupPair("", "") + code;
                                Logger2.infoWithTag(TextHelper.lookupPair("", ""), logMsg);
                                if (code == 0) {
                                    String currentAccount = TradeService.getInstance().getCurrentAccount();
                                    // The product is reloaded only when the account string is
                                    // valid JSON. The name is then read from currentProduct in
                                    // either case.
                                    if (JsonUtils.isValid(currentAccount)) {
                                        ProductManager.getInstance().loadCurrentProduct(currentAccount);
                                    }
                                    // From here on, loginName holds the name from the current
                                    // product, not the one the user typed.
                                    LoginPresenter.this.loginName = ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", ""));
                                    // Account type 1 also records the real name and makes sure the
                                    // local database exists for this activity.
                                    if (GTConfig.instance().getAccountType() == 1) {
                                        GTConfig.instance().mCurRealName = LoginPresenter.this.loginName;
                                        new AccountService().ensureLocalDatabase(LoginPresenter.this.activity);
                                    }
                                    LogBuffer.getInstance().appendLog(
                                            TextHelper.lookupPair("", "")
                                            + GTConfig.instance().getAccountType()
                                            + TextHelper.lookupPair("", "")
                                            + LoginPresenter.this.loginName,
                                            false, true);
                                    Logger2.infoWithTag(TextHelper.lookupPair("", ""),
                                            TextHelper.lookupPair("", "") + LoginPresenter.this.loginName);
                                    // The push alias and tags are set on every successful login,
                                    // guest included.
                                    GTConfig.instance().setJpushAliasAndTags(aliasCallback);
                                    // Non-guest branch. persistLogin reads isPhoneLogin and
                                    // mCurLoginPhone, so both are assigned before it runs. The
                                    // session is cleared and account data reloaded before
                                    // onLoginResult informs the view.
                                    if (GTConfig.instance().getAccountType() != 0) {
                                        loginBundle = bundle;
                                        GTConfig.instance().mCurLoginPhone = TradeService.getInstance().getLoginPhone();
                                        GTConfig.instance().saveLoginPhone(GTConfig.instance().mCurLoginPhone);
                                        NBSAppAgent.setUserIdentifier(GTConfig.instance().mCurRealName);
                                        GTConfig.instance().isPhoneLogin = true;
                                        persistLogin(LoginPresenter.this);
                                        AccountApi.clearSession();
                                        LoginPresenter.this.initPresenter();
                                        ActivityTasks.refreshTaskData();
                                        sequence = TermCrash.curSeq++;
                                        openAccount(LoginPresenter.this);
                                        LoginPresenter.this.onLoginResult(bundle);
                                    } else {
                                        // For a guest, the monitoring identifier is the app token,
                                        // or the device id when the token is null or empty
                                        // (TextUtils.isEmpty covers both).
                                        String loginName = AppConfig.getToken();
                                        if (TextUtils.isEmpty(loginName)) {
                                            loginName = DeviceIdUtils.getDeviceId2(MainApplication.getApp());
                                        }
                                        NBSAppAgent.setUserIdentifier(loginName);
                                        LoginPresenter.this.onLoginResult(bundle);
                                    }
                                    // Runs for every successful login, after onLoginResult.
                                    LoginPresenter.this.loadMessageCount();
                                } else {
                                    LoginPresenter.this.onLoginResult(bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Auto-login from saved credentials. The first config flag defaults to true and the second to
     * false, and both must be true; otherwise resetLogin falls back to guest state.
     */
    public void startLogin(Activity activity) {
        LegitimateTo.ANALYTICS_LOGIN_PAGE = TextHelper.lookupPair("", "");
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + loginName);
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true)
                && GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            // Both branches set account type 1. Only a phone-number name also turns on phone login
            // and copies the name into loginPhone and the config.
            if (PhoneValidator.getInstance().isPhoneNumber(loginName)) {
                GTConfig.instance().isPhoneLogin = true;
                loginPhone = GTConfig.instance().mCurLoginPhone = loginName;
                GTConfig.instance().setAccountType(1);
            } else {
                GTConfig.instance().setAccountType(1);
            }
            // An empty name or password aborts, and resetLogin sets the account type set just
            // above back to 0.
            if (loginName.length() <= 0 || loginPassword.length() <= 0) {
                resetLogin();
                return;
            }
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + loginName);
            // A phone name goes through verifyAndLogin with analytics tracking on; any other name
            // logs in with the saved credentials.
            if (PhoneValidator.getInstance().isPhoneNumber(loginName)) {
                verifyAndLogin(activity, true);
            } else {
                loginWithSavedCredentials();
            }
        } else {
            resetLogin();
        }
    }

    /**
     * With switch 1 off, logs in by phone at once. Otherwise the server is asked first. Success,
     * or any failure code except two specific ones, still leads to loginWithPhone. Those two codes
     * show a contact dialog with the server message and log out without logging in. z is passed
     * through as the analytics tracking flag.
     */
    public void verifyAndLogin(final Activity activity, final boolean z) {
        if (!ConfigCenter.getInstance().isSwitch1Enabled()) {
            loginWithPhone(z);
            return;
        }
        ServerApi api = new ServerApi();
        api.submitFeedback(activity, loginPhone, TextHelper.lookupPair("", ""), new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                loginWithPhone(z);
            }

            @Override
            public void onFailure(String str, String str2) {
                // str is dereferenced directly, so the failure callback must supply a non-null
                // code.
                if (str.equals(TextHelper.lookupPair("", "")) || str.equals(TextHelper.lookupPair("", ""))) {
                    AppDialog.showContactDialog(activity, str2);
                    AccountSession.logout(activity, false, false);
                    return;
                }
                loginWithPhone(z);
            }
        });
    }

    /**
     * Decides what happens when the login screen closes. Exit code 8 resets everything, opens the
     * main tab for signing and returns. Other codes reset to guest when a dialog login was started
     * or the code is 9. Otherwise a previous non-guest account is restored and logged in again, or
     * the app falls back to a guest login.
     */
    public void handleExitCode(Activity activity, int exitCode) {
        if (exitCode != 8) {
            if (loginInProgress || exitCode == 9) {
                Logger2.errorWithTag(logTag, TextHelper.lookupPair("", ""));
                GTConfig.instance().mLastAccountType = 0;
                GTConfig.instance().setAccountType(0);
                ProductManager.getInstance().release();
                resetLogin();
            } else if (GTConfig.instance().mLastAccountType != 0) {
                // Example: code 3, loginInProgress false, mLastAccountType 1 and an empty
                // mUserPwd. The type is restored to 1, then the empty password leads to
                // resetLogin, which sets it back to 0.
                GTConfig.instance().setAccountType(GTConfig.instance().mLastAccountType);
                if (GTConfig.instance().mUserPwd == null || GTConfig.instance().mUserPwd.length() < 1) {
                    ProductManager.getInstance().release();
                    resetLogin();
                } else {
                    NetworkChecker.checkNetworkOrPrompt();
                    AccountController.getInstance().reloginAccount();
                }
            } else {
                Logger2.errorWithTag(logTag, TextHelper.lookupPair("", ""));
                GTConfig.instance().mLastAccountType = 0;
                GTConfig.instance().setAccountType(0);
                NetworkChecker.checkNetworkOrPrompt();
                AccountController.getInstance().loginGuest();
            }
        } else {
            Logger2.errorWithTag(logTag,
                    TextHelper.lookupPair("", ""));
            GTConfig.instance().mLastAccountType = 0;
            GTConfig.instance().setAccountType(0);
            ProductManager.getInstance().release();
            // onLoginResult checks view for null, so clearing it first keeps the reset login's
            // outcome from calling back into a screen that is finishing.
            view = null;
            resetLogin();
            ActivityManager.showMainTaSign(activity, TextHelper.lookupPair("", ""), 17);
            activity.finish();
            return;
        }
        // Paths other than code 8 open the main tab only when config flag 3 is on and no
        // RecentlyPlantActivity is registered, and then always finish.
        if (ConfigCenter.getInstance().isConfigFlag3()
                && AppActivities.getSingleton().getActivity(RecentlyPlantActivity.class) == null) {
            ActivityManager.showMainTab(activity, TextHelper.lookupPair("", ""), 17);
        }
        activity.finish();
    }

    /**
     * Static bridge to saveLoginInfo2, used from the anonymous result consumer.
     */
    public static void persistLogin(LoginPresenter loginPresenter) {
        loginPresenter.saveLoginInfo2();
    }

    /**
     * Builds a new AccountApi whose listener ignores both callbacks. A sticky event is posted when
     * the per-phone flag is set.
     */
    public void initPresenter() {
        accountTaskPresenter = new AccountApi(activity);
        accountTaskPresenter.loadWithListener(new ResultCallback() {
            @Override
            public void onMessage(int i, String str) {
            }

            @Override
            public void onCode(int i) {
            }
        });
        if (GTConfig.instance().getBooleanByPhoneValue(
                TextHelper.lookupPair("", ""), false)) {
            MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), Boolean.TRUE);
        }
    }

    /**
     * Collects the push tags, push key, quote config value, a fixed value and the device id into
     * request params. It serializes them with the base class's gson and sends them through
     * PageLoader.putWithRetry; the reply updates the pop-up fields and the unread count.
     */
    public void loadMessageCount() {
        TextHelper.lookupPair("", "");
        AccountApi.RequestParams create = AccountApi.RequestParams.create();
        Set<String> tags = GTConfig.instance().getJpushTagSet();
        StringBuilder builder = new StringBuilder();
        // A separator follows every tag, so tags a and b give "a" + sep + "b" + sep, ordered by
        // the set's iteration order. No tags give an empty string.
        for (String tag : tags) {
            builder.append(tag + TextHelper.lookupPair("", ""));
        }
        create.put(TextHelper.lookupPair("", ""), builder.toString());
        create.put(TextHelper.lookupPair("", ""), BuildConfig_.getGetJpushKey());
        create.put(TextHelper.lookupPair("", ""), new QuoteConfigReader().getStringValue());
        create.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        create.put(TextHelper.lookupPair("", ""), DeviceIdUtils.getDeviceId2(MainApplication.getApp()));
        String jsonParams = gson.toJson(create.getParams());
        String newUrl = TextHelper.lookupPair("", "");
        new PageLoader(newUrl).putWithRetry(activity, TextHelper.lookupPair("", ""), jsonParams, "", new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + obj.toString());
                    BrieflyConfident data = LoginPresenter.this.gson.fromJson(obj.toString(), BrieflyConfident.class);
                    // Pop-up fields are overwritten only when the title is non-empty. Any parse or
                    // null error in this block is caught and logged at debug level.
                    if (!data.getData().getTitle().equals("")) {
                        GTConfig.instance().popMsgId = data.getData().getMsgId();
                        GTConfig.instance().popTitle = data.getData().getTitle();
                        GTConfig.instance().popContent = data.getData().getContent();
                        GTConfig.instance().popUrl = data.getData().getUrl();
                    }
                    // Only a matching code stores the total. Detail counts of 2, 0 and 5 save 7
                    // and post a refresh event.
                    if (data.getCode().equals(TextHelper.lookupPair("", ""))) {
                        int count = 0;
                        for (int i = 0; i < data.getData().getDetailList().size(); i++) {
                            count += ((BrieflyConfident.DataBean.DetailListBean) data.getData().getDetailList().get(i)).getCount();
                        }
                        GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), count);
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), Boolean.TRUE);
                    }
                } catch (Exception e) {
                    Logger2.debugWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + e.getMessage());
                }
            }

            @Override
            public void onFailure(String str, String str2) {
                Logger2.debugWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + str2);
            }
        });
    }

    /**
     * Reports install information through the shared lazily created helper.
     */
    public void openAccountPage() {
        if (accountHelper == null) {
            accountHelper = new AccountService();
        }
        accountHelper.reportInstallInfo(activity);
    }

    /**
     * Static bridge used from the result consumer to report launch information.
     */
    public static void openAccount(LoginPresenter loginPresenter) {
        loginPresenter.openAccountPageWithName();
    }

    /**
     * Sends the current loginName, which after a successful login is the product's name.
     */
    public final void openAccountPageWithName() {
        if (accountHelper == null) {
            accountHelper = new AccountService();
        }
        accountHelper.reportLaunchInfo(activity, loginName);
    }

    /**
     * Disposes only a live subscription and nulls the field, so repeated calls are harmless.
     */
    public void cancelLoginSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Also drops every pending handler callback, including any scheduled alias retry.
     */
    public void destroy() {
        cancelLoginSubscription();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Same as destroy().
     */
    public void cleanup() {
        destroy();
    }

    /**
     * Same as destroy().
     */
    public void clear() {
        destroy();
    }

    /**
     * Marks the trade service as logged out, then clears state with analytics tracking off.
     */
    public void resetLogin() {
        TradeService.getInstance().setLoggedOut(true);
        clearLoginState(false);
    }

    /**
     * The account type is set to 0 before it is read for the login call. TradeService.login
     * therefore always gets type 0 and empty credentials, which is a guest login.
     */
    public final void clearLoginState(boolean z) {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
        LegitimateTo.ANALYTICS_LOGIN_NEED_TRACK = z;
        AccountController.getInstance().needRelogin = true;
        GTConfig.instance().setAccountType(0);
        GTConfig.instance().mLastAccountType = 0;
        TradeService.getInstance().login(0, GTConfig.instance().getAccountType(), "", "");
    }

    /**
     * Default that the constructor replaces with the platform id.
     */
    public int retryLimit = 10;


    public void loginWithSavedCredentials() {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
        loginWithCredentials(true);
    }

    /**
     * Copies name and password into config and saves the current type as the last type, which
     * handleExitCode uses to restore the account. It then logs in with mode 0. The tracking flag
     * is set after the login call.
     */
    public void loginWithCredentials(boolean z) {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
        GTConfig.instance().mCurName = loginName;
        GTConfig.instance().mUserPwd = loginPassword;
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        TradeService.getInstance().login(0, GTConfig.instance().getAccountType(), loginName, loginPassword);
        LegitimateTo.ANALYTICS_LOGIN_NEED_TRACK = z;
    }

    /**
     * Reads the exit code from the bundle. Success resets the message badge, updates flags, reads
     * preferences, binds the user, syncs server time and calls view.onData. Failure clears a flag
     * and reports a code to the view. Both paths then post -1, show the VIP dialog and update the
     * config presenter.
     */
    public void onLoginResult(Bundle bundle) {
        int exitCode = bundle.getInt(TextHelper.lookupPair("", ""));
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + exitCode);
        if (exitCode == 0) {
            Activity curActivity = activity;
            if (curActivity != null && curActivity instanceof BaseActivity) {
                ((BaseActivity) curActivity).resetMessageCount();
            }
            // This flag is set only for non-guest accounts.
            if (GTConfig.instance().getAccountType() != 0) {
                GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
            }
            GTConfig.instance().readUserPreference();
            UserTracker.getInstance().bindUser(MainApplication.getApp(), loginName);
            // This flag is set only when a login name is known.
            if (loginName.length() > 0) {
                GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
            }
            TimeFormatter.getInstance().setServerTime(TradeService.getInstance().getServerTime());
            MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), Boolean.TRUE);
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
            if (view != null) {
                view.onData("");
            }
        } else {
            GTConfig.instance().setBooleanValue(
                    TextHelper.lookupPair("", ""), false);
            GTConfig.instance().isChangeAccountLogin = false;
            if (view != null) {
                // view.onResult receives an int read from the bundle and an empty message.
                bundle.getInt(TextHelper.lookupPair("", ""));
                view.onResult(bundle.getInt(TextHelper.lookupPair("", "")), "");
            }
        }
        MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), -1);
        new VipDialog(activity).show(true);
        MainApplication.getApp().setConfigPresenter(activity, true, null);
    }

    /**
     * Phone login with mode 2. The name is cleared so config holds only the phone and password,
     * and the last type is recorded as in loginWithCredentials.
     */
    public void loginWithPhone(boolean z) {
        Logger2.infoWithTag(logTag,TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurLoginPhone = loginPhone;
        GTConfig.instance().mUserPwd = loginPassword;
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        TradeService.getInstance().login(2, GTConfig.instance().getAccountType(), loginPhone, loginPassword);
        LegitimateTo.ANALYTICS_LOGIN_NEED_TRACK = z;
    }

    /**
     * Guests save nothing. A dialog login (isFromLogin) saves the password under the phone or name
     * and then clears the flag, so later saves take the other branch. Otherwise a phone login
     * saves the phone, password, login type and phone-to-name mapping, while a name login saves
     * only the login type.
     */
    public final void saveLoginInfo2() {
        if (GTConfig.instance().getAccountType() == 0) {
            // not logged in — nothing to save
        } else {
            if (GTConfig.instance().isFromLogin) {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLoginInfo(GTConfig.instance().mCurLoginPhone, loginPassword);
                    String logMsg = TextHelper.lookupPair("", "")
                            + GTConfig.instance().mCurLoginPhone
                            + TextHelper.lookupPair("", "")
                            + loginName;
                    Logger2.infoWithTag(logTag, logMsg);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, loginName);
                } else {
                    String logMsg = TextHelper.lookupPair("", "")
                            + GTConfig.instance().mCurLoginPhone
                            + TextHelper.lookupPair("", "")
                            + loginName;
                    Logger2.infoWithTag(logTag, logMsg);
                    GTConfig.instance().saveLoginInfo(loginName, loginPassword);
                }
                GTConfig.instance().isFromLogin = false;
            } else {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLoginInfo(GTConfig.instance().mCurLoginPhone, loginPassword);
                    GTConfig.instance().saveLoginType(GTConfig.instance().mCurLoginPhone);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, loginName);
                } else {
                    GTConfig.instance().saveLoginType(loginName);
                }
            }
        }
    }

    /**
     * The activity is cast to BaseActivity, so passing any other activity throws
     * ClassCastException. The chosen item's credentials replace the current ones.
     */
    public void showLoginDialog(final Activity activity, final ResponseCallback responseCallback) {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
        String loginName1 = GTConfig.instance().isPhoneLogin ? GTConfig.instance().mCurLoginPhone : GTConfig.instance().mCurName;
        final BaseActivity baseActivity = (BaseActivity) activity;
        final AccountChangeDialog accountChangeDialog = new AccountChangeDialog(activity, new ItemClickListener() {
            @Override
            public void onItemClick(int i, Order order) {
                // Requires a network connection; loginStarted lets only the first valid tap go
                // ahead.
                if (NetworkChecker.checkNetworkOrPrompt()) {
                    if (!LoginPresenter.this.loginStarted) {
                        TradeService.getInstance().setLoginMode(1);
                        LoginPresenter.this.loginInProgress = true;
                        LoginPresenter.this.loginStarted = true;
                        baseActivity.showLoading();
                        LoginPresenter.this.loginName = order.getString(
                                TextHelper.lookupPair("", ""));
                        LoginPresenter.this.loginPassword = order.getString(
                                TextHelper.lookupPair("", ""));
                        ProductManager.getInstance().release();
                        // The result subscription is attached before the login starts, so the
                        // outcome can reach onLoginResult.
                        LoginPresenter.this.attachView(responseCallback);
                        // Makes saveLoginInfo2 store the password along with the name or phone.
                        GTConfig.instance().isFromLogin = true;
                        RecentlyPlantActivity recentlyPlantActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                        if (recentlyPlantActivity != null) {
                            recentlyPlantActivity.removeOtherFragments(TextHelper.lookupPair("", ""));
                        }
                        AccountApi.clearSession();
                        String logMsg = TextHelper.lookupPair("", "")
                                + LoginPresenter.this.loginPhone;
                        Logger2.infoWithTag(TextHelper.lookupPair("", ""), logMsg);
                        // A phone number is kept in loginPhone, and loginName switches to the name
                        // saved for that phone when one exists. Other names clear the phone; a
                        // name with the demo prefix gets type 2, and any other name gets type 1.
                        if (PhoneValidator.getInstance().isPhoneNumber(LoginPresenter.this.loginName)) {
                            GTConfig.instance().isPhoneLogin = true;
                            LoginPresenter.this.loginPhone = GTConfig.instance().mCurLoginPhone = LoginPresenter.this.loginName;
                            String curLoginName = GTConfig.instance().getPhoneLoginInfo(LoginPresenter.this.loginName, 1);
                            if (!"".equals(curLoginName)) {
                                LoginPresenter.this.loginName = curLoginName;
                            }
                            GTConfig.instance().setAccountType(1);
                        } else {
                            GTConfig.instance().isPhoneLogin = false;
                            GTConfig.instance().mCurLoginPhone = "";
                            if (LoginPresenter.this.loginName.startsWith(BuildConfig_.prefix_demo_account)) {
                                GTConfig.instance().setAccountType(2);
                            } else {
                                GTConfig.instance().setAccountType(1);
                            }
                        }
                        // The check runs again on loginName, which the phone branch may have
                        // replaced. A mapped name that is not a phone number logs in through
                        // loginWithCredentials.
                        if (PhoneValidator.getInstance().isPhoneNumber(LoginPresenter.this.loginName)) {
                            LoginPresenter.this.loginWithPhone(false);
                        } else {
                            LoginPresenter.this.loginWithCredentials(false);
                        }
                        // Cached account-status flags are cleared so they are loaded again for the
                        // new account.
                        GTConfig.instance().isHasAuth = false;
                        GTConfig.instance().mHasDeposit = false;
                        GTConfig.instance().mHasTrade = false;
                        GTConfig.instance().isLoadingAccountStatu = false;
                        GTConfig.instance().mHasCloseDeposit = false;
                    }
                }
            }
        });
        accountChangeDialog.show();
    }

    /**
     * Replays the saved bundle; the arguments are ignored.
     */
    @Override
    public void onMessage(int i, String s) {
        onLoginResult(loginBundle);
    }

    /**
     * Replays the saved bundle; the code is ignored.
     */
    @Override
    public void onCode(int i) {
        onLoginResult(loginBundle);
    }

}
