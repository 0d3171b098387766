/*
 * Runs the main screen: a bottom tab bar (bottomTab), a left drawer (leftMenu) and one content
 * fragment picked by the key in mCurrentTag. requestPermission calls registerRxBus, initLayoutView
 * and initViewData in that order. initLayoutView restores the key from saved state or the launch
 * intent, binds the views and calls selectTab. selectTab sends the key to a show method, which
 * reuses the fragment the manager holds under that tag or creates one, then passes it to
 * showFragment. MessageBus handlers refresh the tabs, drawer and fragments on login, account and
 * asset events. refreshEnvelope and updateFloatView switch a register envelope and a floating task
 * panel, whose countdown a Timer redraws through CountdownHandler.
 */
package love.sufficient.suffer;

import record.OnceRecordManager;

import all.ought.article.ongoing.ActionBill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import account.ConfigCenter;
import config.PromptManager;
import account.RequestCallback;

import app.account2.AccountApi;
import app.core.MainApplication;
import qf.AssetTipFragmentBase;
import base.BaseActivity;
import app.bulletin.BulletinListFragment;
import bus.MessageBus;
import app.cache.TempObjectStore;
import app.calendar.ui.CalendarFragment;
import app.callback3.ResponseCallback;
import chartdata.ChartDataManager;
import click.ClickGuard;
import strings.StringTable;
import app.activity.task.ActivityTasks;
import env.ConfigState;
import belleria.BelleRiaFragment;
import app.config4.BuildFlags;
import base.BaseFragment;
import card.away.where.emerge.NormallyLookService;

import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.libs.base.PermissionUtil;

import orders.OrderList;

import dialog2.AppDialog;

import prefs.SettingStore;

import image.ImageHelper;

import json.JsonParser;

import app.dialog4.ConfirmDialog;

import app.quote.AppLifecycleDispatcher;

import app.log2.Logger2;

import app.login2.LoginPresenter;

import app.mine.MeFragment;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import home.main.HomeFragment;

import listener.DialogClickListener;

import large.concentrate.recognize.understanding.SpaceEntertainment;

import app.network.NetworkUtils;

import app.mainnews.MainNewsFragment;

import number.NumberParser;

import app.dialog2.BaseActionDialog;

import app.data.ProductManager;

import screen.ScreenMetrics;

import account.service.AccountService;

import session.SessionManager;

import app.settings.SettingsPresenter;

import app.account.switcher.AccountSwitchPresenter;

import trade.TradeService;

import org.json.JSONException;
import org.json.JSONObject;

import quote.QuoteFragment;

import request.LoadListener;

import listener.ItemClickListener;

import app.util4.TextHelper;

import trace.TraceLogger;

import app.trade.home.MainTradeFragment;

import update.UpdateChecker;

import upgrade.UpdateNotifier;

import web.WebFragment;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import obletra.girdler.TermCrash;

public class RecentlyPlantActivity extends BaseActivity implements ResponseCallback {

    /**
     * Tag passed to Logger2.infoWithTag and TraceLogger.print by this activity's log calls, so its
     * lines can be filtered together.
     */
    public String logTag = TextHelper.lookupPair("", "");

    /**
     * Bottom tab bar; selectTab, the click listener in bindTabListener and onActivityResult keep
     * its selected position and position-0 icon in step with mCurrentTag.
     */
    public ActionBill bottomTab;
    /**
     * Icon value for tab position 0. A bus event sets it, removing homeFragment resets it to 0,
     * and it is shown again whenever the home key becomes current.
     */
    public int homeIconState = 0;

    /**
     * Cached fragment per tab. Each show method first reads its field back from the fragment
     * manager by tag, so an instance restored by the system is reused rather than duplicated; the
     * two remove methods null the fields they drop.
     */
    public BaseFragment homeFragment;
    public MainTradeFragment tradeFragment;
    public MainNewsFragment newsFragment;
    public BulletinListFragment bulletinFragment;
    public BaseFragment mineFragment;
    public BaseFragment flashFragment;
    public BaseFragment calendarFragment;
    public BaseFragment webFragment;
    public BaseFragment quoteFragment;

    /**
     * Created only in initViewData for launch types 0, 15, 19 and 20; onResult, onData, finish and
     * onDestroy detach and destroy it.
     */
    public LoginPresenter loginPresenter;
    public AccountApi accountApi;
    public DrawerLayout drawerLayout;
    /**
     * Drawer content. initDrawer gives it its listeners, and drawer open/close toggles its
     * shouldRefresh flag, which one bus handler reads.
     */
    public SpaceEntertainment leftMenu;
    /**
     * Built lazily and reused by showExitDialog so repeated back presses reuse one dialog; the
     * constructor starts it as null.
     */
    public AppDialog exitDialog;
    public View statusView;

    /**
     * Created on first need in updateFloatView and bound to taskTimeText; releaseTimers drops it
     * so the next countdown builds a new one.
     */
    public CountdownHandler countdownHandler;

    /**
     * Envelope views and float views share the same screen area: while envelopeLayout is visible,
     * updateFloatView stops the countdown and refreshEnvelope hides floatLayout.
     */
    public RelativeLayout envelopeLayout;
    public ImageView envelopeCancel;
    public ImageView envelopeImage;
    public RelativeLayout floatLayout;
    public ImageView floatCancel;
    public TextView taskTimeText;

    public ImageView floatImage;
    public ImageView registerButton;

    public TextView registerTips;

    /**
     * Set by onNewIntent for type 214 and read by a sticky bus handler, which calls openChart;
     * openChart clears it whether or not the chart opens.
     */
    public boolean pendingChart = false;

    /**
     * Number this instance is stored under in TempObjectStore, taken from the shared counter
     * TermCrash.mainNum at construction.
     */
    public int instanceNum;
    public int platformId = 0;
    /**
     * Held while an update check may be in flight; onDestroy drops the reference.
     */
    public UpdateChecker updateChecker = null;

    public RecentlyPlantActivity() {
        // Finish the previously registered instance and register this one under the next number.
        RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(getClass().getSimpleName() + TermCrash.mainNum);
        if (activity != null) {
            activity.finish();
        }
        exitDialog = null;
        TempObjectStore.remove(this.getClass().getSimpleName() + TermCrash.mainNum);
        // Trace with mainNum at 3: the lookup and removal use key "RecentlyPlantActivity3", that
        // instance is finished, the counter becomes 4 and this instance is stored as
        // "RecentlyPlantActivity4". Only one instance stays stored under the newest number.
        instanceNum = ++TermCrash.mainNum;
        TempObjectStore.put(this.getClass().getSimpleName() + instanceNum, this);
        // Reported to AppLifecycleDispatcher here in the constructor, before onCreate; the started
        // event is sent later from onResume.
        AppLifecycleDispatcher.getInstance().dispatchActivityCreated(this);
    }

    /**
     * One Timer thread for the countdown. releaseTimers cancels and nulls it, after which
     * updateFloatView still prepares a task but skips scheduling it.
     */
    public Timer countdownTimer = new Timer();

    /**
     * The repeating task now on countdownTimer. A cancelled TimerTask cannot be scheduled again,
     * so updateFloatView builds a new one each time it restarts the countdown.
     */
    public TimerTask countdownTask;

    /**
     * Handler for countdown ticks. It holds the activity and label only through weak references,
     * so queued messages don't keep them alive. The label is rebuilt on every tick from the same
     * stored countdownText, so any change between ticks comes from ActivityTasks.formatCountdown.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<Activity> activityRef;
        public WeakReference<TextView> viewRef;
        public String countdownText;
        public CountdownHandler(Activity activity, TextView textView, String text) {
            activityRef = new WeakReference<>(activity);
            viewRef = new WeakReference<>(textView);
            countdownText = text;
        }
        @Override
        public void handleMessage(Message msg) {
            TextView textView = viewRef.get();
            // A tick is dropped unless the label still exists, the message is 11 (the value the
            // TimerTask sends), and the stored text is non-empty and contains the marker
            // substring.
            if (textView != null && msg.what == 11 && !TextUtils.isEmpty(countdownText)
                    && countdownText.contains(TextHelper.lookupPair("", ""))) {
                // Label is a fixed prefix plus the formatted countdown with one substring swapped
                // and another deleted, the same shaping updateFloatView uses for the first frame.
                textView.setText(TextHelper.lookupPair("", "") + ActivityTasks.formatCountdown(countdownText)
                        .replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                        .replace(TextHelper.lookupPair("", ""), ""));
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shows homeFragment, a HomeFragment, under its tag, and only while ConfigCenter's switch
     * value is 1; with any other value only the drawer lock, status bar and mCurrentTag change,
     * and no fragment is shown.
     */
    public void showListTab(String pid) {
        // hasOrderDialog is an inherited flag; showMarketTab is the only show method that sets it
        // true, while showChartTab, showTradeTab and showWebTab leave it as it was.
        hasOrderDialog = false;
        // Locked closed so the user can't swipe the drawer open over tab content; openDrawer still
        // opens it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        // The key is assigned before the lookup because the same string is the fragment manager
        // tag that findFragmentByTag searches.
        mCurrentTag = TextHelper.lookupPair("", "");
        if (ConfigCenter.getInstance().getSwitchValue() == 1) {
            homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance(pid);
            }
            // Quote subscription for the merged id list is requested before the fragment is shown,
            // so it is in place when the fragment appears.
            TradeService.getInstance().subscribeQuotes(ProductManager.getInstance().mergeIdsWithExtra(0));
            showFragment(homeFragment);
        }
    }

    public Order taskOrder;

    /**
     * Saves mCurrentTag under the key that initLayoutView reads back, so a recreated activity
     * reopens the same tab instead of the default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TextHelper.lookupPair("", ""), mCurrentTag);
            Logger2.info(TextHelper.lookupPair("", "") + mCurrentTag);
        }
    }


    /**
     * mineFragment can also hold an AssetTipFragmentBase from showQuoteTab, so the instanceof
     * check limits refreshTrade to a MeFragment.
     */
    public void refreshTradeFragment() {
        if (mineFragment != null && (mineFragment instanceof MeFragment)) {
            ((MeFragment) mineFragment).refreshTrade();
        }
    }


    /**
     * Shows mineFragment, created as AssetTipFragmentBase when none is registered under the tag;
     * like showMarketTab, it also sets status bar color color_a.
     */
    public void showQuoteTab() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarColor(R.color.color_a).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        mineFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (mineFragment == null)
            mineFragment = AssetTipFragmentBase.newInstance(this);
        showFragment(mineFragment);
    }


    /**
     * Does nothing until initDrawer has bound leftMenu.
     */
    public void openDrawer() {
        if (leftMenu != null)
            drawerLayout.openDrawer(leftMenu);
    }

    /**
     * Shows the bulletin list and calls refreshList after every show, for a reused fragment as
     * well as a new one.
     */
    public void showInfoTab() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        bulletinFragment = (BulletinListFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (bulletinFragment == null)
            bulletinFragment = new BulletinListFragment();
        showFragment(bulletinFragment);
        bulletinFragment.refreshList();
    }

    /**
     * Shows newsFragment, a MainNewsFragment. A new instance gets the three ints in the Bundle
     * returned by getArguments, so newInstance must already have attached one; a reused instance
     * gets them through method calls.
     */
    public void showChartTab(int dealType, int listStatus, int orderId) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        newsFragment = (MainNewsFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (newsFragment == null) {
            newsFragment = MainNewsFragment.newInstance();
            Bundle bundle = newsFragment.getArguments();
            bundle.putInt(TextHelper.lookupPair("", ""), dealType);
            bundle.putInt(TextHelper.lookupPair("", ""), listStatus);
            bundle.putInt(TextHelper.lookupPair("", ""), orderId);
        } else {
            // Reused instance: status 1 updates the title only for a non-zero dealType; status 2
            // switches to tab orderId only when dealType is 0; any other status always updates the
            // title. selectTab passes status 0, so selectTab(tag, "3") ends in updateTitleBar(3).
            if (listStatus == 1) {
                if (dealType != 0) {
                    newsFragment.updateTitleBar(dealType);
                }
            } else if (listStatus == 2) {
                if (dealType == 0) {
                    newsFragment.showTab(orderId, 2);
                }
            } else {
                newsFragment.updateTitleBar(dealType);
            }
        }
        showFragment(newsFragment);
    }

    /**
     * Shows quoteFragment, a QuoteFragment. A new instance receives quoteId as an argument; a
     * reused one switches tab only for a non-empty quoteId, so quoteId must not be null once the
     * fragment exists.
     */
    public void showHomeTab(String quoteId) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        hasOrderDialog = false;
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        quoteFragment = (QuoteFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (quoteFragment == null) {
            quoteFragment = QuoteFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(TextHelper.lookupPair("", ""), quoteId);
            quoteFragment.setArguments(bundle);
        } else {
            if (!quoteId.equals("")) {
                ((QuoteFragment) quoteFragment).switchTab(quoteId);
            }
        }
        showFragment(quoteFragment);
    }

    /**
     * Shows tradeFragment, a MainTradeFragment. A null or empty tabId leaves the fragment on its
     * own default; otherwise a new instance gets it as an argument and a reused one calls
     * selectItem.
     */
    public void showMarketTab(String tabId) {
        hasOrderDialog = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarColor(R.color.color_a).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        tradeFragment = (MainTradeFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (tradeFragment == null) {
            tradeFragment = MainTradeFragment.newInstance();
            if (tabId != null && !tabId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString(TextHelper.lookupPair("", ""), tabId);
                tradeFragment.setArguments(bundle);
            }
        } else if (tabId != null && !tabId.equals("")) {
            tradeFragment.selectItem(tabId);
        }
        showFragment(tradeFragment);
    }

    /**
     * Layout resource holding the ids that initLayoutView and initDrawer look up.
     */
    @Override
    public int getLayoutView() {
        return R.layout.activity_main;
    }

    /**
     * Left empty; each show method configures ImmersionBar itself for its tab.
     */
    @Override
    public void initImmersionBar() {
    }

    /**
     * Sends the quote server connection state to whichever of quoteFragment and tradeFragment
     * exist.
     */
    @Override
    public void quoteServerNotice(Boolean isConnect) {
        Logger2.debug(TextHelper.lookupPair("", "") + isConnect);
        if (quoteFragment != null) {
            quoteFragment.onQuoteServerNotice(isConnect);
        }
        if (tradeFragment != null) {
            tradeFragment.onQuoteServerNotice(isConnect);
        }
    }

    /**
     * Base class is told first, then only quoteFragment; tradeFragment doesn't receive trade
     * server changes here.
     */
    @Override
    public void tradeServerNotice(Boolean isConnect) {
        super.tradeServerNotice(isConnect);
        Logger2.debug(TextHelper.lookupPair("", "") + isConnect);
        if (quoteFragment != null) {
            quoteFragment.onTradeServerNotice(isConnect);
        }
    }

    /**
     * Error result of ResponseCallback: clears a stored GTConfig flag, then tears down the login
     * presenter in order: cancel its subscription, detach this view, destroy it.
     */
    @Override
    public void onResult(int errCode, String errMsg) {
        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), false);
        if (loginPresenter != null) {
            loginPresenter.cancelLoginSubscription();
            loginPresenter.attachView(null);
            loginPresenter.destroy();
        }
    }

    /**
     * Success result: logs the account type and runs the same presenter teardown, but leaves the
     * GTConfig flag that onResult clears.
     */
    @Override
    public void onData(Object results) {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
        if (loginPresenter != null) {
            loginPresenter.cancelLoginSubscription();
            loginPresenter.attachView(null);
            loginPresenter.destroy();
        }
    }

    /**
     * After super.finish, the presenter is detached and destroyed; onDestroy later repeats this
     * with an added subscription cancel.
     */
    @Override
    public void finish() {
        super.finish();
        if (loginPresenter != null) {
            loginPresenter.attachView(null);
            loginPresenter.destroy();
        }
    }

    /**
     * Runs only while mCurrentTag equals one key; for any other tab it returns without checking.
     * The listener stores whether a new version exists in GTConfig.hasNewVersion and shows the
     * mandatory or optional notice through the same UpdateNotifier.
     */
    public final void checkUpdate() {
        if (!mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            return;
        }
        updateChecker = new UpdateChecker();
        UpdateNotifier notifier = new UpdateNotifier();
        updateChecker.check(new UpdateChecker.UpdateListener() {
            @Override
            public void onResult(UpdateChecker.UpdateKind kind, String title, String desc) {
                if (kind == UpdateChecker.UpdateKind.MANDATORY) {
                    GTConfig.instance().hasNewVersion = true;
                    notifier.showMandatory(title, desc);
                } else if (kind == UpdateChecker.UpdateKind.OPTIONAL) {
                    GTConfig.instance().hasNewVersion = true;
                    notifier.showOptional(title, desc);
                } else {
                    GTConfig.instance().hasNewVersion = false;
                }
            }
        });
    }

    /**
     * Stops only the current task; the Timer and handler are kept so updateFloatView can schedule
     * a new task later.
     */
    public void cancelCountdown(){
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    /**
     * Tab key comes from saved state first, then the launch intent extra, else "". getStringExtra
     * can return null, and selectTab maps null or "" to its default key.
     */
    @Override
    public void initLayoutView() {
        if (savedInstanceState != null) {
            mCurrentTag = savedInstanceState.getString(TextHelper.lookupPair("", ""));
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + mCurrentTag);
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                mCurrentTag = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
            } else {
                mCurrentTag = "";
            }
        }
        bottomTab = findViewById(R.id.bottom_tab);
        envelopeLayout = findViewById(R.id.rlEnvelope);
        envelopeImage = (ImageView) findViewById(R.id.iv_envelope);
        envelopeImage.setImageResource(R.mipmap.ic_home_float);
        envelopeCancel = findViewById(R.id.ivCancel);

        floatLayout = findViewById(R.id.activity_float_layout);
        floatCancel = findViewById(R.id.activity_float_cancel);
        taskTimeText = findViewById(R.id.task_time);
        floatImage = findViewById(R.id.activity_float_view);
        registerButton = (ImageView) findViewById(R.id.iv_btn_register);

        // Icon size is 42 density-independent pixels in real pixels, e.g. density 3.0 gives 126
        // px.
        int mTradeIconPxSize = (int) (ScreenMetrics.getInstance().getDensity(MainApplication.getApp())*42f);
        Drawable drawable = ImageHelper.loadScaledDrawable(this, LegitimateTo.theme_tabbar_trade_p,
                mTradeIconPxSize);
        registerButton.setImageDrawable(drawable);

        registerTips =  findViewById(R.id.iv_btn_register_tips);

        // Float panel tap, ignored during rapid repeats. Account type 2 switches to account 1,
        // with a string chosen by auth and deposit state. Other types go to the activity index
        // when authenticated with a deposit, to the deposit screen when authenticated without one,
        // and to KYC otherwise.
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (GTConfig.instance().getAccountType() == 2) {
                    AccountSwitchPresenter swpresenter = new AccountSwitchPresenter(RecentlyPlantActivity.this);
                    if (GTConfig.instance().isHasAuth && GTConfig.instance().mHasDeposit) {
                        swpresenter.switchAccount(1, TextHelper.lookupPair("", ""));
                    } else if (GTConfig.instance().isHasAuth && !GTConfig.instance().mHasDeposit) {
                        swpresenter.switchAccount(1, TextHelper.lookupPair("", ""));
                    } else {
                        swpresenter.switchAccount(1, TextHelper.lookupPair("", ""));
                    }
                } else {
                    if (GTConfig.instance().isHasAuth && GTConfig.instance().mHasDeposit) {
                        ActivityManager.showActivityIndex(RecentlyPlantActivity.this);
                    } else if (GTConfig.instance().isHasAuth && !GTConfig.instance().mHasDeposit) {
                        ActivityManager.showDeposit(mContext, 0.0);
                    } else {
                        ActivityManager.toKycActivity(mContext);
                    }
                }

            }
        });

        // Closing the float panel sets the static GTConfig.USER_CLICK_ACTIVITY_SUSPENSION, and
        // refreshEnvelope stops calling updateFloatView while it is true; the running countdown is
        // cancelled.
        floatCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                floatLayout.setVisibility(View.GONE);
                GTConfig.USER_CLICK_ACTIVITY_SUSPENSION = true;
                cancelCountdown();
            }
        });

        statusView = findViewById(R.id.statu_view_height);

        GTConfig.instance().hasShowMain = true;
        // initDrawer must run before selectTab, because every show method except showWebTab calls
        // drawerLayout.setDrawerLockMode and drawerLayout is assigned in initDrawer.
        initDrawer();
        bindTabListener();
        // Prompt shows only when config flag 2 is off and a stored boolean is still false; a
        // stored boolean is then set true whether or not the prompt appeared.
        if (!ConfigCenter.getInstance().isConfigFlag2() && !GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            PromptManager.getInstance().show(this, TextHelper.lookupPair("", ""));
        }
        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);

        if (getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0) == 19 &&
                mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            selectTab(mCurrentTag, "");
        } else {
            selectTab(mCurrentTag, "");
        }
        platformId = BuildFlags.getPlatformId();
        // Placeholder height is set after the tab is chosen, using the status bar height measured
        // from statusView.
        adjustStatusBarHeight();
    }

    /**
     * Resizes statusView to the status bar height so the content starts below the transparent
     * status bar that each show method asks ImmersionBar for.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = ScreenMetrics.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(layoutParams);
    }


    /**
     * The AccountApi is created at once. The rest is posted to bottomTab, so it runs on the main
     * thread after the current layout pass and after initLayoutView has selected the first tab.
     */
    @Override
    public void initViewData() {
        this.accountApi = new AccountApi(this);
        bottomTab.post(new Runnable() {
            @Override
            public void run() {
                if (getIntent() != null && getIntent().getExtras() != null) {
                    GTConfig.instance().hasNotify = false;
                    int fromInfoType = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
                    // Launch type from the intent: 16 opens settings, and 0, 15, 19 and 20 start
                    // login; any other type skips both, and no intent extras skips the whole
                    // block. A missing int extra reads as 0.
                    if (fromInfoType == 16) {
                        ActivityManager.showSettingActivity(RecentlyPlantActivity.this, TextHelper.lookupPair("", ""),
                                MainApplication.getAppString(R.string.main_menu_item_my), MainApplication.getAppString(R.string.system_set_up));
                    } else if (fromInfoType == 0 || fromInfoType == 19 || fromInfoType == 15 ||
                            fromInfoType == 20) {
                        loginPresenter = new LoginPresenter(RecentlyPlantActivity.this);
                        loginPresenter.attachView(RecentlyPlantActivity.this);
                        // When NetworkUtils reports the activity offline, TradeService is started
                        // before login begins.
                        if (!NetworkUtils.isCurrentActivityOnline()) {
                            TradeService.getInstance().start(0, false);
                        }
                        loginPresenter.startLogin(RecentlyPlantActivity.this);
                        GTConfig.instance().hasNotify = true;
                        // Type 15 needs its string extra present, since equals is called on it. A
                        // match saves a message count of 0 and checks permissions; otherwise the
                        // extra is parsed as JSON into an Order and opened as a web page, and a
                        // JSONException opens nothing.
                        if (fromInfoType == 15) {
                            if (getIntent().getStringExtra(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                                GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
                                SettingsPresenter settingspresenter = new SettingsPresenter();
                                settingspresenter.checkPermissionsOnStart(RecentlyPlantActivity.this);
                            } else {
                                Order level = new Order();
                                String detailContent = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
                                try {
                                    JSONObject jsonObject = new JSONObject(detailContent);
                                    JsonParser.parse(level, jsonObject);
                                    // One field of the parsed Order is copied under another key,
                                    // and a title string is added before opening the page.
                                    String contentUrl = level.getString(TextHelper.lookupPair("", ""));
                                    level.put(TextHelper.lookupPair("", ""), contentUrl);
                                    level.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.system_message_details));
                                    ActivityManager.showWebPageActivity(RecentlyPlantActivity.this, level);
                                } catch (JSONException e) {
                                }
                            }
                        } else if (fromInfoType == 20) {
                            // Type 20 selects the current tab again, this time with a non-empty
                            // argument.
                            selectTab(mCurrentTag, TextHelper.lookupPair("", ""));
                        }
                        // Runs right after login is started, not after it completes; login
                        // completion arrives later through onData or onResult.
                        refreshTabs();
                    }
                }

                // Runs on every launch, with or without extras: posts a bus event, starts the
                // update check and loads configuration if ConfigState isn't ready.
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), Boolean.TRUE);
                checkUpdateFrom(RecentlyPlantActivity.this);
                TraceLogger.print(logTag, TextHelper.lookupPair("", ""));
                if (!ConfigState.isConfigReady()) {
                    MainApplication.getApp().setConfigPresenter(mContext, true, null);
                }
            }
        });
    }

    @Override
    public void setActivityParam() {
    }

    /**
     * Full teardown for onDestroy: cancelling the Timer ends its thread, and nulling the fields
     * makes a later updateFloatView build a new handler but schedule nothing, since countdownTimer
     * stays null.
     */
    public void releaseTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(1);
            countdownHandler = null;
        }
    }

    /**
     * Binds drawerLayout and leftMenu. The empty click listener makes the menu clickable, so taps
     * on it are consumed instead of reaching the content beneath.
     */
    public final void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_tab_container);
        leftMenu = (SpaceEntertainment) findViewById(R.id.left_menu2);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A button inside the menu closes the drawer; the null checks cover a click arriving after
        // the fields are cleared.
        leftMenu.setBtnClick(new DialogClickListener() {
            @Override
            public void onClick(int vtid) {
                if(drawerLayout!=null && leftMenu!=null) {
                    drawerLayout.closeDrawer(leftMenu);
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            // On open the menu refreshes KYC status and real assets and turns shouldRefresh off;
            // on close it turns it back on. The asset bus handler refreshes only while it is off,
            // i.e. while the drawer is open.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (leftMenu != null) {
                    leftMenu.setKYCStatus();
                    leftMenu.setShouldRefresh(false);
                    leftMenu.refreshRealAsset();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (leftMenu != null) {
                    leftMenu.setShouldRefresh(true);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // The first order in the returned list becomes taskOrder. An empty list or a failure
        // stores an empty Order instead, so updateFloatView never sees null from here; whether a
        // countdown runs then depends on GTConfig.hasTimeTask.
        leftMenu.setReqCallBack(new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof OrderList) {
                    OrderList level = (OrderList) obj;
                    if (level.size() > 0) {
                        taskOrder = level.get(0);
                    } else {
                        taskOrder = new Order();
                    }
                    updateFloatView();
                }

            }

            @Override
            public void onFailure(String errCode, String msg) {
                taskOrder = new Order();
                updateFloatView();
            }
        });
    }

    /**
     * Nothing happens while config flag 3 is off. On one particular tab both panels are hidden.
     * Account type 0 that hasn't dismissed the envelope gets the envelope with the float hidden;
     * every other case hides the envelope and refreshes the float unless it was dismissed.
     */
    public final void refreshEnvelope() {
        if (!ConfigCenter.getInstance().isConfigFlag3()) {
            return;
        }
        if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            floatLayout.setVisibility(View.GONE);
            envelopeLayout.setVisibility(View.GONE);
            return;
        }
        if (GTConfig.instance().getAccountType() == 0 && !GTConfig.USER_CLICK_SUSPENSION) {
            envelopeLayout.setVisibility(View.VISIBLE);
            cancelCountdown();
            floatLayout.setVisibility(View.GONE);
            // Listeners are assigned again on every call; each one replaces the one before.
            envelopeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.showRegister(mContext, "");

                }
            });
            envelopeCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The envelope is hidden before updateFloatView runs, because updateFloatView
                    // returns early while the envelope is visible.
                    envelopeLayout.setVisibility(View.GONE);
                    updateFloatView();
                    GTConfig.USER_CLICK_SUSPENSION = true;
                }
            });
        } else {
            envelopeLayout.setVisibility(View.GONE);
            if (!GTConfig.USER_CLICK_ACTIVITY_SUSPENSION) {
                updateFloatView();
            }
        }
    }

    /**
     * Three guards, in order: a record for this phone within 7 days, a product value of 10 or less
     * (e.g. "8.5" or an unparsable value read as 0 both return), and a request already in flight.
     * noticeRequested is set before the request and reset on failure, or by showNotice once a
     * dialog is shown.
     */
    public final void checkActivityNotice() {
        String curActivityNoticeStatus = GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", "");
        if (OnceRecordManager.hasRecordWithin(TimeUnit.DAYS, 7L, curActivityNoticeStatus)) {
            return;
        }
        if (NumberParser.parseFloatOrZero(ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", ""))) <= 10.0F) {
            return;
        }
        if (noticeRequested) {
            return;
        }
        try {
            noticeRequested = true;
            new AccountService().fetchExchangeRecord(RecentlyPlantActivity.this, StringTable.codeFour, new RequestCallback() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        OrderList orderList = (OrderList) obj;
                        if (orderList == null || orderList.get(0) == null) {
                            return;
                        }

                        // Only the first exchange record is shown; the catch also covers a list
                        // that can't be read or cast.
                        Order level = orderList.get(0);
                        showNotice(level);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    noticeRequested = false;
                }
            });
        } catch (Exception e) {
        }
    }

    public AppDialog popupDialog = null;
    public AppDialog noticeDialog = null;
    public boolean noticeRequested = false;

    /**
     * Builds and shows the notice dialog. The content is decoded as HTML twice after the two
     * replaceAll removals, so escaped markup ends as plain text: "&lt;b&gt;Hi&lt;/b&gt;" becomes
     * "<b>Hi</b>" and then "Hi".
     */
    public void showNotice(Order level) {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + mCurrentTag);
        String time = level.getString(TextHelper.lookupPair("", ""));
        String content = level.getString(TextHelper.lookupPair("", ""));
        content = Html.fromHtml(Html.fromHtml(content.replaceAll(TextHelper.lookupPair("", ""), "")
                .replaceAll(TextHelper.lookupPair("", ""), "")).toString()).toString();
        Logger2.debug(TextHelper.lookupPair("", "") + content);
        String title = TextHelper.lookupPair("", "");
        final String url = GTConfig.instance().popUrl;
        // Shown only when no notice dialog is open and the current tab is one of two keys;
        // otherwise nothing is recorded and noticeRequested keeps its value.
        if (noticeDialog == null && (mCurrentTag.equals(TextHelper.lookupPair("", "")) || mCurrentTag.equals(TextHelper.lookupPair("", "")))) {
            noticeDialog = AppDialog.createDialog(RecentlyPlantActivity.this, time, content, MainApplication.getAppString(R.string.must_look),
                    MainApplication.getAppString(R.string.btn_close), new DialogClickListener() {
                        @Override
                        public void onClick(int vtid) {
                            noticeDialog.dismiss();
                            if (noticeDialog != null) {
                                noticeDialog = null;
                            }
                            // The positive button opens a web page whose request path ends with
                            // StringTable.codeFour; any other button just closes the dialog.
                            if (vtid == R.id.action_btn_pos) {
                                Order l = new Order();
                                String requestPath = TextHelper.lookupPair("", "") + StringTable.codeFour;
                                l.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                l.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.system_message_details));
                                l.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                l.put(TextHelper.lookupPair("", ""), "");
                                l.put(TextHelper.lookupPair("", ""), requestPath);
                                l.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                ActivityManager.showWebPageActivity(RecentlyPlantActivity.this, l);
                            }
                        }
                    });
            noticeDialog.show();
            // Recording here starts the 7-day window that checkActivityNotice tests before
            // requesting again.
            OnceRecordManager.record(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""));
            noticeRequested = false;
        }
    }

    /**
     * Shows the pending popup stored in GTConfig. The id, text and url are read into locals first
     * because the GTConfig fields are cleared before the dialog shows, so refreshTabs, which tests
     * popTitle, won't show it twice.
     */
    public void showPopup() {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + mCurrentTag);
        final String time = GTConfig.instance().popTitle;
        final String content = GTConfig.instance().popContent;
        final String url = TextHelper.lookupPair("", "") + GTConfig.instance().popUrl;
        String msgId = GTConfig.instance().popMsgId;
        final AccountService service = new AccountService();
        // Needs no popup already open and one of two current tabs; otherwise the GTConfig fields
        // stay set for a later refreshTabs.
        if (popupDialog == null && (mCurrentTag.equals(TextHelper.lookupPair("", "")) || mCurrentTag.equals(TextHelper.lookupPair("", "")))) {
            popupDialog = AppDialog.createDialog(RecentlyPlantActivity.this, time, content, MainApplication.getAppString(R.string.must_look),
                    MainApplication.getAppString(R.string.btn_close), new DialogClickListener() {
                        @Override
                        public void onClick(int vtid) {
                            popupDialog.dismiss();
                            if (popupDialog != null) {
                                popupDialog = null;
                            }
                            if (vtid == R.id.action_btn_pos) {
                                Order webOrder = new Order();
                                webOrder.put(TextHelper.lookupPair("", ""), url);
                                webOrder.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.system_message_details));
                                webOrder.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                ActivityManager.showWebPageActivity(RecentlyPlantActivity.this, webOrder);
                                // Reported with the same msgId and count 1 as on display, so a
                                // positive click sends a second report.
                                service.reportProfileChange(RecentlyPlantActivity.this.mContext, msgId, TextHelper.lookupPair("", ""), 1);
                            }
                        }
                    });
            GTConfig.instance().popMsgId = "";
            GTConfig.instance().popTitle = "";
            GTConfig.instance().popContent = "";
            GTConfig.instance().popUrl = "";
            popupDialog.show();
            service.reportProfileChange(mContext, msgId, TextHelper.lookupPair("", ""), 1);
        }
    }

    /**
     * Refreshes the tab bar, the Me fragment's user info and assets, and the home fragment after
     * login; a non-empty popTitle triggers the pending popup.
     */
    public void refreshTabs() {
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
        bottomTab.refresh();
        if (mineFragment != null && (mineFragment instanceof MeFragment)) {
            ((MeFragment) mineFragment).refreshUserInfo();
            ((MeFragment) mineFragment).refreshAssets();
        }
        if (homeFragment != null && homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).onLoginRefresh();
        }
        if (!GTConfig.instance().popTitle.equals("")) {
            showPopup();
        }
    }


    /**
     * Branches are tested in order and only the first match runs. Request 100 with result 205
     * refreshes bulletins, not the home account; request 100 with result 207 selects tab position
     * 1; request 317 with result 205 refreshes the home account and webFragment never sees it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceLogger.print(logTag, TextHelper.lookupPair("", "") + requestCode + TextHelper.lookupPair("", "") + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 clears chart data, indicators and cache before TradeService resubscribes, so
        // fresh data isn't mixed with cached data.
        if (requestCode == 101) {
            ChartDataManager.getInstance().clearCharts();
            ChartDataManager.getInstance().clearIndicators();
            ChartDataManager.getInstance().clearCache();
            TradeService.getInstance().resubscribe();
        } else if (requestCode == 107 && resultCode == 106) {
            if (mineFragment != null && (mineFragment instanceof MeFragment)) {
                ((MeFragment) mineFragment).onDepositReturned();
            }
        } else if (requestCode == 201 && resultCode == 200) {
            // Request 201 with result 200 shows the trade fragment, refreshes the session when
            // connected and moves the bar selection to position 2.
            showMarketTab("");
            if (NetworkUtils.isConnected()) {
                SessionManager.getInstance().refresh();
            }
            bottomTab.setSelectPositon(2);
        } else if (requestCode == 100 && resultCode != 207) {
            if (bulletinFragment != null) {
                bulletinFragment.refreshList();
            }
        } else if (resultCode == 205) {
            if (homeFragment != null) {
                ((HomeFragment) homeFragment).refreshAccount();
            }
        }else if(resultCode == 207){
            bottomTab.setSelectPositon(1);
        } else if (requestCode == 317 || requestCode == 313 || requestCode == 310 || requestCode == 312) {
            if (webFragment != null) {
                webFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only logs; views, bus subscriptions and data are set up by requestPermission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
    }

    /**
     * Dismisses any open BaseActionDialog and tears down the login presenter, update checker and
     * countdown timer; the drawer menu's refreshTasks runs last.
     */
    @Override
    public void onDestroy() {
        MainApplication.getApp().shotDownBackground(this);
        super.onDestroy();
        if (BaseActionDialog.getCurrent() != null) {
            BaseActionDialog.getCurrent().dismiss();
        }
        if (loginPresenter != null) {
            loginPresenter.cancelLoginSubscription();
            loginPresenter.attachView(null);
            loginPresenter.destroy();
        }
        if (updateChecker != null) {
            updateChecker = null;
        }
        releaseTimers();
        if (leftMenu != null) {
            leftMenu.refreshTasks();
        }
    }

    /**
     * Back never leaves the screen directly: on one tab newsFragment may consume it; in every
     * other case the exit dialog is shown and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextHelper.lookupPair("", "").equals(mCurrentTag)) {
                if (newsFragment != null && newsFragment.handleBack()) {
                    return true;
                }
            }
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when the new intent carries a tab extra: that tab is selected first, then the type
     * decides a follow-up. Without the extra the type is only logged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = intent.getIntExtra(TextHelper.lookupPair("", ""), 0);
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + type);
        if (intent.hasExtra(TextHelper.lookupPair("", ""))) {
            mCurrentTag = intent.getStringExtra(TextHelper.lookupPair("", ""));
            selectTab(mCurrentTag, "");
            switch (type) {
                case 208:
                    GTConfig.instance().isHasAuth = true;
                    break;
                case 209:
                    ActivityManager.showActivityIndex(mContext);
                    break;
                case 210:
                    ActivityManager.showDeposit(mContext, 0.0);
                    break;
                case 212:
                    ActivityManager.gotoUserInfoEditActivity(mContext, 1, 10);
                    break;
                // The chart isn't opened here; a sticky bus handler opens it and clears the flag.
                case 214:
                    pendingChart = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the main screen shown, shows the kick-out dialog if flagged and refreshes the visible
     * fragment. Exceptions from refreshEnvelope are swallowed so the started event still goes out;
     * refreshEnvelope may also restart the countdown that onStop cancelled.
     */
    @Override
    public void onResume() {
        super.onResume();
        GTConfig.instance().hasShowMain = true;
        if (GTConfig.instance().mHasKickOut) {
            ConfirmDialog.showKickOutDialog(this, TermCrash.instance().mContent);
        }
        if ((mCurrentFragment != null) && (isResumed)) {
            mCurrentFragment.refreshOnShow();
        }
        try{
            refreshEnvelope();
        } catch (Exception e) {
        }
        AppLifecycleDispatcher.getInstance().dispatchActivityStarted(this);

        // Storage permission is asked once: the stored boolean is set true right after the
        // request, whatever the outcome, and both callbacks are empty.
        if (!ConfigCenter.getInstance().isConfigFlag2() && GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false) &&
                !GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            mAccessStoragePermission = new PermissionUtil();
            mAccessStoragePermission.requestPermission(RecentlyPlantActivity.this, TextHelper.lookupPair("", ""), 1, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                }
            });
            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
        }
    }


    /**
     * Stops the countdown while hidden; onResume restarts it through refreshEnvelope when the
     * float branch applies.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelCountdown();
    }

    @Override
    public void onSendQuote() {
    }

    /**
     * Passes login state to whichever of quoteFragment and tradeFragment exist.
     */
    public void onTradeStateChanged(Boolean isLogin) {
        if (quoteFragment != null) {
            quoteFragment.onLoginStateChanged(isLogin);
        }
        if (tradeFragment != null) {
            tradeFragment.onLoginStateChanged(isLogin);
        }
    }

    /**
     * With the envelope visible, the countdown stops and nothing else changes. Account type 0
     * leaves the float untouched. Other types show the float: as a countdown when there is a
     * taskOrder and a timed task, otherwise as a static image chosen by auth and deposit.
     */
    public void updateFloatView(){
        if(envelopeLayout.getVisibility() == View.VISIBLE){
            cancelCountdown();
            return;
        }
        if (GTConfig.instance().getAccountType() != 0) {
            if (taskOrder != null && GTConfig.instance().hasTimeTask) {
                // The handler is built only while null, so its countdownText stays the one read at
                // creation until releaseTimers clears it.
                if (countdownHandler == null) {
                    countdownHandler = new CountdownHandler(RecentlyPlantActivity.this, taskTimeText, taskOrder.getString(TextHelper.lookupPair("", "")));
                }
                ScreenMetrics.getInstance().getDensity(MainApplication.getApp());
                floatImage.setImageBitmap(ImageHelper.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ic_home_activity_float2));
                taskTimeText.setText("");
                taskTimeText.setVisibility(View.VISIBLE);
                String preTitle = TextHelper.lookupPair("", "");
                // The first frame is written at once so the label isn't blank while waiting for
                // the first tick.
                String countdownText = ActivityTasks.formatCountdown(taskOrder.getString(TextHelper.lookupPair("", ""))) ;
                if(taskTimeText!=null) {
                    taskTimeText.setText(preTitle+countdownText.replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")).replace(TextHelper.lookupPair("", ""), ""));
                }
                // The previous task is cancelled before it is replaced, otherwise two tasks would
                // tick on the same timer.
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        countdownHandler.sendEmptyMessage(11);
                    }
                };
                if (countdownTimer != null) {
                    // First tick after 1000 ms, then one every 1000 ms; skipped once releaseTimers
                    // has nulled the timer.
                    countdownTimer.schedule(countdownTask, 1000, 1000);
                }
            } else {
                if (GTConfig.instance().isHasAuth && GTConfig.instance().mHasDeposit) {
                    floatImage.setImageBitmap(ImageHelper.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ic_home_activity_float3));
                    taskTimeText.setText(MainApplication.getAppString(R.string.count_view_btn));
                    taskTimeText.setVisibility(View.VISIBLE);
                } else if (GTConfig.instance().isHasAuth && !GTConfig.instance().mHasDeposit) {
                    floatImage.setImageResource(R.mipmap.ic_home_activity_float);
                    taskTimeText.setText("");
                    taskTimeText.setVisibility(View.GONE);
                } else {
                    floatImage.setImageResource(R.mipmap.ic_home_float);
                    taskTimeText.setText("");
                    taskTimeText.setVisibility(View.GONE);
                }
                // Static variants show no countdown, so any running task is stopped.
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
            }
            floatLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Removes, in one transaction, every cached fragment whose key differs from currentItem,
     * releasing quote and trade fragments first and nulling each field so the next show creates it
     * again. commitAllowingStateLoss doesn't throw after state is saved. Removing homeFragment
     * also resets homeIconState.
     */
    public void removeOtherFragments(String currentItem) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (homeFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(homeFragment);
            homeFragment = null;
            homeIconState = 0;
        }
        if (quoteFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            quoteFragment.release();
            mFragmentTransaction.remove(quoteFragment);
            quoteFragment = null;
        }
        if (newsFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(newsFragment);
            newsFragment = null;
        }
        if (tradeFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            tradeFragment.release();
            mFragmentTransaction.remove(tradeFragment);
            tradeFragment = null;
        }
        if (calendarFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(calendarFragment);
            calendarFragment = null;
        }
        if (flashFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(flashFragment);
            flashFragment = null;
        }
        if (webFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(webFragment);
            webFragment = null;
        }

        if (mineFragment != null && !currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(mineFragment);
            mineFragment = null;
        }
        mFragmentTransaction.commitAllowingStateLoss();
        if (leftMenu != null) {
            leftMenu.getLimitedTimeTask();
        }
    }

    /**
     * Same as removeOtherFragments with the test inverted: only fragments whose key equals
     * currentItem are released, removed and nulled, then the drawer reloads its limited-time task.
     */
    public void removeMatchingFragments(String currentItem) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (homeFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(homeFragment);
            homeFragment = null;
            homeIconState = 0;
        }
        if (quoteFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            quoteFragment.release();
            mFragmentTransaction.remove(quoteFragment);
            quoteFragment = null;
        }
        if (newsFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(newsFragment);
            newsFragment = null;
        }
        if (tradeFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            tradeFragment.release();
            mFragmentTransaction.remove(tradeFragment);
            tradeFragment = null;
        }
        if (calendarFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(calendarFragment);
            calendarFragment = null;
        }
        if (flashFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(flashFragment);
            flashFragment = null;
        }
        if (webFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(webFragment);
            webFragment = null;
        }

        if (mineFragment != null && currentItem.equals(TextHelper.lookupPair("", ""))) {
            mFragmentTransaction.remove(mineFragment);
            mineFragment = null;
        }
        mFragmentTransaction.commitAllowingStateLoss();
        if (leftMenu != null) {
            leftMenu.getLimitedTimeTask();
        }
    }

    /**
     * Every handler runs on the main thread and catches its own exceptions; an exception escaping
     * a Consumer would end the subscription, so later events would be lost.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isLogin) {
                        try {
                            onTradeStateChanged(isLogin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean param) {
                        try {
                            refreshTabs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean param) {
                        try {
                            bottomTab.setCommunityFlag(param);
                            bottomTab.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Refreshes the visible fragment while resumed, then checks the notification service and
        // opens a chart that onNewIntent left pending.
        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle param) {
                        try {
                            if ((mCurrentFragment != null) && (isResumed)) {
                                mCurrentFragment.refreshOnShow();
                            }
                            checkNotifyService();
                            if (pendingChart) {
                                openChart();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle param) {
                        try {
                            if ((mCurrentFragment != null) && (isResumed)) {
                                mCurrentFragment.refreshOnShow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle param) {
                        try {
                            if ((mCurrentFragment != null) && (isResumed)) {
                                mCurrentFragment.refreshOnShow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order param) {
                        try {
                            // Assets are refreshed only when shouldRefresh is false, which the
                            // drawer listener sets while the drawer is open.
                            if (leftMenu != null && !leftMenu.shouldRefresh) {
                                leftMenu.refreshRealAsset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isLogin) {
                        try {
                            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
                            // Only a true value acts: the drawer reloads its task, the bar
                            // refreshes and the bulletin list reloads.
                            if (isLogin) {
                                if (leftMenu != null) {
                                    leftMenu.getLimitedTimeTask();
                                }
                                if (bottomTab != null) {
                                    bottomTab.refresh();
                                }
                                if (bulletinFragment != null) {
                                    bulletinFragment.refreshList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isLogin) {
                        try {
                            if (isLogin) {
                                if (bottomTab != null) {
                                    bottomTab.refresh();
                                }
                                if (leftMenu != null) {
                                    leftMenu.updateViewByAccount();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean add) {
                        try {
                            if (add) {
                                if (mineFragment != null) {
                                    ((MeFragment) mineFragment).refreshFavorites();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) {
                        try {
                            if (mineFragment != null) {
                                ((MeFragment) mineFragment).refreshKycStatus();
                            }
                            if (leftMenu != null) {
                                leftMenu.setKYCStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean success) {
                        try {
                            if (mineFragment != null) {
                                ((MeFragment) mineFragment).onResultChanged(success);
                            }
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).refreshAccount();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer icon) {
                        try {
                            if (bottomTab != null) {
                                // Stored in homeIconState as well, so tab switches can restore the
                                // icon on position 0 later.
                                bottomTab.setPositionIcon(0, icon);
                                homeIconState = icon;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (homeFragment != null && homeFragment instanceof HomeFragment) {
                                ((HomeFragment) homeFragment).resetAccount();
                            }
                            // Resets the home account and tells a visible Me fragment it is
                            // hidden; for non-zero account types the session is cleared and the
                            // account reloaded, with both results only logged.
                            if (mCurrentFragment != null && mCurrentFragment instanceof MeFragment) {
                                mCurrentFragment.onHiddenChanged(true);
                            }
                            if (GTConfig.instance().getAccountType() != 0) {
                                AccountApi.clearSession();
                                new AccountApi(mContext).loadWithListener(new LoadListener() {
                                    @Override
                                    public void onError(int errCode, String msg) {
                                        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
                                    }

                                    @Override
                                    public void onLoaded(int status) {
                                         Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        bindSubscription(MessageBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer accountType) {
                        try {
                            // Type 2 starts the notice check and is the only type that shows
                            // registerTips; any other type hides it.
                            if (accountType == 2) {
                                checkNoticeFrom(RecentlyPlantActivity.this);
                            }
                            if (bottomTab != null)
                                bottomTab.refresh();
                            if (leftMenu != null) {
                                leftMenu.updateAccountStatus(accountType);
                            }
                            if (homeFragment instanceof HomeFragment) {
                                ((HomeFragment) homeFragment).onAccountTypeChanged(accountType);
                            }
                            if (mineFragment instanceof MeFragment) {
                                ((MeFragment) mineFragment).onAccountTypeChanged(accountType);
                            }
                            if (accountType == 2) {
                                registerTips.setVisibility(View.VISIBLE);
                            }else{
                                registerTips.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Order matters: subscriptions exist before the first tab is shown, and initViewData needs
     * bottomTab bound by initLayoutView before it can post to it.
     */
    @Override
    public void requestPermission(PermissionUtil.PermissionCallback callback) {
        registerRxBus();
        initLayoutView();
        initViewData();
    }

    /**
     * Clicking the current tab returns at once, asking the home fragment to reselect only when
     * homeIconState is 1. Otherwise the position-0 icon is reset or restored, the matching show
     * method is called directly and refreshEnvelope runs; selectTab isn't used here.
     */
    public final void bindTabListener() {
        bottomTab.setRecyclerClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order orderBean) {
                if (mCurrentTag.equals(orderBean.getString(TextHelper.lookupPair("", "")))) {
                    if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                        if (homeFragment != null && homeIconState == 1) {
                            if (homeFragment instanceof HomeFragment) {
                                ((HomeFragment) homeFragment).onTabReselected();
                            }
                        }
                    }
                    return;
                }
                if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                    if (bottomTab != null) bottomTab.setPositionIcon(0, 0);
                } else {
                    if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                        if (bottomTab != null) bottomTab.setPositionIcon(0, homeIconState);
                    }
                }
                NetworkUtils.isConnected();
                if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showHomeTab("");
                    if (NetworkUtils.isConnected()) {
                        SessionManager.getInstance().refresh();
                    }
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showMarketTab("");
                    if (NetworkUtils.isConnected()) {
                        SessionManager.getInstance().refresh();
                    }
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    if (NetworkUtils.isConnected()) {
                        SessionManager.getInstance().refresh();
                    }
                    showListTab("");
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showWebTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    GTConfig.instance().hasChatRed = false;
                    bottomTab.refresh();
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showInfoTab();
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showQuoteTab();
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showNewsTab();
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showTradeTab();
                } else if (orderBean.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    bottomTab.setSelectPositon(position);
                    showWebTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    GTConfig.instance().hasChatRed = false;
                    bottomTab.refresh();
                }
                refreshEnvelopeFrom(RecentlyPlantActivity.this);
            }
        });
    }


    /**
     * Resolves null or "" to the default key, binds the fragment manager if needed and calls the
     * show method for the key; an unmatched key shows no fragment but still updates the bar and
     * envelope. A non-empty argument for the chart key must be numeric: "5" gives showChartTab(5,
     * 0, 0), and a non-number throws.
     */
    public void selectTab(String tag, String arg) {
        if (tag == null || tag.equals("")) {
            tag = TextHelper.lookupPair("", "");
        }
        mCurrentTag = tag;
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        bottomTab.selectTag(mCurrentTag);
        if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showHomeTab(arg);
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showMarketTab(arg);
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showListTab(arg);
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            if (arg.length() > 0) {
                showChartTab(Integer.valueOf(arg), 0, 0);
            } else {
                showChartTab(0, 0, 0);
            }
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showQuoteTab();
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showInfoTab();
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showNewsTab();
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showTradeTab();
        } else if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            showWebTab(tag, arg);
        }
        // The position-0 icon shows homeIconState only on the home key and 0 on every other tab.
        if (!mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
            if (bottomTab != null) bottomTab.setPositionIcon(0, 0);
        } else {
            if (bottomTab != null) bottomTab.setPositionIcon(0, homeIconState);
        }
        refreshEnvelope();
    }

    /**
     * The product id depends on the staging flag. A missing product or a zero field shows a toast
     * instead of the chart, and pendingChart is cleared in both cases.
     */
    public void openChart() {
        int currencyId = BuildFlags.isStagingEnv() ? 3289657 : 3552566;
        Order quote = ProductManager.getInstance().findById(currencyId);
        if (quote == null || quote.getInt(TextHelper.lookupPair("", "")) == 0) {
            ((BaseActivity) mContext).showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
        } else {
            ActivityManager.showChartActivity(mContext, currencyId, quote.getInt(TextHelper.lookupPair("", "")), 0, null);
        }
        pendingChart = false;
    }

    /**
     * Shows calendarFragment, created as a CalendarFragment when none is registered under the tag.
     */
    public void showTradeTab() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        calendarFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (calendarFragment == null)
            calendarFragment = CalendarFragment.newInstance(true);
        showFragment(calendarFragment);
    }

    /**
     * Forces bar position 3 and leaves the drawer lock and hasOrderDialog unchanged. A reused
     * fragment calls setPath(tag) unless url equals one key, so url must not be null.
     */
    public void showWebTab(String url, String tag) {
        bottomTab.setSelectPositon(3);
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        webFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(url, tag);
        } else {
            if (!url.equals(TextHelper.lookupPair("", ""))) {
                ((WebFragment) webFragment).setPath(tag);
            }
        }
        showFragment(webFragment);
    }

    /**
     * The dialog is created once and shown only when not already showing, so repeated back presses
     * don't stack it.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = AppDialog.createExitDialog(this);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * A fragment under the tag is reused only if it is a BelleRiaFragment; anything else is
     * replaced by a new instance.
     */
    public void showNewsTab() {
        hasOrderDialog = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImmersionBar.with(mContext).statusBarDarkFont(true).transparentStatusBar().init();
        mCurrentTag = TextHelper.lookupPair("", "");
        BaseFragment belleRiaFragment = (BaseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (belleRiaFragment instanceof BelleRiaFragment) {
            flashFragment = belleRiaFragment;
        } else {
            flashFragment = null;
        }
        if (flashFragment == null)
            flashFragment = BelleRiaFragment.newInstance(MainApplication.getAppString(R.string.home_trade_news_flash), true);
        showFragment(flashFragment);
    }

    /**
     * Acts only when the stored setting is on: an active service is nudged through a bus event,
     * otherwise the service is started.
     */
    public void checkNotifyService() {
        if (SettingStore.getInstance().getBoolean(TextHelper.lookupPair("", ""), false)) {
            if (NormallyLookService.active) {
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), Boolean.TRUE);
            } else {
                NormallyLookService.start(MainApplication.getApp());
            }
        }
    }

    /**
     * Static forwarders called from the posted Runnable, a bus handler and the tab listener; each
     * calls the instance method on the activity passed in.
     */
    public static void checkUpdateFrom(RecentlyPlantActivity activity) {
        activity.checkUpdate();
    }

    public static void checkNoticeFrom(RecentlyPlantActivity activity) {
        activity.checkActivityNotice();
    }

    public static void refreshEnvelopeFrom(RecentlyPlantActivity activity) {
        activity.refreshEnvelope();
    }
}
