/*
 * Checks whether a newer remote configuration exists and, when one does, downloads it, stores it,
 * reloads it and may offer a restart. checkWithWaiting first probes every candidate banner base
 * URL at once, stores the index of the first one that answers, refreshes the selected URLs and
 * then calls requestVersion. check skips the probing and calls requestVersion directly.
 * requestVersion posts the JSON form of params, compares the returned version with the saved one,
 * and passes a rebased download URL to fetchUpdateConfig. Results go to listener as onCode(1) for
 * an applied config or onMessage(1 or 2) otherwise, except on the paths that show the restart
 * dialog instead.
 */
package update;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import card.seat.desperate.direction.VersionResponse;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import hyh.ph.bn.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.ApiClient;
import account.ConfigCenter;
import account.PageLoader;
import account.RemoteConfigManager;
import account.ResultCallback;

import app.account2.AccountApi;
import app.callback3.HomeMenuBuilder;
import app.channel.ChannelInfo;
import app.config4.BuildFlags;
import app.core.MainApplication;
import app.log2.Logger2;
import app.storage.config.JsonConfigStore;
import app.util4.TextHelper;

import orders.OrderList;

import base.BaseActivity;

import dialog.ExitDialog;

import presenter.BaseActivityPresenter;

public class VersionChecker extends BaseActivityPresenter {

    /**
     * Static, so it is shared by every VersionChecker. requestVersion sets it before posting and
     * clears it when the version response or its failure arrives. The later config download does
     * not touch it.
     */
    public static boolean checking = false;

    public String TAG = TextHelper.lookupPair("", "");

    /**
     * 请求参数
     */
    public HashMap<String, Object> params = new HashMap<>();

    /**
     * JSON form of params built by requestVersion and sent as the version request body.
     */
    public String config = "";

    /**
     * Receives every outcome. The constructor stores it as given, and only setCallback replaces
     * null with a no-op.
     */
    public callback.ResultCallback listener;

    public VersionChecker(callback.ResultCallback listener) {
        this.listener = listener;
    }

    // 置空即不再关心结果：请求中途到达的结果交给空回调
    public void setCallback(callback.ResultCallback listener) {
        this.listener = listener != null ? listener : new callback.ResultCallback() {
            @Override
            public void onCode(int code) {
            }

            @Override
            public void onMessage(int code, String message) {
            }
        };
    }

    /**
     * Swaps the callback before detachView, so results from requests still in flight reach the new
     * or no-op listener instead of the detached view.
     */
    public void detach(callback.ResultCallback listener) {
        setCallback(listener);
        detachView();
    }

    /**
     * Behaves the same as detach.
     */
    public void release(callback.ResultCallback listener) {
        detach(listener);
    }

    // 直接请求配置版本
    public void check(Activity activity, boolean commit) {
        // The activity and context fields must be set first, because requestVersion sends its POST
        // through context.
        this.activity = activity;
        this.context = activity;
        requestVersion(activity, commit);
    }

    // 先测出可用的地址，再请求配置版本
    public void checkWithWaiting(Activity activity, boolean commit) {
        // Sets the same fields as check, but routes through URL probing before requesting the
        // version.
        this.activity = activity;
        this.context = activity;
        checkForUpdate(activity, commit);
    }

    /**
     * A null array, or one with exactly one entry, is not probed: the stored index for id is reset
     * to 0 and the source completes at once. Otherwise every entry is probed, with a query suffix
     * chosen by extra.
     */
    private void processArray(JSONArray array, String id, String extra, ObservableEmitter<Void> emitter) throws Exception {
        if (array == null || array.length() == 1) {
            GTConfig.instance()
                    .setIntValue(id, 0);
            emitter.onComplete();
        } else {
            // When extra equals this looked-up string, a looked-up suffix is appended to each
            // probed URL; for any other value entries are probed without a suffix.
            if (extra.equals(TextHelper.lookupPair("", ""))) {
                syncEachEntry(array,
                        TextHelper.lookupPair("", ""),
                        id,
                        emitter);
            } else {
                syncEachEntry(array,
                        "",
                        id,
                        emitter);
            }
        }
    }

    //判断服务器返回的首页菜单项是否有变化
    public final boolean isContentChanged(JSONArray cacheMenu, JSONArray serverMenu) {
        // Both menus are rebuilt into OrderList objects so they are compared as built items rather
        // than raw JSON. A size difference settles it immediately; for example, 3 cached items
        // against 4 from the server returns true without comparing any item. Otherwise items are
        // compared position by position on one key.
        OrderList cacheList =
                HomeMenuBuilder.buildMenuFromJson(cacheMenu);
        OrderList newList =
                HomeMenuBuilder.buildMenuFromJson(serverMenu);

        if (cacheList.size() != newList.size()) {
            return true;
        }

        int length = cacheList.size();
        for (int i = 0; i < length; i++) {
            if (cacheList.get(i)
                    .getValue(TextHelper.lookupPair("", "")) != newList.get(i)
                    .getValue(TextHelper.lookupPair("", ""))) return true;
        }

        return false;
    }

    public final ObservableSource<Void> createSyncSource(JSONArray file, String query, String id) {
        // Logs the array length, with 0 for null, and the query before the source is built.
        Log.d(TAG, TextHelper.lookupPair("", "") + (file == null ? 0 : file.length()) + TextHelper.lookupPair("", "") + query);
        VersionChecker checker = this;
        // Observable.create defers processArray until subscription. The source ends only when a
        // probe callback in syncEachEntry calls onComplete.
        return Observable.create(emitter -> checker.processArray(file,
                id,
                query,
                emitter));
    }

    /**
     * The silent flag is passed on to requestVersion as its commit argument. Only one source is
     * merged: the probe of the banner URL list.
     */
    public void checkForUpdate(Activity activity, boolean silent) {
        Log.d(TAG, TextHelper.lookupPair("", ""));

        ArrayList<ObservableSource<Void>> tasks = new ArrayList<>();

        tasks.add(createSyncSource(RemoteConfigManager.getInstance()
                        .bannerUrls,
                TextHelper.lookupPair("", ""),
                TextHelper.lookupPair("", "")));

        // merge completes only after every merged source has completed, so requestVersion starts
        // only after probing ends. subscribeOn(io) runs processArray and the dispatch of the
        // probes off the calling thread.
        Observable.merge(tasks)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable data) {

                    }

                    @Override
                    public void onNext(Void entry) {

                    }

                    @Override
                    public void onError(Throwable a1) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, TextHelper.lookupPair("", ""));
                        // Runs before requestVersion, which reads selectedBannerUrl to build its
                        // request URL.
                        RemoteConfigManager.getInstance()
                                .refreshSelectedUrls();
                        requestVersion(activity, silent);
                    }
                });
    }

    /**
     * Reduces each URL to a prefix plus its host, adding a separator and the port when one is
     * given. URL.getPort returns -1 when no port is given. The prefix is chosen by whether the URL
     * contains a certain substring. The domain URL's reduced form is then replaced by the start
     * URL's. Example: start host A with port 8080 and domain host B with no port gives the domain
     * URL with B's prefix swapped for A's prefix plus port 8080. If either URL is malformed,
     * domainUrl is returned unchanged.
     */
    public final String rebaseUrl(String startUrl, String domainUrl) {
        try {
            URL url1 = new URL(startUrl);
            String host1 = url1.getHost();
            int port1 = url1.getPort();

            String fixedUrl1;
            if (startUrl.contains(TextHelper.lookupPair("", ""))) {
                fixedUrl1 = TextHelper.lookupPair("", "") + host1;
            } else {
                fixedUrl1 = TextHelper.lookupPair("", "") + host1;
            }
            if (port1 != -1) {
                fixedUrl1 += TextHelper.lookupPair("", "") + port1;
            }
            Log.i(TAG, TextHelper.lookupPair("", "") + fixedUrl1);

            URL url2 = new URL(domainUrl);
            String host2 = url2.getHost();
            int port2 = url2.getPort();

            String fixedUrl2;
            if (domainUrl.contains(TextHelper.lookupPair("", ""))) {
                fixedUrl2 = TextHelper.lookupPair("", "") + host2;
            } else {
                fixedUrl2 = TextHelper.lookupPair("", "") + host2;
            }
            if (port2 != -1) {
                fixedUrl2 += TextHelper.lookupPair("", "") + port2;
            }
            Log.i(TAG, TextHelper.lookupPair("", "") + fixedUrl2);

            // String.replace swaps every occurrence of the reduced domain prefix and leaves the
            // path and query of domainUrl as they are.
            return domainUrl.replace(fixedUrl2, fixedUrl1);
        } catch (MalformedURLException e) {
            return domainUrl;
        }
    }

    public void fetchUpdateConfig(Activity activity, String version, String update, boolean commit) {
        // The cached menu is read from the current config before the download, so isContentChanged
        // compares against the menu as it was before loadConfig runs.
        JSONArray cache = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));

        // The GET sends params converted to strings and an empty token.
        ApiClient.getInstance(activity)
                .getWithQuery(update, PageLoader.toStrings(params), "", new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            String json = result.toString().trim();
                            JSONObject data = new JSONObject(json);

                            // A response without this key is reported as onMessage(1) and nothing
                            // is stored.
                            if (!data.has(TextHelper.lookupPair("", ""))) {
                                Log.i(TAG, TextHelper.lookupPair("", ""));
                                listener.onMessage(1, "");
                                return;
                            }
                            // When flag 3 is set in ConfigCenter, the response must also carry a
                            // true boolean under this key.
                            if (ConfigCenter.getInstance()
                                    .isConfigFlag3()) {
                                if (!data.optBoolean(TextHelper.lookupPair("", ""))) {
                                    Log.i(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                    listener.onMessage(1, "");
                                    return;
                                }
                            }
                            // The download is accepted only when this integer in the current
                            // config equals this integer in the response. On a mismatch nothing is
                            // saved and onMessage(1) is reported.
                            if (ConfigCenter.getInstance().config.optInt(TextHelper.lookupPair("", ""))
                                    == data.optInt(TextHelper.lookupPair("", ""))) {

                                GTConfig.instance()
                                        .saveConfigVersion(version);
                                // The storage key uses the same suffix rule as requestVersion: the
                                // version code when channelTail is empty, else channelTail.
                                if (ChannelInfo.channelTail.equals("")) {
                                    JsonConfigStore.writeStored(ConfigCenter.getInstance().configUrl + BuildConfig_.getVersionCode(),
                                            json);
                                } else {
                                    JsonConfigStore.writeStored(ConfigCenter.getInstance().configUrl + ChannelInfo.channelTail,
                                            json);
                                }
                                //重新刷新配置文件
                                ConfigCenter.getInstance().loadConfig();

                                Log.i(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                boolean mustUpgrade = data.optBoolean(TextHelper.lookupPair("", ""));
                                JSONArray newMenu = data.optJSONArray(TextHelper.lookupPair("", ""));
                                // A restart is offered when commit is true and the response
                                // demands an upgrade, or else when the menu changed and
                                // accountStatus is 3. In both cases the app-wide mcPresenter is
                                // detached with a no-op callback and cleared, and listener is not
                                // called.
                                if (commit && mustUpgrade) {
                                    showRestartDialog();

                                    if (MainApplication.getApp().mcPresenter != null) {
                                        MainApplication.getApp().mcPresenter.detach(null);
                                        MainApplication.getApp().mcPresenter = null;
                                    }
                                } else {
                                    if (isContentChanged(cache, newMenu) && GTConfig.instance().accountStatus == 3) {
                                        showRestartDialog();

                                        if (MainApplication.getApp().mcPresenter != null) {
                                            MainApplication.getApp().mcPresenter.detach(null);
                                            MainApplication.getApp().mcPresenter = null;
                                        }
                                        return;
                                    }

                                    // The new config was saved and reloaded without needing a
                                    // restart.
                                    listener.onCode(1);
                                }
                            } else {
                                listener.onMessage(1, "");
                            }
                        } catch (Exception e) {
                            // Any parse or processing error is reported as onMessage(1).
                            Log.d(TAG, TextHelper.lookupPair("", "") + e.getMessage());
                            listener.onMessage(1, "");
                        }
                    }

                    @Override
                    public void onFailure(String msg, String body) {
                        listener.onMessage(1, "");
                        Logger2.debugWithTag(TAG, TextHelper.lookupPair("", "") + body);
                    }
                });
    }

    //第一次请求的配置文件数据
    public void requestVersion(Activity activity, boolean commit) {
        // Rejects a second request while one is in flight and reports onMessage(1) to the caller.
        if (checking) {
            listener.onMessage(1, "");
            return;
        }

        // Set before building the body, so calls arriving during the round trip are rejected.
        checking = true;
        try {

            // Platform id 10 selects the first of the two values for this parameter.
            int platform = BuildFlags.getPlatformId();

            params.put(TextHelper.lookupPair("", ""),
                    platform == 10 ? TextHelper.lookupPair("", "") : TextHelper.lookupPair("", ""));

            params.put(TextHelper.lookupPair("", ""), ChannelInfo.channelType);
            params.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            // The version code is sent only when there is no channel tail.
            if (ChannelInfo.channelTail.equals("")) {
                params.put(TextHelper.lookupPair("", ""), BuildConfig_.getVersionCode());
            } else {
                params.put(TextHelper.lookupPair("", ""), ChannelInfo.channelTail);
            }
            params.put(TextHelper.lookupPair("", ""),
                    TextHelper.lookupPair("", "") + platform + TextHelper.lookupPair("", ""));
            params.put(TextHelper.lookupPair("", ""),
                    ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", "")));
            params.put(TextHelper.lookupPair("", ""), GTConfig.instance().getLoginPhone());

            // The whole params map is serialized as the POST body, including entries left from
            // earlier calls on the same instance.
            this.config = gson.toJson(params);
            Log.i(TAG, TextHelper.lookupPair("", "") + config);
        } catch (Exception e) {
            checking = false;
            listener.onMessage(1, "");
        }

        String append = TextHelper.lookupPair("", "");

        // Request URL is the selected banner base URL plus a fixed path suffix.
        String mainUrl = RemoteConfigManager.getInstance().selectedBannerUrl + append;

        ApiClient.getInstance(context)
                .postSigned(mainUrl, config, "", new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // Cleared before parsing, so a later check can run even if parsing
                            // throws.
                            checking = false;

                            Log.i(TAG, TextHelper.lookupPair("", "") + data.toString());

                            VersionResponse.Data actors =
                                    gson.fromJson(data.toString(),
                                            VersionResponse.class)
                                            .getData();
                            String version = actors.getVersion();
                            String access = actors.getUrl();

                            Log.i(TAG,
                                    GTConfig.instance()
                                            .getConfigVersion() + TextHelper.lookupPair("", "") + version);
                            // An empty version, or one equal to the saved version, means nothing
                            // to update: onMessage(1) is reported and nothing is downloaded.
                            if (TextUtils.isEmpty(version) || GTConfig.instance()
                                    .getConfigVersion()
                                    .equals(version)) {
                                listener.onMessage(1, "");
                            } else {
                                // The download URL takes the host and port of the server that
                                // answered the version request.
                                access = rebaseUrl(mainUrl, access);//做一个地址修正
                                Log.i(TAG, access);
                                fetchUpdateConfig(activity, version, access, commit);
                            }
                        } catch (Exception e) {
                            listener.onMessage(1, "");
                            Log.d(TAG, TextHelper.lookupPair("", "") + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg, String body) {
                        Log.d(TAG, TextHelper.lookupPair("", "") + body);
                        checking = false;
                        // Code 2 marks a failed version request, unlike code 1 used for no update
                        // or a rejected response.
                        listener.onMessage(2, "");
                    }
                });
    }

    /**
     * Fires one GET per entry, all at once, with the active token. The flag lets only the first
     * success store its index under id and complete the source. A failure also completes it, so
     * the first response of either kind ends the source. RxJava's create emitter ignores later
     * onComplete calls.
     */
    public final void syncEachEntry(JSONArray file, String query, String id, ObservableEmitter<Void> emitter) {

        // Atomic because the probe callbacks may run on different threads.
        AtomicBoolean flag = new AtomicBoolean(false);

        for (int i = 0; i < file.length(); i++) {
            int finalI = i;
            String access;
            try {
                // A non-string entry completes the source and aborts the loop with a
                // RuntimeException, leaving probes already sent still in flight.
                access = file.getString(i) + query;
            } catch (JSONException e) {
                Log.d(TAG, TextHelper.lookupPair("", "") + id);
                emitter.onComplete();
                throw new RuntimeException(e);
            }

            ApiClient.getInstance(MainApplication.getApp())
                    .getWithQuery(access,
                            new HashMap<>(),
                            AccountApi.getActiveToken(),
                            new ResultCallback() {
                                @Override
                                public void onSuccess(Object entry) {
                                    if (!flag.get()) {
                                        Log.d(TAG,
                                                TextHelper.lookupPair("", "") + id
                                                        + TextHelper.lookupPair("", "") + finalI
                                                        + TextHelper.lookupPair("", "") + access);
                                        GTConfig.instance()
                                                .setIntValue(id, finalI);
                                        flag.set(true);
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onFailure(String msg, String body) {
                                    Log.d(TAG, TextHelper.lookupPair("", "") + access);
                                    emitter.onComplete();
                                }
                            });
        }
    }


    /**
     * Uses whatever activity is in the foreground, and does nothing unless it is a BaseActivity,
     * because ExitDialog needs one.
     */
    public void showRestartDialog() {
        Activity current = AppActivities.getSingleton()
                .currentActivity();
        if (!(current instanceof BaseActivity)) {
            return;
        }

        Activity activity = current;

        //提示重启app
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity dialogBase = (BaseActivity) activity;

                ExitDialog dialog =
                        new ExitDialog(dialogBase,
                                MainApplication.getAppString(R.string.dialog_exit_title),
                                MainApplication.getAppString(R.string.dialog_exit_conntent),
                                "",
                                new Handler(),
                                MainApplication.getAppString(R.string.dialog_exit_pos),
                                true, new ExitDialog.ClickListener() {
                            @Override
                            public void onButtonClick(int viewId) {
                                // Only the instant-upgrade button acts. It relaunches the launch
                                // activity in a fresh task, then ends the process.
                                if (viewId == R.id.tv_instant_upgrade) {
                                    // 重启主页
                                    Intent intent1 =
                                            Intent.makeRestartActivityTask(activity
                                                    .getPackageManager()
                                                    .getLaunchIntentForPackage(activity.getPackageName())
                                                    .getComponent());
                                    activity.startActivity(intent1);
                                    // 杀掉当前应用
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                }
                            }
                        });
                if (!dialog.isShowing()) {
                    dialog.show();
                    // Set after show so neither back nor an outside tap can dismiss it. The user
                    // has to press a button.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

            }
        });
    }
}
