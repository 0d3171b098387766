/*
 * Runs the account flows: captcha-gated SMS requests, phone logins that open the main screen, an
 * auth check that can fall back to a verification request, and phone binding and profile calls.
 * Each flow hands its work to ServerApi, AccountService or a LoginPresenter, then passes the
 * outcome to the caller's callback only when that callback is non-null. The login methods first
 * set flags on the shared GTConfig singleton and configure a LoginPresenter. They then attach a
 * ResponseCallback and release ProductManager data, and only then call loginWithPhone. The captcha
 * methods only build the dialog, and the request is sent later from its listener. Use getInstance
 * rather than the bare instance field, because only getInstance creates the repositories.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.callback3.ResponseCallback;
import captcha.CaptchaDialog;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;
import hyh.ph.bn.R;
import app.log2.Logger2;
import app.login2.LoginPresenter;

import org.json.JSONObject;

import app.data.ProductManager;
import app.api.ServerApi;
import account.service.AccountService;
import app.settings.SettingsPresenter;
import app.account2.AccountApi;
import app.util4.TextHelper;

public class AccountManager {
    /**
     * Used as the log tag when loginPhoneAndShowMain logs the account number.
     */
    public static final String loginNameKey = TextHelper.lookupPair("", "");
    /**
     * Created when the class loads without repositories, so loginRepository and authRepository
     * stay null until getInstance runs initRepositories.
     */
    public static AccountManager instance = new AccountManager();
    /**
     * Holds one listener; setLogoutListener replaces any earlier one, and notifyLogout does
     * nothing while it is null.
     */
    public LogoutListener logoutListener;
    public ServerApi loginRepository;
    public AccountService authRepository;
    public CaptchaDialog captchaDialog;

    /**
     * Every call runs initRepositories again, so each call installs new ServerApi and
     * AccountService objects in place of the ones held before.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        instance.initRepositories();
        return instance;
    }

    public final void initRepositories() {
        this.loginRepository = new ServerApi();
        this.authRepository = new AccountService();
    }

    /**
     * Creates a new SettingsPresenter on each call and keeps no reference to it.
     */
    public void showUpdateDialog(Context context) {
        new SettingsPresenter().checkPermissionsOnStart(context);
    }

    /**
     * The new dialog replaces any earlier one in captchaDialog. No SMS is requested until the
     * dialog reports a code, and the sendSmsCode result is passed on to the caller unchanged.
     */
    public void requestCaptchaCode(final Activity activity, final String accountNumber, final ResultCallback result) {
        this.captchaDialog = new CaptchaDialog(activity, MainApplication.getAppString(R.string.captcha_key), new CaptchaDialog.CaptchaListener() {
            @Override
            public void onCaptchaResult(String captchaCode) {
                // TextUtils.isEmpty is true for both null and "", so a cancelled or blank captcha
                // fails with an empty message and makes no network call.
                if (TextUtils.isEmpty(captchaCode)) {
                    ResultCallback resultCallback = result;
                    if (resultCallback != null) {
                        resultCallback.onFailure(TextHelper.lookupPair("", ""), "");
                    }
                } else {
                    AccountManager.this.loginRepository.sendSmsCode(activity, accountNumber, captchaCode, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ResultCallback resultCallback = result;
                            if (resultCallback != null) {
                                resultCallback.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String message) {
                            ResultCallback resultCallback = result;
                            if (resultCallback != null) {
                                resultCallback.onFailure(errorCode, message);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks the login as account type 1 before the request, and the failure branch sets it back to
     * 0. On success the activity finishes with result 120 and the caller gets the data. On failure
     * the activity also finishes, and the caller gets the error code as a string.
     */
    public void loginAndShowMain(final Activity activity, String accountNumber, String password, final boolean openPositionPage, final boolean isCash, final ResultCallback result) {
        GTConfig.instance().setAccountType(1);
        GTConfig.instance().isPhoneLogin = true;
        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
        final LoginPresenter presenter = new LoginPresenter(activity);
        presenter.loginName = accountNumber;
        presenter.loginPhone = accountNumber;
        presenter.loginPassword = password;
        presenter.loginStarted = true;
        presenter.loginInProgress = true;
        // Both branches detach the view from the presenter and clean it up before they navigate or
        // report.
        presenter.attachView(new ResponseCallback() {
            @Override
            public void onData(Object data) {
                LoginPresenter loginPresenter = presenter;
                if (loginPresenter != null) {
                    loginPresenter.attachView(null);
                    presenter.cleanup();
                }
                // The main tab opens only when shouldShowMainTab is true, but the activity is
                // finished and the result reported either way. For example, openPositionPage true
                // and isCash false sets AccountApi.pending and passes 208, while openPositionPage
                // false passes 206.
                if (AppSession.getInstance().shouldShowMainTab()) {
                    if (openPositionPage) {
                        AccountApi.pending = true;
                        if (isCash) {
                            ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 214);
                        } else {
                            ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 208);
                        }
                    } else {
                        ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 206);
                    }
                }
                // The result code is set before finish so the activity that started this one for a
                // result receives 120.
                activity.setResult(120);
                activity.finish();
                ResultCallback resultCallback = result;
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }

            @Override
            public void onResult(int errorCode, String message) {
                LoginPresenter loginPresenter = presenter;
                if (loginPresenter != null) {
                    loginPresenter.attachView(null);
                    presenter.cleanup();
                }
                // Both the last and the current account type are reset to 0, which undoes the
                // setAccountType(1) made before the request.
                GTConfig.instance().mLastAccountType = 0;
                GTConfig.instance().setAccountType(0);
                activity.finish();
                ResultCallback resultCallback = result;
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode + "", message);
                }
            }
        });
        // Product data is released and the auth, deposit, trade and loading flags are cleared
        // before the request, so no state from an earlier session is in place while this login
        // runs.
        ProductManager.getInstance().release();
        GTConfig.instance().isHasAuth = false;
        GTConfig.instance().mHasDeposit = false;
        GTConfig.instance().mHasTrade = false;
        GTConfig.instance().isLoadingAccountStatu = false;
        // The request starts only after attachView, so the response reaches the callback set
        // above.
        presenter.loginWithPhone(true);
    }

    /**
     * Unlike loginAndShowMain, this method saves the login name, logs the account, records it as
     * the current phone and leaves presenter.loginName empty. Success always opens the main tab
     * with 17 and finishes the activity. Failure leaves the activity open and reports a message
     * looked up from the session's error table.
     */
    public void loginPhoneAndShowMain(final Activity activity, String accountNumber, String password, final ResultCallback result) {
        GTConfig.instance().saveLoginName(accountNumber);
        Logger2.errorWithTag(loginNameKey, TextHelper.lookupPair("", "") + accountNumber);
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().isSubscribed = false;
        GTConfig.instance().mCurLoginPhone = accountNumber;
        GTConfig.instance().isPhoneLogin = true;
        final LoginPresenter presenter = new LoginPresenter(activity);
        presenter.loginName = "";
        presenter.loginPhone = accountNumber;
        presenter.loginPassword = password;
        GTConfig.instance().setAccountType(1);
        presenter.loginStarted = true;
        presenter.loginInProgress = true;
        presenter.attachView(new ResponseCallback() {
            @Override
            public void onData(Object data) {
                LoginPresenter loginPresenter = presenter;
                if (loginPresenter != null) {
                    loginPresenter.attachView(null);
                    presenter.cleanup();
                }
                // Cleared after cleanup so the presenter no longer counts as mid-login once the
                // main tab is shown.
                presenter.loginStarted = false;
                GTConfig.instance().hasShowMain = true;
                GTConfig.instance().mHasCloseDeposit = false;
                ActivityManager.showMainTab(activity, TextHelper.lookupPair("", ""), 17);
                activity.finish();
                ResultCallback resultCallback = result;
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }

            @Override
            public void onResult(int errorCode, String message) {
                GTConfig.instance().mLastAccountType = 0;
                GTConfig.instance().setAccountType(0);
                GTConfig.instance().isFromLogin = false;
                String msg = "";
                // Codes 1100 to 1199 share one message entry with the code inserted. For example,
                // 1150 builds that shared text plus "1150", while 404 looks up the key "404" and
                // gets "" if the key is absent, since optString returns an empty string for a
                // missing key.
                if (errorCode >= 1100 && errorCode < 1200) {
                    msg = AppSession.getInstance().getErrorMessages().optString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "") + errorCode + TextHelper.lookupPair("", "");
                } else {
                    msg = AppSession.getInstance().getErrorMessages().optString(errorCode + "");
                }
                ResultCallback resultCallback = result;
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode + "", msg);
                }
                Logger2.info(TextHelper.lookupPair("", "") + msg);
            }
        });
        ProductManager.getInstance().release();
        presenter.loginWithPhone(true);
    }

    /**
     * When the auth check is disabled, this goes straight to sendVerificationCode. Otherwise it
     * fetches details, and a true flag in the response calls onSuccess. If the flag is false, the
     * response is null or the fetch fails, showPhoneLoginIfRequired picks between
     * sendVerificationCode and onCancel. sessionId and token are passed on as the phone number and
     * country code arguments.
     */
    public void loginWithAuthCheck(final Activity activity, final String sessionId, final String token, final boolean showPhoneLoginIfRequired, final LoginCallback callback) {
        if (!AppSession.getInstance().isAuthCheckEnabled()) {
            sendVerificationCode(activity, sessionId, token, callback);
        } else {
            this.authRepository.fetchObjectDetail(activity, sessionId, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The cast expects a JSONObject or null, and a null response is treated the
                    // same as a false flag.
                    JSONObject object = (JSONObject) data;
                    if (object != null && object.optBoolean(TextHelper.lookupPair("", ""))) {
                        LoginCallback loginCallback = callback;
                        if (loginCallback != null) {
                            loginCallback.onSuccess();
                        }
                    } else if (showPhoneLoginIfRequired) {
                        AccountManager.this.sendVerificationCode(activity, sessionId, token, callback);
                    } else if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    if (showPhoneLoginIfRequired) {
                        AccountManager.this.sendVerificationCode(activity, sessionId, token, callback);
                    } else if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
    }

    /**
     * When verification is disabled, this calls onCancel and sends nothing. Otherwise a successful
     * submitFeedback is reported as onCancel and a failure as onError, so this method never calls
     * onSuccess.
     */
    public void sendVerificationCode(Activity activity, final String phoneNumber, final String countryCode, final LoginCallback callback) {
        if (!AppSession.getInstance().isVerificationEnabled()) {
            if (callback != null) {
                callback.onCancel();
                return;
            }
            return;
        }
        this.loginRepository.submitFeedback(activity, phoneNumber, countryCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LoginCallback loginCallback = callback;
                if (loginCallback != null) {
                    loginCallback.onCancel();
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                LoginCallback loginCallback = callback;
                if (loginCallback != null) {
                    loginCallback.onError(errorCode, message);
                }
            }
        });
    }

    /**
     * Passes checkAccount's result straight to the callback.
     */
    public void verifyPhoneCode(Activity activity, String phoneNumber, String verificationCode, final ResultCallback callback) {
        this.loginRepository.checkAccount(activity, phoneNumber, verificationCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Same flow as requestCaptchaCode: an empty captcha fails at once, and a non-empty one is sent
     * with the phone number to loginByPhone.
     */
    public void verifyCaptchaCode(final Activity activity, final String phoneNumber, final ResultCallback callback) {
        this.captchaDialog = new CaptchaDialog(activity, MainApplication.getAppString(R.string.captcha_key), new CaptchaDialog.CaptchaListener() {
            @Override
            public void onCaptchaResult(String captchaCode) {
                if (TextUtils.isEmpty(captchaCode)) {
                    ResultCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onFailure(TextHelper.lookupPair("", ""), "");
                    }
                } else {
                    AccountManager.this.loginRepository.loginByPhone(activity, phoneNumber, captchaCode, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            ResultCallback resultCallback2 = callback;
                            if (resultCallback2 != null) {
                                resultCallback2.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String message) {
                            ResultCallback resultCallback2 = callback;
                            if (resultCallback2 != null) {
                                resultCallback2.onFailure(errorCode, message);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Passes an empty string as the last submitWithDevice argument.
     */
    public void bindPhoneNumber(Activity activity, String phoneNumber, String verificationCode, String password, final ResultCallback callback) {
        this.loginRepository.submitWithDevice(activity, phoneNumber, verificationCode, password, "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode, message);
                }
            }
        });
    }

    public void submitPhoneCode(Activity activity, String phoneNumber, String verificationCode, String inviteCode, final ResultCallback callback) {
        // The argument order changes here: inviteCode comes before verificationCode in the
        // updateProfile call.
        this.loginRepository.updateProfile(activity, phoneNumber, inviteCode, verificationCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode, message);
                }
            }
        });
    }

    public void setLogoutListener(LogoutListener listener) {
        this.logoutListener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyLogout(Activity activity, String reason) {
        LogoutListener logoutListener = this.logoutListener;
        if (logoutListener != null) {
            logoutListener.onLogout(activity, reason);
        }
    }

    /**
     * onSuccess is called only from loginWithAuthCheck, when the fetched flag is true.
     */
    public interface LoginCallback {
        void onCancel();

        void onError(String errorCode, String message);

        void onSuccess();
    }

    public interface LogoutListener {
        void onLogout(Activity activity, String reason);
    }
}
