/*
 * Turns settings menus into rows and carries out what happens when a row is tapped. Static
 * builders read menu definitions from ConfigCenter's JSON config (buildItems → buildItemList →
 * collectItems → parseItemGroup), while the build*Items instance methods assemble fixed menus in
 * code and append one header row per group to a parallel list. fillSwitchItem and fillDisplayItem
 * copy current GTConfig state into rows on both paths. onItemClick reads a row's action type and
 * url and dispatches to the handle* and open* methods. Those methods open pages, persist choices
 * through GTConfig, run login, upload, update and config-refresh flows, or take the permission
 * path that ends in openOnlineService. onItemClick stores the activity that handleLoginOrLogout
 * later casts, so it must run first on the same instance.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.account.switcher.AccountSwitchPresenter;
import app.core.MainApplication;
import app.cache.TempObjectStore;
import callback.ResultCallback;
import chart6.ChartSettings;
import orders.OrderList;
import account.ApiClient;
import account.ConfigCenter;
import device.DeviceUtils;
import dialog2.AppDialog;
import app.channel.ChannelInfo;
import click.ClickGuard;
import hyh.ph.bn.R;
import dialog.LoadingDialog;
import app.log2.Logger2;
import app.login2.LoginPresenter;
import model.Order;
import app.network.NetworkUtils;
import upgrade.UpdateNotifier;
import app.permission.PermissionDialog;
import app.callback3.ResponseCallback;
import stats.StatsReporter;
import storage.LogDirectoryManager;
import app.theme.ThemeColors;
import time.TimeFormatter;
import trade.TradeService;
import base.BaseActivity;
import update.UpdateChecker;
import logs.LogUploader;
import wc.a_2;

import channel.detail.essential.flow.OnionAlterActivity;
import channel.detail.where.job.LegitimateTo;

import client.shoot.our.course.FlowTunnelActivity;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.libs.base.PermissionUtil;

import java.io.File;
import java.util.ArrayList;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import obletra.girdler.MainState;

/**
 * Has no shared static state; instance fields hold the last tapped activity, an optional loading
 * dialog and an in-flight login task, so handlers that rely on them must be called on the same
 * instance.
 */
public class SettingsPresenter {

    /**
     * Writes the display value for a row whose key matches one of three branches; a key matching
     * none leaves values untouched. The language branch compares GTConfig's saved language against
     * two codes and falls back to the English label for any other saved value.
     */
    public static void fillDisplayItem(String key, Order values) {
        if (key.equals(a_2.a("", ""))) {
            if (GTConfig.instance().getLanguage().equals(a_2.a("", ""))) {
                values.put(a_2.a("", ""), MainApplication.getAppString(R.string.zh_CN));
            } else if (GTConfig.instance().getLanguage().equals(a_2.a("", ""))) {
                values.put(a_2.a("", ""), MainApplication.getAppString(R.string.zh_TW));
            } else {
                values.put(a_2.a("", ""), MainApplication.getAppString(R.string.en));
            }
        } else if (key.equals(a_2.a("", ""))) {
            // The label follows the colour preference read through getPrefColorConfig: a value
            // equal to the first constant shows greenUp, and every other value shows redUp.
            String name;
            if (GTConfig.instance().getPrefColorConfig().equals(a_2.a("", ""))) {
                name = MainApplication.getAppString(R.string.greenUp);
            } else {
                name = MainApplication.getAppString(R.string.redUp);
            }
            values.put(a_2.a("", ""), name);
        } else if (key.equals(a_2.a("", ""))) {
            String digit;
            // The sign of TradeService's digit setting picks the text prefix, and the number
            // itself is appended. For example, digits 2 gives the first prefix followed by "2",
            // and -1 gives the second prefix followed by "-1", because string concatenation keeps
            // the minus sign.
            if (TradeService.getInstance().getDigits() >= 0) {
                digit = a_2.a("", "") + TradeService.getInstance().getDigits();
            } else {
                digit = a_2.a("", "") + TradeService.getInstance().getDigits();
            }
            values.put(a_2.a("", ""), digit);
        }

    }

    /**
     * Stores a boolean switch state in the row for keys matching one of nine branches; any other
     * key leaves the row as it is. Each branch reads GTConfig with its own default, used when
     * nothing is saved yet, so changing a default changes what a fresh install shows.
     */
    public static void fillSwitchItem(String key, Order values) {
        if (key.equals(a_2.a("", ""))) {
            // This first branch uses the one-argument overload, so an unsaved key yields
            // GTConfig's own default rather than one chosen here.
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", "")));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), false));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), false));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), true));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), true));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), true));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), true));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), true));
        } else if (key.equals(a_2.a("", ""))) {
            values.putBoolean(a_2.a("", ""), GTConfig.instance().getBooleanValue(a_2.a("", ""), false));
        }
    }

    /**
     * Walks the top-level menu entries. Each entry that is a JSON object with its enabled flag
     * true adds one name row to menuItems, and if it also carries a non-empty sub-array, one
     * parsed group is appended to result.
     */
    public static void collectItems(JSONArray items, OrderList menuItems, ArrayList<OrderList> result) {
        for (int i = 0; i < items.length(); ++i) {
            JSONObject obj = items.optJSONObject(i);
            // optJSONObject returns null for elements that are not objects, and those are skipped
            // silently.
            if (obj == null) continue;
            // optBoolean defaults to false, so an entry with no enabled flag counts as disabled
            // and is dropped.
            boolean enabled = obj.optBoolean(a_2.a("", ""));
            if (!enabled) continue;
            Order val = new Order();
            String name = obj.optString(a_2.a("", ""));
            val.put(a_2.a("", ""), name);
            menuItems.add(val);
            JSONArray subItems = obj.optJSONArray(a_2.a("", ""));
            // Entries without sub-items still add a name row, so menuItems and result can drift
            // apart in index. For example, enabled entries A (no sub-items) and B (with sub-items)
            // give menuItems [A, B] but result [groupB].
            if (subItems == null || subItems.length() <= 0) continue;
            result.add(parseItemGroup(subItems));
        }
    }

    /**
     * Converts one sub-array into a group of rows in array order, skipping disabled entries. A
     * group whose entries are all disabled comes back empty, and collectItems still adds it.
     */
    public static OrderList parseItemGroup(JSONArray items) {
        OrderList group = new OrderList();
        for (int idx = 0; idx < items.length(); ++idx) {
            // Unlike collectItems, there is no null check here, so each element must be a JSON
            // object or obj.optString throws NullPointerException.
            JSONObject obj = items.optJSONObject(idx);
            String itemKey = obj.optString(a_2.a("", ""));
            boolean enabled = obj.optBoolean(a_2.a("", ""));
            if(!enabled) continue;
            Order val = new Order();
            val.put(a_2.a("", ""), itemKey);
            // The title is taken from one of two JSON fields depending on whether the saved
            // language equals one code; every other language uses the second field.
            if (GTConfig.instance().getLanguage().equals(a_2.a("", ""))){
                val.put(a_2.a("", ""),obj.optString(a_2.a("", "")));
            }else {
                val.put(a_2.a("", ""),obj.optString(a_2.a("", "")));
            }
            String actionType = obj.optString(a_2.a("", ""));
            val.put(a_2.a("", ""), actionType);
            // These four fields are copied as strings; optString yields an empty string for
            // missing keys, so the row always has them set.
            val.put(a_2.a("", ""),obj.optString(a_2.a("", "")));
            val.put(a_2.a("", ""),obj.optString(a_2.a("", "")));
            val.put(a_2.a("", ""),obj.optString(a_2.a("", "")));
            val.put(a_2.a("", ""),obj.optString(a_2.a("", "")));
            // The action type decides whether live state is merged in: one type gets switch state
            // from fillSwitchItem, another gets display text from fillDisplayItem, and every other
            // type keeps only the JSON fields.
            if (actionType.equals(a_2.a("", ""))) {
                fillSwitchItem(itemKey, val);
            }else if (actionType.equals(a_2.a("", ""))){
                fillDisplayItem(itemKey, val);
            }
            group.add(val);
        }
        return group;
    }

    /**
     * Chooses which JSON array defines a menu and feeds it to collectItems, returning the groups
     * and filling menuItems with name rows as a side effect. Three key names map to config objects
     * that hold one array per account type; any other key name is looked up directly as an array.
     */
    public static ArrayList<OrderList> buildItemList(OrderList menuItems, String keyName) {

        ArrayList<OrderList> subGroups = new ArrayList<OrderList>();
        JSONArray menuArray = null;
        // keyName is dereferenced by the first comparison, so it must not be null.
        if(keyName.equals(a_2.a("", "")) || a_2.a("", "").equals(keyName)){
            JSONObject jsonObject = ConfigCenter.getInstance().config.optJSONObject(keyName);
            // A missing config object yields an empty list and leaves menuItems unchanged.
            if (jsonObject == null) {
                return subGroups;
            }
            // Account types 0 and 2 each have their own array, and every other value falls to the
            // third; for example, account type 3 reads the same array as type 1.
            if (GTConfig.instance().getAccountType() == 0){
                menuArray = jsonObject.optJSONArray(a_2.a("", ""));
            }else if (GTConfig.instance().getAccountType() == 2)
                menuArray = jsonObject.optJSONArray(a_2.a("", ""));
            else {
                menuArray = jsonObject.optJSONArray(a_2.a("", ""));
            }
        }else if (a_2.a("", "").equals(keyName)){
            JSONObject jsonObject = ConfigCenter.getInstance().config.optJSONObject(keyName);
            if (jsonObject == null) {
                return subGroups;
            }
            if (GTConfig.instance().getAccountType() == 0){
                menuArray = jsonObject.optJSONArray(a_2.a("", ""));
            }else if (GTConfig.instance().getAccountType() == 2)
                menuArray = jsonObject.optJSONArray(a_2.a("", ""));
            else {
                menuArray = jsonObject.optJSONArray(a_2.a("", ""));
            }
        }else  {
            // Keys other than the three special names are read as a top-level array of the config.
            menuArray = ConfigCenter.getInstance().config.optJSONArray(keyName);
        }
        // A missing or empty array ends here, so collectItems only ever receives at least one
        // element.
        if (menuArray == null || menuArray.length() <= 0) {
            return subGroups;
        }
        collectItems(menuArray, menuItems, subGroups);
        return subGroups;
    }


    /**
     * Delegates straight to buildItemList with the same arguments and returns its result
     * unchanged.
     */
    public static ArrayList<OrderList> buildItems(OrderList menuItems, String keyName) {
        return SettingsPresenter.buildItemList(menuItems, keyName);
    }

    /**
     * Set from this.activity inside handleLoginOrLogout, and used by both login callbacks to hide
     * the loading state.
     */
    public BaseActivity hostPage;
    public boolean pendingFlag = false;
    /**
     * Recorded by onItemClick. handleLoginOrLogout casts it to BaseActivity and the login data
     * callback finishes it, so it must be a BaseActivity when that flow runs.
     */
    public FragmentActivity activity;

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    /**
     * Dispatches a tapped row by its action type and passes its url field to the chosen handler;
     * an action type matching no branch does nothing. The activity is stored first so that later
     * callbacks can reach it.
     */
    public void onItemClick(FragmentActivity activity, Order item, String title) {
        this.activity = activity;
        String actionType = item.getString(a_2.a("", ""));
        String url = item.getString(a_2.a("", ""));
        if (actionType.equals(a_2.a("", "")) || actionType.equals(a_2.a("", ""))) {
            ActivityManager.showSettingActivity(activity, url, title, item.getString(a_2.a("", "")));
        } else if (actionType.equals(a_2.a("", "")) || actionType.equals(a_2.a("", ""))) {
            handleActionItem(activity, url);
        } else if (actionType.equals(a_2.a("", ""))) {
            uploadLocalDataAction(activity);
        }
        else if (actionType.equals(a_2.a("", ""))) {
            openActivityForItem(activity, url, title, item);
        } else if (actionType.equals(a_2.a("", ""))) {
            // handleColorOrLanguage receives the row's url, plus the value stored in the row under
            // the url itself used as a key.
            handleColorOrLanguage(activity, url, item.getString(url));
        } else if (actionType.equals(a_2.a("", ""))) {
            handleAccountItem(activity, item);
        } else if (actionType.equals(a_2.a("", "")) || actionType.equals(a_2.a("", "")) || actionType.equals(a_2.a("", ""))) {
            handleAboutItem(activity, item, title);
        }
    }

    /**
     * Only one type value leads anywhere. It starts the permission path on a fresh
     * SettingsPresenter, so that presenter's loading dialog and login task are separate from this
     * one's.
     */
    public void handleAccountItem(FragmentActivity activity, Order item) {
        String name = item.getString(a_2.a("", ""));
        String actionName = ConfigCenter.getInstance().config.optString(name);
        String type = item.getString(a_2.a("", ""));
        if (type.equals(a_2.a("", ""))) {
            SettingsPresenter sp = new SettingsPresenter();
            sp.ensurePermissions(activity, false);
        }


    }

    /**
     * Persists a switch change under the key matching the row; a key matching none of the nine
     * branches saves nothing.
     */
    public void applySwitchSetting(FragmentActivity activity, Order item, boolean checked) {
        String key = item.getString(a_2.a("", ""));
        if (key.equals(a_2.a("", ""))) {
            // The keep-screen-on flag is applied only to the window of the passed activity, so
            // other open activities keep their current window flags.
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
            // 根据保存的开关值保持或取消屏幕常亮
            if (GTConfig.instance().getBooleanValue(a_2.a("", ""), false)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        } else if (key.equals(a_2.a("", ""))) {
            GTConfig.instance().setBooleanValue(a_2.a("", ""), checked);
        }
    }

    /**
     * Shared by showLoading and dismissLoading; null means this presenter owns no dialog.
     */
    public LoadingDialog loadingDialog;

    /**
     * Replaces the dialog only when none exists or the current one is hidden, so repeated calls
     * while one is showing reuse it. The new dialog cannot be cancelled by the user, so
     * dismissLoading must be reached on every exit path.
     */
    public void showLoading(Context context) {
        if (loadingDialog == null ||!loadingDialog.isShowing()){
            loadingDialog = LoadingDialog.create(context, "", "");
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * Clearing the field after dismissing makes the next showLoading create a fresh dialog instead
     * of reusing a dismissed one.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 处理登录/退出登录操作
     *
     * @param activity 当前Activity实例
     */
    public final void handleLoginOrLogout(Activity activity) {
        // onItemClick must have run on this instance first, since both callbacks below call
        // hostPage.hideLoading on this cast value.
        hostPage = (BaseActivity) this.activity;
        // 账户类型为 0 时切换为 1，并返回登录页面
        if (GTConfig.instance().getAccountType() == 0){

            // Account type 0 is switched to 1 before navigating, and LegitimateTo's static
            // analytics page value is set before backLogin runs.
            GTConfig.instance().setAccountType(1);
            LegitimateTo.ANALYTICS_LOGIN_PAGE = a_2.a("", "");
            ActivityManager.backLogin(activity,false);
        } else {
            // 检查是否正在登录中，如果是则记录错误日志
            if (loginTask!=null && loginTask.loginStarted){
                // The existing login task is left running and only an error is logged, so a second
                // tap cannot start a parallel login.
                Logger2.errorWithTag(logTag,a_2.a("", ""));
            } else {
                // 创建新的登录任务，并显示登录对话框
                loginTask = new LoginPresenter(activity);
                loginTask.showLoginDialog(activity, new ResponseCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        // The result code is only logged. onResult always marks the main page as
                        // shown and calls backLogin with true, without branching on the code.
                        String str = a_2.a("", "") + code;
                        hostPage.hideLoading();
                        // 记录登录返回结果日志
                        Logger2.infoWithTag(logTag, str);

                        GTConfig.instance().hasShowMain = true;
                        ActivityManager.backLogin(activity,true);
                        if (loginTask != null)
                        {
                            // 取消登录订阅和取消附加视图，然后将登录任务置空，释放资源
                            loginTask.cancelLoginSubscription();
                            loginTask.attachView(null);
                            loginTask = null;
                        }
                    }

                    @Override
                    public void onData(Object data) {
                        // 记录返回数据日志
                        String str = a_2.a("", "") + data;
                        Logger2.infoWithTag(logTag, str);
                        // 结束Activity并隐藏加载框
                        SettingsPresenter.this.activity.finish();
                        hostPage.hideLoading();
                        if (loginTask != null) {
                            // 取消登录订阅和取消附加视图，然后将登录任务置空，资源释放
                            loginTask.cancelLoginSubscription();
                            loginTask.attachView(null);
                            loginTask = null;
                        }
                    }
                });
            }
        }

    }




    /**
     * A new task replaces this one unless loginStarted is true. Both callbacks release it and set
     * it to null, which lets the next call start a new login.
     */
    public LoginPresenter loginTask = null;

    /**
     * Tag for the login, permission and error log lines written through Logger2.infoWithTag and
     * errorWithTag in this presenter.
     */
    public String logTag = a_2.a("", "");

    /**
     * Creates a new AccountSwitchPresenter on each call and asks it to retry an account switch
     * with 1 and the given path. This is the detour taken by the branches that handle account type
     * 2.
     */
    public final void showAccountDialog(Activity activity, String path) {
        AccountSwitchPresenter startupPresenter = new AccountSwitchPresenter(activity);
        startupPresenter.retryAccountSwitch(1, path);
    }

    /**
     * Passes the activity through to uploadLocalData as a Context.
     */
    public final void uploadLocalDataAction(Activity activity) {
        uploadLocalData(activity);
    }

    /**
     * Uploads local log files for the logged-in user. With no login name, the method returns
     * before any dialog is created.
     */
    public final void uploadLocalData(Context context){
        if(GTConfig.instance().getLoginName().equals("")){
            return;
        }
        // Both paths sit directly under GTConfig's root directory. The log directory comes from
        // LogDirectoryManager's static field, and the target address comes from the config.
        String rootDirectory = GTConfig.instance().getRootDirectory();
        String rootPath = rootDirectory + File.separator + a_2.a("", "");
        String archivePath = GTConfig.instance().getRootDirectory() + File.separator + a_2.a("", "");
        String directoryPath = LogDirectoryManager.logDirectory;
        String uploadUrl = ConfigCenter.getInstance().config.optString(a_2.a("", ""));
        LogUploader uploader = new LogUploader(rootPath, archivePath, directoryPath, uploadUrl);
        // The dialog is captured by both callbacks and dismissed in each, so it closes whether the
        // upload succeeds or fails.
        final LoadingDialog dialog = LoadingDialog.create(context, "", "");
        uploader.uploadLogs(GTConfig.instance().getLoginName(), new LogUploader.UploadCallback() {
            @Override
            public void onFailure() {
                dialog.dismiss();
                // The toast goes to whatever activity is current when the callback runs, which may
                // not be the one that started the upload. The cast requires that activity to be a
                // BaseActivity.
                BaseActivity currentActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();

                if (currentActivity != null) {
                    currentActivity.showToastPopWindow(a_2.a("", ""));
                }
            }

            @Override
            public void onSuccess() {
                dialog.dismiss();
                BaseActivity currentActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();

                if (currentActivity != null) {
                    currentActivity.showToastPopWindow(a_2.a("", ""));
                }
            }
        });
    }

    /**
     * Routes a row by its url to one of the ActivityManager pages, passing the row's description
     * field to pages that take one; a url matching no branch does nothing.
     */
    public final void openActivityForItem( FragmentActivity activity,String url,String title,Order item){
        String desc = item.getString(a_2.a("", ""));
        if (url.equals(a_2.a("", ""))) {
            ActivityManager.showDesActivity(activity, title, desc);
        } else if (url.equals(a_2.a("", ""))) {

            ActivityManager.showHelpActivity(activity, false, title, desc);
        } else if (url.equals(a_2.a("", ""))) {
            ActivityManager.showModifyActivity(activity, title);
        } else if (url.equals(a_2.a("", ""))) {
            // The same privacy page is opened with mode 1 here and with mode 2 in the next branch,
            // depending on which url matched.
            ActivityManager.showPrivacyActivity(activity, title, desc, 1);
        } else if (url.equals(a_2.a("", ""))) {
            ActivityManager.showPrivacyActivity(activity, title, desc, 2);
        } else if (url.equals(a_2.a("", ""))) {

            ActivityManager.gotoBulletinListActivity(activity);
        } else if (url.equals(a_2.a("", ""))) {
            Intent intent = new Intent(activity, OnionAlterActivity.class);
            activity.startActivity(intent);
        } else if (url.equals(a_2.a("", ""))) {

            // Starts the permission path on a fresh presenter, not on this one.
            SettingsPresenter sp = new SettingsPresenter();
            sp.ensurePermissions(activity, false);
        } else if (url.equals(a_2.a("", ""))) {
            // Pages guarded by ClickGuard.isLoggedIn send a logged-out user to toLoginResult
            // instead, passing a page code and 2.
            if (ClickGuard.isLoggedIn()) {
                ActivityManager.gotoPushManagerActivity(activity);
            } else {

                ActivityManager.toLoginResult(activity, 204, 2);
            }
        } else if (url.equals(a_2.a("", ""))) {
            // Account type 1 opens the warn list directly. Type 2 goes through the account switch
            // dialog, and any other type, such as 0, is sent to login.
            if (GTConfig.instance().getAccountType() != 1) {


                if (GTConfig.instance().getAccountType() == 2) {
                    showAccountDialog(activity, a_2.a("", ""));
                } else {
                    ActivityManager.toLoginResult(activity, 202, 2);
                }
            } else {


                ActivityManager.gotoWarnListActivity(activity);
            }

        } else if (url.equals(a_2.a("", ""))) {

            if (ClickGuard.isLoggedIn()) {
                ActivityManager.gotoCalculatorActivity(activity,null);
            }else {

                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (url.equals(a_2.a("", ""))) {
            // Type 2 goes through the account switch dialog; every other type opens the activity
            // index with no login check.
            if (GTConfig.instance().getAccountType() == 2) {

                showAccountDialog(activity, a_2.a("", ""));

            } else {


                ActivityManager.showActivityIndex(activity);
            }
        } else if (url.equals(a_2.a("", ""))) {
            ActivityManager.showMyDeviceActivity(activity);
        } else if (url.equals(a_2.a("", ""))) {
            // Coupon management needs both a non-2 account type and a logged-in state; a type-2
            // account never reaches the login check.
            if (GTConfig.instance().getAccountType() == 2) {
                showAccountDialog(activity, a_2.a("", ""));
            } else {
                if (ClickGuard.isLoggedIn()) {
                    ActivityManager.showCouponManagementActivity(activity);
                } else {
                    ActivityManager.toLoginResult(activity, 202, 2);
                }

            }
        } else if (url.equals(a_2.a("", ""))) {
            ActivityManager.showAccountCancelActivity(activity);
        } else if (url.equals(a_2.a("", ""))) {
            ActivityManager.showAboutActivity(activity);
        } else if (url.equals(a_2.a("", ""))) {

            ActivityManager.showEventCenterActivity(activity);
        } else if (url.equals(a_2.a("", ""))) {


            ActivityManager.showNetworkActivity(activity);
        }
    }

    /**
     * Handles rows whose tap triggers an action in place instead of opening a page: a cache
     * dialog, an update check, a quit dialog, login or logout, and a config refresh. A url
     * matching none of these does nothing.
     */
    public final void handleActionItem(FragmentActivity activity,String url){
        if (url.equals(a_2.a("", ""))){
            AppDialog.showCacheDialog(((BaseActivity) activity)).show();
        }else if (url.equals(a_2.a("", ""))){
            // Without a network, checkNetworkOrPrompt returns false and the method returns, so no
            // update request is made.
            if (!NetworkUtils.checkNetworkOrPrompt())
            {
                return;
            }
            UpdateChecker checker = new UpdateChecker();
            UpdateNotifier notifier = new UpdateNotifier();

            // Forced and optional results both set hasNewVersion and hand the version and apk
            // address to the notifier. Any other type clears the flag, so the flag reflects the
            // most recent check.
            checker.checkUpdate(new UpdateChecker.UpdateCallback() {
                @Override
                public void onUpdateResult(UpdateChecker.UpdateType updateType, String version, String apkUrl) {

                    if (updateType == UpdateChecker.UpdateType.FORCED) {
                        GTConfig.instance().hasNewVersion = true;
                        notifier.notifyForceUpdate(version, apkUrl);
                    } else if (updateType == UpdateChecker.UpdateType.OPTIONAL) {
                        GTConfig.instance().hasNewVersion = true;
                        notifier.notifyOptionalUpdate(version, apkUrl);
                    }else {
                        GTConfig.instance().hasNewVersion = false;
                    }
                }
            });
        }else if (url.equals(a_2.a("", ""))){
            AppDialog.showQuitDialog(activity).show();
        } else if (url.equals(a_2.a("", ""))){
            handleLoginOrLogout(activity);
        }else if (!url.equals(a_2.a("", "")) && url.equals(a_2.a("", ""))){
            if (!NetworkUtils.checkNetworkOrPrompt())
            {
                return;
            }
            // The loading dialog shown here is closed by dismissLoading in both callbacks, so this
            // presenter must stay reachable until one of them runs.
            showLoading(activity);
            MainApplication.getApp().setConfigPresenter(activity, true, new ResultCallback() {
                @Override
                public void onMessage(int msgId, String msg) {

                    BaseActivity currentActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();

                    if (currentActivity != null) {
                        // msgId 2 is the only value treated as failure; every other value shows
                        // the success text.
                        if (msgId == 2) {
                            currentActivity.showToastPopWindow(MainApplication.getAppString(R.string.new_config_fail));
                        } else {
                            currentActivity.showToastPopWindow(MainApplication.getAppString(R.string.new_config));
                        }
                    }
                    dismissLoading();
                    // The application-wide mcPresenter is detached and cleared after either
                    // callback, so the next refresh does not start with a stale view attached.
                    if (MainApplication.getApp().mcPresenter != null) {
                        MainApplication.getApp().mcPresenter.attachView(null);
                        MainApplication.getApp().mcPresenter = null;
                    }

                }

                @Override
                public void onCode(int msgId) {
                    // onCode always shows the success text, whatever msgId is.
                    BaseActivity currentActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();

                    if (currentActivity != null) {
                        currentActivity.showToastPopWindow(MainApplication.getAppString(R.string.new_config));
                    }
                    dismissLoading();
                    if (MainApplication.getApp().mcPresenter != null) {
                        MainApplication.getApp().mcPresenter.attachView(null);
                        MainApplication.getApp().mcPresenter = null;
                    }

                }
            });
        }
    }

    /**
     * Applies a theme or language choice, or otherwise treats url as a number for the digit and
     * time format settings. Theme choices reload ThemeColors, save the colour preference and
     * finish the activity. Language choices rebuild configuration and restart the main tab.
     */
    public final void handleColorOrLanguage(FragmentActivity activity, String url, String desc) {

        if (url.equals(a_2.a("", ""))) {
            ThemeColors.getInstance().loadLightTheme();
            GTConfig.instance().savePrefColorConfig(a_2.a("", ""));
            activity.finish();
        } else if (url.equals(a_2.a("", ""))) {
            ThemeColors.getInstance().loadDarkTheme();
            GTConfig.instance().savePrefColorConfig(a_2.a("", ""));
            activity.finish();

        } else {
            // Only three language values are recognised; any other url falls to the numeric
            // branch.
            if (url.equals(a_2.a("", ""))) {
                GTConfig.instance().saveLanguage(a_2.a("", ""));
            }else if (url.equals(a_2.a("", ""))) {
                GTConfig.instance().saveLanguage(a_2.a("", ""));
            } else if (url.equals(a_2.a("", ""))) {
                GTConfig.instance().saveLanguage(a_2.a("", ""));
            }else {
                // Integer.valueOf throws NumberFormatException for a non-numeric url, so only
                // digit strings may reach here. For example, "2" sets TradeService digits and
                // TimeFormatter format to 2 and finishes the activity without the restart below.
                String str = a_2.a("", "") + Integer.valueOf(url);
                Logger2.error(str);
                TradeService.getInstance().setDigits(Integer.valueOf(url));
                TimeFormatter.getInstance().setFormat(Integer.valueOf(url));
                activity.finish();
                return;
            }
            // The language just saved is read back from GTConfig, so saveLanguage must run before
            // this line.
            TradeService.getInstance().setLanguage(GTConfig.instance().getLanguage());
            GTConfig.instance().configureLanguage(activity);
            // The asset config is reloaded and chart settings are reset after the language switch;
            // the push alias and tags are then set with null.
            ConfigCenter.getInstance().loadAssetConfig();
            ChartSettings.reset();

            GTConfig.instance().setJpushAliasAndTags(null);


            // The cached settings activity is looked up in TempObjectStore under its simple class
            // name plus MainState.mainNum, so this key must match the one used when it was stored.
            String cls = RecentlyPlantActivity.class.getSimpleName() + MainState.mainNum;

            RecentlyPlantActivity SettingPageActivity = (RecentlyPlantActivity)
                    TempObjectStore.get(cls);

            if (SettingPageActivity != null) {
                SettingPageActivity.finish();
            }

            // The static FlowTunnelActivity instance is finished too when present, before the main
            // tab is opened with 16 and this activity finishes.
            FlowTunnelActivity LeftPageActive = FlowTunnelActivity.instance;

            if (LeftPageActive!=null){
                LeftPageActive.finish();
            }
            ActivityManager.showMainTab(activity,a_2.a("", ""),16);
            activity.finish();

        }
    }
    /**
     * Routes about-section rows by url: to the about page, a friends page, a service page, or a
     * web page for everything else.
     */
    public final void handleAboutItem( FragmentActivity activity,Order item,String title){
        String url = item.getString(a_2.a("", ""));
        if (url.equals(a_2.a("", ""))){
            ActivityManager.showAboutActivity(activity);
        }else if (url.equals(a_2.a("", ""))){
            Logger2.errorWithTag(a_2.a("", ""), a_2.a("", ""));
            // Account type 1 and every type other than 2 open the same friends page; only type 2
            // detours through the account switch dialog.
            if (GTConfig.instance().getAccountType() == 1){
                ActivityManager.goToActiveFriends(activity,false);
            }else if (GTConfig.instance().getAccountType() == 2){
                showAccountDialog(activity, a_2.a("", ""));
            }else {
                ActivityManager.goToActiveFriends(activity,false);
            }
        }else if (url.equals(a_2.a("", ""))){
            // The item is modified in place before being passed on, so the caller's row object
            // keeps the two new fields afterwards.
            String serviceKey = a_2.a("", "");
            item.put(a_2.a("", ""), serviceKey);
            item.put(a_2.a("", ""), a_2.a("", ""));
            ActivityManager.showWebPageActivity(activity,item);
        }else {
            ActivityManager.showWebPageActivity(activity,item);
        }
    }

    /**
     * Builds the signed address of the online service page and opens it in the web page activity.
     * The timestamp is seconds and the nonce is milliseconds; for example, 12345678 ms yields
     * timestamp "12345" and nonce "12345678". The two values come from separate clock reads and
     * may differ slightly.
     */
    public final void openOnlineService(Activity activity) {
        String udeskUrl = MainApplication.getAppString(R.string.udesk_url);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonce = String.valueOf(System.currentTimeMillis());

        // Both values come from the config. A missing appId becomes an empty string through
        // optString, and the cleanup below depends on that.
        String userId = ConfigCenter.getInstance().config.optString(a_2.a("", ""));
        String appId = ConfigCenter.getInstance().config.optString(a_2.a("", ""));

        String signaturePlaceholder = a_2.a("", "");
        // The channel fields and the application id are formatted into the params part, so the
        // format string needs a slot for each of the five values in this order.
        String params = String.format(signaturePlaceholder,
                userId, ChannelInfo.channel, ChannelInfo.channelVersion,
                BuildConfig_.getApplicationId(), ChannelInfo.channelSuffix
        );

        String udeskKey = MainApplication.getAppString(R.string.udesk_key);
        String user_enamil = "";
        String deviceId = "";
        // Account type 0 always uses the device id. Other types use the current name when it is
        // set and fall back to the device id when it is empty, while the email part takes the
        // current name either way, possibly empty.
        if (GTConfig.instance().getAccountType() == 0) {
            deviceId = DeviceUtils.getDeviceId2(activity);
        }else{
            if (GTConfig.instance().mCurName.isEmpty()){
                deviceId = DeviceUtils.getDeviceId2(activity);
            }else {
                deviceId = GTConfig.instance().mCurName;
            }
            user_enamil = GTConfig.instance().mCurName;
        }
        // The signature is the upper-cased SHA-1 hex of the formatted timestamp, nonce, device id
        // and key. Changing any of these values after this line would leave the signature out of
        // step with the address.
        String udesk_secret = ApiClient.sha1Hex(String.format(a_2.a("", ""), timestamp,nonce,deviceId, udeskKey)).toUpperCase();

        String urlFormat = a_2.a("", "");
        String url = String.format(urlFormat, udeskUrl, appId, timestamp, nonce, deviceId, user_enamil, params, udesk_secret);

        if (appId.isEmpty()) {
            // With no appId, replaceAll removes every match of the pattern from the address, and
            // the pattern is read as a regular expression, not plain text.
            url = url.replaceAll(a_2.a("", ""), "");
        }

        // The assembled address goes into the last field of a fresh item, alongside three fixed
        // fields, before the web page activity is opened.
        Order item = new Order();
        item.put(a_2.a("", ""), a_2.a("", ""));
        item.put(a_2.a("", ""), a_2.a("", ""));
        item.put(a_2.a("", ""), "");
        item.put(a_2.a("", ""), url);
        ActivityManager.showWebPageActivity(activity, item);
    }


    /**
     * Entry to the permission path that ends in openOnlineService. A stat is reported first on
     * every call, even when a repeated click is then ignored.
     */
    public void ensurePermissions(Context context, boolean forHelpPage) {
        StatsReporter.report(a_2.a("", ""), a_2.a("", ""));
        // The repeated-click guard applies only when forHelpPage is true, so the account and item
        // routes, which pass false, are never throttled.
        if (forHelpPage && ClickGuard.isRepeatedClick()) {
            return;
        }
        // context is cast to Activity, so callers must pass an Activity.
        requestStoragePermission((Activity) context);
    }

    /**
     * Runs the same path with the repeated-click guard switched on.
     */
    public void checkPermissionsOnStart(Context context) {
        ensurePermissions(context, true);
    }

    /**
     * Opens the online service at once when the permissions are already held. Otherwise it
     * requests them with code 1 and continues from the callback.
     */
    public final void requestStoragePermission(final Activity activity) {
        try {
            // The PermissionUtil is created lazily and kept on the current BaseActivity, so
            // repeated requests from that activity reuse one instance.
            BaseActivity mBaseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (mBaseActivity.mAccessStoragePermission == null) {
                mBaseActivity.mAccessStoragePermission = new PermissionUtil();
            }
            PermissionUtil mAccessStoragePermission = mBaseActivity.mAccessStoragePermission;
            if (hasStoragePermissions(activity)) {
                openOnlineService(activity);
            } else {
                // These arrays must list the same permissions that hasStoragePermissions checks in
                // each SDK branch; otherwise the check would keep failing on later taps after a
                // grant.
                mAccessStoragePermission.requestPermission(activity,
                        Build.VERSION.SDK_INT < 33 ?
                            new String[]{a_2.a("", ""), a_2.a("", "")} :
                            new String[]{a_2.a("", ""), a_2.a("", ""), a_2.a("", "")},
                        1,
                        new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // 权限申请成功，重新执行原逻辑
                                SettingsPresenter.retryPermissionRequest(SettingsPresenter.this , activity);
                            }

                            @Override
                            public void onDenied() {
                                // 权限申请失败
                                showSettingsDialog(activity, MainApplication.getAppString(R.string.userhelp_start_tip1));
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception is logged with its message and the flow stops there. Examples are a
            // ClassCastException when the current activity is not a BaseActivity and a
            // NullPointerException when there is none.
            Logger2.infoWithTag(logTag,a_2.a("", "") + e.getMessage());
        }
    }

    /**
     * Checks two permissions below SDK 33 and three from 33 up, and all of them must be granted.
     * For example, on SDK 33 a denied third permission returns false even when the first two are
     * granted.
     */
    public final boolean hasStoragePermissions(Context context) {
        int write;
        int read;
        int notification;
        if (Build.VERSION.SDK_INT < 33) {
            write = ContextCompat.checkSelfPermission(context,
                    a_2.a("", ""));
            read = ContextCompat.checkSelfPermission(context,a_2.a("", ""));
            return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
        } else {
            write = ContextCompat.checkSelfPermission(context,
                    a_2.a("", ""));
            read = ContextCompat.checkSelfPermission(context,a_2.a("", ""));
            notification = ContextCompat.checkSelfPermission(context,a_2.a("", ""));
            return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED && notification == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Static hop used by the grant callback; it opens the online service on the given presenter.
     */
    public static void retryPermissionRequest(SettingsPresenter settingsPresenter, Activity activity) {
        settingsPresenter.openOnlineService(activity);
    }

    /**
     * 显示去设置页面的权限申请提示对话框
     */
    public void showSettingsDialog(Activity activity,String content) {
        // The agree button starts an activity for an intent whose data is a package Uri built from
        // this app's package name. Any other result still opens the online service, so declining
        // does not block it.
        PermissionDialog d = new PermissionDialog(
            activity,
            MainApplication.getAppString(R.string.dialog_title_tips1),
            content,
            MainApplication.getAppString(R.string.dialog_btn_setting),
            MainApplication.getAppString(R.string.dialog_btn_setting_reject),
            nResult -> {
                    if (nResult == R.id.tv_agree) {
                        Intent intent = new Intent(a_2.a("", ""));
                        Uri uri = Uri.fromParts(a_2.a("", ""), activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } else {
                        openOnlineService(activity);
                    }
                }

        );
        d.show();
    }

    /**
     * Appends one empty header row to data and returns one group with the two colour choices, so
     * data and the returned list stay index-aligned.
     */
    public ArrayList<OrderList> buildColorItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        Order green = new Order();
        green.put(a_2.a("", ""), a_2.a("", ""));
        green.put(a_2.a("", ""), MainApplication.getAppString(R.string.greenUp));
        green.put(a_2.a("", ""), a_2.a("", ""));
        category.add(green);
        Order red = new Order();
        red.put(a_2.a("", ""), a_2.a("", ""));
        red.put(a_2.a("", ""), MainApplication.getAppString(R.string.redUp));
        red.put(a_2.a("", ""), a_2.a("", ""));
        category.add(red);
        categories.add(category);
        return categories;
    }

    /**
     * Builds a single row with key, title and value, plus two fixed fields in the same layout as
     * the hand-built menus.
     */
    public Order createItem(String key, String title, String value) {
        Order item = new Order();
        item.put(a_2.a("", ""), key);
        item.put(a_2.a("", ""), title);
        item.put(a_2.a("", ""), a_2.a("", ""));
        item.put(a_2.a("", ""), "");
        item.put(a_2.a("", ""), value);
        return item;
    }


    /**
     * Adds one header and returns one group of three language rows, in the order zh_CN, zh_TW, en.
     */
    public ArrayList<OrderList> buildLanguageItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        Order zh_Hans = new Order();
        zh_Hans.put(a_2.a("", ""), a_2.a("", ""));
        zh_Hans.put(a_2.a("", ""), MainApplication.getAppString(R.string.zh_CN));
        zh_Hans.put(a_2.a("", ""), a_2.a("", ""));
        category.add(zh_Hans);
        Order zh_Hant = new Order();
        zh_Hant.put(a_2.a("", ""), a_2.a("", ""));
        zh_Hant.put(a_2.a("", ""), MainApplication.getAppString(R.string.zh_TW));
        zh_Hant.put(a_2.a("", ""), a_2.a("", ""));
        category.add(zh_Hant);
        Order en = new Order();
        en.put(a_2.a("", ""), a_2.a("", ""));
        en.put(a_2.a("", ""), MainApplication.getAppString(R.string.en));
        en.put(a_2.a("", ""), a_2.a("", ""));
        category.add(en);
        categories.add(category);
        return categories;
    }


    /**
     * Adds two headers and returns two groups: the first holds two rows and the second
     * twenty-three, so data grows by two and the result has two entries.
     */
    public ArrayList<OrderList> buildTimezoneItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        Order gmt0 = new Order();
        gmt0.put(a_2.a("", ""), a_2.a("", ""));
        gmt0.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_0));
        gmt0.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt0);
        Order gmt8 = new Order();
        gmt8.put(a_2.a("", ""), a_2.a("", ""));
        gmt8.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_8));
        gmt8.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt8);
        categories.add(category);
        // The header for the second group is added before its rows are built, which keeps data and
        // categories aligned.
        cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        category = new OrderList();
        Order gmt1 = new Order();
        gmt1.put(a_2.a("", ""), a_2.a("", ""));
        gmt1.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_12));
        gmt1.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt1);
        Order gmt2 = new Order();
        gmt2.put(a_2.a("", ""), a_2.a("", ""));
        gmt2.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_11));
        gmt2.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt2);
        Order gmt3 = new Order();
        gmt3.put(a_2.a("", ""), a_2.a("", ""));
        gmt3.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_10));
        gmt3.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt3);
        Order gmt4 = new Order();
        gmt4.put(a_2.a("", ""), a_2.a("", ""));
        gmt4.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_9));
        gmt4.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt4);
        Order gmt5 = new Order();
        gmt5.put(a_2.a("", ""), a_2.a("", ""));
        gmt5.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_8));
        gmt5.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt5);
        Order gmt6 = new Order();
        gmt6.put(a_2.a("", ""), a_2.a("", ""));
        gmt6.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_7));
        gmt6.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt6);
        Order gmt7 = new Order();
        gmt7.put(a_2.a("", ""), a_2.a("", ""));
        gmt7.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_6));
        gmt7.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt7);
        Order gmt01 = new Order();
        gmt01.put(a_2.a("", ""), a_2.a("", ""));
        gmt01.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_5));
        gmt01.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt01);
        Order gmt02 = new Order();
        gmt02.put(a_2.a("", ""), a_2.a("", ""));
        gmt02.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_4));
        gmt02.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt02);
        Order gmt03 = new Order();
        gmt03.put(a_2.a("", ""), a_2.a("", ""));
        gmt03.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_3));
        gmt03.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt03);
        Order gmt04 = new Order();
        gmt04.put(a_2.a("", ""), a_2.a("", ""));
        gmt04.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_2));
        gmt04.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt04);
        Order gmt05 = new Order();
        gmt05.put(a_2.a("", ""), a_2.a("", ""));
        gmt05.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1_1));
        gmt05.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt05);
        Order gmt06 = new Order();
        gmt06.put(a_2.a("", ""), a_2.a("", ""));
        gmt06.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_1));
        gmt06.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt06);
        Order gmt07 = new Order();
        gmt07.put(a_2.a("", ""), a_2.a("", ""));
        gmt07.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_2));
        gmt07.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt07);
        Order gmt08 = new Order();
        gmt08.put(a_2.a("", ""), a_2.a("", ""));
        gmt08.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_3));
        gmt08.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt08);
        Order gmt09 = new Order();
        gmt09.put(a_2.a("", ""), a_2.a("", ""));
        gmt09.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_4));
        gmt09.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt09);
        Order gmt010 = new Order();
        gmt010.put(a_2.a("", ""), a_2.a("", ""));
        gmt010.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_5));
        gmt010.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt010);
        Order gmt011 = new Order();
        gmt011.put(a_2.a("", ""), a_2.a("", ""));
        gmt011.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_6));
        gmt011.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt011);
        Order gmt012 = new Order();
        gmt012.put(a_2.a("", ""), a_2.a("", ""));
        gmt012.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_7));
        gmt012.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt012);
        Order gmt013 = new Order();
        gmt013.put(a_2.a("", ""), a_2.a("", ""));
        gmt013.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_9));
        gmt013.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt013);
        Order gmt014 = new Order();
        gmt014.put(a_2.a("", ""), a_2.a("", ""));
        gmt014.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_10));
        gmt014.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt014);
        Order gmt015 = new Order();
        gmt015.put(a_2.a("", ""), a_2.a("", ""));
        gmt015.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_11));
        gmt015.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt015);
        Order gmt016 = new Order();
        gmt016.put(a_2.a("", ""), a_2.a("", ""));
        gmt016.put(a_2.a("", ""), MainApplication.getAppString(R.string.GMT_12));
        gmt016.put(a_2.a("", ""), a_2.a("", ""));
        category.add(gmt016);
        categories.add(category);
        return categories;
    }


    /**
     * Builds three groups with one header each, and which rows appear depends on account type. For
     * the first group, type 0 gives 2 rows, type 1 gives 5 and type 2 gives 4.
     */
    public ArrayList<OrderList> buildSystemItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        Order networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_network_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        // fillSwitchItem copies the saved switch state into the row; if the key matches none of
        // its branches, the row gets no state field.
        fillSwitchItem(a_2.a("", ""), networkItem);
        category.add(networkItem);
        // Only non-zero account types get the auto-login and upload rows, and only type 1 also
        // gets the password row.
        if (GTConfig.instance().getAccountType() != 0) {
            if (GTConfig.instance().getAccountType() == 1) {
                networkItem = new Order();
                networkItem.put(a_2.a("", ""), a_2.a("", ""));
                networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_update_password_title));
                networkItem.put(a_2.a("", ""), a_2.a("", ""));
                category.add(networkItem);
            }
            networkItem = new Order();
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_auto_login_title));
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            fillSwitchItem(a_2.a("", ""), networkItem);
            category.add(networkItem);
            networkItem = new Order();
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_upload_title));
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            category.add(networkItem);
        }
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_upload_config_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        category.add(networkItem);
        categories.add(category);

        category = new OrderList();
        cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_color_set_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        // This row shows its current value through fillDisplayItem.
        fillDisplayItem(a_2.a("", ""), networkItem);
        category.add(networkItem);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_sound_set_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        category.add(networkItem);
        categories.add(category);

        category = new OrderList();
        cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_clear_cache_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        category.add(networkItem);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_screen_bright_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        fillSwitchItem(a_2.a("", ""), networkItem);
        category.add(networkItem);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_version_update_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        category.add(networkItem);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_version_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        category.add(networkItem);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_about_us_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        category.add(networkItem);
        // The third group holds 5 rows for type 0 and 7 for type 2. For type 1 it holds 8 or 9,
        // depending on isSwitch2Enabled.
        if (GTConfig.instance().getAccountType() == 1) {
            if (ConfigCenter.getInstance().isSwitch2Enabled()) {
                networkItem = new Order();
                networkItem.put(a_2.a("", ""), a_2.a("", ""));
                networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_account_cancel));
                networkItem.put(a_2.a("", ""), a_2.a("", ""));
                category.add(networkItem);
            }
            networkItem = new Order();
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_my_device_title));
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            category.add(networkItem);
        }
        // The change-login and exit-login rows appear for every non-zero account type.
        if (GTConfig.instance().getAccountType() != 0) {
            networkItem = new Order();
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_change_login_title));
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            category.add(networkItem);
            networkItem = new Order();
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_exit_login_title));
            networkItem.put(a_2.a("", ""), a_2.a("", ""));
            category.add(networkItem);
        }
        categories.add(category);
        return categories;
    }

    /**
     * Adds one header and returns one group of two switch rows, each with its saved state filled
     * in.
     */
    public ArrayList<OrderList> buildSoundItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        Order networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_sound_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        fillSwitchItem(a_2.a("", ""), networkItem);
        category.add(networkItem);
        networkItem = new Order();
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        networkItem.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_shake_title));
        networkItem.put(a_2.a("", ""), a_2.a("", ""));
        fillSwitchItem(a_2.a("", ""), networkItem);
        category.add(networkItem);
        categories.add(category);
        return categories;
    }


    /**
     * Adds one header and returns one group of two rows, with no switch state filled in.
     */
    public ArrayList<OrderList> buildStopItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), "");
        data.add(cover);
        Order stopThree2Rise = new Order();
        stopThree2Rise.put(a_2.a("", ""), a_2.a("", ""));
        stopThree2Rise.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_stop_title1));
        stopThree2Rise.put(a_2.a("", ""), a_2.a("", ""));
        category.add(stopThree2Rise);
        stopThree2Rise = new Order();
        stopThree2Rise.put(a_2.a("", ""), a_2.a("", ""));
        stopThree2Rise.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_stop_title2));
        stopThree2Rise.put(a_2.a("", ""), a_2.a("", ""));
        category.add(stopThree2Rise);
        categories.add(category);
        return categories;
    }


    /**
     * Adds one header and returns one group of two rows.
     */
    public ArrayList<OrderList> buildAppItems(OrderList data) {
        ArrayList<OrderList> categories = new ArrayList<OrderList>();
        OrderList category = new OrderList();
        Order cover = new Order();
        cover.put(a_2.a("", ""), a_2.a("", ""));
        data.add(cover);
        Order appDescription = new Order();
        appDescription.put(a_2.a("", ""), a_2.a("", ""));
        appDescription.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_app_des_title));
        appDescription.put(a_2.a("", ""), a_2.a("", ""));
        category.add(appDescription);
        appDescription = new Order();
        appDescription.put(a_2.a("", ""), a_2.a("", ""));
        appDescription.put(a_2.a("", ""), MainApplication.getAppString(R.string.system_privacy_clause_title));
        appDescription.put(a_2.a("", ""), a_2.a("", ""));
        category.add(appDescription);
        categories.add(category);
        return categories;
    }

}
