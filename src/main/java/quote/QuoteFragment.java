/*
 * Builds the quote home screen: a title bar, a dismissible notice strip and a ViewPager whose
 * pages come from a tab list supplied by HomeMenuBuilder. initViews finds the views, then
 * initTitleBar fills tabs and currentTabId before initViewPager fills quoteTabs and currentTabKey,
 * and obtainFragment and the tab listener rely on that order. Pages are built on demand by
 * obtainFragment and kept in fragmentCache keyed by tab key. EventHub handlers registered in
 * subscribeEvents toggle the error views, reload pages and trigger notice loading. switchTab and
 * startFlipping move the inner quote list to the category chosen by currentTabId.
 */
package quote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import account.ConfigCenter;
import account.ResultCallback;

import bus.EventHub;

import client.intention.remain.NoticeFlipperView;

import orders.OrderList;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;

import despite.tale.throughout.grade.TitleBar;

import model.Order;

import fourth.transfer.yet.historian.NoScrollViewPager;

import base.BaseFragment;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import account2.AccountKeys;

import knife.card.bone.just.QuoteTabIndicator;

import listener.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;
import love.variable.rope.ServerErrorLayout;

import app.callback3.GuidePopupManager;
import app.callback3.HomeMenuBuilder;

import app.network.NetworkUtils;

import app.pager.TabPagerAdapter;

import app.json.JsonPayloadParser;

import platform.PlatformInfo;

import app.data.ProductManager;

import app.quote3.QuotePagerFragment;

import screen.ScreenUtils;

import ui.home2.QuoteSelfFragment;

import account.service.AccountService;

import app.util4.TextHelper;

import session.AccountManager;

/**
 * 首页 行情Fragment
 */

public class QuoteFragment extends BaseFragment {

    /**
     * Resolved once, when the class loads, through TextHelper.lookupPair.
     */
    public static final String EMPTY_KEY = TextHelper.lookupPair("", "");

    public TitleBar titleBar;// 顶部栏
    public View statusView;//状态栏高度
    /**
     * Shown when the network-state event delivers false, and hidden when it delivers true or when
     * the data-ready event arrives while NetworkUtils reports a connection.
     */
    public TextView netErrorView;
    /**
     * The subscribeEvents handlers only hide this layout; in this class it is never made visible.
     */
    public ServerErrorLayout severErrorLayout;
    public QuoteTabIndicator tabIndicator;// 头部tab栏
    public NoScrollViewPager viewPager;// viewpager容器

    /**
     * Created in initViewPager, and by obtainFragment if it is still null; keys are tab keys, so
     * each tab gets at most one page instance.
     */
    public HashMap<String, BaseFragment> fragmentCache; //fragment的列表缓存
    /**
     * Set by initViewPager and onPageSelected; refreshContent, onUserStateChanged, onHiddenChanged
     * and the reload event all forward to it.
     */
    public BaseFragment currentFragment = null; //当前显示的fragment

    /**
     * Assigned by obtainFragment only when the self-selected tab is first built, so every use
     * checks it for null.
     */
    public QuoteSelfFragment contentFragment = null; // 自选fragment
    /**
     * Assigned by obtainFragment when the first non-self tab is built; switchTab, startFlipping
     * and the right-button toggle do nothing to it while it is null.
     */
    public QuotePagerFragment quoteListFragment = null; // 行情标签Fragment

    /**
     * Built by HomeMenuBuilder.buildConfigMenu and used as the outer pager's pages, while tabs
     * holds the inner categories whose ids are compared with currentTabId.
     */
    public OrderList quoteTabs;
    /**
     * Compared with a lookupPair key in obtainFragment and in the left-secondary click handler to
     * tell the self-selected page from the others.
     */
    public String currentTabKey = TextHelper.lookupPair("", "");//当前显示的界面的类型
    public TabPagerAdapter pagerAdapter;

    /**
     * Set in onCreate from the arguments, with "16" used when that argument is missing or empty;
     * stays "" when there is no arguments bundle, as with newInstance. startFlipping copies it
     * into currentTabId.
     */
    public String initialTabKey = "";
    /**
     * Chooses which event onPageScrolled posts; this class never changes it from true.
     */
    public boolean scrolling = true;
    /**
     * Filled by HomeMenuBuilder.buildMenuForUser in initTitleBar; currentTabIndex and the inner
     * tab listener index into it by position.
     */
    public OrderList tabs;

    /**
     * Created in initViews; its dispatchAction handles a tapped notice item.
     */
    public GuidePopupManager noticeHelper = null;
    public View notifyLayout;
    /**
     * Starts and stops flipping with the fragment's visibility and pause state, so the notice
     * animation only runs while the screen is shown.
     */
    public NoticeFlipperView notifyTitleView;

    //现在分类中选中标识
    public String currentTabId = String.valueOf(16);
    /**
     * Starts at 10 and is overwritten in initViews with PlatformInfo.getPlatformId().
     */
    public int layoutHeight = 10;

    /**
     * No arguments bundle is attached, so onCreate leaves initialTabKey as the empty string for
     * instances made here.
     */
    public static QuoteFragment newInstance() {
        QuoteFragment fragment = new QuoteFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The view ids looked up in initViews must exist in this layout, or the later casts and
        // calls fail.
        return R.layout.fragment_main_new_quote;
    }

    /**
     * The status view must be found before adjustStatusBarHeight, and initTitleBar must run before
     * initViewPager because obtainFragment changes the title bar icons and the inner tab listener
     * reads tabs.
     */
    @Override
    public void initViews() {
        titleBar = (TitleBar) rootView.findViewById(R.id.main_tab_title_bar);
        netErrorView = (TextView) rootView.findViewById(R.id.net_error_view);
        severErrorLayout = (ServerErrorLayout) rootView.findViewById(R.id.severerror_layout);
        statusView = rootView.findViewById(R.id.statu_view_height);
        tabIndicator = (QuoteTabIndicator) rootView.findViewById(R.id.tabs_self);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewpager_self);

        notifyLayout = rootView.findViewById(R.id.notify_layout);
        notifyTitleView = (NoticeFlipperView) rootView.findViewById(R.id.notify_title_view);
        adjustStatusBarHeight();
        noticeHelper = new GuidePopupManager(getActivity());
        setLoading(Boolean.valueOf(true));
        initTitleBar();
        initViewPager();
        updateTitleClickable();
        // Replaces the default of 10 with the platform id.
        layoutHeight = PlatformInfo.getPlatformId();
        // The close button only hides the strip; flipping is stopped separately by onPause or
        // onHiddenChanged.
        rootView.findViewById(R.id.image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notifyLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The title text and icon are clickable only while ProductManager reports the looked-up flag
     * as set; it runs at start-up and again after the data-ready and reload events, so
     * clickability follows later changes of that flag.
     */
    public final void updateTitleClickable() {
        if (ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
            titleBar.titleText.setClickable(true);
            titleBar.titleIcon.setClickable(true);
        } else {
            titleBar.titleText.setClickable(false);
            titleBar.titleIcon.setClickable(false);
        }
    }

    /**
     * Sizes the spacer view to the status bar height from ScreenUtils so that the content below
     * starts under the system bar.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = ScreenUtils.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(params);
    }


    /**
     * Delegates to whichever page is current; nothing happens before the first page exists.
     */
    @Override
    public void refreshContent() {
        if (currentFragment != null) {
            currentFragment.refreshContent();
        }
    }

    @Override
    public void setLoading(Boolean isVal) {

    }

    /**
     * Only a login is acted on: AccountManager is flagged, and the current page refreshes at once
     * when this fragment is visible and that page is resumed. A logout leaves everything
     * unchanged.
     */
    @Override
    public void onUserStateChanged(Boolean isLogin) {
        if (isLogin) {
            AccountManager.getInstance().setLoginChanged(true);
            if (isVisible() && currentFragment != null && currentFragment.isResumed()) {
                currentFragment.refreshContent();
            }
        }
    }

    /**
     * Each subscription is handed to addDisposable and switched to the main thread, because every
     * handler touches views. Each handler catches its own exceptions, so one failing event does
     * not end its stream.
     */
    @Override
    public void subscribeEvents() {

        // A true value hides the network error; a false value shows it and hides the server error
        // layout, so the two error views are not shown together.
        addDisposable(EventHub.getInstance().observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShow) {
                        try {
                            if (isShow) {
                                netErrorView.setVisibility(View.GONE);
                            } else {
                                netErrorView.setVisibility(View.VISIBLE);
                                severErrorLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // On data ready: reload the self-selected quotes, end loading, recheck title clickability,
        // hide the network error only when NetworkUtils reports a connection, and hide the server
        // error in every case.
        addDisposable(EventHub.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        try {
                            if (contentFragment != null) {
                                contentFragment.loadQuotes();
                            }
                            setLoading(Boolean.valueOf(false));
                            updateTitleState(QuoteFragment.this);

                            if (NetworkUtils.isConnected()) {
                                netErrorView.setVisibility(View.GONE);
                            }
                            severErrorLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // Reloads the current page and rechecks title clickability; the Boolean value itself is
        // not examined.
        addDisposable(EventHub.getInstance().observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShow) {
                        try {
                            if (currentFragment != null) {
                                currentFragment.reloadContent();
                            }
                            updateTitleState(QuoteFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // Any value on this stream starts a notice request through loadNotices.
        addDisposable(EventHub.getInstance().observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShow) {
                        try {
                            triggerNoticeLoad(QuoteFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // Uses observe rather than observeSticky, and only a true value reloads the self-selected
        // quotes.
        addDisposable(EventHub.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean next) {
                        try {
                            if (next && contentFragment != null) {
                                contentFragment.loadQuotes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Example: an argument of null or "" becomes "16"; "14" is kept as it is.
            initialTabKey = getArguments().getString(TextHelper.lookupPair("", ""));
            if (TextUtils.isEmpty(initialTabKey)) {
                initialTabKey = String.valueOf(16);
            }
        }

    }

    /**
     * Returns the rootView field once the BaseFragment call has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The hidden state is forwarded to the current page first; the notice strip then starts
     * flipping when shown and stops when hidden. Any exception here is ignored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }

            if (!hidden) {
                onShown();
                if (notifyTitleView != null) {
                    notifyTitleView.startFlipping();
                }
            } else {
                if (notifyTitleView != null) {
                    notifyTitleView.stopFlipping();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stops the notice animation while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (notifyTitleView != null) {
            notifyTitleView.stopFlipping();
        }
    }

    /**
     * A hidden fragment can still be resumed, so flipping restarts only when the fragment is also
     * not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
            if (notifyTitleView != null) {
                notifyTitleView.startFlipping();
            }
        }
    }

    /*
     * 获取一个fragment实例
     */
    public BaseFragment obtainFragment(String tab, boolean receiveUpdate) {
        // Guards calls made before initViewPager has created the cache.
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }

        // The left-secondary icon is set before the cache check, so it is updated on every tab
        // change, not only when a page is first built.
        if (tab.equals(TextHelper.lookupPair("", ""))) {
            if (titleBar != null) {
                titleBar.leftSecondaryIcon.setVisibility(View.GONE);
            }
        } else {
            // For any other tab, the edit icon appears only when currentTabId is "14"; otherwise
            // it is hidden.
            if (currentTabId.equals(String.valueOf(14))) {
                titleBar.setLeftSendaryIcon(R.mipmap.egjh_edit);
            } else {
                titleBar.leftSecondaryIcon.setVisibility(View.GONE);
            }
        }
        //直接从缓存中读取
        if (fragmentCache.containsKey(tab)) {
            // A cached page is returned unchanged, so a later receiveUpdate value does not reach
            // it.
            return fragmentCache.get(tab);
        }

        if (tab.equals(TextHelper.lookupPair("", ""))) {
            // receiveUpdate is passed only when the page is first created; the first page gets
            // true from initViewPager.
            contentFragment = QuoteSelfFragment.newInstance(TextHelper.lookupPair("", ""), receiveUpdate);
            fragmentCache.put(tab, contentFragment);
            return contentFragment;
        } else {
            // quoteListFragment must be assigned before bindTabListener, which does nothing while
            // it is null.
            quoteListFragment = QuotePagerFragment.newInstance();
            bindTabListener();
            fragmentCache.put(tab, quoteListFragment);
            return quoteListFragment;
        }
    }

    /**
     * Linear search of tabs for the id equal to currentTabId; it falls back to 0 when nothing
     * matches. Example: ids "14", "16", "20" with currentTabId "20" give 2, and "99" gives 0. tabs
     * must already be built by initTitleBar.
     */
    public final int currentTabIndex() {
        int index = 0;
        for (int i = 0; i < tabs.size(); i++) {
            Order tabItem = tabs.get(i);
            if (tabItem != null) {
                String tabId = tabItem.optString(TextHelper.lookupPair("", ""));
                if (currentTabId.equals(tabId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Static helpers called from the anonymous listeners and runnables.
     */
    public static int currentTabIndex(QuoteFragment fragment) {
        return fragment.currentTabIndex();
    }

    public static void updateTitleState(QuoteFragment fragment) {
        fragment.updateTitleClickable();
    }

    public static void triggerNoticeLoad(QuoteFragment fragment) {
        fragment.loadNotices();
    }

    /**
     * Holds the right-button toggle; it is loaded from GTConfig with a default of true and saved
     * back after each toggle.
     */
    public boolean rightIconState = true;

    public final void initTitleBar() {
        // The stored flag picks the starting icon: true shows ngg_quote_rise2, false shows
        // ngg_quote_rise.
        rightIconState = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true);
        if (rightIconState) {
            titleBar.setRightResource(R.mipmap.ngg_quote_rise2, 0);
        } else {
            titleBar.setRightResource(R.mipmap.ngg_quote_rise, 0);
        }

        // The second right button gets an icon only while ConfigCenter reports that switch as
        // enabled.
        boolean floatEnabled = ConfigCenter.getInstance().isSwitch6Enabled();
        if (floatEnabled) {
            titleBar.setRightResource2(R.mipmap.ngg_quote_float, 0);
        }

        titleBar.titleText.setTextSize(19);
        titleBar.titleText.setTextBold(true);
        titleBar.setLeftResource(0, 0);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setAppTitle(R.string.main_menu_item_quote);

        tabs = HomeMenuBuilder.buildMenuForUser();

        // When the first entry is null, currentTabId keeps its default of "16".
        if (tabs.get(0) != null) {
            currentTabId = tabs.get(0).optString(TextHelper.lookupPair("", ""));
        }
        titleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(final int viewId) {
                // The left button opens the drawer only when the host activity is a
                // RecentlyPlantActivity; the cast throws for any other host.
                if (viewId == R.id.title_left_btn) {
                    RecentlyPlantActivity activity = (RecentlyPlantActivity) getActivity();
                    if (activity != null) {
                        activity.openDrawer();
                    }

                } else if (viewId == R.id.title_right_btn2) {
                    ActivityManager.gotoFloatSettingActivity(context);
                } else if (viewId == R.id.title_right_btn) {
                    // The icon is picked from the old state before the flag flips. Example: true
                    // shows ngg_quote_rise, then the flag becomes false, the inner pages are
                    // hidden and false is saved.
                    if (rightIconState) {
                        titleBar.setRightResource(R.mipmap.ngg_quote_rise, 0);
                    } else {
                        titleBar.setRightResource(R.mipmap.ngg_quote_rise2, 0);
                    }
                    rightIconState = !rightIconState;
                    if (quoteListFragment != null) {
                        // The inner page's current code is saved before its pages change
                        // visibility.
                        GTConfig.instance().setStringValue(TextHelper.lookupPair("", ""), quoteListFragment.currentCode);
                        quoteListFragment.setPagesVisible(rightIconState);
                    }
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), rightIconState);


                } else if (viewId == R.id.title_left_secondary_icon) {
                    // Account type 0 sends the user to login with request code 200 and value 5
                    // instead of opening an editor.
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(getActivity(), 200, 5);
                    } else {
                        // On the self-selected page the add screen opens; on other pages tab id
                        // "14" opens the edit screen, and any other id also opens the add screen.
                        if (currentTabKey.equals(TextHelper.lookupPair("", ""))) {
                            ActivityManager.showQuoteSelfAddActivity(getActivity());
                        } else {
                            if (currentTabId.equals(String.valueOf(14))) {
                                ActivityManager.showEditOptionalActivity(getActivity(), MainApplication.getAppString(R.string.quote_title_edit_product));
                            } else {
                                ActivityManager.showQuoteSelfAddActivity(getActivity());
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 初始化viewpager
     */
    public final void initViewPager() {
        //获取标签
        quoteTabs = HomeMenuBuilder.buildConfigMenu();
        // Tab width is set on the indicator before the pager is attached.
        tabIndicator.setOnQuoteTabWidth();
        fragmentCache = new HashMap<>();

        // When the first config tab is null, currentTabKey keeps its initial lookup value.
        if (quoteTabs.get(0) != null) {
            currentTabKey = quoteTabs.get(0).optString(TextHelper.lookupPair("", ""));
        }

        //加载第一个tabfragment
        currentFragment = obtainFragment(currentTabKey, true);
        fragmentCache.put(currentTabKey, currentFragment);

        //如果标签个数小于2个，则隐藏导航栏
        if (quoteTabs.size() < 2) {
            // One tab or none: the indicator is hidden and swiping is switched off.
            tabIndicator.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabIndicator.setVisibility(View.VISIBLE);
        }

        // Pages built by the adapter get receiveUpdate false; only the first page, and a selected
        // page at the saved position, get true.
        pagerAdapter = new TabPagerAdapter(childFragmentManager, quoteTabs, new TabPagerAdapter.ItemFactory() {
            @Override
            public BaseFragment create(String tabId, int pos) {
                return obtainFragment(tabId, false);
            }
        });

        // The adapter must be set before the indicator is bound to the pager.
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // 缓存全部标签页的fragment
        viewPager.setOffscreenPageLimit(quoteTabs.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Posts one event per scroll callback; which one is posted depends on scrolling.
                if (scrolling) {
                    EventHub.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());
                } else {
                    EventHub.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());
                }
                // The indicator's click listener is set again on every scroll callback and posts
                // its own event for each tab click.
                tabIndicator.setClickChangeListener(new QuoteTabIndicator.ClickChangeListener() {
                    @Override
                    public void onClickChange(int positiion) {
                        EventHub.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());
                    }
                });
            }

            @Override
            public void onPageSelected(int currentPosition) {
                // The saved position from GTConfig decides receiveUpdate: only a page selected at
                // that position is asked for updates.
                int instancePos = GTConfig.instance().getQuoteFragmentPosition();
                // Out-of-range positions leave currentTabKey and currentFragment unchanged, but
                // the indicator still selects the position.
                if (currentPosition >= 0 && currentPosition < quoteTabs.size()) {
                    Order tabItem = quoteTabs.get(currentPosition);
                    currentTabKey = tabItem.optString(TextHelper.lookupPair("", ""));
                    if (currentPosition == instancePos) {
                        currentFragment = obtainFragment(currentTabKey, true);
                    } else {
                        currentFragment = obtainFragment(currentTabKey, false);
                    }
                }
                tabIndicator.selectTab(currentPosition);

            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
                // An event is posted each time scrolling settles to idle.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    EventHub.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());
                }
            }
        });

        // The indicator first matches the pager's current item, then the pager jumps to the saved
        // position; onPageSelected updates the indicator again if that position differs.
        tabIndicator.selectTab(viewPager.getCurrentItem());
        viewPager.setCurrentItem(GTConfig.instance().getQuoteFragmentPosition());
    }

    /**
     * The outer pager returns to page 0, then the inner list picks a page from the id. Example:
     * "14" selects page 0, "16" selects page 1, and "20" selects its index in tabs.
     */
    public void switchTab(String id) {
        viewPager.setCurrentItem(0);
        currentTabId = id;
        if (titleBar != null) {
            if (id.equals(String.valueOf(14))) {
                titleBar.setLeftSendaryIcon(R.mipmap.egjh_edit);
            } else {
                titleBar.leftSecondaryIcon.setVisibility(View.GONE);
            }
        }

        if (currentTabId.equals(String.valueOf(14))) {
            if (quoteListFragment != null) {
                quoteListFragment.selectPage(0);
            }
        } else if (currentTabId.equals(String.valueOf(16))) {
            if (quoteListFragment != null) {
                quoteListFragment.selectPage(1);
            }
        } else {
            if (quoteListFragment != null) {
                quoteListFragment.selectPage(currentTabIndex());
            }
        }
    }

    /**
     * Inner tab positions are looked up in tabs, so the inner fragment's tab order must match tabs
     * or the wrong id is stored.
     */
    public final void bindTabListener() {

        if (quoteListFragment != null) {
            quoteListFragment.setOnTabSelectListener(new QuotePagerFragment.OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                    Order tabItem = tabs.get(position);
                    currentTabId = tabItem.optString(TextHelper.lookupPair("", ""));
                    if (currentTabId.equals(String.valueOf(14))) {
                        titleBar.setLeftSendaryIcon(R.mipmap.egjh_edit);
                    } else {
                        titleBar.leftSecondaryIcon.setVisibility(View.GONE);
                    }
                }
            });
        }

    }


    public final void onShown() {
    }

    /**
     * Requests notices of type AccountKeys.noticeType, parses the reply with JsonPayloadParser and
     * fills the flipper with the text of at most three items.
     */
    public final void loadNotices() {
        AccountService service = new AccountService();
        service.submitCapTag(getActivity(), "" + AccountKeys.noticeType, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    String raw = (String) data;
                    final OrderList items = JsonPayloadParser.extractByType(raw.trim(), AccountKeys.noticeType);
                    int count = items.size();
                    if (count > 0) {
                        List<String> noticeList = new ArrayList<>();
                        // 最多显示3条公告
                        if (count > 3) {
                            count = 3;
                        }

                        for (int i = 0; i < count; i++) {
                            Order item = items.get(i);
                            String content = item.optString(TextHelper.lookupPair("", ""));
                            noticeList.add(content);
                        }

                        // The strip is shown only after a non-empty list is loaded; an empty
                        // result leaves it as it was.
                        notifyTitleView.setNoticeList(noticeList, getResources().getColor(R.color.color_1F1F36), 12.0F, 1, false);
                        notifyLayout.setVisibility(View.VISIBLE);
                        notifyTitleView.setOnItemClickListener(new NoticeFlipperView.ItemClickListener() {
                            @Override
                            public void onItemClick(TextView textView, int position) {
                                // Taps are resolved against the full parsed list, and the first
                                // three positions match the items shown.
                                Order NoticeWrap = items.get(position);
                                if (NoticeWrap != null) {
                                    noticeHelper.dispatchAction(getActivity(), NoticeWrap);
                                }
                            }
                        });
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(String code, String message) {
                // A failed request hides the whole notice strip.
                notifyLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posted to the title bar's queue so the reset runs on the main thread after pending view
     * work. It sets resetPending, returns the outer pager to page 0, restores initialTabKey as
     * currentTabId, stores its index in GTConfig, then picks the inner page with the same rules as
     * switchTab.
     */
    @Override
    public void startFlipping() {
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                resetPending = true;
                viewPager.setCurrentItem(0);
                currentTabId = initialTabKey;
                // The index is saved before the inner page changes, so onPageSelected later gives
                // receiveUpdate true to the page at this position.
                GTConfig.instance().setQuoteFragmentPosition(currentTabIndex(QuoteFragment.this));
                if (titleBar != null) {
                    if (currentTabId.equals(String.valueOf(14))) {
                        titleBar.setLeftSendaryIcon(R.mipmap.egjh_edit);
                    } else {
                        titleBar.leftSecondaryIcon.setVisibility(View.GONE);
                    }
                }

                if (currentTabId.equals(String.valueOf(14))) {
                    if (quoteListFragment != null) {
                        quoteListFragment.selectPage(0);
                    }
                } else if (currentTabId.equals(String.valueOf(16))) {
                    if (quoteListFragment != null) {
                        quoteListFragment.selectPage(1);
                    }
                } else {
                    if (quoteListFragment != null) {
                        quoteListFragment.selectPage(currentTabIndex(QuoteFragment.this));
                    }
                }
            }
        });
    }

    /**
     * Set to true each time startFlipping runs its posted reset.
     */
    public boolean resetPending = false;

}
