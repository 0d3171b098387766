/*
 * Handles account logout and server calls for the account flow. logout clears the login fields in
 * GTConfig, chart data, the trade service and the session, and posts a bus event. Each of the
 * three request methods sends through PageLoader, parses the response text into ClearlyVisitor and
 * routes on ret.code. One code clears the session, and some codes bring up an unlock dialog whose
 * button logs out and opens the forgot-password screen. The dialog is held per instance, but the
 * static dialogShowing flag is shared, so no instance shows the dialog again until some instance's
 * button resets the flag.
 */
package app.session;

import android.app.Activity;
import android.content.Context;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.libs.base.AppActivities;

import account.ConfigCenter;
import account.PageLoader;
import account.ResultCallback;

import app.account2.AccountApi;
import base.BaseActivity;
import bus.MessageBus;
import app.cache.TempObjectStore;
import chartdata.ChartDataManager;
import app.core.MainApplication;
import listener.DialogClickListener;
import app.log2.Logger2;
import app.login2.LoginPresenter;
import logout.LogoutHandler;
import app.data.ProductManager;
import app.util4.TextHelper;
import trade.TradeService;
import helper.ActivityUtils;

import hyh.ph.bn.R;

import java.util.HashMap;

import love.sufficient.suffer.RecentlyPlantActivity;

import okhttp3.Call;

import recording.our.thin.ClearlyVisitor;

import obletra.girdler.TermCrash;

public abstract class AccountSession {

    /**
     * Tag for every Logger2 call in the class.
     */
    public static String logTag = TextHelper.lookupPair("", "");
    /**
     * One Gson instance shared by all parsing of response bodies.
     */
    public static Gson gson = new Gson();

    /**
     * Built on first use by showUnlockDialog and then reused by this instance.
     */
    public CommonDialog dialog;
    /**
     * Set when the dialog is shown and cleared only by the dialog's btn1 handler.
     */
    public static boolean dialogShowing = false;

    /**
     * isKicked picks between resetting login through LoginPresenter (false) and flagging
     * TradeService as needing login (true); needFinish removes the other fragments from the stored
     * main activity.
     */
    public static void logout(Context context, boolean isKicked, boolean needFinish) {
        ActivityUtils.clearAll();
        GTConfig.instance().setAccountType(0);
        GTConfig.instance().mLastAccountType = 0;
        GTConfig.instance().mCurLoginPhone = "";
        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurGroupName = "";
        GTConfig.instance().mUserPwd = "";
        GTConfig.instance().mCurRealName = "";
        GTConfig.instance().isHasAuth = false;
        GTConfig.instance().mHasDeposit = false;
        GTConfig.instance().mHasTrade = false;
        GTConfig.instance().isLoadingAccountStatu = false;
        ChartDataManager.getInstance().clearData();
        ChartDataManager.getInstance().clearCache();
        ChartDataManager.getInstance().clearRecords();
        TradeService.getInstance().stop();
        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), Boolean.FALSE);

        if (needFinish) {
            // The key is the simple class name joined with TermCrash.mainNum, and nothing is
            // removed if no activity is stored under it.
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(
                    RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                activity.removeOtherFragments("");
            }
        }
        ProductManager.getInstance().release();

        if (!isKicked) {
            // When isKicked is false, context must be an Activity, because it is cast here.
            new LoginPresenter((Activity) context).resetLogin();
        } else {
            TradeService.getInstance().setLoginRequired(true);
        }

        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), false);
        GTConfig.instance().setJpushAliasAndTags(null);

        // The session is cleared only after every reset above, and then LogoutHandler runs with
        // false.
        AccountApi.clearSession();
        LogoutHandler.handle(context, false);
    }

    /**
     * The body goes out through putWithRetry with the active token, and results arrive only
     * through callback, since the method always returns null.
     */
    public <T> Call sendRequest(String loadingText, boolean cancelable,
                                Context context, String url, String json, ResultCallback<T> callback) {
        Logger2.infoWithTag(logTag, url);

        PageLoader loader = new PageLoader(loadingText, cancelable);
        loader.putWithRetry(context, url, json, AccountApi.getActiveToken(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + data.toString());
                    // A body that fails to parse, or that has no code, throws here and ends in the
                    // generic failure in the catch below.
                    ClearlyVisitor ret = gson.fromJson(data.toString(), ClearlyVisitor.class);

                    if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        // The raw data object is passed on rather than the parsed ret, so T must
                        // match what PageLoader delivers.
                        callback.onSuccess((T) data);
                    } else if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        // For this code the session is cleared before the failure is reported.
                        AccountApi.clearSession();
                        callback.onFailure(ret.code, TextHelper.lookupPair("", ""));
                    } else if (ret.code.equals(TextHelper.lookupPair("", "")) ||
                            ret.code.equals(TextHelper.lookupPair("", ""))) {
                        callback.onFailure(ret.code, ret.msg + TextHelper.lookupPair("", "")
                                + ret.code + TextHelper.lookupPair("", ""));
                        // With the config flag set, the current activity must be a BaseActivity,
                        // because of the cast. Without it, the code is posted on the bus first,
                        // and a destroyed activity is also skipped.
                        if (ConfigCenter.getInstance().isConfigFlag3()) {
                            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                            if (activity != null && !activity.isFinishing()) {
                                showUnlockDialog(activity);
                            }
                        } else {
                            MessageBus.getInstance().post(TextHelper.lookupPair("", ""), ret.code);
                            Activity activity = AppActivities.getSingleton().currentActivity();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                showUnlockDialog(activity);
                            }
                        }
                    } else {
                        callback.onFailure(ret.code, ret.msg + TextHelper.lookupPair("", "")
                                + ret.code + TextHelper.lookupPair("", ""));
                    }
                } catch (Exception e) {
                    // Exceptions thrown by callback.onSuccess are caught here too, so a caller can
                    // get onFailure after onSuccess has already run.
                    callback.onFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                // Transport-level failures reach the caller unchanged.
                callback.onFailure(code, desc);
            }
        });
        return null;
    }

    public <T> Call sendRequestWithHeaders(String loadingText, boolean cancelable,
                                           Context context, String url, String json, HashMap<String, String> header, ResultCallback<T> callback) {
        Logger2.infoWithTag(logTag, url);

        // For a cancelable request on account type 2, nothing is sent and callback is never
        // called. For example, cancelable true with type 2 returns null here, while type 0 goes on
        // to send.
        if(cancelable && GTConfig.instance().getAccountType() == 2) {
            return null;
        }

        PageLoader loader = new PageLoader(loadingText, cancelable);
        // Same response routing as sendRequest, but sent as a form with extra headers, and parse
        // errors are also printed.
        loader.sendFormWithRetry(context, url, json, header, AccountApi.getActiveToken(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + data.toString());
                    ClearlyVisitor ret = gson.fromJson(data.toString(), ClearlyVisitor.class);

                    if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        callback.onSuccess((T) data);
                    } else if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        AccountApi.clearSession();
                        callback.onFailure(ret.code, TextHelper.lookupPair("", ""));
                    } else if (ret.code.equals(TextHelper.lookupPair("", "")) ||
                            ret.code.equals(TextHelper.lookupPair("", ""))) {
                        callback.onFailure(ret.code, ret.msg + TextHelper.lookupPair("", "")
                                + ret.code + TextHelper.lookupPair("", ""));
                        if (ConfigCenter.getInstance().isConfigFlag3()) {
                            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                            if (activity != null && !activity.isFinishing()) {
                                showUnlockDialog(activity);
                            }
                        } else {
                            MessageBus.getInstance().post(TextHelper.lookupPair("", ""), ret.code);
                            Activity activity = AppActivities.getSingleton().currentActivity();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                showUnlockDialog(activity);
                            }
                        }
                    } else {
                        callback.onFailure(ret.code, ret.msg + TextHelper.lookupPair("", "")
                                + ret.code + TextHelper.lookupPair("", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                callback.onFailure(code, desc);
            }
        });
        return null;
    }

    /**
     * The dialog cannot be cancelled, and only btn1 reacts. Other buttons leave both the dialog
     * and dialogShowing as they are.
     */
    public void showUnlockDialog(Context context) {
        if (dialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder()
                    .setCancelable(false);
            builder.setTitle(MainApplication.getAppString(R.string.password_lock));
            builder.setMessage(MainApplication.getAppString(R.string.user_unlock));
            dialog = builder.build(context);
            dialog.setOnButtonClick(new DialogClickListener() {
                @Override
                public void onClick(int id) {
                    if (id == R.id.tv_dialog_btn1) {
                        // The flag is reset before logout, so a later unlock code can show the
                        // dialog again.
                        dialogShowing = false;
                        dialog.dismiss();
                        // This runs logout with needFinish true and isKicked false, so context
                        // must be an Activity, as the cast on the next line also requires.
                        logoutWithFlag(context, false);
                        ActivityManager.showForgetPwd((Activity) context, true);
                    }
                }
            });
        }

        // isShowing covers this instance's dialog, and the static flag covers dialogs held by
        // other instances.
        if (!dialog.isShowing() && !dialogShowing) {
            dialogShowing = true;
            dialog.show();
            // Cancel settings are applied again after show, on top of the builder's setting.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Always finishes, that is, passes needFinish true.
     */
    public static void logoutWithFlag(Context context, boolean isKicked) {
        logout(context, isKicked, true);
    }

    public <T> Call sendCodeRequest(String loadingText, boolean cancelable,
                                    Context context, String url, String json, HashMap<String, String> header, ResultCallback callback) {
        PageLoader loader = new PageLoader(loadingText, cancelable);
        // Unlike the other two senders, this one posts with no active token and does not log the
        // url first.
        loader.postWithRetry(context, url, header, json, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + data.toString());
                    ClearlyVisitor ret = gson.fromJson(data.toString(), ClearlyVisitor.class);

                    if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        callback.onSuccess(data);
                    } else if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        AccountApi.clearSession();
                        callback.onFailure(ret.code, TextHelper.lookupPair("", ""));
                    } else if (ret.code.equals(TextHelper.lookupPair("", ""))) {
                        callback.onFailure(ret.code, ret.msg + TextHelper.lookupPair("", "")
                                + ret.code + TextHelper.lookupPair("", ""));
                        // Stores true under a key made from the current login phone plus a
                        // looked-up suffix, so each phone gets its own flag.
                        GTConfig.instance().setBooleanValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""), true);
                    } else {
                        callback.onFailure(ret.code, ret.msg + TextHelper.lookupPair("", "")
                                + ret.code + TextHelper.lookupPair("", ""));
                    }
                } catch (Exception e) {
                    // Any exception during parsing, or thrown by the callback, becomes this
                    // generic failure.
                    callback.onFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                callback.onFailure(code, desc);
            }
        });
        // Always null, so results arrive only through callback.
        return null;
    }
}
