/*
 * Builds and drives a home screen: a toolbar with message buttons and red dots, a status-bar
 * spacer, two carousels, a recycler banner list, a scrolling notice text, an embedded recommend
 * fragment and a tab pager whose two child fragments are created lazily and cached. initView finds
 * the views and wires each module, initData attaches the app bar offset listener and the VIP
 * helper, and initEvents subscribes to event bus keys whose events re-show the page, reset the
 * child tabs or reload data. Data arrives through AccountService callbacks, and each result is
 * parsed into an OrderList or popup list and handed to the matching carousel or list. The flags
 * firstResume, appBarExpanded, toolbarCollapsed and lastAccountType carry lifecycle, scroll and
 * account state between callbacks, so that repeated callbacks act only when the state changes.
 */
package home.main;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import account.ResultCallback;
import account.service.AccountService;

import ui.home2.HomeBannerAdapter;
import app.banner.BannerAdapter2;
import base.BaseFragment;
import app.bus.EventBus;
import app.callback3.GuidePopupManager;
import app.callback3.HomeMenuBuilder;
import app.core.MainApplication;
import app.event.EventBannerAdapter;
import json.JsonUtils;
import app.home.profitarea.HomeProfitAreaFragment;
import model.Order;
import app.json.JsonPayloadParser;
import account2.AccountKeys;
import orders.OrderList;
import app.log2.Logger2;
import app.network.NetworkUtils;
import app.pager.TabPagerAdapter;
import app.quote5.QuoteSelfFragment;
import screen.ScreenUtils;
import app.settings.SettingsPresenter;
import app.sync.SyncManager;
import app.util4.TextHelper;
import vip.VipDialog;

import channel.aware.soul.first.FloorBeat;

import client.intention.remain.BrilliantPerfect;
import client.shoot.church.traffic.OngoingUtility;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import despite.tale.broken.province.ConfidentResponse;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import large.life.improvement.expectation.CloseFunction;

import love.sufficient.suffer.RecentlyPlantActivity;

public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /* 模块-获取首页的 */
    public GuidePopupManager homeDataLoader = null;
    /**
     * Tab child created on demand by createTabFragment and reused after that; refreshChildren
     * calls resetAndLoad on it only once it exists.
     */
    public ui.home.HomeFragment ownerFragment;
    /**
     * Second tab child, cached by createTabFragment in the same way; refreshChildren resets it
     * only when it is non-null.
     */
    public HomeProfitAreaFragment accountFragment;
    /**
     * Child added into the R.id.recommendFragment container by initRecommendFragment; page-show
     * and quote requests are passed on to it.
     */
    public QuoteSelfFragment recommendFragment;
    /* 模块-导航的 */
    public CloseFunction tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Updated on each pager page selection to the cached fragment for that tab's type, or to null
     * when the type matches neither known tab.
     */
    public BaseFragment currentFragment;
    /**
     * Created in initView and shared by loadEventData and loadActivityData; loadBannerData uses
     * its own new instance instead.
     */
    public AccountService bannerLoader = null;
    /* 模块-顶部banner的 */
    public Banner activityBanner;
    public Banner eventBanner;
    /* 模块-公告跑马灯 */
    public BrilliantPerfect activityDetail;
    public BrilliantPerfect recommendLoopText;
    /* 模块-标题栏的 */
    public Toolbar toolbar;
    public View statusView;
    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView rightButton2;
    public TextView redCount;
    public TextView redCount2;
    /**
     * Receives the account status code in onAccountStatusChanged.
     */
    public ConfidentResponse realStatusLayout;
    // 用户指南区域
    public View userGuideArea;  // 使用View类型
    // 活动区域
    public View activityArea;   // 使用View类型
    //刷新
    public TextView refreshHeadText;
    public ProgressBar loadingBar;
    public LinearLayout refreshHeadLayout;
    /**
     * Pull container whose built-in refresh and load-more are disabled in initView; its
     * scroll-change listener calls refreshAll, and onOffsetChanged tells it whether the app bar is
     * fully expanded.
     */
    public FloorBeat refreshRoot;
    //快捷操作
    public OngoingUtility quickEntry;
    /**
     * Null until initData creates it, so hideRecommend and refreshAll check it before calling
     * setVisible.
     */
    public VipDialog vipFragmentHelper = null;
    //应用栏
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public CollapsingToolbarLayout collapsingToolbar;

    public BannerAdapter2 bannerAdapter;
    public RecyclerView bannerRecycler;
    /**
     * Log tag taken from TextHelper.lookupPair, like every key and log text in this class.
     */
    public static final String TAG = TextHelper.lookupPair("", "");
    /**
     * Stays true until the first onResume, which only clears it; later resumes run the refresh
     * steps. initRecommendFragment also passes its current value to the recommend fragment.
     */
    public boolean firstResume = true;
    public boolean messageIconVisible = true;
    /**
     * Holds the last argument given to setAppBarMargin; onOffsetChanged compares against it so
     * that the margin is recomputed only when the state flips.
     */
    public boolean appBarExpanded = true;
    /**
     * Becomes true once the app bar scroll passes the collapse threshold; onOffsetChanged posts 1
     * or 0 only when this changes, and resetAppBarOffset clears it.
     */
    public boolean toolbarCollapsed = false;
    /**
     * Holds the list most recently given to either carousel; both show methods overwrite it.
     */
    public OrderList homeModel;
    /**
     * Defaults to empty; when it holds JSON text, initData starts with the app bar collapsed.
     */
    public String jumpUrl = "";
    public HomeFragment() {
    }

    /**
     * Stores the URL in the argument bundle under a key from TextHelper.lookupPair; the default
     * constructor leaves the fragment otherwise unset.
     */
    public static HomeFragment newInstance(String navigateSkipUrl) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(TextHelper.lookupPair("", ""), navigateSkipUrl);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Resets the cached tab children, then forces the app bar back to offset 0 so that it shows
     * fully expanded, clears toolbarCollapsed and posts 0 so that listeners see the expanded
     * state. onTabReselected calls this.
     */
    public void resetAppBarOffset() {
        // Logs whether the call is running on the main looper, because the layout changes below
        // must happen on the UI thread.
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + (Looper.getMainLooper() == Looper.myLooper()));
        refreshChildren();
        // 将AppBarLayout的位置重置为初始位置
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // If the behavior is missing or of another type, the offset stays as it is, but the flag
        // is still cleared and 0 is still posted.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            // Skips the write when the bar already sits at its top position.
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        toolbarCollapsed = false;
        // Posts the same value that onOffsetChanged posts when the bar leaves the collapsed range,
        // so both paths report expansion the same way.
        EventBus.getInstance().post(TextHelper.lookupPair("", ""), 0);
    }

    /**
     * initTabPager uses this as the starting page and tab; 0 selects the first menu entry.
     */
    public int eventBannerIndex = 0;

    /**
     * activityBanner is looked up with the same id that initView uses for activityArea, so both
     * fields refer to one view, and the click listener set there applies to this carousel.
     */
    public final void initBanners() {
        eventBanner = rootView.findViewById(R.id.home_event_area);
        activityBanner = rootView.findViewById(R.id.home_activity_area);
        eventBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }


            @Override
            public void onPageSelected(int i) {
                onPageSelectedEvent(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        activityBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int i) {
                onPageSelectedActivity(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public final void onPageSelectedEvent(int i) {
    }

    public final void onPageSelectedActivity(int i) {
    }

    /**
     * Builds the trade menu list and binds it to the pager through a factory that reads each
     * entry's type field and maps it to a cached child fragment.
     */
    public final void initTabPager() {
        HomeMenuBuilder homeTabBuilder = new HomeMenuBuilder();
        OrderList orders = homeTabBuilder.buildTradeMenu();
            // The factory reads the type of the entry at index each time the adapter asks;
            // createTabFragment returns the same instance for a repeated type, or null for an
            // unknown one.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), orders, new TabPagerAdapter.ItemFactory() {
                @Override
                public BaseFragment create(String tag, int index) {

                    String type = orders.get(index).getString(TextHelper.lookupPair("", ""));
                    return HomeFragment.this.createTabFragment(type, index);
                }
            });
        viewPager.setAdapter(pagerAdapter);
        // With more than six entries the tabs are weighted evenly: 7 entries gives true, 6 gives
        // false.
        if (orders.size() > 6) {
            tabLayout.setOnIsAverageWeight(true);
        } else {
            tabLayout.setOnIsAverageWeight(false);
        }

        // Bind the tabs to the ViewPager
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Keeps the tab highlight in step with the pager; the bounds check stops orders.get
            // from throwing on a position outside the menu list.
            public void onPageSelected(final int position) {
                tabLayout.setSelectedTab(viewPager
                        .getCurrentItem());
                // 滑动到某个分类
                if (position >= 0 && position < orders.size()) {
                    String type = orders.get(position).getString(TextHelper.lookupPair("", ""));
                    currentFragment = createTabFragment(type, position);
                }
            }
        });
        // Sets the first highlight before any page change fires.
        tabLayout.setSelectedTab(viewPager.getCurrentItem());
        if (viewPager != null) {
            // Requires the menu list to have an entry at eventBannerIndex, because orders.get is
            // called with it directly.
            viewPager.setCurrentItem(eventBannerIndex);

            currentFragment = createTabFragment(orders.get(eventBannerIndex).getString(TextHelper.lookupPair("", "")), eventBannerIndex);
        }
    }

    /**
     * The recycler adapter is bound here with no data; loadActivityData fills it later or hides
     * the list.
     */
    public final void initBannerList() {
        bannerRecycler = rootView.findViewById(R.id.home_banner);
        bannerAdapter = new BannerAdapter2(context, bannerRecycler);
        bannerRecycler.setAdapter(bannerAdapter);
    }

    /**
     * Adds the recommend child through a child transaction; commit schedules the add instead of
     * running it at once.
     */
    public final void initRecommendFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        String cacheKey = TextHelper.lookupPair("", "");
        boolean firstVisible = firstResume;
        String source = TextHelper.lookupPair("", "");
        recommendFragment = QuoteSelfFragment.newInstanceWithExtra(cacheKey, firstVisible, source);
        transaction.add(R.id.recommendFragment, recommendFragment).commit();
    }

    /**
     * Records the state, then computes a 44dp-high params object whose side margins are 0 when
     * isExpanded is true and 12dp each otherwise.
     */
    public void setAppBarMargin(boolean isExpanded) {
        appBarExpanded = isExpanded;
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(44, getActivity())
        );
        int h = 0;
        if (!isExpanded) {
            h = ScreenUtils.getInstance().dp2px(12, getActivity());
        }
        layoutParams.rightMargin = h;
        layoutParams.leftMargin = h;
    }

    /**
     * Called on every offset change; it clears messageIconVisible and sets the same two fixed
     * images on the right buttons each time.
     */
    public final void updateIconVisibility() {
        messageIconVisible = false;
        rightButton.setImageResource(R.mipmap.egjh_custom);
        rightButton2.setImageResource(R.mipmap.egjh_home_message);
    }

    /**
     * Full reload: forced sync fetch, the three banner sources, the notice text, VIP visibility, a
     * recommend page show, a reset of the tab children and a quote request. requestQuoteData also
     * rebuilds the notice list.
     */
    public void refreshAll() {
        Log.i(TAG, TextHelper.lookupPair("", ""));
        SyncManager.fetchData(getActivity(), true);
        loadActivityData();
        loadEventData();
        loadBannerData();
        updateNoticeList();
        // The guard covers only setVisible; the recommend block below runs whether or not the
        // helper exists.
        if (vipFragmentHelper != null)
            vipFragmentHelper.setVisible(true);
            if (recommendFragment != null) {
                recommendFragment.onPageShow();
            }
        refreshChildren();
        requestQuoteData();
    }

    /**
     * Reloads the quick entry view if initView found it; several account-change paths go through
     * here.
     */
    public void stopRecommend() {
        if (quickEntry != null)
            quickEntry.reload();
    }

    /**
     * Reloads the quick entry, requests popups only while the fragment is not hidden, and passes
     * the status on to realStatusLayout.
     */
    public void onAccountStatusChanged(int status) {
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + status);
        stopRecommend();
        if (!isHidden())
            refreshRecommendModule();
        realStatusLayout.setAccountStatus(status, TextHelper.lookupPair("", ""));
    }

    /**
     * Each bind gets the full list size from model, which the anonymous adapter captures, together
     * with the item's position.
     */
    public void showBannerList(OrderList model) {
        homeModel = model;
        HomeBannerAdapter adAdapter = new HomeBannerAdapter(context, model.getList()) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindHolder((HomeBannerAdapter.BannerViewHolder) holder, (Order) data, model.size(), position, mContext);
            }
        };
        activityBanner.setAdapter(adAdapter);
    }

    /**
     * Same pattern as showBannerList but for the event carousel; it also replaces homeModel.
     */
    public void showEventBanners(OrderList model) {
        homeModel = model;
        EventBannerAdapter adAdapter = new EventBannerAdapter(context, model.getList()) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindHolder((EventBannerAdapter.ViewHolder) holder, (Order) data, model.size(), position, mContext);
            }
        };
        eventBanner.setAdapter(adAdapter);
    }

    /**
     * Has no effect before initData creates the VIP helper.
     */
    public final void hideRecommend() {
        if (vipFragmentHelper != null)
            vipFragmentHelper.setVisible(false);
    }

    /**
     * Only children that createTabFragment has already built are reset; a tab that has never been
     * shown is skipped.
     */
    public final void refreshChildren() {
        Logger2.infoWithTag(TAG, TextHelper.lookupPair("", ""));
        if (ownerFragment != null) {
            ownerFragment.resetAndLoad();
        }
        if (accountFragment != null) {
            accountFragment.resetState();
        }

    }

    /**
     * Requests popups of AccountKeys.POPUP_TYPE through the loader created in initView; before
     * that the call does nothing.
     */
    public final void refreshRecommendModule() {
        if (homeDataLoader != null) {
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", ""));
            homeDataLoader.requestPopupsForType(AccountKeys.POPUP_TYPE);
        }
    }

    /**
     * Reads two counts under two keys. redCount2 shows when their sum is positive and redCount
     * shows when the second count is positive, and both need a non-zero account type. Example: 3
     * and 0 with account type 1 shows redCount2 and hides redCount; with account type 0 both are
     * hidden.
     */
    public void updateRedDots() {
        int msgCount = GTConfig.instance().getNotifiCount(TextHelper.lookupPair("", ""));
        int notifiCount = GTConfig.instance().getNotifiCount(TextHelper.lookupPair("", ""));
        Log.i(TAG, TextHelper.lookupPair("", "") + msgCount + TextHelper.lookupPair("", "") + notifiCount);
        if (msgCount + notifiCount > 0 && GTConfig.instance().getAccountType() != 0) {
            redCount2.setVisibility(View.VISIBLE);
        } else {
            redCount2.setVisibility(View.GONE);
        }
        if (notifiCount > 0 && GTConfig.instance().getAccountType() != 0) {
            redCount.setVisibility(View.VISIBLE);
        } else {
            redCount.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes the spacer view to the status bar height so that the toolbar content starts below it.
     */
    public final void adjustStatusHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = ScreenUtils.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(layoutParams);
    }

    /**
     * Finds the views, then creates the loaders before anything can trigger a load, and binds the
     * banner list and the recommend child before wiring refresh. tabLayout and viewPager must be
     * found before initTabPager runs.
     */
    @Override
    public void initView() {
        refreshRoot = rootView.findViewById(R.id.refresh_root);
        appBarLayout = rootView.findViewById(R.id.AppFragment_AppBarLayout);
        rightButton = rootView.findViewById(R.id.title_right_btn);
        redCount = rootView.findViewById(R.id.item_redcount);
        statusView = rootView.findViewById(R.id.statu_view_height);
        rightButton2 = rootView.findViewById(R.id.title_right_btn2);
        redCount2 = rootView.findViewById(R.id.title_right_red2);
        leftButton = rootView.findViewById(R.id.title_left_btn);
        // The left icon comes from the application's system settings config, not from the layout.
        leftButton.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAboutIconId());
        quickEntry = rootView.findViewById(R.id.account_quick_entry);
        refreshHeadText = rootView.findViewById(R.id.tv_refresh_head);
        coordinatorLayout = rootView.findViewById(R.id.CoordinatorLayout);
        collapsingToolbar = rootView.findViewById(R.id.AppFragment_CollapsingToolbarLayout);

        refreshHeadLayout = rootView.findViewById(R.id.rl_refresh_head);

        loadingBar = rootView.findViewById(R.id.pb_refresh_head);
        toolbar = rootView.findViewById(R.id.app_bar_layout);
        realStatusLayout = rootView.findViewById(R.id.real_statu_layout);
        // 初始化用户指南区域
        userGuideArea = rootView.findViewById(R.id.home_user_guide_area);
        // 初始化活动区域
        activityArea = rootView.findViewById(R.id.home_activity_area);
        // 初始化跑马灯
        recommendLoopText = rootView.findViewById(R.id.home_recommend_loop_text);
        activityDetail = rootView.findViewById(R.id.home_activity_detail);
        // 设置点击事件
        userGuideArea.setOnClickListener(this);
        activityArea.setOnClickListener(this);
        homeDataLoader = new GuidePopupManager(getActivity());
        bannerLoader = new AccountService();
        initBannerList();
        initRecommendFragment();
        // The library's own refresh and load-more are turned off; refresh instead comes from the
        // scroll-change listener below, which calls refreshAll.
        refreshRoot.setEnableRefresh(false);
        refreshRoot.setEnableLoadMore(false);
        refreshRoot.setView(refreshHeadLayout, refreshHeadText, loadingBar);
        refreshRoot.setOnScrollChangeListener(new FloorBeat.OnScrollChangeListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }
        });
        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        adjustStatusHeight();
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        initBanners();
        initTabPager();
    }

    /**
     * Relies on appBarLayout having been found in initView; the offset listener added here drives
     * onOffsetChanged.
     */
    @Override
    public void initData() {
        appBarLayout.addOnOffsetChangedListener(this);
        vipFragmentHelper = new VipDialog(getActivity());
        // A non-empty jumpUrl that parses as JSON starts the screen with the app bar collapsed;
        // any other value leaves it as it is.
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (JsonUtils.isJson(jumpUrl))
                appBarLayout.setExpanded(false);
        }
        updateRedDots();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each step is guarded, so calling this before initView finds the notice view or adds the
     * recommend child does nothing.
     */
    @Override
    public void requestQuoteData() {
        // 请求公告数据
        if (recommendLoopText != null) {
            updateNoticeList();
        }
        if (recommendFragment != null) {
            recommendFragment.requestQuoteData();
        }
    }

    /**
     * Forwards the show to the recommend child, then asks for fresh quotes and a new notice list.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        Logger2.error(TextHelper.lookupPair("", ""));

        if (recommendFragment != null) {
            recommendFragment.onPageShow();
        }
        requestQuoteData();
    }

    /**
     * The position is passed on only when the recommend child exists.
     */
    @Override
    public void preloadVisible(int position) {
        super.preloadVisible(position);
        if (recommendFragment != null) {
            Log.d(TAG, TextHelper.lookupPair("", "") + position);
            recommendFragment.preloadVisible(position);
        }
    }

    /**
     * 初始化事件监听
     */
    @Override
    public void initEvents() {
        // Each subscription below is observed on the main thread and registered with
        // addDisposable; observeSticky ones also receive the last posted value when they
        // subscribe. Each handler catches its own exceptions so that one failure does not end the
        // stream. This one acts only on true: a non-forced sync fetch, hiding the VIP helper, the
        // three banner loads and a reset of the children.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""),
                        Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                SyncManager.fetchData(getActivity(), false);
                                hideRecommend();
                                loadActivityData();
                                loadEventData();
                                loadBannerData();
                                refreshChildren();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Re-shows the page only while visible but resets the children on every event; the Bundle
        // content is not read.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""),
                        Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle aBoolean) {
                        try {
                            if (isFragmentVisible()) {
                                onPageShow();
                            }
                            refreshChildren();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Like the previous handler, but with no reset of the children.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""),
                        Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle aBoolean) {
                        try {
                            if (isFragmentVisible()) {
                                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                onPageShow();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Non-sticky, so only events posted after subscription arrive; the Order content is
        // ignored.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Order order) {
                        try {
                            if (isFragmentVisible()) {
                                onPageShow();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Reads an int position from the event and forwards it to preloadVisible, only while the
        // fragment is visible and the event is non-null.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Order notify) {
                        try {
                            if (isFragmentVisible() && notify != null) {
                                preloadVisible(notify
                                        .getInt(TextHelper.lookupPair("", "")));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Ignores the Boolean value; it re-shows the page when visible and always resets the
        // children.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                            if (isFragmentVisible()) {
                                onPageShow();
                            }
                            refreshChildren();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Hides the VIP helper only while visible; events arriving while hidden have no effect.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                            if (isFragmentVisible()) {
                                hideRecommend();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Shows the success toast only when HomeMenuBuilder.popupShown is set, and clears the flag
        // so that a second delivery does not toast again; the quick entry reloads every time.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""),
                        Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        try {
                            Logger2.infoWithTag(TextHelper.lookupPair("", ""),
                                    TextHelper.lookupPair("", ""));
                            Logger2.infoWithTag(TextHelper.lookupPair("", ""),
                                    TextHelper.lookupPair("", "") + GTConfig.instance().getAccountType());
                            if (HomeMenuBuilder.popupShown) {
                                HomeMenuBuilder.popupShown = false;
                                showToast(MainApplication.getAppString(R.string.switch_success));
                            }

                            stopRecommend();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
        // Only logs, and only when the value is true.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""),
                        Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Rebuilds the notice list from SyncManager.buildRandomTexts on each call, with a colour
     * resource and fixed display arguments.
     */
    public void updateNoticeList() {
        recommendLoopText.setNoticeList(SyncManager.buildRandomTexts(), getResources().getColor(R.color.color_1F1F36), 12, 1, false);
    }

    /**
     * The first button runs the permission check, saves 0 under a key and hides redCount at once
     * without waiting for updateRedDots. The guide area casts the host activity, so it requires
     * hosting by RecentlyPlantActivity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_right_btn) {
            new SettingsPresenter().checkPermissionsOnStart(getActivity());
            GTConfig.instance()
                    .saveMyMessage(TextHelper.lookupPair("", ""), 0);
            Logger2.infoWithTag(TAG,
                    TextHelper.lookupPair("", ""));
            redCount.setVisibility(View.GONE);
        } else if (id == R.id.title_right_btn2) {
            ActivityManager.gotoBulletinListActivity(getActivity());
        } else if (id == R.id.home_user_guide_area) {
            // 跳转到用户指南页面
            ((RecentlyPlantActivity) getActivity()).selectTab(TextHelper.lookupPair("", ""), "");

        }
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
    }

    /**
     * Detaches the pull container and drops the reference after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshRoot != null) {
            refreshRoot.detachFromWindow();
            refreshRoot = null;
        }
    }

    /**
     * When shown, it refreshes quotes, hides the VIP helper, resets the children and forces a sync
     * fetch only if the account type changed. Example: lastAccountType 0 and current 2 fetches and
     * stores 2, and a later show with 2 skips the fetch. The notice text flips only while shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestQuoteData();
            hideRecommend();
            refreshChildren();

            int currentAccountType = GTConfig.instance().getAccountType();
            if (currentAccountType != lastAccountType) {
                lastAccountType = currentAccountType;
                SyncManager.fetchData(getActivity(), true);
            }
            if (recommendLoopText != null) {
                recommendLoopText.startFlipping();
            }
        } else {
            if (recommendLoopText != null)
                recommendLoopText.stopFlipping();
        }
    }

    /**
     * verticalOffset is 0 when fully expanded and minus the total scroll range when fully
     * collapsed. The collapsed test runs first, so a bar with a zero scroll range takes that
     * branch even at offset 0. refreshRoot gets true only in the fully expanded case.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // 应用栏完全折叠
            if (!appBarExpanded) {
                setAppBarMargin(true);
            }
            refreshRoot.setScrollStatus(false);
        } else if (verticalOffset == 0) {
            // 应用栏完全展开
            refreshRoot.setScrollStatus(true);
            if (appBarExpanded) {
                setAppBarMargin(false);
            }
        } else {
            // 应用栏部分展开或折叠
            refreshRoot.setScrollStatus(false);
            if (appBarExpanded) {
                setAppBarMargin(false);
            }
        }
        updateIconVisibility();

        int scrollOffset = Math.abs(verticalOffset);
        // The threshold is 300 times the display density; at density 3 that is 900 px, so an
        // offset of -950 posts 1 once, and returning to -100 posts 0 once.
        int collapseThreshold = (int) (ScreenUtils.getInstance().getDensity(getContext()) * 300f); // 折叠阈值

        if (scrollOffset >= collapseThreshold) {
            if (!toolbarCollapsed) {
                toolbarCollapsed = true;
                EventBus.getInstance().post(TextHelper.lookupPair("", ""), 1);
            }
        } else {
            if (toolbarCollapsed) {
                toolbarCollapsed = false;
                EventBus.getInstance().post(TextHelper.lookupPair("", ""), 0);
            }
        }
    }

    /**
     * The first resume only clears firstResume. Later resumes hide the VIP helper and reset the
     * children when not hidden, and always restart the notice flipping that onStop halted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {

            if (!isHidden()) {
                hideRecommend();
                refreshChildren();
            }
            if (recommendLoopText != null) {
                recommendLoopText.startFlipping();
            }
        } else {
            firstResume = false;
        }
    }

    /**
     * Stops the notice flipping that onResume and onHiddenChanged start.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(recommendLoopText != null){
            recommendLoopText.stopFlipping();
        }
    }

    /**
     * Returns null for a null or empty type, or for a type that matches neither key. Each of the
     * two known types gets one lazily created instance that is returned on every later call, so
     * pager selections never create duplicates.
     */
    public final BaseFragment createTabFragment(String type, int position) {
        if (type == null) {
            return null;
        }
        if (type.isEmpty()) {
            return null;
        }
        if (type.equals(TextHelper.lookupPair("", ""))) {
            if (accountFragment == null) {
                accountFragment = HomeProfitAreaFragment.newInstance(TextHelper.lookupPair("", ""));
            }
            return accountFragment;
        } else if (type.equals(TextHelper.lookupPair("", ""))) {
            if (ownerFragment == null) {

                ownerFragment = ui.home.HomeFragment.newInstance("", TextHelper.lookupPair("", ""));
            }
            return ownerFragment;
        }
        return null;
    }

    /**
     * Uses a fresh AccountService per call. A response that is not a String or fails to parse is
     * caught silently, and the carousel keeps its old content.
     */
    public void loadBannerData() {

        AccountService net = new AccountService();
        String bannerGroup = AccountKeys.BANNER_GROUP + "";
        net.submitCapTag(activity, bannerGroup, new ResultCallback() {
            @Override
            public void onSuccess(final Object response) {
                try {
                    String result = ((String) response).trim();
                    OrderList model = JsonPayloadParser.extractByType(result, AccountKeys.BANNER_GROUP);

                    showBannerList(model);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String errorMessage, String errorDetails) {
                // An empty detail string shows nothing; otherwise the toast appears only when
                // NetworkUtils.checkNetworkOrPrompt returns true.
                if (!"".equals(errorDetails)) {
                    if (NetworkUtils.checkNetworkOrPrompt()) {//真实的错误提示
                        showToast(errorDetails);
                    }
                }
            }
        });
    }

    /**
     * Replaces the event carousel only when the response is a non-empty list; a null or empty
     * list, a cast failure or a request failure leaves it unchanged.
     */
    public void loadEventData() { // 查询活动数据
        bannerLoader.fetchGroupList(activity, new ResultCallback() {
            @Override
            public void onSuccess(final Object response) {
                try {
                    OrderList model = (OrderList) response;
                    if (model != null && model.size() > 0) {
                        showEventBanners(model);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorMessage, String errorDetails) {
            }
        });
    }

    /**
     * Parses the response into the loader's popupList. An empty list or a failed request hides the
     * recycler; a non-empty list is bound and shown. If the loader is null the result is dropped.
     */
    public final void loadActivityData() {
        String bannerGroup = AccountKeys.ACTIVITY_GROUP + "";
        bannerLoader.submitCapTag(getActivity(), bannerGroup, new ResultCallback() {
            @Override
            public void onSuccess(final Object response) {
                try {
                    String result = ((String) response).trim();
                    if (homeDataLoader == null) {
                        return;
                    }
                    homeDataLoader.loadFriendNames(result);
                    if (homeDataLoader.popupList.size() < 1) {
                        bannerRecycler.setVisibility(View.GONE);
                    } else {
                        bannerAdapter.setData(homeDataLoader.popupList);
                        bannerRecycler.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorMessage, String errorDetails) {
                bannerRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts at 0 and is updated by onHiddenChanged and onAccountTypeChanged; resetAccount sets it
     * back to 0 so that the next non-zero type counts as a change.
     */
    public int lastAccountType = 0;

    /**
     * Login uses the same full reload as a pull refresh.
     */
    public void onLoginRefresh() {
        refreshAll();
    }

    public void refreshAccount() {
        stopRecommend();
    }

    /**
     * Clearing the stored type makes the next onAccountTypeChanged or onHiddenChanged with a
     * non-zero type trigger a reload.
     */
    public void resetAccount() {
        lastAccountType = 0;
        stopRecommend();
    }

    /**
     * accountType is unboxed for the comparison, so it must be non-null. A full reload runs only
     * on a real change; for example, 1 then 1 reloads once.
     */
    public void onAccountTypeChanged(Integer accountType) {
        if (accountType != lastAccountType) {
            lastAccountType = accountType;
            refreshAll();
        }
    }

    /**
     * Reselecting the tab scrolls the header back to fully expanded through resetAppBarOffset.
     */
    public void onTabReselected() {
        resetAppBarOffset();
    }
}
