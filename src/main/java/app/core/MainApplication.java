/*
 * Boots the app once per process: the constructor publishes the instance, attachBaseContext gives
 * each secondary process its own WebView data directory, and onCreate fills a SystemSettingConfig
 * before returning early in any process that is not the main one. In the main process, onCreate
 * schedules a periodic WorkManager job and registers activity lifecycle callbacks. These callbacks
 * count created and started activities to detect moves between foreground and background, and pass
 * each move to AccountManager and TradeService. initAppTerminal starts the TradeService engine
 * from ConfigCenter content, and initParam then reads TradeService's time config and starts the
 * SDKs. Static helpers resolve resources through the current activity and pass strings through
 * TextTransformer.
 */
package app.core;

import record.OnceRecordManager;

import all.frequency.colonial.know.DirectReliefActivity;

import account.ConfigCenter;
import account.ContextResolver;

import session.AccountManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.channel.ChannelInfo;
import app.config2.AppConfig;
import app.config4.BuildFlags;
import app.log2.Logger2;
import app.network.NetworkUtils;
import app.util4.TextHelper;

import callback.ResultCallback;

import card.away.knife.actually.TechnologySales;
import card.away.where.emerge.NormallyLookService;

import channel.detail.where.job.LegitimateTo;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;

import com.fenritor.NativeLoaderTwo;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.base.common.SystemSettingConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libs.base.AppActivities;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import debug.DebugTools;

import hyh.ph.bn.R;

import io.reactivex.annotations.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import texttransform.TextTransformer;

import time.TimeFormatter;

import storage.LogDirectoryManager;

import trade.TradeService;

import org.json.JSONException;
import org.json.JSONObject;

import splash.SplashCache;

import obletra.girdler.TermCrash;

import update.VersionChecker;

/**
 * Implementing Configuration.Provider lets WorkManager take its configuration from
 * getWorkManagerConfiguration instead of a default one.
 */
public class MainApplication extends Application implements Configuration.Provider {

    /**
     * Set in the constructor, so it is non-null before attachBaseContext and onCreate run; every
     * static helper below depends on it.
     */
    public static MainApplication app;
    public static String TAG = TextHelper.lookupPair("", "");
    /**
     * Created only in onCreate of the main process, so getHandler returns null in other processes
     * and before onCreate.
     */
    public Handler mHandler;
    public boolean startFlag = true;

    /**
     * Assigned in onCreate before the main-process check, so every process gets it, not only the
     * main one.
     */
    public SystemSettingConfig mSystemSettingConfig;

    /**
     * Written by changedThemeMode and read by setThemeMode, so a theme chosen once is reapplied to
     * later contexts.
     */
    public boolean isNight = false;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped; a move from 0 to 1 marks a return
     * to the foreground and a move to 0 marks leaving it.
     */
    public int foreActivities = 0;
    /**
     * Rises on every activity creation and falls on every destruction; reaching 0 cancels the
     * background work.
     */
    public int liveActivities = 0;

    public Gson gson = (new GsonBuilder()).create();

    public boolean useLocalConfig = false;
    /**
     * Stays null until registerConfigWork obtains an instance; unregisterConfigWork does nothing
     * while it is null.
     */
    public WorkManager workManager = null;

    //获取配置数据
    public VersionChecker mcPresenter = null;

    public Gson getGson() {
        return gson;
    }

    public MainApplication() {
        // Publishing the instance here, rather than in onCreate, lets initPieWebView call getApp()
        // from attachBaseContext.
        app = this;
    }

    /**
     * Subscribes TermCrash, then hands TradeService its config content, root directory, assets and
     * a JSON of ten LegitimateTo values. The calls run init, then start, then the setters;
     * initParam later reads back the time config produced here.
     */
    public void initAppTerminal() {
        TermCrash.instance().subscribe();
        JSONObject initInfo = new JSONObject();
        // A JSONException is only printed, so TradeService still receives whatever pairs were
        // added before the failure.
        try {
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_listener);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_time_model);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_model);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_indic_model);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_line_model);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_linedata_model);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_formular_content);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_formular_param);
            initInfo.put(TextHelper.lookupPair("", ""), LegitimateTo.k_data_request);
            initInfo.put(TextHelper.lookupPair("",""),LegitimateTo.k_data_notify_model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debugWithTag(TAG,TextHelper.lookupPair("", "") + initInfo.toString());
        // configContent and timeContent come from ConfigCenter, so that content must be loaded
        // before this method runs.
        TradeService.getInstance().init(ConfigCenter.getInstance().configContent,
            GTConfig.instance().getRootDirectory(),this.getAssets(), initInfo.toString());
        TradeService.getInstance().start();

        TradeService.getInstance().setTimeContent(ConfigCenter.getInstance().timeContent);
        TradeService.getInstance().setLanguage(GTConfig.instance().getLanguage());
    }

    /**
     * 判断monkey是否在运行
     */
    public boolean isMonkeyRunning(){
        // True while the platform UI exerciser drives the device; initParam then skips the X5
        // setup.
        return ActivityManager.isUserAMonkey();
    }

    /**
     * GTConfig.readPreference runs before getRootLogDirectory is read for LogDirectoryManager.
     * initUMConfig runs whether or not the SDK flag is set, while the Udesk, NBSAppAgent and JPush
     * setup runs only when it is set.
     */
    public void initParam() {
        TimeFormatter.getInstance().setTimeConfig(TradeService.getInstance().getTimeConfig());
        OnceRecordManager.init(this);
        GTConfig.instance().readPreference(this);
        // 初始化友盟
        initUMConfig();
        LogDirectoryManager.init(GTConfig.instance().getRootLogDirectory());
        // Everything in this block is skipped when ConfigCenter reports SDKs disabled, so push and
        // monitoring stay off in that case.
        if (ConfigCenter.getInstance().isSdkEnabled()) {
            UdeskSDKManager.getInstance().initApiKey(getApplicationContext(), getAppString(R.string.udesk_domain),
                    getAppString(R.string.udesk_key)
                    ,getAppString(R.string.udesk_appid));
            // The _prd key and host are chosen only when logging is disabled and the preview
            // environment is active; any other mix of the two flags uses the _uat ones.
            if (BuildFlags.isLogDisabled() && BuildFlags.isPreviewEnv()) {
                NBSAppAgent.setLicenseKey(getAppString(R.string.tingyun_key_prd))
                        .setStartOption(0x3FFF)
                        .setRedirectHost(getAppString(R.string.tingyun_host_prd))
                        .start(this.getApplicationContext());
            } else {
                NBSAppAgent.setLicenseKey(getAppString(R.string.tingyun_key_uat))
                        .setStartOption(0x3FFF)
                        .setRedirectHost(getAppString(R.string.tingyun_host_uat))
                        .start(this.getApplicationContext());
            }
            //初始化推送配置
            NBSAppAgent.setOaidData(AppConfig.getToken());
            // JPush debug output follows the log flag: it is on in every build where logging is
            // still enabled.
            if (!BuildFlags.isLogDisabled()) {
                JPushInterface.setDebugMode(true);
            }
            Logger2.infoWithTag(TAG,TextHelper.lookupPair("", ""));
            // onCreate set collection auth to false; it becomes true here, before
            // JPushInterface.init, so the push SDK starts already authorised.
            JCollectionAuth.setAuth(getApp(), true);
            JCollectionAuth.enableAutoWakeup(getApplicationContext(), false);
            JPushInterface.init(this);
        }

        // Logging is switched off only after the SDK block, so the log calls above still run in
        // release builds.
        if (BuildFlags.isLogDisabled()) {
            Logger2.disableLogging();
            DebugTools.disable();
        }

        /**
         * 腾讯X5初始化
         */
        if (!isMonkeyRunning()) {
            // The callback only logs whether the X5 core loaded; the app carries on either way.
            final QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    Log.e(TextHelper.lookupPair("",""), TextHelper.lookupPair("","") + isX5Core);
                }

                @Override
                public void onCoreInitFinished() {

                }
            };
            // The listener only logs download and install progress of the X5 core and changes no
            // state.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int stateCode) {
                    Log.d(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));
                }
                @Override
                public void onInstallFinish(int stateCode) {
                    Log.d(TextHelper.lookupPair("",""), TextHelper.lookupPair("",""));
                }

                @Override
                public void onDownloadProgress(int stateCode) {
                    Log.d(TextHelper.lookupPair("",""), TextHelper.lookupPair("","") + stateCode);
                }
            });
            String manuf = Build.MANUFACTURER;
            // The property value is used only in the log line below and may be null when the
            // command fails.
            String deviceId = getSystemProperty(TextHelper.lookupPair("",""));
            Logger2.debug(TextHelper.lookupPair("","") + deviceId + TextHelper.lookupPair("","") + manuf);
            // A manufacturer equal to the looked-up name gets only QbSdk.preInit; every other
            // manufacturer gets the full initX5Environment.
            if (manuf.equals(TextHelper.lookupPair("","")) ) {
                QbSdk.preInit(getApplicationContext(), cb);
            } else {
                QbSdk.initX5Environment(getApplicationContext(), cb);
            }
        }
    }

    /**
     * Performs the full UMConfigure.init with the build's app key and the channel from
     * ChannelInfo; onCreate has already run UMConfigure.preInit when SDKs are enabled.
     */
    private void initUMConfig() {
        ChannelInfo appConfig = new ChannelInfo();
        UMConfigure.init(this,
                BuildConfig_.getUmeng_appkey(),
                appConfig.getChannel(this)
                , UMConfigure.DEVICE_TYPE_PHONE, null);

        Logger2.infoWithTag(TAG,TextHelper.lookupPair("", ""));
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置SDK日志输出开关
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Prefers the current activity so that activity-level resources apply, and falls back to the
     * application before any activity exists, such as in onCreate. Either result passes through
     * TextTransformer.
     */
    public static String getAppString(int id) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        String value = "";
        if (activity == null) {
            value = getApp().getString(id);
        } else {
            value = AppActivities.getSingleton().currentActivity().getString(id);
        }
        return TextTransformer.transform(value);
    }

    /**
     * Returns a new array of the same length with each element passed through TextTransformer; for
     * example, three resource strings give three transformed strings in the same order.
     */
    public static String[] getAppArrayString(int id) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        String[] arrInfo = null;
        if (activity == null) {
            arrInfo = getApp().getResources().getStringArray(id);
        } else {
            arrInfo = AppActivities.getSingleton().currentActivity().getResources().getStringArray(id);
        }
        String[] arrNewInfo = new String[arrInfo.length];
        for (int index = 0; index < arrInfo.length; index++) {
            arrNewInfo[index] = TextTransformer.transform(arrInfo[index]);
        }
        return arrNewInfo;
    }

    /**
     * Unlike the string variants, integer arrays are returned as the resources give them, with no
     * transformation.
     */
    public static int[] getAppIntString(int id) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity == null) {
            return getApp().getResources().getIntArray(id);
        } else {
            return AppActivities.getSingleton().currentActivity().getResources().getIntArray(id);
        }
    }
    /**
     * The transformed string is used as the pattern for String.format with the same arguments.
     */
    public static String getAppString(int id,Object... value) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        String newValue = "";
        if (activity == null) {
            newValue = getApp().getString(id,value);
        } else {
            newValue = AppActivities.getSingleton().currentActivity().getString(id);
        }
        return String.format(TextTransformer.transform(newValue),value);
    }

    public static MainApplication getApp() {
        return app;
    }

    /**
     * Null in non-main processes because onCreate returns before creating the handler.
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Startup order here: settings config first in every process, then main-process-only work,
        // handler, periodic job, lifecycle callbacks, ContextResolver, channel and the UMConfigure
        // pre-init.
        Logger2.infoWithTag(TAG,TextHelper.lookupPair("", ""));

        //系统设置：应用图标、关于页图标与文字、协议
        SystemSettingConfig systemSettingConfig = new SystemSettingConfig();
        systemSettingConfig.appIconResId = R.mipmap.icon_nav_bar_logo;
        systemSettingConfig.aboutIconId = R.mipmap.theme_about_icon_left;
        // No activity exists yet at this point, so getAppString reads these values from the
        // application's resources.
        systemSettingConfig.aboutWe = getAppString(R.string.agreement_this_about);
        systemSettingConfig.aboutWeInfo = getAppString(R.string.about_we_info);
        systemSettingConfig.privacyAgreement = getAppString(R.string.agreement_this_privacy);
        systemSettingConfig.serveAgreement = getAppString(R.string.agreement_this_service);
        systemSettingConfig.appRecommend = getAppString(R.string.app_recommend);
        setSystemSettingConfig(systemSettingConfig);

        // Secondary processes stop here with no handler, no periodic work and no lifecycle
        // tracking.
        if (!isMainAppRun()) {
            return;
        }

        // Collection stays unauthorised until initParam sets it to true inside the SDK-enabled
        // block.
        JCollectionAuth.setAuth(getApp(), false);
        mHandler = new Handler();

        //注册后台配置
        registerConfigWork();

        // The two counters together drive background detection here. For example, pressing Home
        // fires onActivityStopped, the count drops from 1 to 0 and the app is marked as in the
        // background. Returning starts an activity, the count goes from 0 to 1 and the foreground
        // branch runs.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                liveActivities += 1;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreActivities += 1;
                Logger2.debug(TextHelper.lookupPair("", "") + foreActivities);
                // This check must come before the block below that clears inBackground; otherwise
                // the config refresh on return would never be posted.
                if (foreActivities == 1) {
                    //从后台到前台
                    if (isAppOnForeground()) {
                        /**
                         * 应用退到了后后台要做一次数据交换 再通知
                         */
                        if (AccountManager.getInstance().inBackground) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ConfigCenter.getInstance().isSdkEnabled()) {
                                        Logger2.infoWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
                                        // Uses the default callback, which releases the
                                        // VersionChecker when it finishes, and lets the check show
                                        // a dialog.
                                        setConfigPresenter(activity, true, null);
                                    }
                                }
                            });
                        }
                    }
                }

                /**
                 * 只要是前台执行任何的操作先做数据的沟通
                 */
                if (isAppOnForeground()) {
                    // Runs at most once per return, because the flag is cleared on the first start
                    // that sees it set.
                    if (AccountManager.getInstance().inBackground) {
                        AccountManager.getInstance().inBackground = false;
                        AccountManager.getInstance().onForeground();
                        TradeService.getInstance().setBackground(false);
                        Logger2.debug(TextHelper.lookupPair("","") + NetworkUtils.isCurrentActivityOnline() + !GTConfig.instance().mHasKickOut + !(activity instanceof DirectReliefActivity) + GTConfig.instance().hasShowMain);
                        /**
                         * 如果已经显示主界面 并且主界面没有显示数据错误 只有显示主界面成功 首页数据存在进行比较，正常的数据比较先不显示数据错误
                         */
                        if (NetworkUtils.isCurrentActivityOnline() && !GTConfig.instance().mHasKickOut && !(activity instanceof DirectReliefActivity) && GTConfig.instance().hasShowMain) {
                            Logger2.debug(TextHelper.lookupPair("",""));
                            AccountManager.getInstance().checkData();
                        }
                        Logger2.infoWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", "") + activity);
                        // The splash ad opens on every return to the foreground, even when the
                        // data check above was skipped.
                        SplashCache.getInstance().openAd(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", "") + activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                foreActivities -= 1;
                Logger2.debug(TextHelper.lookupPair("", "") + foreActivities);
                // When the count reaches 0 but the process still reports foreground importance,
                // nothing is marked and inBackground keeps its value.
                if (foreActivities == 0) {
                    //从前台退到后台 --- 说明退出app
                    if (!isAppOnForeground()) {
                        // This flag is what the next onActivityStarted uses to recognise a return
                        // from the background.
                        AccountManager.getInstance().inBackground = true;
                        TradeService.getInstance().setBackground(true);
                        AccountManager.getInstance().onBackground();
                        Logger2.debug(TextHelper.lookupPair("",""));
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities -= 1;
                /**
                 * 取消轮询
                 */
                if (liveActivities == 0) {
                    unregisterConfigWork();
                    NormallyLookService.stop(activity);
                }
            }
        });

        ContextResolver.getInstance().init(getApplicationContext());
        ChannelInfo appConfig = new ChannelInfo();
        // Reads the channel and stores it back through setChannel, so later ChannelInfo readers
        // see the resolved value.
        appConfig.setChannel(appConfig.getChannel(getApp()));

        // Only the pre-init happens here; the full UMConfigure.init comes later in initUMConfig.
        if (ConfigCenter.getInstance().isSdkEnabled()) {
            Logger2.infoWithTag(TAG,TextHelper.lookupPair("", ""));
            //预初始化下
            UMConfigure.preInit(this,
                    BuildConfig_.getUmeng_appkey(),
                    appConfig.getChannel(this));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the WebView directory suffix is in place
        // before any WebView can be created in this process.
        super.attachBaseContext(base);
        initPieWebView();
    }

    /**
     * 设置主题
     */
    public void setThemeMode(Context context) {
        if (isNight) {
            context.setTheme(R.style.NightTheme);
        } else {
            context.setTheme(R.style.DayTheme);
        }
    }

    /**
     * 改变主题
     */
    public void changedThemeMode(Context context, int resid) {
        // Any style id other than DayTheme counts as night; for example, passing NightTheme sets
        // isNight to true.
        isNight = resid != R.style.DayTheme;
        context.setTheme(resid);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Only messages at INFO level or higher are logged by WorkManager.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainAppRun() {
        // Finds this pid among the running processes and compares that process name with the
        // package name. A missing service, a null list, a pid not found or any exception all give
        // false, so in those cases onCreate skips the main-process setup.
        boolean isTopApp = false;
        try {
            int mPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getApp().getApplicationContext()
                .getSystemService(TextHelper.lookupPair("", ""));
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos == null) {
                return false;
            }
            String mActivityName = "";
            for (ActivityManager.RunningAppProcessInfo activityManager : infos) {
                if (activityManager.pid == mPid) {
                    mActivityName = activityManager.processName;
                    break;
                }
            }
            //判断当前进程名和应用包名是否相同
            if (mActivityName.equals(getApp().getPackageName())) {
                isTopApp = true;
            }

        } catch (Exception e) {

        }
        return isTopApp;
    }

    public void shotDownBackground(Activity activity) {
        // With exactly one live activity left, which is the caller's own, this does the same
        // teardown as destroying the last activity, one step earlier.
        if (liveActivities == 1) {
            unregisterConfigWork();
            NormallyLookService.stop(activity);
        }
    }

    /**
     * 判断程序是否在前台运行
     */
    public static boolean isAppOnForeground() {
        // True only when a process named exactly as the package has IMPORTANCE_FOREGROUND.
        // Secondary processes such as package:name never match, and any exception gives false.
        boolean isTopApp = false;
        try {
            // Returns a list of application processes that are running on the
            // device

            ActivityManager activityManager = (ActivityManager) getApp().getApplicationContext()
                    .getSystemService(TextHelper.lookupPair("",""));
            String packageName = getApp().getPackageName();
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isTopApp = true;
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.info(TextHelper.lookupPair("","") + e.getMessage());
        }
        return isTopApp;
    }

    public boolean isEmpty(String value) {
        // Null, empty or whitespace-only values count as empty; for example, "  " gives true and "
        // a " gives false.
        if (null != value && value.trim().length() != 0) {
            return false;
        }
        return true;
    }

    public String getString(String value, String defValue) {
        // initPieWebView relies on this to replace a null or blank process name with its default.
        if (isEmpty(value)) {
            return defValue;
        }
        return value;
    }

    /**
     * Copies the asset file into the root directory only when the target is missing or empty, so
     * an existing non-empty copy is never replaced. Any exception is swallowed, and the method
     * returns without reporting a failure.
     */
    public void copyFormular() {
        String fileName = LegitimateTo.ASSETS_DB;            //formular 文件名
        String zipPath = GTConfig.instance().getRootDirectory();   //sqlitedb 文件目录
        InputStream myInput;
        FileOutputStream myOutput;
        try {
            File file = new File(zipPath);
            File myPath = new File(zipPath + TextHelper.lookupPair("", "") + fileName);
            Logger2.debug(TextHelper.lookupPair("","") + myPath.getPath());
            if (!file.exists()) {
                file.mkdirs();
            }

            if (!myPath.exists()) {
                Logger2.debug(TextHelper.lookupPair("",""));
                myPath.createNewFile();
            }

            // A file just created by createNewFile has length 0, so it falls into the copy branch.
            if (myPath.length() < 1) {
                myInput = NativeLoaderTwo.openAsset(this.getAssets(), fileName);
                Logger2.debug(TextHelper.lookupPair("","") + myPath.getPath() + myPath.exists());
                myOutput = new FileOutputStream(myPath);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset stream.
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myInput.close();
                myOutput.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 on every call, so the system font-size setting never scales the
        // app's text. For example, a user setting of 1.3 is reset to 1 before the Resources are
        // returned.
        Resources tmpRes = super.getResources();
        if(tmpRes != null) {
            android.content.res.Configuration config = tmpRes.getConfiguration();
            if (config.fontScale != 1) {//非默认值
                config.fontScale = 1;
                tmpRes.updateConfiguration(config, tmpRes.getDisplayMetrics());
            }
        }
        return tmpRes;
    }

    public void setSystemSettingConfig(SystemSettingConfig systemSettingConfig) {
        this.mSystemSettingConfig = systemSettingConfig;
    }

    public boolean isUseLocalConfig() {
        return useLocalConfig;
    }

    public void setUseLocalConfig(boolean useLocalConfig) {
        this.useLocalConfig = useLocalConfig;
    }

    /**
     * 注册轮询服务
     */
    public void registerConfigWork() {

        // Getting a WorkManager instance can throw; the failure goes to NBSAppAgent.reportError
        // with two flags, and workManager then stays null.
        try {
            workManager = WorkManager.getInstance(this);
            NBSAppAgent.infoLog(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
        } catch (Exception e) {
            Map<String,Object> params = new HashMap<>();
            params.put(TextHelper.lookupPair("", ""),true);
            params.put(TextHelper.lookupPair("", ""),false);
            NBSAppAgent.reportError(e.getMessage(),e,params);
        }

        // Enqueues TechnologySales as a unique periodic job every 15 minutes, which is
        // WorkManager's minimum interval, and only while a network is connected. REPLACE means
        // calling this again cancels the queued job and schedules a new one under the same name.
        if (workManager == null) {
            return;
        }
        // 15分钟执行一次
        String requestName = TextHelper.lookupPair("", "");
        // 网络状态必须联网
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // 指定任务和循环间隔时间
        PeriodicWorkRequest configRefresh = new PeriodicWorkRequest.Builder(
                TechnologySales.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(requestName).build();

        // 将唯一任务加入队列中
        workManager.enqueueUniquePeriodicWork(requestName,
                ExistingPeriodicWorkPolicy.REPLACE,
                configRefresh);
        Log.d(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));
    }

    public void unregisterConfigWork() {
        if (workManager == null) {
            return;
        }
        // cancelAllWork cancels every request in this WorkManager, not only the config job.
        workManager.cancelAllWork();
        Log.d(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));
    }

    public void setConfigPresenter(Activity activity,boolean isShowDialog,ResultCallback callback) {
        // Same as the four-argument form without the waiting indicator.
        setConfigPresenter(activity,isShowDialog,false,callback);
    }

    /**
     * 配置presenter
     */
    public void setConfigPresenter(Activity activity,boolean isShowDialog,boolean isShowWaitting,ResultCallback callback){
        // An existing presenter is reused and the callback argument is then ignored. The default
        // callback releases and clears mcPresenter on either onMessage or onCode. A
        // caller-supplied callback does not clear it here, so later calls keep reusing that
        // presenter.
        if(mcPresenter == null) {
            Logger2.infoWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
            if (callback == null) {
                Logger2.infoWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
                mcPresenter = new VersionChecker(new ResultCallback() {
                    @Override
                    public void onMessage(int statusCode, String message) {
                        if(mcPresenter != null) {
                            mcPresenter.release(null);
                            mcPresenter = null;
                        }
                    }

                    @Override
                    public void onCode(int statusCode) {
                        if(mcPresenter != null) {
                            mcPresenter.release(null);
                            mcPresenter = null;
                        }
                    }
                });
            } else {
                Logger2.infoWithTag(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
                mcPresenter = new VersionChecker(callback);
            }
        }
        // The only difference between the two branches is whether the check shows a waiting
        // indicator.
        if(isShowWaitting) {
            mcPresenter.checkWithWaiting(activity,isShowDialog);
        }else{
            mcPresenter.check(activity,isShowDialog);
        }
    }


    /**
     * 监听内存情况
     */
    @Override
    public void onTrimMemory(int level) {
        // The trim level is only logged; no caches are released here.
        super.onTrimMemory(level);
        Logger2.info(TextHelper.lookupPair("","") + level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger2.info(TextHelper.lookupPair("",""));
    }

    private void clearOnceList() {
        // Clears each key in GTConfig's once list through OnceRecordManager; an empty list does
        // nothing.
        ArrayList<String> onceFlags = GTConfig.instance().getOnceList();
        if (onceFlags.size() > 0) {
            for (int index = 0; index < onceFlags.size(); index++) {
                String tmpKey = onceFlags.get(index);
                OnceRecordManager.clear(tmpKey);
            }
        }
    }

    public String getSystemProperty(String propName){
        String line;
        BufferedReader input = null;
        try{
            // Runs an external command built from the looked-up prefix and the property name, then
            // reads only the first line of its output. Any exception returns null, and a command
            // with no output also yields null from readLine.
            Process p = Runtime.getRuntime().exec(TextHelper.lookupPair("","") + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        }
        catch(Exception ex){
            return null;
        }finally {
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
        }
        return line;
    }

    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Returns the name of the first running process whose pid matches this one; a null
        // context, a missing service or no match gives null.
        ActivityManager manager = (ActivityManager) context.getSystemService(TextHelper.lookupPair("", ""));
        if (manager == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void initPieWebView() {
        // From Android P on, processes that use WebView need distinct data directories. Each
        // non-default process therefore gets a suffix from its name, or the default when the name
        // is blank. setDataDirectorySuffix throws once WebView is in use in the process, and that
        // exception is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getApp().getPackageName().equals(processName)) {//判断不等于默认进程名称
                try {
                    WebView.setDataDirectorySuffix(getString(processName, TextHelper.lookupPair("","")));
                } catch (Exception ex) {

                }
            }
        }
    }

}
