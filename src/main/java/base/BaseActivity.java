/*
 * Shared base for the app's screens. onCreate applies theme, orientation, language and density,
 * inflates the subclass layout and pushes the activity onto AppActivities, then runs
 * registerRxBus, initLayoutView and initViewData in that order through requestPermission.
 * Lifecycle callbacks log, report page start and end to MobclickAgent, and forward pause and
 * resume to AppLifecycleDispatcher; finish and onDestroy pop the activity stack and clear
 * subscriptions, dialogs and popups. Helpers cover loading dialogs, fragment switching, hiding the
 * keyboard on outside taps, order result dialogs with sound and vibration, and the try-order
 * coupon prompts. Subclasses share state through public fields such as mCompositeDisposable,
 * hasOrderDialog and isResumed.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account2.AccountApi;
import app.dialog2.BaseActionDialog;
import app.core.MainApplication;
import bus.RxBus;
import callback.ResultCallback;
import com.base.act.ComWelcomeActivity;
import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.libs.base.AppActivities;
import com.libs.base.PermissionUtil;
import com.umeng.analytics.MobclickAgent;
import app.ads.deposit.DepositCouponDialog;

import despite.tale.later.cognitive.WeddingAttitudeActivity;
import despite.tale.throughout.grade.StoneLatter;

import listener.DialogClickListener;
import dialog.LoadingDialog;
import base.BaseFragment;
import click.ClickGuard;
import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import json.JsonUtils;
import app.quote.AppLifecycleDispatcher;
import app.ui.popup.ChoiceListener;
import app.log2.Logger2;
import format.MoneyFormatter;
import app.dialog5.ConfirmNoteDialog;
import notification.PointPopWindow;
import app.util.number.NumberUtils;
import model.Order;
import orders.OrderList;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import app.text3.StringUtils;
import popup.PopWindow;
import qc.PopupHelper;
import app.data.ProductManager;
import app.calendar.ui.ScreenAdapter;
import app.cache.TempObjectStore;

import obletra.girdler.TermCrash;

import app.activity.task.ActivityTasks;
import app.util4.TextHelper;
import ui.toast.ToastHelper;
import trade.TradeService;
import app.dialog3.TradeResultDialog;
import userinfo.UserInfoCallback;

/**
 * Abstract because each screen must supply getLayoutView, initLayoutView and initViewData. onClick
 * has an empty default, so a subclass can register itself as a click listener and override only
 * what it needs.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /* 基类统一使用TAG进行记录,请勿改动 */
    public String TAG = TextHelper.lookupPair("", "");
    /**
     * Kept so the subclass init hooks, which run inside onCreate, can read the restore bundle; it
     * is assigned before requestPermission calls them.
     */
    public Bundle savedInstanceState;
    /**
     * Used as the tag in showFragment. A fragment is added only when nothing is registered under
     * this tag yet, so a subclass must change the tag before showing a different fragment,
     * otherwise the new fragment is never added.
     */
    public String mCurrentTag = "";//当前类的标签
    public StoneLatter mTitleBar = null;//公用的标题栏
    public PermissionUtil mAccessStoragePermission;//权限
    /**
     * Set true in onResume and false only in onStop, not onPause, so it stays true while the
     * activity is paused but still started.
     */
    public boolean isResumed = false;//当前activity状态是否处于onResume
    public FragmentManager mFragmentManager = null;
    public FragmentTransaction mFragmentTransaction = null;
    public BaseFragment mCurrentFragment = null;
    //公用控件
    public LoadingDialog mProgress;
    public ToastHelper toast = null;
    public CommonDialog dialogNew;
    public CommonDialog dialogWarn = null;
    public ConfirmNoteDialog mCommonFixDialog;//提示框
    public TradeResultDialog mBottomCommonResultFailDialog;//交易失败提示框
    public Gson gson = new Gson();
    /**
     * Created lazily by bindSubscription and cleared in both finish and onDestroy.
     */
    public CompositeDisposable mCompositeDisposable;
    public FragmentActivity mContext;
    public SoundPool mSoundPool;
    public PointPopWindow pointPopWindow;//消息推送提示
    public PopWindow popWindow;//公共提示层
    public DepositCouponDialog popTradeWindow = null;//推单提示层

    /**
     * Defaults to false. showOrderTips and showOrderFailDialog show nothing until a subclass sets
     * it to true.
     */
    public boolean hasOrderDialog = false;
    /**
     * When false, dispatchTouchEvent skips the hide-keyboard check; it is toggled through
     * setDealTouchEvent.
     */
    public boolean isDealTouchEvent = true;//用于点击事件时候获取当前焦点处理键盘事件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", ""));
        // For the welcome activity relaunched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the intent's
        // action and data scheme are logged. The return then skips all setup below, including the
        // stack push and the subclass init hooks.
        if (this instanceof ComWelcomeActivity) {
            // 启动页被带到前台时直接结束
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                Logger2.debug(TextHelper.lookupPair("", ""));
                Intent intent = getIntent();
                String action = intent.getAction();

                Uri data = intent.getData();
                if (null != data) {
                    String scheme = data.getScheme();
                    Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + action + TextHelper.lookupPair("", "") + scheme);
                }
                finish();
                return;
            }
        } else if (MainApplication.getApp().startFlag) {//基类这里默认判断app重启
            //重启app
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
            // A non-welcome screen created while the application-wide startFlag is still set
            // relaunches the package's launch activity as a new task and kills its own process.
            // The flag is reset just below for any activity that gets past these checks, including
            // the welcome activity, so screens created after that skip the restart.
            Intent newIntent = Intent.makeRestartActivityTask(getPackageManager()
                    .getLaunchIntentForPackage(getPackageName()).getComponent());
            startActivity(newIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }
        mContext = this;
        //重置启动标识
        MainApplication.getApp().startFlag = false;

        this.savedInstanceState = savedInstanceState;
        // Theme, orientation, language and the setActivityParam hook all run before setContentView
        // inflates the layout from getLayoutView. setScreenOrien and setActivityParam are empty
        // here, for subclasses to override.
        MainApplication.getApp().setThemeMode(this);//设置主题
        //屏幕相关界面
        setScreenOrien();
        GTConfig.instance().configureLanguage(this);
        //设置参数
        setActivityParam();
        ScreenAdapter.adaptDensity(getApplication(), this);
        setContentView(getLayoutView());
        // findViewById returns null when the layout has no common_title_bar view, so subclasses
        // must null-check mTitleBar.
        mTitleBar = findViewById(R.id.common_title_bar);

        initImmersionBar();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());

        mFragmentManager = getSupportFragmentManager();

        //入栈
        AppActivities.getSingleton().pushActivity(this);
        //权限
        requestPermission(null);
    }

    /**
     * Public so subclasses can override the status bar styling; the welcome activity is left out
     * because its layout already pads for the status bar.
     */
    public void initImmersionBar() {
        //布局中已设置paddingTop的欢迎页不需要理会状态栏,欢迎页之后的页面统一申请状态栏颜色,暗色字体
        if (!(this instanceof ComWelcomeActivity)) {
            Log.i(TAG, TextHelper.lookupPair("", "") + this);
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_e)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach mAccessStoragePermission only when a subclass has assigned it.
        if (mAccessStoragePermission != null) {
            mAccessStoragePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // 分发Activity生命周期事件到AppLifecycleDispatcher
        AppLifecycleDispatcher.getInstance().dispatchActivityPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
        //设置屏幕常亮
        boolean autoLight = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false);
        if (autoLight) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //友盟统计
        isResumed = true;
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // 分发Activity生命周期事件到AppLifecycleDispatcher
        AppLifecycleDispatcher.getInstance().dispatchActivityResumed(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // All teardown runs in one try block. An exception from any step skips the steps after it
        // and is not propagated.
        try {
            ImmersionBar.with(this).destroy();
            super.onDestroy();
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
            if (mCompositeDisposable != null) {
                mCompositeDisposable.clear();
            }

            // Nulling the manager and transaction makes showFragment fetch a fresh manager if it
            // is called after destruction.
            if (mFragmentManager != null) {
                mFragmentManager = null;
            }
            if (mFragmentTransaction != null) {
                mFragmentTransaction = null;
            }
            if (dialogNew != null) {
                dialogNew.dismiss();
                dialogNew = null;
            }
            if (dialogWarn != null) {
                dialogWarn.dismiss();
                dialogWarn = null;
            }
            if (mBottomCommonResultFailDialog != null) {
                mBottomCommonResultFailDialog.dismiss();
                mBottomCommonResultFailDialog = null;
            }

            if (mSoundPool != null) {
                // Releases the pool that playSound created.
                mSoundPool.release();
            }

            //销毁dialog
            if (LoadingDialog.getCurrent() != null && LoadingDialog.getCurrent().getOwnerActivity() != null) {
                if (!LoadingDialog.getCurrent().getOwnerActivity().isFinishing()) {
                    LoadingDialog.getCurrent().dismiss();
                }
            }
            //销毁dialog
            if (BaseActionDialog.getCurrent() != null && BaseActionDialog.getCurrent().getOwnerActivity() != null) {
                if (!BaseActionDialog.getCurrent().getOwnerActivity().isFinishing()) {
                    BaseActionDialog.getCurrent().dismiss();
                }
            }

            // 销毁popup界面
            if (PopupHelper.getInstance() != null && PopupHelper.getInstance().activity != null) {
                if (!PopupHelper.getInstance().activity.isFinishing()) {
                    PopupHelper.getInstance().dismissPopup();
                }
            }
            //出栈
            AppActivities.getSingleton().popActivity(this);
            //隐藏消息推送提示窗口
            hiddenNotificationWindow();
            if (toast != null) {
                toast.dismiss();
                toast = null;
            }
            hideLoading();
        } catch (Exception ex) {
        }

    }

    @Override
    public void onClick(View v) {
    }

    public boolean isMainThread() {
        // Compares the main looper with the calling thread's looper; a thread without a looper
        // gets null and so false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
        isResumed = false;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void FinishActivity(View v) {
        finish();
    }

    public abstract int getLayoutView();

    public void setActivityParam() {
    }

    public void setScreenOrien() {
    }

    public abstract void initLayoutView();

    public abstract void initViewData();

    public void initData() {
    }

    public void onDataEmpty() {
    }

    /**
     * The composite is created on first use. CompositeDisposable.clear, used in finish and
     * onDestroy, disposes the contents but keeps the container usable, so later bindings still
     * work.
     */
    public void bindSubscription(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * RxBus消息处理
     */
    public void registerRxBus() {
        //注册行情服务器状态状态
        bindSubscription(RxBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean notice) {
                        try {
                            quoteServerNotice(notice);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));

        // 注册到交易服务器重连并登录成功事件
        bindSubscription(RxBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean notice) {
                        try {
                            tradeServerNotice(notice);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Default handler for the trade-server reconnect event; subclasses override it to react.
     */
    public void tradeServerNotice(Boolean notice) {
        GTConfig.instance().getAccountType();
    }

    /**
     * 发送行情连接标识
     */
    public void onSendQuote() {
        // Builds the product id list from ProductManager and asks TradeService for quotes on those
        // ids.
        ArrayList<Integer> ids = ProductManager.getInstance().mergeIdsWithExtra(0);
        TradeService.getInstance().requestQuote(ids);
    }

    public void quoteServerNotice(Boolean notice) {
        // Resends quotes only when all of these hold: the account type is non-zero, the notice is
        // true, isResumed is set (still true while paused) and a ProductManager flag is set. For
        // example, with account type 0 nothing is logged or sent.
        int accountType = GTConfig.instance().getAccountType();
        if (accountType != 0) {
            Logger2.debug(getClass().getSimpleName() + TextHelper.lookupPair("", "") + notice);
            if (notice && isResumed) {
                //已登录之后才进行监测
                boolean currentEntrust = ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""));
                if (currentEntrust) {
                    Logger2.debug(getClass().getSimpleName() + TextHelper.lookupPair("", "") + notice);
                    //重连后主动推送一次行情
                    onSendQuote();
                }
            }

        }
    }

    /**
     * 注册事件并初始化界面
     */
    public void requestPermission(PermissionUtil.PermissionCallback callback) {
        //注册RxBus
        registerRxBus();
        //初始化控件
        initLayoutView();
        //初始化数据
        initViewData();
    }

    public void showLoading() {
        // If a loading dialog is already showing, the call is ignored, so repeated calls never
        // stack dialogs; otherwise a new non-cancelable dialog replaces mProgress.
        if (mProgress == null || !mProgress.isShowing()) {
            mProgress = LoadingDialog.create(this, "", "");
            mProgress.setCancelable(false);
        }
    }

    public void showLoading(String message) {
        // Same rule as showLoading(); the message is dropped when a dialog is already showing.
        if (mProgress == null || !mProgress.isShowing()) {
            mProgress = LoadingDialog.create(this, "", message);
            mProgress.setCancelable(false);
        }
    }

    public void hideLoading() {
        // Dropping the reference lets the next showLoading create a new dialog.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    public void hideKeyboard(IBinder token) {
        // A null token is ignored. HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(TextHelper.lookupPair("", ""));
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示Fragment
     *
     * @param fragment fragmentutil
     */
    public void showFragment(BaseFragment fragment) {
        // The manager is fetched again if onDestroy cleared it, and each call starts a new
        // transaction. Passing the fragment that is already current hides and shows it in the same
        // transaction, leaving it visible. commitAllowingStateLoss avoids an exception after
        // onSaveInstanceState, but the change may be lost on restore.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.findFragmentByTag(mCurrentTag) == null && !fragment.isAdded()) {
            try {
                // An add that throws IllegalStateException is ignored, and the transaction still
                // hides the old fragment and shows this one.
                mFragmentTransaction.add(R.id.contentFragment, fragment, mCurrentTag);
            } catch (IllegalStateException e) {
            }
        }
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        mFragmentTransaction.show(fragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * 键盘焦点处理
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        // Only a focused EditText can trigger hiding. Its bounds come from getLocationInWindow and
        // are compared, with strict inequalities, to the touch point in window coordinates. For
        // example, with the field at (100,200) and size 300x80, a tap at (150,250) keeps the
        // keyboard, while a tap at (100,250) on the left edge hides it.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /*
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed to super, so hiding the
        // keyboard never consumes the touch.
        if (isDealTouchEvent) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示普通消息提示
     *
     * @param title   标题
     * @param content 内容
     * @param url     跳转连接
     */
    public void showNotification(String title, String content, String url) {
        // The popup is created once and reused; hiddenNotificationWindow drops it so the next call
        // builds a fresh one.
        if (pointPopWindow == null) {
            pointPopWindow = new PointPopWindow();
            pointPopWindow.init(this, null);
        }
        pointPopWindow.show(this, title, content, url);
    }

    /**
     * 隐藏点应提示
     */
    public void hiddenNotificationWindow() {
        if (pointPopWindow != null) {
            pointPopWindow.dismiss();
            pointPopWindow = null;
        }
    }

    /**
     * 记录通知并在1秒后交给对应页面处理
     */
    public void getNoticWran(BaseActivity activity, Bundle bundle, int code) {
        // bundle must not be null, since a string is read from it for the log. The 1000 ms post
        // goes to a Handler on the calling thread, which needs a looper; only a
        // WeddingAttitudeActivity target reacts.
        Logger2.infoWithTag(TAG, code + TextHelper.lookupPair("", "") + bundle.getString(TextHelper.lookupPair("", "")));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity target = activity;
                if (target instanceof WeddingAttitudeActivity) {
                    ((WeddingAttitudeActivity) target).showNoticeWarning();
                }
            }
        }, 1000L);
    }

    @Override
    public void finish() {
        // The stack pop and the subscription clearing run here as well as in onDestroy, so they
        // happen as soon as finish is called.
        super.finish();
        Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + getClass().getSimpleName());
        // 出栈
        AppActivities.getSingleton().popActivity(this);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Forces fontScale back to 1 so the system font size setting does not scale text. For
        // example, a scale of 1.3 becomes 1 and the Resources object is updated in place before it
        // is returned.
        if (resources != null && resources.getConfiguration().fontScale != 1) { //非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    /**
     * 重置推送消息数量
     */
    public void resetMessageCount() {
        // Clears the stored popup message fields, zeroes two saved counts, then posts two RxBus
        // events, one with true and one with false, so listeners refresh their counts.
        GTConfig.instance().popMsgId = "";
        GTConfig.instance().popTitle = "";
        GTConfig.instance().popContent = "";
        GTConfig.instance().popUrl = "";
        GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
        GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
        //发送RxBus更新消息数量
        RxBus.getInstance().post(TextHelper.lookupPair("", ""), true);
        RxBus.getInstance().post(TextHelper.lookupPair("", ""), false);
    }

    /**
     * 播放声音
     *
     * @param context
     */
    private void playSound(Context context) {
        //从配置文件中读取是否需要声音提醒
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true)) {
            //提示音播放
            if (mSoundPool == null) {
                //1.sooundpool的构造
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);// 设置最多可容纳2个音频流，这里设置为2，以模拟多个声音同时播放的效果
                //AudioAttributes是一个封装音频各种属性的方法
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                //设置音频流的合适属性
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                mSoundPool = builder.build();
            }
            //2.获取当前音量的接口
            AudioManager mgr = (AudioManager) context.getSystemService(TextHelper.lookupPair("", ""));
            float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            //最大音量的接口
            float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Volume is the music stream's current level over its maximum. For example, 6 of 15
            // gives 0.4, used later for both channels.
            float volume = streamVolumeCurrent / streamVolumeMax;//获取相应音量:0-1之间
            // Each call loads the raw sound again and replaces the load-complete listener;
            // playback starts in SoundLoadListener once loading finishes.
            int soundId = mSoundPool.load(context, R.raw.dingdong1, 1);
            SoundPool.OnLoadCompleteListener completeListener = new SoundLoadListener(this, soundId, volume);
            mSoundPool.setOnLoadCompleteListener(completeListener);
        }
        //从配置文件中读取是否需要振动
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true)) {
            // 获取系统震动服务
            Vibrator vib = (Vibrator) context.getSystemService(TextHelper.lookupPair("", "")); //震动
            // 判断是否拥有震动功能
            boolean hasVibrator = vib.hasVibrator();
            if (hasVibrator) {
                long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
                // The pattern spans 1000 ms in total: two 400 ms pulses, each after a 100 ms
                // pause.
                vib.vibrate(pattern, -1); //不重复
            }
        }
    }

    /**
     * 展示获取订单提示
     *
     * @param activity
     * @param data
     */
    public void showOrderTips(BaseActivity activity, Order data) {
        // Returns early while an order dialog is already showing, or when the screen has not opted
        // in through hasOrderDialog.
        if (dialogNew != null && dialogNew.isShowing()) {
            return;//表明当前页面有订单弹窗展示中,避免部分情况出现重复提醒的bug
        }
        if (!hasOrderDialog) {
            return;
        }
        CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder();
        dialogBuilder.setIcon(R.mipmap.theme_dialog_success);
        dialogBuilder.setGravity(Gravity.CENTER);
        //判断类型显示
        boolean isOpening = getOrderTips(data, dialogBuilder);
        dialogNew = dialogBuilder.build(this);
        // The close callback clears dialogNew so the next order can open a new dialog.
        dialogNew.setCloseCallback(new ChoiceListener() {
            @Override
            public void onChosen(BaseActionDialog picker) {
                if (dialogNew != null) {
                    dialogNew = null;
                }
            }
        });

        dialogNew.setClickCallback(new DialogClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.tv_dialog_btn1) {
                    dialogNew.dismiss();
                    // The main activity is looked up in TempObjectStore under its simple name plus
                    // TermCrash.mainNum. When nothing is found, the tab switch is skipped but
                    // every activity except RecentlyPlantActivity is still popped.
                    RecentlyPlantActivity mainActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                    if (isOpening) {
                        if (mainActivity != null) {
                            mainActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }
                    } else {
                        if (mainActivity != null) {
                            mainActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                } else if (viewId == R.id.tv_dialog_btn2) {
                    dialogNew.dismiss();
                    RecentlyPlantActivity mainActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                    // The second button switches tabs only for closing orders; for opening orders
                    // it just returns to the main activity.
                    if (!isOpening) {
                        if (mainActivity != null) {
                            mainActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                }
            }
        });
        dialogNew.show();
        //播放声音等
        playSound(activity);
    }

    private boolean getOrderTips(Order order, CommonDialog.CommonDialogBuilder dialogBuilder) {
        boolean isOpening = true;
        StringBuilder sbSubtTitle = new StringBuilder();
        //获取订单本地别名
        String name = ProductManager.getInstance().getLocalizedName(order);
        // The builder is chosen from int values read from the order. 2 or 4 gives the creation
        // title with the order_hint_limit_trade or order_hint_stop_trade hint and only a positive
        // button. 32, 16, and 64 or 160 give closing titles with two buttons and set isOpening to
        // false. Any other value leaves the title and buttons unset and isOpening true.
        if (2 == order.getInt(TextHelper.lookupPair("", "")) ||
                4 == order.getInt(TextHelper.lookupPair("", ""))) {
            dialogBuilder.setTitle(MainApplication.getAppString(R.string.order_type_create_suc));
            sbSubtTitle.append(name);
            if (2 == order.getInt(TextHelper.lookupPair("", ""))) {
                sbSubtTitle.append(MainApplication.getAppString(R.string.order_hint_limit_trade));
            } else if (4 == order.getInt(TextHelper.lookupPair("", ""))) {
                sbSubtTitle.append(MainApplication.getAppString(R.string.order_hint_stop_trade));
            }
            dialogBuilder.setPositiveButton(MainApplication.getAppString(R.string.order_result_to_order));
        } else if (32 == order.getInt(TextHelper.lookupPair("", ""))) {
            //盈利平仓
            isOpening = false;
            dialogBuilder.setTitle(MainApplication.getAppString(R.string.order_type_close_suc));
            sbSubtTitle.append(name);
            sbSubtTitle.append(MainApplication.getAppString(R.string.order_hint_stop_earnings_closing));
            dialogBuilder.setPositiveButton(MainApplication.getAppString(R.string.order_result_profit));
            dialogBuilder.setNegativeButton(MainApplication.getAppString(R.string.order_result_to_close));
        } else if (16 == order.getInt(TextHelper.lookupPair("", ""))) {
            isOpening = false;
            dialogBuilder.setTitle(MainApplication.getAppString(R.string.order_type_close_suc));
            sbSubtTitle.append(name);
            sbSubtTitle.append(MainApplication.getAppString(R.string.order_hint_losses_closing));
            dialogBuilder.setPositiveButton(MainApplication.getAppString(R.string.order_result_profit));
            dialogBuilder.setNegativeButton(MainApplication.getAppString(R.string.order_result_to_close));
        } else if (64 == order.getInt(TextHelper.lookupPair("", "")) ||
                160 == order.getInt(TextHelper.lookupPair("", ""))) {
            isOpening = false;
            dialogBuilder.setTitle(MainApplication.getAppString(R.string.order_type_close_suc2));
            sbSubtTitle.append(name);
            sbSubtTitle.append(MainApplication.getAppString(R.string.order_hint_position_closing));
            dialogBuilder.setPositiveButton(MainApplication.getAppString(R.string.order_result_profit));
            dialogBuilder.setNegativeButton(MainApplication.getAppString(R.string.order_result_to_close));
        }
        // The lot text and another order string close the message; refresh() runs after the
        // message is built and before the profit values are read.
        sbSubtTitle.append(MainApplication.getAppString(R.string.order_hint_lot, order.getString(TextHelper.lookupPair("", "")))).append(TextHelper.lookupPair("", "") + order.getString(TextHelper.lookupPair("", "")));
        order.refresh();
        dialogBuilder.setMessage(sbSubtTitle);
        //如果为平仓操作展示计算盈亏数据
        if (!isOpening) {
            //计算盈亏显示
            String profitStr = order.getString(TextHelper.lookupPair("", ""));
            String swpStr = order.getString(TextHelper.lookupPair("", ""));
            // For closing orders with both strings present, the two values are added and formatted
            // to 2 decimals with their sign. For example, "12.5" and "-0.3" give 12.2 with signum
            // 1. A non-numeric string throws NumberFormatException out of this method.
            if (!TextUtils.isEmpty(profitStr) && !TextUtils.isEmpty(swpStr)) {
                double total = NumberUtils.addDouble(Double.valueOf(profitStr), Double.valueOf(swpStr));
                int signum = NumberUtils.signum(total);
                String money = NumberUtils.formatScaledDouble(total, 2);
                String subMessage = MoneyFormatter.format(money, signum);
                dialogBuilder.setSubtitle(subMessage);
            }
        }
        return isOpening;
    }


    /**
     * 展示交易失败提示
     */
    public void showOrderFailDialog() {
        if (mBottomCommonResultFailDialog != null && mBottomCommonResultFailDialog.isShowing()) {
            return;//表面当前弹窗已经显示
        }
        if (!hasOrderDialog) {
            return;
        }

        Order orderInfo = new Order();
        int state = 0;
        // State 0 is account type 0. Otherwise state 1 means no auth, 2 means auth without a
        // deposit, and 3 means both. The value is stored in orderInfo and captured by the button
        // listener.
        if (GTConfig.instance().getAccountType() == 0) {//账户主体类型
            state = 0;
        } else {
            if (!GTConfig.instance().isHasAuth) {
                state = 1;
            } else if (!GTConfig.instance().mHasDeposit) {
                state = 2;
            } else {
                state = 3;
            }
        }
        orderInfo.setString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        orderInfo.setInt(TextHelper.lookupPair("", ""), state);
        orderInfo.setInt(TextHelper.lookupPair("", ""), 39);

        // The dialog is built only while the field is null, and the dismiss listener below clears
        // it. Each later call therefore rebuilds the dialog with the current state.
        if (mBottomCommonResultFailDialog == null) {
            int finalState = state;
            mBottomCommonResultFailDialog = new TradeResultDialog(BaseActivity.this, orderInfo, new DialogClickListener() {
                @Override
                public void onClick(int viewId) {
                    if (viewId == R.id.icon_view_close) {
                        //关闭弹窗
                    } else if (viewId == R.id.tv_dialog_btn1) {
                    } else if (viewId == R.id.tv_dialog_btn2) {
                        // The second button acts only when the int read from orderInfo is 39.
                        // States 1 and 2 open the index screen; states 0 and 3 select a tab on the
                        // main activity and return result 120. Either way, a non-main screen
                        // finishes.
                        if (orderInfo.getInt(TextHelper.lookupPair("", "")) == 39) {
                            if (finalState == 1 || finalState == 2) {
                                ActivityManager.showActivityIndex(mContext);
                                if (!(BaseActivity.this instanceof RecentlyPlantActivity)) {
                                    finish();
                                }
                            } else {
                                RecentlyPlantActivity mainActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                                if (mainActivity != null) {
                                    mainActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                }
                                if (!(BaseActivity.this instanceof RecentlyPlantActivity)) {
                                    setResult(120);
                                    finish();
                                }
                            }
                        }
                    }
                }
            });
        }
        mBottomCommonResultFailDialog.show();
        mBottomCommonResultFailDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mBottomCommonResultFailDialog != null) {
                    mBottomCommonResultFailDialog = null;
                }
            }
        });
    }

    public void setDealTouchEvent(boolean dealTouchEvent) {
        isDealTouchEvent = dealTouchEvent;
    }

    public void showToastPopWindow(String message) {
        // Shows nothing unless ClickGuard.isAllowed accepts the message. A toast that has not been
        // dismissed is reused with the new text; otherwise a new one is built on the application
        // context.
        if (ClickGuard.isAllowed(message)) {
            if (toast != null && !toast.dismissed) {
                toast.setMessage(message);
            } else {
                toast = new ToastHelper(MainApplication.getApp(), message);
            }
            toast.show();
        }
    }

    private void showAd2CouponPop(OrderList data) {
        //先注销
        GTConfig.instance().mHasTryOrder = false;

        // The dialog is built on the top activity from AppActivities, which may differ from this
        // one. Once built, it is rebound with new data on each call and shown only if hidden.
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            if (popTradeWindow == null) {
                popTradeWindow = new DepositCouponDialog(activity);
                popTradeWindow.setCancelable(false);
                popTradeWindow.setCanceledOnTouchOutside(true);
            }
            popTradeWindow.bindData(data);
            if (!popTradeWindow.isShowing()) {
                popTradeWindow.show();
            }
        }
    }

    public void backToTrade() {
        if (GTConfig.instance().mHasTryOrder) {
            // Runs only while mHasTryOrder is set. An amount below 10 goes to the coupon lookup,
            // but only for accounts with a deposit. For example, 9.5 without a deposit does
            // nothing and leaves the flag set. An amount of 10 or more shows the note dialog once,
            // unless its task is already marked done.
            float amount = StringUtils.parseFloatOrZero(ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", "")));
            if (amount < 10) {
                if (GTConfig.instance().mHasDeposit) {
                    AccountApi accountApi = new AccountApi(this);
                    accountApi.loadWithListener(new ResultCallback() {
                        @Override
                        public void onMessage(int res, String msg) {

                        }

                        @Override
                        public void onCode(int res) {
                            // The user-info request starts only after the account load reports a
                            // code. Any other outcome leaves mHasTryOrder set.
                            accountApi.fetchUserInfo(new UserInfoCallback() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    String jsonString = (String) responseObj;
                                    if (JsonUtils.isValid(jsonString)) {
                                        try {
                                            OrderList data = new OrderList();
                                            JSONObject json = new JSONObject(jsonString);
                                            String key = TextHelper.lookupPair("", "");
                                            String success = TextHelper.lookupPair("", "");
                                            // Orders are parsed only when a key in the response
                                            // matches the expected value and the array is present.
                                            // Parse errors are swallowed, and the popup appears
                                            // only for a non-empty list.
                                            if (json.optString(key).equals(success) && json.optJSONArray(TextHelper.lookupPair("", "")) != null) {
                                                JsonUtils.parseOrders(data, json.optJSONArray(TextHelper.lookupPair("", "")));
                                                if (data.size() > 0) {
                                                    showAd2CouponPop(data);
                                                }
                                            }
                                        } catch (Exception ex) {

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String code, String message) {

                                }
                            });
                        }
                    });
                }
            } else {
                boolean isCoupon = ActivityTasks.isTaskDone(TextHelper.lookupPair("", ""));
                if (!isCoupon) {
                    showNoteDialog1();
                }
            }
        }
    }

    private void showNoteDialog1() {
        //先注销
        GTConfig.instance().mHasTryOrder = false;

        // The dialog is built once, on the top activity. If there is none, nothing is shown and
        // the task is not marked, so a later backToTrade can try again.
        if (mCommonFixDialog == null) {
            String dialog_content = MainApplication.getAppString(R.string.dialog_coupon2_title1);
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.event_view_title3));
            builder.content(dialog_content);
            builder.button2Text(MainApplication.getAppString(R.string.dialog_coupon2_btn4));
            final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                mCommonFixDialog = builder.build(activity);
            }
        }
        if (mCommonFixDialog != null) {
            mCommonFixDialog.show();
            // Marking the task done stops backToTrade from showing this dialog again.
            ActivityTasks.markTaskDone(TextHelper.lookupPair("", ""));
        }
    }
}
