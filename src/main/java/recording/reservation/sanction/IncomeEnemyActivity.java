/*
 * Runs a chart screen for one product: setActivityParam reads the product id, decimals, trade type
 * and tab index from the launching Intent and looks the product up in ProductManager, and
 * initLayoutView then builds the title bar, the portrait and landscape price bars, the
 * order-button layout, the product drawer and a tabbed ViewPager of cached fragments. Quote and
 * product updates arrive through the EventBus subscriptions in registerRxBus and go through
 * onQuoteChanged or onProductChanged into syncTickData and the chart fragment. The fields
 * productId, decimals, priceDigits, portrait and nightMode are shared by every path, and
 * loadProduct rewrites them and pushes the new product into each fragment already built.
 * Orientation and theme are read from ChartPreferences: relaunchWithState flips the stored screen
 * mode, and openChartScreen flips night mode and restarts the screen.
 */
package recording.reservation.sanction;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import session.AccountManager;
import account.ConfigCenter;
import app.chart10.ChartAnalysisFragment;
import app.account2.AccountApi;
import app.core.MainApplication;
import base.BaseActivity;
import app.bus.EventBus;
import app.home.HomeCalendarFragment;
import listener.ItemClickListener;
import chart.ChartFragment;
import orders.OrderList;
import chart.community.CommunityChartFragment;
import config.ChartConfig;
import dialog4.ConfirmDialog;
import base.BaseFragment;
import app.image2.ImageLoader;
import indicator.SwitchPopup;
import app.chart9.ChartInfoFragment;
import chartdata.ChartDataManager;
import app.chart.typepicker.ChartKTypeDialog;
import listener.DialogClickListener;
import app.log2.Logger2;
import chart.menu.ChartMenuPopup;
import model.Order;
import app.network.NetworkUtils;
import app.pager.TabPagerAdapter;
import popup.ActivityBannerAdapter;
import position.chart.PositionChartDialog;
import prefs.ChartPreferences;
import app.data.ProductManager;
import screen.ScreenUtils;
import chart6.ChartSettings;
import app.stats.LogBuffer;
import app.cache.TempObjectStore;
import app.callback3.HomeMenuBuilder;
import app.activity.task.ActivityTasks;
import app.util4.TextHelper;
import app.theme.ThemeColors;
import app.ui.tips.TipsDialog;
import trade.TradeService;

import camp.birth.mouth.boom.PracticeEliminate;

import card.away.where.eager.GazeGuarantee;

import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.gyf.barlibrary.ImmersionBar;

import despite.tale.soviet.slide.PhysicianUniversal;
import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import knife.charity.physically.ObserveBusiness;
import knife.protein.terms.toss.WouldBlanket;

import large.life.improvement.expectation.CloseFunction;

import love.sufficient.suffer.RecentlyPlantActivity;
import love.variable.church.ShitWe;

import recording.degree.client.CapableMenu;

import obletra.girdler.TermCrash;

public class IncomeEnemyActivity extends BaseActivity {

    /**
     * Created at the end of initLayoutView; the self-select toggle in the title bar uses it to
     * report an added product or upload the id of a removed one.
     */
    public AccountApi selfSelectList;
    /**
     * Tag passed to Logger2 by the logging calls in setActivityParam.
     */
    public String pageTag = TextHelper.lookupPair("","");

    /**
     * Parcelable extra from the launching Intent, kept only so relaunchWithState can put it back
     * into the replacement Intent.
     */
    public OrderList quoteInfo;
    public int productId;
    /**
     * Starts at 14, the same value setActivityParam uses when the Intent has no decimals extra.
     */
    public int decimals = 14;
    /**
     * Digits used by the price bars and title bar; comes from the product and falls back to
     * decimals when the product reports 0.
     */
    public int priceDigits;
    /**
     * A value of 18 makes the title-bar back button open the main tab screen instead of finishing.
     */
    public int tradeType = 0;
    public Order productInfo = null;
    /**
     * Set from the product in setActivityParam, loadProduct, reloadProduct and the delayed
     * runnable in onActivityResult, and flipped by the self-select button.
     */
    public int selfFlag = 0; //0未自选，1已自选
    /**
     * Used as the first ViewPager page and passed on when openChartScreen restarts the screen, so
     * the same tab is shown again.
     */
    public int currentIndex;//当前选中界面

    /**
     * Loaded from ChartPreferences in setActivityParam; decides which price bar, toggle button and
     * title widgets are fed and shown.
     */
    public boolean portrait = true;
    /**
     * Lets onResume skip the product refresh on the first resume, because initViewData has just
     * pushed the tick data.
     */
    public boolean firstResume = true;
    /**
     * Makes onActivityResult subscribe to quotes only on the first successful login result.
     */
    public boolean firstShow = true;

    public GazeGuarantee priceTitleBar; //竖屏价格
    public GazeGuarantee priceTitleBarLand; //横屏价格
    public PracticeEliminate chartButton;  //切横竖屏幕
    public CapableMenu priceBtnLayout; //下单按钮
    public View viewPosition;
    /**
     * Position panel below the chart; built lazily, either 500 ms after layout in initLayoutView
     * or after a successful login in onActivityResult.
     */
    public PositionChartDialog tipsFragment; //持仓状态

    public ChartFragment currentChartFragment;
    public ChartAnalysisFragment fragmentN;
    public ChartInfoFragment fragmentO;
    public ActivityBannerAdapter tradeFragment;
    public HomeMenuBuilder productSource;
    /**
     * The single guide popup; null means none is showing, and each guide step checks it before
     * creating a new one.
     */
    public TipsDialog tipsPopup;
    /**
     * Holds the current global-layout listener so the listener can remove itself after its first
     * layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public boolean nightMode = true;
    /**
     * Passed with extraString to showOrderDialog when the screen was opened with pendingRefresh
     * set.
     */
    public int orientation = 1;
    public CloseFunction tabs;
    public ShitWe viewPager;
    public String extraString = "";
    /**
     * When true, the order buttons stay disabled until the 100 ms delayed call in initLayoutView
     * opens the order dialog; loadProduct and reloadProduct clear it.
     */
    public boolean pendingRefresh = false;
    public TabPagerAdapter pagerAdapter;
    /**
     * Fragment of the selected tab; onQuoteChanged and onProductChanged forward updates only when
     * it is set, and updateGuideVisibility compares it with currentChartFragment.
     */
    public BaseFragment currentController = null;

    public DrawerLayout drawerLayout; //左边的抽屉
    public ObserveBusiness sideMenu; //左边栏
    public OrderList productList;
    public String currentCode;
    /**
     * Fragments keyed by tab code, so getController builds at most one fragment per code;
     * initViewPager replaces the map each time it runs.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentCache;

    public SwitchPopup switchPopup;  //主副图选择
    public ChartMenuPopup optionMenu; //更多选项
    //K线类型
    public ChartKTypeDialog menuPopup;

    public ImageView chartButton2;

    /**
     * Appended to an event tag in registerRxBus to form the tag that triggers loadProduct.
     */
    public String rxTagSuffix = TextHelper.lookupPair("","");
    public CommunityChartFragment fragmentM;

    /**
     * Reads the views, then splits on orientation: only portrait sets up the order buttons,
     * position panel and title-bar buttons, while both orientations get the drawer, the guide
     * chain, the deposit check and the ViewPager. It reads priceDigits, portrait, nightMode,
     * selfFlag and productId, so those must already be filled by setActivityParam or loadProduct;
     * reloadProduct calls it again to rebuild the screen.
     */
    @Override
    public void initLayoutView() {
        priceTitleBar = (GazeGuarantee) findViewById(R.id.price_title_bar);
        priceTitleBarLand = (GazeGuarantee) findViewById(R.id.price_title_bar_land);
        chartButton = (PracticeEliminate) findViewById(R.id.chart_btn);
        chartButton2 = findViewById(R.id.chart_btn2);

        priceBtnLayout = (CapableMenu) findViewById(R.id.price_btn_layout);
        viewPosition = findViewById(R.id.view_position);
        chartButton.setOnClickListener(this);
        chartButton2.setOnClickListener(this);

        // Both the portrait price bar and the title bar format prices with the same digit count;
        // loadProduct repeats this pair of assignments when the product changes.
        priceTitleBar.reserved = priceDigits;
        ((WouldBlanket)mTitleBar).priceDigits = priceDigits;


        tabs = (CloseFunction) findViewById(R.id.tabs);
        viewPager = (ShitWe) findViewById(R.id.viewpager);

        // The drawer is wired before the landscape bar's listener, which opens it when the product
        // name is tapped.
        initDrawer();
        priceTitleBarLand.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onSelect(int id) {
                if (id == R.id.product_name) {
                    openSideMenu();
                }
            }
        });

        if (portrait && viewPosition != null) {
            priceBtnLayout.setVisibility(View.VISIBLE);
            // Order buttons are disabled here and re-enabled only in the delayed runnable further
            // down, after the order dialog has been opened.
            if (pendingRefresh && priceBtnLayout != null) {

                priceBtnLayout.disabled = true;

            }

            // For a non-zero account type the panel stays hidden now; 500 ms later the runnable
            // builds or rebinds the position panel, and updateGuideVisibility decides whether to
            // show it. Account type 0 never gets a panel here.
            if (GTConfig.instance().getAccountType() != 0) {
                viewPosition.setVisibility(View.GONE);
                viewPosition.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The panel is created once; on later runs, such as from reloadProduct, it
                        // is only rebound to the new productId.
                        if (tipsFragment == null) {
                            tipsFragment = new PositionChartDialog(IncomeEnemyActivity.this, viewPosition, productId);
                            tipsFragment.setListener(new DialogClickListener() {
                                @Override
                                public void onSelect(int id) {
                                    if (priceBtnLayout != null) {
                                        // Buy, sell and alert taps on the position panel are
                                        // forwarded to the order-button layout, which must still
                                        // exist.
                                        if (id == R.id.sell_price_layout1) {
                                            priceBtnLayout.trySell();
                                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("",""), false, false);
                                        }

                                        else if (id == R.id.buy_price_layout1) {
                                            priceBtnLayout.tryBuy();
                                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("",""), false, false);
                                        }
                                        else if (id == R.id.warn_set1){
                                            priceBtnLayout.onWarnClick();
                                        }
                                    }
                                }
                            });
                        } else {
                            tipsFragment.setPositionKey(productId);
                        }
                        if (tipsFragment != null) {
                            tipsFragment.applyTheme(nightMode);
                        }
                        updateGuideVisibility();
                    }
                }, 500L);

            } else {
                viewPosition.setVisibility(View.GONE);
            }

            // Title-bar icons are chosen by nightMode, so a theme change needs these calls to run
            // again, as applyTheme does for the second right icon.
            mTitleBar.setLeftResource("");
            mTitleBar.setRightResource2(nightMode?R.mipmap.theme_chart_night:R.mipmap.a_icon_chart_day, 0);
            mTitleBar.setRightResource(nightMode?R.mipmap.a_icon_chart_menu_night:R.mipmap.a_icon_chart_menu, 0);
            // Account type 0 gets neither the self-select icon nor the calculator button; other
            // types get both, with the self-select icon reflecting selfFlag.
            if (GTConfig.instance().getAccountType() == 0) {
                mTitleBar.setLeftSendaryIcon(0);
                ((WouldBlanket)mTitleBar).setRightBtn3(0);
            }
            else {
                ((WouldBlanket)mTitleBar).setRightBtn3(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), nightMode ? LegitimateTo.a_icon_chart_cal_night : LegitimateTo.a_icon_chart_cal));
                if (selfFlag == 0) {
                    mTitleBar.setLeftSendaryIcon(nightMode ? R.mipmap.a_icon_chart_noself_night : R.mipmap.a_icon_chart_noself);
                }
                else {
                    mTitleBar.setLeftSendaryIcon(R.mipmap.theme_chart_self);
                }
            }

            mTitleBar.setBtnClickListener(new DialogClickListener() {
                @Override
                public void onSelect(int id) {
                    // Back from trade type 18 jumps to the main tab screen; any other trade type
                    // just finishes.
                    if (id == R.id.title_left_btn) {
                        //返回
                        if (tradeType == 18) {
                            ActivityManager.showMainTabTop(mContext, TextHelper.lookupPair("",""), 0);
                        }
                        else {
                            finish();
                        }
                    } else if (id == R.id.title_right_btn2) {
                        // Toggles day or night by restarting the screen with the opposite stored
                        // mode.
                        openChartScreen();
                    } else if (id == R.id.title_right_btn3) {
                        ActivityManager.gotoCalculatorActivity(IncomeEnemyActivity.this, productInfo);
                    } else if (id == R.id.warp_title_bar_menu || id == R.id.warp_title_bar_txt) {
                        openSideMenu();
                    }
                    //自选
                    else if (id == R.id.title_left_secondary_icon) {

                        // The self-select toggle needs a network; without one,
                        // checkNetworkOrPrompt returning false ends the click with no state
                        // change.
                        if (!NetworkUtils.checkNetworkOrPrompt()) {
                            return;
                        }

                        // Adding flips selfFlag to 1, adds the product to ProductManager's list,
                        // writes 1 into the product map, swaps the icon, shows a toast, marks an
                        // ActivityTasks task with code 17 and reports the id; removing does the
                        // reverse and uploads a one-element id list.
                        if (selfFlag == 0) {
                            selfFlag = 1;
                            ProductManager.getInstance().addToOrder(productInfo);
                            productInfo.put(TextHelper.lookupPair("",""), 1);
                            mTitleBar.setLeftSendaryIcon(R.mipmap.theme_chart_self);
                            showToastPopWindow(MainApplication.getAppString(R.string.quote_menu_self_add_suc));
                            ActivityTasks.complete(IncomeEnemyActivity.this, TextHelper.lookupPair("",""), 17);
                            selfSelectList.reportStatus(productId);
                        }
                        else {
                            selfFlag = 0;
                            ProductManager.getInstance().removeFromOrder(productInfo);
                            productInfo.put(TextHelper.lookupPair("",""), 0);
                            mTitleBar.setLeftSendaryIcon(nightMode? R.mipmap.a_icon_chart_noself_night: R.mipmap.a_icon_chart_noself);
                            showToastPopWindow(MainApplication.getAppString(R.string.quote_menu_self_cancel_suc));
                            List<Integer> codeList = new ArrayList<>();
                            codeList.add(productId);
                            selfSelectList.uploadIdList(codeList);
                        }
                        // Posts the changed product on EventBus in both branches so other screens
                        // can react to the new selection state.
                        EventBus.getInstance().post(TextHelper.lookupPair("",""), productInfo);
                    }
                    else if (id == R.id.title_right_btn) {
                        // The options menu is not opened while the chart's time fragment reports
                        // busy.
                        if (currentChartFragment != null && currentChartFragment.timeFragment != null && currentChartFragment.timeFragment.busy) {
                            return;
                        }

                        buildOptionMenu();
                    }
                }
            });
        }

        if (priceTitleBar != null) {
            priceTitleBar.setVisibility(View.VISIBLE);
        }
        chartButton.setAlpha(0.8f);
        showGuide();
        // The 100 ms delay lets the order buttons finish laying out before the pending order
        // dialog is opened from them.
        if (portrait) {
            priceTitleBar.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (pendingRefresh && priceBtnLayout != null) {
                        priceBtnLayout.showOrderDialog(extraString, orientation);
                        priceBtnLayout.disabled = false;
                    }
                }
            }, 100L);
        }
        // Runs after the view setup so the deposit task is checked for the current productId.
        checkAccountDeposit();

        // Needs currentIndex to be a valid tab position, since initViewPager indexes the tab list
        // with it.
        initViewPager();
        refreshTitle();
        // Created after the click listener is attached; the listener reads it only when the
        // self-select button is tapped.
        selfSelectList = new AccountApi(mContext);

        GTConfig.instance().mHasTryOrder = false;
    }

    // 图表加载中的提示
    public void showLoading(boolean show) {
        // Maps the flag onto the base activity's no-argument show and hide loading calls.
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Clears the title-bar listener so no further taps arrive, stores the opposite night mode,
     * starts a new chart screen with the same product, decimals, trade type and tab, finishes this
     * one and fades between them.
     */
    public final void openChartScreen() {
        mTitleBar.setBtnClickListener((StoneLatter.OnBtnClickListener) null);
        ChartPreferences.getInstance().setNightMode(!nightMode);

        ActivityManager.showChartActivity(this, productId, decimals, tradeType, currentIndex);
        finish();
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }

    /**
     * Only an Intent carrying FLAG_ACTIVITY_CLEAR_TOP reloads the product; any other new Intent is
     * ignored here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The product id defaults to 0 when the extra is missing; if ProductManager has no such
        // product, reloadProduct returns at once and only the orientation layout is reapplied.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            productId = intent.getIntExtra(TextHelper.lookupPair("",""), 0);
            productInfo = ProductManager.getInstance().getProduct(productId);
            reloadProduct(productInfo);
            applyOrientation(ChartPreferences.getInstance().screenMode);
        }
    }

    /**
     * Every path that finishes, including openChartScreen and a failed product lookup, releases
     * the chart data and drops the quote subscription after the base finish.
     */
    @Override
    public void finish() {
        super.finish();
        ChartDataManager.getInstance().release();
        ChartDataManager.getInstance().reset();
        ChartDataManager.getInstance().clear();
        TradeService.getInstance().unsubscribe();

    }

    /**
     * First step of the guide chain: the popup over the order buttons shows only if its GTConfig
     * flag is unset and the user has authorisation; otherwise it moves on to showTips.
     */
    public void showGuide() {
        if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false) && GTConfig.instance().isHasAuth) {
            // Waits for a global layout pass so the anchor view has a position; the listener
            // removes itself after that pass whether or not it made a popup.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tipsPopup == null) {
                        tipsPopup = new TipsDialog(IncomeEnemyActivity.this);
                        // The popup is anchored at the order buttons' tips area, offset 20 dp
                        // toward the bottom right; tapping it dismisses it and clears tipsPopup.
                        tipsPopup.showAtWithOffset(priceBtnLayout.priceTipsLayout, MainApplication.getAppString(R.string.tips_title_after_kyc), TipsDialog.positionBottomRight, ScreenUtils.getInstance().dp2px(20f, IncomeEnemyActivity.this));
                        tipsPopup.setListener(new DialogClickListener() {
                            @Override
                            public void onSelect(int id) {
                                tipsPopup.dismiss();
                                tipsPopup = null;
                            }
                        });
                        tipsPopup.show();
                        // Storing the flag means this popup appears at most once per stored
                        // setting.
                        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                    }
                    priceBtnLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            };
            priceBtnLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        else {
            showTips();
        }
    }

    /**
     * Second guide step: skips straight to the trade tip when its flag is already set or when the
     * account type is 0.
     */
    public void showTips() {
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false)) {
            showTradeTips();
            return;
        }
        if (GTConfig.instance().getAccountType() == 0) {
            showTradeTips();
            return;
        }

        //显示功能浮层
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Anchored at the title bar's anchor with a 6 dp offset; tapping it calls
                // showTradeTips, which moves this same popup onto the order buttons.
                if (tipsPopup == null) {
                    tipsPopup = new TipsDialog(IncomeEnemyActivity.this);
                    tipsPopup.showAtWithOffset(((WouldBlanket) mTitleBar).titleAnchor, MainApplication.getAppString(R.string.tips_title_chart_menu), TipsDialog.positionTopRight, ScreenUtils.getInstance().dp2px(6f, IncomeEnemyActivity.this));
                    tipsPopup.setListener(new DialogClickListener() {
                        @Override
                        public void onSelect(int id) {
                            showTradeTips();
                        }
                    });
                    tipsPopup.show();
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                }
                mTitleBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };

        mTitleBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Last guide step: if its flag is already stored, any popup still showing is dismissed and the
     * chain ends.
     */
    public void showTradeTips() {
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false)) {
            if (tipsPopup != null) {
                tipsPopup.dismiss();
                tipsPopup = null;
            }
            return;
        }

        //浮层已在显示时直接移到下单按钮上
        if (tipsPopup != null && priceBtnLayout != null) {
            // A popup already showing from showTips is reused and re-anchored on the order buttons
            // with a 70 dp offset, instead of a second one being created.
            tipsPopup.showAtWithOffset(priceBtnLayout.priceTipsLayout, MainApplication.getAppString(R.string.tips_title_chart_trade), TipsDialog.positionTrade, ScreenUtils.getInstance().dp2px(70f, this));
            tipsPopup.setListener(new DialogClickListener() {
                @Override
                public void onSelect(int id) {
                    tipsPopup.dismiss();
                    tipsPopup = null;
                }
            });
            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
            return;
        }

        // With no popup showing, a new one is made after the next layout pass at the same anchor
        // and offset.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tipsPopup == null) {
                    tipsPopup = new TipsDialog(IncomeEnemyActivity.this);
                    tipsPopup.showAtWithOffset(priceBtnLayout.priceTipsLayout, MainApplication.getAppString(R.string.tips_title_chart_trade), TipsDialog.positionTrade, ScreenUtils.getInstance().dp2px(70f, IncomeEnemyActivity.this));
                    tipsPopup.setListener(new DialogClickListener() {
                        @Override
                        public void onSelect(int id) {
                            tipsPopup.dismiss();
                            tipsPopup = null;
                        }
                    });
                    tipsPopup.show();
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                }
                priceBtnLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
        priceBtnLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The K-line type dialog is built once; choosing an item stores the type for that list
     * position, saves the preferences and repaints the indicator.
     */
    public final void showMenuPopup() {
        //K线类型
        if (menuPopup == null) {
            menuPopup = new ChartKTypeDialog(this, new ItemClickListener() {
                @Override
                public void onItemClick(int position, Order item) {
                    ChartPreferences.getInstance().setKLineType(ChartConfig.typeAt(position));
                    ChartPreferences.getInstance().save();

                    if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                        currentChartFragment.timeFragment.repaintIndicator();
                    }
                }
            });
        }
        else {
            // On later opens the dialog only refreshes which item is marked as selected.
            menuPopup.refreshSelection();
        }
        // Each call toggles the dialog: shown if hidden, dismissed if showing.
        if (!menuPopup.isShowing()) {
            menuPopup.show();
        }
        else {
            menuPopup.dismiss();
        }
    }

    /**
     * Main and sub chart split picker, built once and toggled on each call.
     */
    public final void showSwitchPopup() {
        //副图切换
        if (switchPopup == null) {
            switchPopup = new SwitchPopup(this, new ItemClickListener() {
                @Override
                public void onItemClick(int position, Order item) {
                    // Position 0 acts only when the flag is unset: it sets it and passes weights 8
                    // and 2 to the time fragment; position 1 acts only when the flag is set: it
                    // clears it and passes 6 and 4. Picking the current state changes nothing.
                    if (position == 0 && !GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false)) {
                        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                        if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                            currentChartFragment.timeFragment.setChartWeights(true, 8.0f, 2.0f);
                        }
                    }
                    else if (position == 1 && GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false)) {
                        GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), false);
                        if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                            currentChartFragment.timeFragment.setChartWeights(true, 6.0f, 4.0f);
                        }
                    }
                    // The popup is dismissed after any pick, including one that changed nothing.
                    if (switchPopup != null) {
                        switchPopup.dismiss();
                    }
                }
            });
        }
        if (!switchPopup.isShowing()) {
            switchPopup.show();
        }
        else {
            switchPopup.dismiss();
        }
    }

    /**
     * The options menu is built once and hung off the title bar's anchor. Clicks are dispatched by
     * comparing the item name at the tapped position with localized strings, so a renamed setting
     * or string stops its item from acting.
     */
    public final void buildOptionMenu() {
        if (optionMenu == null) {
            optionMenu = new ChartMenuPopup(this, mTitleBar.titleAnchor, R.drawable.common_border_white_bg2, "", ChartSettings.getInstance().getSettingItems(), new ItemClickListener() {
                @Override
                public void onItemClick(int position, Order itemParam) {
                    // Property opens a screen with the product id, decimals, product name and a
                    // string taken from the product.
                    if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_property))) {
                        //属性
                        ActivityManager.showPropertyActivity(IncomeEnemyActivity.this, productId, decimals, ProductManager.getInstance().getProductName(productInfo), productInfo.getString(TextHelper.lookupPair("","")));
                    } else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_caluar))) {
                        //报价计算器
                        ActivityManager.gotoCalculatorActivity(IncomeEnemyActivity.this, productInfo);
                    } else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_switch_type))) {
                        showMenuPopup();
                    }
                    else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_new_price))) {
                        //新价格线
                        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), true)) {
                            // The stored default is true, so an unset flag counts as on and the
                            // first tap turns it off; the time fragment is updated only if the
                            // chart tab exists.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), false);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setZoomLocked(false);
                            }
                        }
                        else {
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setZoomLocked(true);
                            }
                        }
                    } else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_high_price))) {
                        //高低价标签
                        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), true)) {
                            // Same on and off pattern as above, with scroll locking on the time
                            // fragment.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), false);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setScrollLocked(false);
                            }
                        }
                        else {
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setScrollLocked(true);
                            }
                        }
                    }
                    else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_hollow_line))) {
                        //空心线
                        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false)) {
                            // This flag defaults to false instead; both branches repaint the
                            // indicator, so the fragment reads the new flag while drawing.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), false);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.repaintIndicatorLogged();
                            }
                        }
                        else {
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.repaintIndicatorLogged();
                            }
                        }
                    }
                    else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_open_line))) {
                        //开盘线
                        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), true)) {
                            // Same pattern, switching the time fragment's fill mode.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), false);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setFillMode(false);
                            }
                        }
                        else {
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setFillMode(true);
                            }
                        }
                    }
                    else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.chart_set_loss_and_profit_line))) {
                        //止损和止盈线
                        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), true)) {
                            // Same pattern, switching the time fragment's highlight mode.
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), false);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setHighlightMode(false);
                            }
                        }
                        else {
                            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("",""), true);
                            if (currentChartFragment != null && currentChartFragment.timeFragment != null) {
                                currentChartFragment.timeFragment.setHighlightMode(true);
                            }
                        }
                    }
                    else if (ChartSettings.getInstance().settingNameAt(position).equals(MainApplication.getAppString(R.string.main_vice_scale))) {
                        //副图
                        showSwitchPopup();
                    }
                }
            });
        }

        if (!optionMenu.isShowing()) {
            // Items are rebuilt from ChartSettings before each opening; a second call while it is
            // showing dismisses it.
            optionMenu.setOrders(ChartSettings.getInstance().buildSettingItems());
            optionMenu.showAtAnchor();
        }
        else {
            optionMenu.dismissPopup();
        }
    }
    
    /**
     * Screen mode 1 requests portrait; any other stored value requests landscape, and portrait is
     * kept in step.
     */
    @Override
    public void setScreenOrien() {
        if (ChartPreferences.getInstance().screenMode == 1) {
            portrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            portrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Reads the launch extras and finishes if the product id is unknown; the early return also
     * skips loading ChartPreferences. Example: a product reporting 0 digits with a decimals extra
     * of 5 gives priceDigits 5, and with no decimals extra it gives 14.
     */
    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            quoteInfo = getIntent().getParcelableExtra(TextHelper.lookupPair("",""));
            productId = getIntent().getIntExtra(TextHelper.lookupPair("",""), 0);
            decimals = getIntent().getIntExtra(TextHelper.lookupPair("",""), 14);
            tradeType = getIntent().getIntExtra(TextHelper.lookupPair("",""), 0);
            currentIndex = getIntent().getIntExtra(TextHelper.lookupPair("",""),  0);

            productInfo = ProductManager.getInstance().getProduct(productId);

            orientation = getIntent().getIntExtra(TextHelper.lookupPair("",""), 1);
            // getStringExtra returns null when the extra is absent, so extraString can be null
            // here even though the field starts as an empty string.
            extraString = getIntent().getStringExtra(TextHelper.lookupPair("",""));
            pendingRefresh = getIntent().getBooleanExtra(TextHelper.lookupPair("",""), false);

            if (productInfo == null) {
                finish();
                return;
            }
            priceDigits = productInfo.getInt(TextHelper.lookupPair("",""));
            if (priceDigits == 0) {
                priceDigits = decimals;
            }
            Logger2.infoWithTag(pageTag, TextHelper.lookupPair("","") + productId + TextHelper.lookupPair("","") + decimals);
            // selfFlag is read after the null check, so productInfo is non-null here.
            selfFlag = productInfo.getInt(TextHelper.lookupPair("",""));
        }

        // Preferences are loaded for the current name in GTConfig before portrait and nightMode
        // are read from them.
        ChartPreferences.getInstance().load(MainApplication.getApp(), GTConfig.instance().mCurName);
        portrait = ChartPreferences.getInstance().isPortrait();
        // Landscape adds FLAG_FULLSCREEN and portrait clears it; applyOrientation repeats this
        // when the orientation changes.
        if (portrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        nightMode = ChartPreferences.getInstance().isNightMode();
        ChartSettings.initialized = nightMode;

        Logger2.infoWithTag(pageTag, TextHelper.lookupPair("","") + portrait);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_chart4;
    }

    /**
     * Each creation resets the stored K-line type to the default, then subscribes quotes for the
     * productId already read from the Intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ChartPreferences.getInstance().setKLineType(ChartConfig.defaultType);
        onSendQuote();
    }

    /**
     * Pushes the current product into the visible price widgets and colours the screen with the
     * loaded theme.
     */
    @Override
    public void initViewData() {
        syncTickData();
        applyTheme(nightMode);
    }

    public final void refreshTitle() {
        // Any exception, such as a null productInfo inside getProductName, is swallowed and leaves
        // the title as it was.
        try {
            String productName = ProductManager.getInstance().getProductName(productInfo);
            // The title text, productId and decimals are set only when the title bar is a
            // WouldBlanket.
            if (mTitleBar instanceof WouldBlanket) {
                ((WouldBlanket)mTitleBar).setTitle(productName);
                ((WouldBlanket)mTitleBar).productId = productId;
                ((WouldBlanket)mTitleBar).decimals = decimals;
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Night mode uses the dark background with light status-bar text, day mode the light
     * background with dark text.
     */
    @Override
    public void initImmersionBar() {
        if (nightMode) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_night_bg)     //状态栏颜色
                    .statusBarDarkFont(false)
                    .keyboardEnable(true)
                    .init();
        }
        else {

            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_light_bg)     //状态栏颜色
                    .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                    .keyboardEnable(true)
                    .init();

        }
    }

    /**
     * Refreshes the self-select icon and status bar on every resume; later resumes also re-read
     * the product from ProductManager and push it to the price widgets and chart fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSelfIcon();
        initImmersionBar();
        if (!firstResume) {
            productInfo = ProductManager.getInstance().getProduct(productId);
            syncTickData();
            if (productInfo != null && currentChartFragment != null) {
                currentChartFragment.refreshTick(productInfo);
            }
        } else {
            firstResume = false;

        }
        // Landscape reapplies the language configuration on each resume.
        if (!portrait) {
            GTConfig.instance().configureLanguage(this);
        }
        updateGuideVisibility();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void updateSelfIcon() {
        // When config flag 3 is off, the second right button is cleared and hidden and the
        // self-select icon is left as it is.
        if (!ConfigCenter.getInstance().isConfigFlag3()) {
            mTitleBar.setRightResource2(0, 0);
            mTitleBar.setRightButton2(false);
            return;
        }

        // Account type 0 keeps whatever self-select icon is already set; other types show the
        // state of selfFlag.
        if (GTConfig.instance().getAccountType() != 0) {
            if (selfFlag == 0) {
                mTitleBar.setLeftSendaryIcon(nightMode ? R.mipmap.a_icon_chart_noself_night : R.mipmap.a_icon_chart_noself);
            }
            else {
                mTitleBar.setLeftSendaryIcon(R.mipmap.theme_chart_self);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the layout for the current portrait field after the configuration change.
        applyOrientation(ChartPreferences.getInstance().screenMode);
    }

    /**
     * Each subscription moves delivery to the main thread and catches exceptions so a bad event
     * cannot break the stream; bindSubscription ties them to the base activity.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        //刷新
        bindSubscription(EventBus.getInstance().observeSticky(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (bundle != null) {
                                // The Bundle's contents are not read; only a non-null Bundle
                                // triggers a re-read of the current product from ProductManager.
                                productInfo = ProductManager.getInstance().getProduct(productId);
                                onProductChanged(productInfo);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order dataUpdate) {
                        try {
                            // Product updates are filtered by id, so events for other products are
                            // ignored.
                            if (productId == (dataUpdate.getInt(TextHelper.lookupPair("","")))) {
                                onProductChanged(dataUpdate);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        //刷新tick
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order dataUpdate) {
                        try {
                            // Tick events for other product ids are ignored; matching ones go
                            // through onQuoteChanged.
                            if (productId == (dataUpdate.getInt(TextHelper.lookupPair("","")))) {
                                onQuoteChanged(dataUpdate);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        //刷新提示层
        bindSubscription(EventBus.getInstance().observeSticky(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            // Re-evaluates whether the position panel should be shown.
                            updateGuideVisibility();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        //刷新持仓
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        if (bundle != null) {
                            try {
                                // The position panel refreshes only for this product and only
                                // while its tab index 1 is selected.
                                if (productId == bundle.getInt(TextHelper.lookupPair("",""))) {
                                    if (tipsFragment != null && tipsFragment.selectedTab == 1) {
                                        tipsFragment.updateContent(true);
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        //刷新提示层
        bindSubscription(EventBus.getInstance().observeSticky(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            updateGuideVisibility();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // The event tag is built by concatenation with rxTagSuffix; an Order on it switches the
        // screen to that product.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("","") + rxTagSuffix, Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order productRes) {
                        try {
                            loadProduct(productRes);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        if (bundle != null) {
                            try {
                                // The K-line JSON from the Bundle is parsed only when the info
                                // fragment exists and has its riseView.
                                PhysicianUniversal riseView = fragmentO == null ? null : fragmentO.riseView;
                                if (riseView != null) {
                                    String json = bundle.getString(TextHelper.lookupPair("",""));
                                    riseView.parseKLineJson(json);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    public final void initDrawer() {
        drawerLayout = findViewById(R.id.main_tab_container);
        sideMenu = findViewById(R.id.left_menu2);
        // The drawer menu is told the screen mode and given the price digits and productId, so
        // initDrawer must run after those fields are set.
        sideMenu.setOScreen();
        sideMenu.setProductInfo(priceDigits, productId, TextHelper.lookupPair("",""));
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The menu's subscriptions are turned off while the drawer is open.
                if (sideMenu != null) {
                    sideMenu.setSubscribeEnabled(false);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (sideMenu != null) {
                    sideMenu.setSubscribeEnabled(true);
                }
                // On close the menu's subscriptions are turned back on and the current product's
                // quotes are subscribed again.
                onSendQuote();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        sideMenu.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order item) {
                // A picked product closes the drawer first, then loadProduct switches every view
                // to it.
                if (drawerLayout != null && sideMenu != null) {
                    drawerLayout.closeDrawer(sideMenu);
                }

                loadProduct(item);
            }
        });
    }

    /**
     * Requires a network and an AccountManager that is not busy; otherwise the tap does nothing.
     */
    public void relaunchWithState() {

        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if (AccountManager.getInstance().isBusy()) {
            return;
        }

        // Flips the stored mode: portrait stores 2 (landscape) and landscape stores 1 (portrait),
        // the values setScreenOrien tests.
        if (portrait) {
            ChartPreferences.getInstance().screenMode = 2;
            //切换到横屏
        }
        else {
            //切换到竖屏
            ChartPreferences.getInstance().screenMode = 1;
        }        

        // The replacement Intent repeats the current quote, product id, decimals and trade type
        // plus a true boolean extra; after setIntent, getIntent returns it, so a later
        // setActivityParam reads these extras.
        Intent intent = new Intent();
        intent.putExtra(TextHelper.lookupPair("",""), quoteInfo);
        intent.putExtra(TextHelper.lookupPair("",""), productId);
        intent.putExtra(TextHelper.lookupPair("",""), decimals);
        intent.putExtra(TextHelper.lookupPair("",""), tradeType);
        intent.putExtra(TextHelper.lookupPair("",""), true);

        setIntent(intent);
        // Requests the new orientation from the mode just stored.
        setScreenOrien();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 203 is the login started from the community-question tap; result 200
        // rebuilds the parts that depend on the account.
        if (requestCode == 203) {
            if (resultCode == 200) {
                // A fresh position panel is made for non-zero account types; type 0 hides the
                // panel view.
                if (GTConfig.instance().getAccountType() != 0) {
                    tipsFragment = new PositionChartDialog(this, viewPosition, productId);
                    tipsFragment.setListener(new DialogClickListener() {
                        @Override
                        public void onSelect(int id) {
                            if (priceBtnLayout != null) {
                                if (id == R.id.sell_price_layout) {
                                    priceBtnLayout.trySell();
                                }

                                else if (id == R.id.buy_price_layout) {
                                    priceBtnLayout.tryBuy();
                                }
                                else if (id == R.id.warn_set){
                                    priceBtnLayout.onWarnClick();
                                }
                            }
                        }
                    });
                } else {
                    viewPosition.setVisibility(View.GONE);
                }
                if (tipsFragment != null) {
                    tipsFragment.applyTheme(nightMode);
                }

                // For non-zero account types the calculator button and self-select icon are set,
                // the guide chain restarts and quotes are subscribed the first time only.
                if (GTConfig.instance().getAccountType() != 0) {
                    ((WouldBlanket)mTitleBar).setRightBtn3(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), nightMode ? LegitimateTo.a_icon_chart_cal_night : LegitimateTo.a_icon_chart_cal));
                    if (selfFlag == 0) {
                        mTitleBar.setLeftSendaryIcon(nightMode? R.mipmap.a_icon_chart_noself_night: R.mipmap.a_icon_chart_noself);
                    }
                    else {
                        mTitleBar.setLeftSendaryIcon(R.mipmap.theme_chart_self);
                    }


                    showGuide();
                    if (firstShow) {
                        onSendQuote();
                        firstShow = false;
                    }
                }

                // One second later the product is re-read from ProductManager; when found,
                // selfFlag and the icon are refreshed from it.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        productInfo = ProductManager.getInstance().getProduct(productId);
                        Logger2.error(TextHelper.lookupPair("","") + productId + TextHelper.lookupPair("","") + decimals + TextHelper.lookupPair("","") + productInfo);
                        if (productInfo != null) {
                            selfFlag = productInfo.getInt(TextHelper.lookupPair("",""));
                            updateSelfIcon();
                        }
                    }
                };

                MainApplication.getApp().getHandler().postDelayed(runnable, 1000L);
            }
        }
        // Result codes 120 and 316 are passed on to the caller and end this screen; other results
        // fall through to the refresh below.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
        else if (resultCode == 316) {
            setResult(316);
            finish();
        }
        else {
            // Requests 102 and 103 skip the chart and trade refresh; all others reload the chart
            // fragment and the trade fragment when present.
            if (requestCode != 103 && requestCode != 102) {

                if (currentChartFragment != null) {
                    currentChartFragment.refreshCurrent();
                }
                if (tradeFragment != null) {
                    tradeFragment.reload();
                }
            }

            if (currentChartFragment != null) {
                currentChartFragment.setFlag(false);
            }

            // Request 102 then hands over to backToTrade.
            if (requestCode == 102) {
                backToTrade();
            }
        }
    }

    /**
     * Does nothing until the chart tab's fragment has been built.
     */
    public void setChartFlag(boolean flag) {
        if (currentChartFragment != null) {
            currentChartFragment.setFlag(flag);
        }
    }

    /**
     * Forwards the mode flag to the chart fragment through setChartFlag.
     */
    public void applyDisplayMode(boolean flag) {
        setChartFlag(flag);
    }

    /**
     * Subscribes quotes using the key ProductManager gives for the current productId; it is called
     * on create, on drawer close, on product change and on server notices.
     */
    @Override
    public void onSendQuote() {

        //订阅行情
        TradeService.getInstance().subscribe(ProductManager.getInstance().getQuoteKey(productId));
    }

    @Override
    public void quoteServerNotice(Boolean refresh) {
        // Acts only when a refresh is requested and the activity is resumed: it resubscribes
        // quotes, marks the account for refresh, and reloads the chart and K-line views.
        if (refresh && isResumed) {
            onSendQuote();
            
            AccountManager.getInstance().setNeedRefresh(true);

            if (currentChartFragment != null) {
                currentChartFragment.refreshCurrent();
            }

            if (fragmentO != null) {
                fragmentO.refreshKLine();
            }
        }
    }

    /**
     * A null update is ignored; otherwise it replaces productInfo and refreshes the price widgets.
     */
    public void onQuoteChanged(Order dataUpdate) {
        if (dataUpdate != null) {
            productInfo = dataUpdate;
            syncTickData();
            // The chart and K-line fragments get the tick only after a tab controller has been
            // chosen.
            if (currentController != null) {
                if (currentChartFragment != null) {
                    currentChartFragment.onTickUpdate(dataUpdate);
                }
                if (fragmentO != null) {
                    fragmentO.updateKLine(dataUpdate);
                }
            }
        }
    }

    /**
     * Unlike onQuoteChanged, productInfo is replaced even by null, but widgets and chart update
     * only for a non-null product once a controller exists.
     */
    public void onProductChanged(Order dataUpdate) {
        productInfo = dataUpdate;
        if (dataUpdate != null && currentController != null) {
            syncTickData();
            if (currentChartFragment != null) {
                currentChartFragment.onTickChanged(dataUpdate);
            }
        }
    }

    public void setChartExpanded(Boolean expanded) {
        if (currentChartFragment != null) {
            currentChartFragment.setExpanded(expanded);
        }
        // Collapsing while on tab 0 shows the toggle button for the current orientation; expanding
        // does not hide it here.
        if (!expanded && currentIndex == 0) {
            if (portrait) {
                if (chartButton != null) {
                    chartButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (chartButton2 != null) {
                    chartButton2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Switches the screen to another product without rebuilding it: ids and digits come from the
     * passed Order, the stored product from ProductManager, and every fragment already built is
     * told the new id and decimals. Example: an item with id 7, decimals 3 and digits 0 gives
     * priceDigits 3.
     */
    public void loadProduct(Order product) {
        if (product == null) {
            return;
        }

        // The fields are overwritten before the lookup, so a product unknown to ProductManager
        // finishes the screen with them already changed.
        productId = product.getInt(TextHelper.lookupPair("",""));
        decimals = product.getInt(TextHelper.lookupPair("",""));
        productInfo = ProductManager.getInstance().getProduct(productId);

        priceDigits = product.getInt(TextHelper.lookupPair("",""));

        if (priceDigits == 0) {
            priceDigits = decimals;
        }

        Logger2.error(TextHelper.lookupPair("","") + productId + TextHelper.lookupPair("","") + decimals);

        if (productInfo == null) {
            finish();
            return;
        }

        // From here the product is known: digits go to both bars, the title is refreshed and
        // pendingRefresh is cleared so no pending order dialog is opened for the new product.
        selfFlag = productInfo.getInt(TextHelper.lookupPair("",""));
        priceTitleBar.reserved = priceDigits;
        ((WouldBlanket)mTitleBar).priceDigits = priceDigits;
        refreshTitle();

        //刷新行情和持仓
        pendingRefresh = false;
        // Quotes are subscribed for the new id before the tick data is pushed to the widgets.
        onSendQuote();
        syncTickData();
        // The position panel is hidden and rebound to the new id; updateGuideVisibility then
        // decides whether to show it again.
        if (tipsFragment != null) {
            tipsFragment.hide(nightMode);
            tipsFragment.setPositionKey(productId);
        }
        updateGuideVisibility();

        // Only fragments already built are switched; fragments built later pick up productId and
        // decimals in getController.
        if (currentChartFragment != null) {
            currentChartFragment.updateSymbolPeriod(productId, decimals);
        }
        if (fragmentN != null) {
            fragmentN.changeCategory(productId, decimals);
        }
        if (fragmentO != null) {
            fragmentO.setProduct(productId, decimals);
        }
        if (tradeFragment != null) {
            tradeFragment.updateProduct(productId, decimals);
        }

        if (fragmentM != null) {
            fragmentM.switchChart(productId, decimals);
        }
    }

    //重新加载产品并重建界面
    public void reloadProduct(Order product) {
        // A null product is ignored, and an id unknown to ProductManager finishes the screen.
        if (product == null) {
            return;
        }

        productId = product.getInt(TextHelper.lookupPair("",""));
        decimals = product.getInt(TextHelper.lookupPair("",""));
        productInfo = ProductManager.getInstance().getProduct(productId);

        priceDigits = product.getInt(TextHelper.lookupPair("",""));

        if (priceDigits == 0) {
            priceDigits = decimals;
        }

        Logger2.error(TextHelper.lookupPair("","") + productId + TextHelper.lookupPair("","") + decimals);

        if (productInfo == null) {
            finish();
            return;
        }

        selfFlag = productInfo.getInt(TextHelper.lookupPair("",""));
        // Unlike loadProduct, this rebuilds the whole layout through initLayoutView and then runs
        // the onResume steps directly; firstResume is false by then, so onResume re-reads the
        // product and refreshes the chart.
        pendingRefresh = false;
        onSendQuote();
        initLayoutView();
        if (tipsFragment != null) {
            tipsFragment.hide(nightMode);
        }
        onResume();
    }

    //同步横竖屏幕价格区域数据
    public final void syncTickData() {
        // Only the price bar for the current orientation gets the tick, and the order buttons only
        // in portrait.
        if (priceTitleBar != null && portrait) {
            priceTitleBar.setTickData(productInfo);
        }

        if (priceTitleBarLand != null && !portrait) {
            priceTitleBarLand.setTickData(productInfo);
        }

        if (priceBtnLayout != null && portrait) {
            priceBtnLayout.setTickData(productInfo, tradeType);
        }
    }

    public void setFullScreen() {
        // Both branches run the same steps: stable fullscreen layout flags, then the status-bar
        // mode, with the compat variant used only when applyStatusBarMode returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (ScreenUtils.getInstance().applyStatusBarMode(getWindow(), false)) {
                return;
            }
            ScreenUtils.getInstance().applyStatusBarModeCompat(getWindow(), false);
        }
        else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (ScreenUtils.getInstance().applyStatusBarMode(getWindow(), false)) {
                return;
            }
            ScreenUtils.getInstance().applyStatusBarModeCompat(getWindow(), false);
        }
    }

    public void openSideMenu() {
        // Opens only after initDrawer has found both views.
        if (sideMenu != null && drawerLayout != null) {
            drawerLayout.openDrawer(sideMenu);
        }
    }

    /**
     * Builds the tab list from HomeMenuBuilder and a fresh fragment cache, then attaches the
     * adapter and tab strip and selects currentIndex. currentIndex must be within the tab list,
     * since the list is indexed with it before any range check.
     */
    public final void initViewPager() {

        productSource = new HomeMenuBuilder();
        productList = productSource.build();

        for (int i = 0; i < productList.size(); i++) {
            Logger2.error(TextHelper.lookupPair("","") + productList.get(i).getString(TextHelper.lookupPair("","")));
        }

        currentCode = productList.get(currentIndex).getString(TextHelper.lookupPair("",""));
        fragmentCache = new ConcurrentHashMap<>();

        // The adapter's factory sets currentCode from the requested position and returns the
        // cached or new fragment for it.
        pagerAdapter = new TabPagerAdapter(mFragmentManager, productList, new TabPagerAdapter.ItemFactory() {
            @Override
            public BaseFragment create(String currentCode, int position) {
                if (position >= 0 && position < productList.size()) {
                    Order item = productList.get(position);
                    IncomeEnemyActivity.this.currentCode = item.getString(TextHelper.lookupPair("",""));
                }
                return getController(IncomeEnemyActivity.this.currentCode, true);
            }
        });

        viewPager.setAdapter(pagerAdapter);

        tabs.setOnIsAverageWeight(false);

        tabs.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The tab style is updated for every selection; index, code and controller change
                // only for positions inside the tab list.
                tabs.updateTabStyle(viewPager.getCurrentItem(), nightMode);
                if (position >= 0 && position < productList.size()) {
                    currentIndex = position;

                    Order item = productList.get(position);
                    currentCode = item.getString(TextHelper.lookupPair("",""));
                    currentController = getController(currentCode, true);
                }

                // The chart toggle button is visible only on the first tab.
                if (position == 0) {
                    chartButton.setVisibility(View.VISIBLE);
                }
                else {
                    chartButton.setVisibility(View.GONE);
                }

                updateGuideVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The offscreen limit equals the number of tabs, so every tab's fragment stays alive once
        // built.
        viewPager.setOffscreenPageLimit(productList.size());
        tabs.updateTabStyle(viewPager.getCurrentItem(), nightMode);

        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
            currentCode = productList.get(currentIndex).getString(TextHelper.lookupPair("",""));
            // The initial controller is set here because onPageSelected may not fire for the first
            // page.
            currentController = getController(currentCode, true);

            if (currentIndex == 0) {
                chartButton.setVisibility(View.VISIBLE);
            }
            else {
                chartButton.setVisibility(View.GONE);
            }
        }
        updateGuideVisibility();
    }

    /**
     * Returns the cached fragment for a tab code, or builds one and caches it. The code is
     * compared in turn with five constants; a match builds the chart, analysis, info, trade or
     * community fragment and stores it in its field, and any other code gets a
     * HomeCalendarFragment.
     */
    public final BaseFragment getController(String code, boolean active) {
        if (fragmentCache.containsKey(code)) {
            return fragmentCache.get(code);
        }


        if (!TextUtils.isEmpty(code) && code.equals(TextHelper.lookupPair("",""))) {

            currentChartFragment = ChartFragment.newInstance(productId, decimals, active);
            // The chart fragment is tied to the price bar and toggle button of the current
            // orientation; applyOrientation rebinds them when the orientation changes.
            if (portrait) {
                currentChartFragment.setTickData(priceTitleBar);
                currentChartFragment.toggleView = chartButton;
            }
            else {
                currentChartFragment.setTickData(priceTitleBarLand);
                currentChartFragment.toggleView = chartButton2;
            }
            fragmentCache.put(code, currentChartFragment);
            return currentChartFragment;
        }

        else if (!TextUtils.isEmpty(code) && code.equals(TextHelper.lookupPair("",""))) {

            fragmentN = ChartAnalysisFragment.newInstance(productId, decimals, active);
            fragmentCache.put(code, fragmentN);
            return fragmentN;

        }

        else if (!TextUtils.isEmpty(code) && code.equals(TextHelper.lookupPair("",""))) {
            fragmentO = ChartInfoFragment.newInstance(productId, decimals, active);
            fragmentCache.put(code, fragmentO);
            return fragmentO;

        }

        else if (!TextUtils.isEmpty(code) && code.equals(TextHelper.lookupPair("",""))) {
            tradeFragment = ActivityBannerAdapter.newInstance(productId, decimals, active);
            fragmentCache.put(code, tradeFragment);
            return tradeFragment;

        }

        else if (!TextUtils.isEmpty(code) && code.equals(TextHelper.lookupPair("",""))) {
            fragmentM = CommunityChartFragment.newInstance(productId, decimals, active);
            fragmentCache.put(code, fragmentM);
            return fragmentM;

        }

        // This local HomeCalendarFragment is only cached; it is not stored in the fragmentM field.
        HomeCalendarFragment fragmentM = HomeCalendarFragment.newInstance();
        fragmentCache.put(code, fragmentM);
        return fragmentM;
    }

    /**
     * The parameter shadows the nightMode field, so the colours follow the argument. Night mode
     * also calls setFullScreen; the title bar, both price bars, the order buttons and the position
     * panel are recoloured.
     */
    public final void applyTheme(boolean nightMode) {
        if (nightMode) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_bg));
            setFullScreen();

            mTitleBar.titleView.setColorValue(ThemeColors.getInstance().titleColor, ThemeColors.getInstance().iconColor);
            tabs.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        }
        else {
            // Day mode uses the night line colour for the status bar and the title colour resource
            // color_c.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_line_bg));
            mTitleBar.titleView.setColorValue(R.color.color_c, ThemeColors.getInstance().iconColor);
            tabs.setBackgroundColor(getResources().getColor(R.color.color_e));
        }
        if (mTitleBar != null) {
            mTitleBar.applyNightMode(nightMode);
            mTitleBar.setRightResource2(nightMode?R.mipmap.theme_chart_night:R.mipmap.a_icon_chart_day, 0);
        }
        priceTitleBar.applyNightMode(nightMode);
        priceTitleBarLand.applyNightMode(nightMode);

        if (priceBtnLayout != null) {
            priceBtnLayout.applyNightMode(nightMode);
        }

        if (tipsFragment != null) {
            tipsFragment.applyTheme(nightMode);
        }
    }

    /**
     * Applies only to account type 1 without a deposit, and stops if the task is already complete
     * or its stored record already contains the productId text.
     */
    public final void checkAccountDeposit() {
        if (GTConfig.instance().getAccountType() == 1 && !GTConfig.instance().mHasDeposit) {
            if (ActivityTasks.isCompleted(TextHelper.lookupPair("",""))) {
                return;
            }
            String status = ActivityTasks.getRecord(TextHelper.lookupPair("",""));
            if (status.contains("" + productId)) {
                return;
            }

            // When the record is non-empty and holds the separator constant, the task is marked
            // with code 52 and this productId; if splitting gives three or more parts the record
            // is cleared. Otherwise it is only marked.
            if (!TextUtils.isEmpty(status) && status.contains(TextHelper.lookupPair("",""))) {
                String statusArr[] = status.split(TextHelper.lookupPair("",""));
                ActivityTasks.completeWithExtra(this, TextHelper.lookupPair("",""), 52, "" + productId);
                if (statusArr.length >= 3) {
                    ActivityTasks.clearRecord(TextHelper.lookupPair("",""));
                }
            } else {
                ActivityTasks.completeWithExtra(this, TextHelper.lookupPair("",""), 52, "" + productId);
            }
        }
    }

    /**
     * Applies only in portrait with a position panel. updateContent(false) runs first on every
     * call, and the panel and chart divider show only when it returns true while the chart tab is
     * selected; otherwise both are hidden and the panel is told to hide.
     */
    public final void updateGuideVisibility() {
        if (portrait && tipsFragment != null) {
            if (tipsFragment.updateContent(false) && currentController == currentChartFragment) {
                viewPosition.setVisibility(View.VISIBLE);
                if (currentChartFragment != null && currentChartFragment.bottomDivider != null) {
                    currentChartFragment.bottomDivider.setVisibility(View.VISIBLE);
                }
            }
            else {
                viewPosition.setVisibility(View.GONE);
                if (currentChartFragment != null && currentChartFragment.bottomDivider != null) {
                    currentChartFragment.bottomDivider.setVisibility(View.GONE);
                }
                tipsFragment.hide(nightMode);
            }
        }
    }

    public void applyOrientation(int index) {
        // All steps are inside a try whose exceptions are ignored, so a missing view stops the
        // rest of the layout change without any error.
        try {
            if (portrait) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (nightMode) {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            }
            else {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_light_bg));
            }

            // Portrait shows the portrait price bar, first toggle button, title bar, tabs and
            // order buttons, and rebinds the chart fragment to them.
            if (portrait) {
                priceTitleBar.setVisibility(View.VISIBLE);
                priceTitleBarLand.setVisibility(View.GONE);
                chartButton.setVisibility(View.VISIBLE);
                chartButton2.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.VISIBLE);
                tabs.setVisibility(View.VISIBLE);

                refreshTitle();

                priceBtnLayout.setVisibility(View.VISIBLE);
                if (currentChartFragment != null) {
                    currentChartFragment.setTickData(priceTitleBar);
                    currentChartFragment.toggleView = chartButton;
                }
                //持仓提示
                if (GTConfig.instance().getAccountType() != 0) {
                    // The position panel is rebound to productId for non-zero account types and
                    // hidden for account type 0.
                    if (tipsFragment != null) {
                        tipsFragment.setPositionKey(productId);
                    }
                    updateGuideVisibility();
                }
                else {
                    viewPosition.setVisibility(View.GONE);
                }
            }
            else {
                // Landscape hides tabs, title bar, order buttons and position panel, shows the
                // landscape bar and second toggle, and rebinds the chart fragment to them.
                tabs.setVisibility(View.GONE);
                priceTitleBar.setVisibility(View.GONE);
                priceTitleBarLand.setVisibility(View.VISIBLE);
                chartButton.setVisibility(View.GONE);
                chartButton2.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.GONE);

                priceBtnLayout.setVisibility(View.GONE);
                viewPosition.setVisibility(View.GONE);
                if (currentChartFragment != null) {
                    currentChartFragment.setTickData(priceTitleBarLand);
                    currentChartFragment.toggleView = chartButton2;
                }
            }

            // Pushes the tick to the widgets just made visible and tells the chart fragment and
            // drawer menu about the new orientation.
            syncTickData();

            if (currentChartFragment != null) {
                currentChartFragment.setPortrait(portrait);
            }

            if (sideMenu != null) {
                sideMenu.setOScreen();
            }
        } catch (Exception e) {
        }
    }

    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Refreshes the position panel after the base onDestroy.
        if (tipsFragment != null) {
            tipsFragment.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Either chart toggle button flips orientation through relaunchWithState.
        if (v.getId() == R.id.chart_btn || v.getId() == R.id.chart_btn2) {
            relaunchWithState();
        }
        else if (v.getId() == R.id.community_question_view) {
            // Account type 1 opens the community question screen with a string taken from the
            // product, or an empty string when productInfo is null.
            if (GTConfig.instance().getAccountType() == 1) {
                ActivityManager.showCommunityQuestionActivity(this, 0, productInfo != null ? productInfo.getString(TextHelper.lookupPair("","")) : "");
            }
            else if (GTConfig.instance().getAccountType() == 2) {
                // Account type 2 asks for confirmation; on confirm the trade home activity is
                // fetched from TempObjectStore by class name plus mainNum, told to select a tab
                // and refresh its trade fragment if found, and this screen finishes.
                ConfirmDialog.show2(this, MainApplication.getAppString(R.string.change_real_account_title), MainApplication.getAppString(R.string.btn_change_trade_real),
                        new DialogClickListener() {
                            @Override
                            public void onSelect(int id) {
                                RecentlyPlantActivity tradeHomeActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                                if (tradeHomeActivity != null) {
                                    tradeHomeActivity.selectTab(TextHelper.lookupPair("",""), "");
                                    tradeHomeActivity.refreshTradeFragment();
                                }
                                finish();
                            }
                        });
            }
            else {
                // Any other account type starts login with request code 203, which
                // onActivityResult handles on result 200.
                ActivityManager.toLoginResult(this, 203, 3);
            }
        }
    }
}
