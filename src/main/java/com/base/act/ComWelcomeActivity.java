/*
 * Shows the full-screen launch screen, starts config, login and font setup, and then moves on to
 * the next screen. Setup runs as a task on TaskExecutor. Depending on config state, that task
 * either posts a delayed forward() on the application handler or starts a config update. The
 * update's callbacks and two sticky EventBus subscriptions can also call forward(). The
 * hasFailConfig and hasUpdateConfig flags let the update and the events coordinate retries, and
 * isIntoActivity lets only the first forward() call choose and start a next screen.
 */
package com.base.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.PermissionUtil;

import base.BaseActivity;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import dialog.LoadingDialog;

import advert.AdvertiseActivity;

import widget.model.LoadingView;

import account.ConfigCenter;
import account.service.AccountService;
import app.bus.EventBus;
import app.config2.AppConfig;
import app.config4.BuildFlags;
import app.core.MainApplication;
import app.data.ProductManager;
import app.log2.Logger2;
import app.login2.LoginPresenter;
import app.quote.AppLifecycleDispatcher;
import app.util4.TextHelper;
import callback.ResultCallback;
import helper.ActivityUtils;
import splash.SplashCache;
import task.TaskExecutor;

public class ComWelcomeActivity extends BaseActivity {
    /**
     * Base wait in milliseconds before forwarding; onInitCompleted subtracts its activeTime
     * argument from it.
     */
    public static final int DELAY = 500;

    public String TAG = TextHelper.lookupPair("", "");
    /**
     * The default of 10 holds only until onCreate replaces it with BuildFlags.getPlatformId().
     */
    public int companyType = 10;


    /**
     * Kept so onDestroy can remove the pending post from the application handler.
     */
    public Runnable forwardRunnable;

    public ConfigListener listener;
    /**
     * Set by the first failed config update. Once it is set, a second failure forwards, and the
     * sticky events either retry the update or forward.
     */
    public boolean hasFailConfig = false;
    /**
     * Set when a sticky event arrives before any failure, so the first failure in updateCofig
     * retries at once instead of waiting for another event.
     */
    public boolean hasUpdateConfig = false;
    /**
     * Guard for forwardToActivity, which can be reached from the handler post, the config
     * callbacks and both event subscriptions.
     */
    public boolean isIntoActivity = false;

    /**
     * Time at entry to onCreate, used for the elapsed-time log after finishing.
     */
    public long mStart = 0;
    public AccountService presenter;

    @Override
    public int getLayoutView() {
        return R.layout.activity_welcome_bthq;
    }

    @Override
    public void setActivityParam() {
        // When an existing task is brought to the front, this new instance closes at once and
        // skips the fullscreen setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void registerRxBus() {
        // First sticky subscription, handled on the main thread. While an update is still
        // required, it retries updateCofig if one update already failed; otherwise it only records
        // that the event came.
        bindSubscription(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        // Any exception is only printed, so it never reaches the Rx chain.
                        try {
                            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", ""));
                            if (ActivityUtils.isConfigUpdateRequired() && !ConfigCenter.getInstance().isConfigFlag3()) {
                                if (hasFailConfig) {
                                    updateCofig();
                                } else {
                                    hasUpdateConfig = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Second sticky subscription. It uses the same condition, but after a failure it forwards
        // and clears mcPresenter's callback and reference instead of retrying.
        bindSubscription(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {

                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + bundle.getInt(TextHelper.lookupPair("", ""))
                                    + TextHelper.lookupPair("", "") + bundle.getInt(TextHelper.lookupPair("","")));
                            if (ActivityUtils.isConfigUpdateRequired() && !ConfigCenter.getInstance().isConfigFlag3()) {
                                if (hasFailConfig) {
                                    forward();
                                    if(MainApplication.getApp().mcPresenter!=null){
                                        MainApplication.getApp().mcPresenter.setCallback(null);
                                        MainApplication.getApp().mcPresenter = null;
                                    }
                                } else {
                                    hasUpdateConfig = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void requestPermission(PermissionUtil.PermissionCallback callback) {
        // Starts the whole launch sequence; the callback argument is not used here.
        AppLifecycleDispatcher.getInstance().dispatchActivityPaused(this);
        registerRxBus();
        initLayoutView();
        initViewData();
    }

    @Override
    public void initLayoutView() {
        // One-time step: the GTConfig flag is set after the first dispatchPause call, so later
        // launches skip it.
        if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            AppLifecycleDispatcher.getInstance().dispatchPause();
            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
        }
    }


    @Override// 初始化请求
    public void initViewData() {
        // App config, terminal and default labels are initialised on the calling thread before the
        // task is queued.
        AppConfig.init(getApplication());
        MainApplication.getApp().initAppTerminal();
        ProductManager.getInstance().loadDefaultLabels();

        // Local config, or no pending update, goes straight to onInitCompleted(0), which schedules
        // forward(). Otherwise the update and a guest login run, and forward() waits for the
        // update callbacks or the events.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                requestConfig();

                if (MainApplication.getApp().isUseLocalConfig()) {
                    onInitCompleted(0);
                } else {
                    Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "")
                            + (ActivityUtils.isConfigUpdateRequired() && !ConfigCenter.getInstance().isConfigFlag3()));
                    if (ActivityUtils.isConfigUpdateRequired() && !ConfigCenter.getInstance().isConfigFlag3()) {
                        updateCofig();
                        guestLogin();
                    } else {
                        onInitCompleted(0);
                    }
                }
                // Runs after either config branch; the quote fragment position is reset to 0 on
                // every launch.
                MainApplication.getApp().copyFormular();
                initTypeface();
                GTConfig.instance().setQuoteFragmentPosition(0);
            }


        });
    }

    /**
     * 加载字体
     */

    private void initTypeface() {
        // Fonts and progress drawables are stored in static fields of GTConfig, LoadingDialog and
        // LoadingView, so later screens in the process share them.
        GTConfig.instance().typefaceBold = Typeface.createFromAsset(getAssets(), TextHelper.lookupPair("", ""));
        GTConfig.instance().typefaceMedium = Typeface.createFromAsset(getAssets(), TextHelper.lookupPair("", ""));

        LoadingDialog.progressDrawable = getDrawable(R.drawable.theme_progress_rotate_blue_big);
        LoadingView.progressDrawable = getDrawable(R.drawable.theme_progress_rotate_blue);
    }

    private void guestLogin() {
        // A fresh LoginPresenter is made on each call, and only resetLogin is invoked.
        LoginPresenter loginPresenter = new LoginPresenter(this);
        loginPresenter.resetLogin();
    }

    /**
     * Worked example: activeTime 0 gives a delay of 500, and activeTime 700 gives -200, clamped to
     * 0. The delay is used, and a ConfigListener registered, only when no splash is showing. If
     * SplashCache is showing one, forward is posted with no delay, so forwardToActivity runs at
     * once.
     */
    private void onInitCompleted(long activeTime) {
        long delay = DELAY - activeTime;
        long postDelay = 0;
        if (delay <= 0) {
            delay = 0;
        }

        if (!SplashCache.getInstance().isShowing()) {
            listener = new ConfigListener();
            SplashCache.getInstance().setListener(listener);
            postDelay = delay;
        }

        final long startTime = System.currentTimeMillis();
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + startTime);

        forwardRunnable = new Runnable() {
            @Override
            public void run() {
                Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + (System.currentTimeMillis() - startTime));
                forward();
            }
        };
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + postDelay);
        // 设置到主线程上的延迟
        MainApplication.getApp().getHandler().postDelayed(forwardRunnable, postDelay);
    }

    private void requestConfig() {
        // Called first in the setup task, before the config branch is chosen; the service is kept
        // in the presenter field.
        presenter = new AccountService();
        System.currentTimeMillis();
        presenter.submitCapTag(this, TextHelper.lookupPair("","") , null);
        System.currentTimeMillis();
    }

    /**
     * Empty implementation. It is registered with SplashCache only when no splash is showing, and
     * cleared in onDestroy.
     */
    public class ConfigListener implements SplashCache.Listener {
    }

    /**
     * Returns true after starting AdvertiseActivity with a copy of this intent's extras and
     * finishing this screen with a fade. Returns false and does nothing else when no splash is
     * showing.
     */
    private boolean showAdvertisePage() {
        boolean showing = SplashCache.getInstance().isShowing();
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + showing);
        if (showing) {
            Intent intent = new Intent();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClass(this, AdvertiseActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
            return true;
        }
        return false;
    }

    public void forwardToActivity() {
        // These two calls come before the isIntoActivity guard, so they run on every forward()
        // call, not just the first.
        MainApplication.getApp().initParam();
        requestAppStart();
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", ""));
        //可能被多个回调调用，防止重复跳转
        if (!isIntoActivity) {
            isIntoActivity = true;
            // The help screen wins when its GTConfig flag is unset and switch 8 is on. Otherwise
            // the advert check comes first, then main tab routing.
            if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""))
                    && ConfigCenter.getInstance().isSwitch8Enabled()) {
                ActivityManager.showHelpActivity(this, true, "", "");
            } else {
                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                //判断广告是否显示,是则直接进入广告页
                if (showAdvertisePage()) {
                    // Returning here skips the finish() below, since showAdvertisePage already
                    // finished this activity.
                    return;
                }
                // An int extra equal to 15 opens the main tab with all extras passed on. Otherwise
                // a URI query parameter decides: a matching value selects tab argument 20, and any
                // other value, a missing value or no URI selects 0.
                if (getIntent().getExtras() != null && getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0) == 15) {
                    ActivityManager.showMainTab(this, TextHelper.lookupPair("","") , getIntent().getExtras());
                } else {
                    Intent intent = getIntent();
                    String action = intent.getAction();
                    Uri data = intent.getData();
                    if (data != null) {
                        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + action + TextHelper.lookupPair("","") + data.getPath());
                    }
                    if (data != null) {
                        String firstParam = data.getQueryParameter(TextHelper.lookupPair("", ""));
                        String secondParam = data.getQueryParameter(TextHelper.lookupPair("", ""));
                        Logger2.infoWithTag(TAG, TextHelper.lookupPair("","") + firstParam + TextHelper.lookupPair("","") + secondParam);
                        if (firstParam != null && firstParam.equals(TextHelper.lookupPair("", ""))) {
                            ActivityManager.showMainTab(this, TextHelper.lookupPair("","") , 20);
                        } else {
                            ActivityManager.showMainTab(this, TextHelper.lookupPair("","") , 0);
                        }
                    } else {
                        ActivityManager.showMainTab(this, TextHelper.lookupPair("","") , 0);
                    }
                }
            }
            // Reached by the help branch and every main-tab branch.
            finish();
            Logger2.infoWithTag(TAG, isMainThread() + TextHelper.lookupPair("","") + (System.currentTimeMillis() - mStart));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data != null) {
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("","") + action + TextHelper.lookupPair("","") + data.getScheme());
        }
        if (data != null) {
            String firstParam = data.getQueryParameter(TextHelper.lookupPair("", ""));
            String secondParam = data.getQueryParameter(TextHelper.lookupPair("", ""));
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("","") + firstParam + TextHelper.lookupPair("","") + secondParam);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("","") );
        // Taken before super.onCreate, so the final log also covers base-class setup.
        mStart = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        companyType = BuildFlags.getPlatformId();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending forward so navigation cannot start after destruction. The SplashCache
        // listener is then cleared if this activity set one.
        if (forwardRunnable != null) {
            MainApplication.getApp().getHandler().removeCallbacks(forwardRunnable);
            forwardRunnable = null;
        }
        super.onDestroy();
        if (listener != null) {
            SplashCache.getInstance().setListener(null);
            listener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Push SDK lifecycle calls are made only when isConfigFlag3 is true, matching onPause.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            JPushInterface.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            JPushInterface.onPause(this);
        }
    }

    /**
     * Errorcode 1 forwards. The first other code sets hasFailConfig and retries at once only if a
     * sticky event already came; otherwise the next first-subscription event retries. A second
     * failure forwards, and each forwarding branch clears mcPresenter.
     */
    private void updateCofig() {
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("","") );
        MainApplication.getApp().setConfigPresenter(this, false, true, new ResultCallback() {
            @Override
            public void onMessage(int errorcode, String msg) {
                Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + errorcode);
                if (errorcode == 1) {
                    forward();
                    if(MainApplication.getApp().mcPresenter!=null){
                        MainApplication.getApp().mcPresenter.setCallback(null);
                        MainApplication.getApp().mcPresenter = null;
                    }
                } else {
                    if (!hasFailConfig) {
                        hasFailConfig = true;
                        if (hasUpdateConfig) {
                            updateCofig();
                        }
                    } else {
                        //第二次失败，直接跳转
                        forward();
                        if(MainApplication.getApp().mcPresenter!=null){
                            MainApplication.getApp().mcPresenter.setCallback(null);
                            MainApplication.getApp().mcPresenter = null;
                        }
                    }
                }
            }

            @Override
            public void onCode(int code) {
                // Forwards only on code 1, but clears mcPresenter for any code.
                if (code == 1) {
                    Logger2.infoWithTag(TAG, TextHelper.lookupPair("","") );
                    forward();
                }
                if(MainApplication.getApp().mcPresenter!=null){
                    MainApplication.getApp().mcPresenter.setCallback(null);
                    MainApplication.getApp().mcPresenter = null;
                }
            }
        });
    }

    public void requestAppStart() {
        // Exceptions are swallowed, so a failure here cannot stop the navigation in
        // forwardToActivity.
        try {
            AccountService accountService = new AccountService();
            // Device info is uploaded only while this GTConfig flag is unset.
            if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""))) {
                accountService.uploadDeviceInfo(this);
            }
            LoginPresenter loginPresenter = new LoginPresenter(this);
            loginPresenter.openAccountPage();
        } catch (Exception e) {
        }
    }

    public void forward() {
        // Single entry point used by the handler post, the config callbacks and the event
        // subscriptions.
        forwardToActivity();
    }


}
