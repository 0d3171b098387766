/*
 * Hosts a tab strip and a pager of quote pages, with one TabbedQuoteFragment per menu entry,
 * cached by code in pageCache. setupPager runs from initData or, through reloadPager, from a bus
 * event. It builds the menu, creates a page for every entry and wires the adapter and listeners.
 * It then moves to the position saved in GTConfig. Selecting a page updates currentCode and
 * currentPage and saves the position. Lifecycle callbacks and bus events pass pause, resume and
 * visibility changes to currentPage, mostly only while the visible flag is set, which
 * onHiddenChanged keeps current.
 */
package app.quote3;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;
import app.bus.EventBus;
import com.base.common.GTConfig;
import app.config4.BuildFlags;
import hyh.ph.bn.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import app.log2.Logger2;
import app.callback3.HomeMenuBuilder;
import model.Order;
import orders.OrderList;
import app.pager.TabPagerAdapter;
import quote2.QuoteConfigReader;
import app.ui.tabs2.TabbedQuoteFragment;
import strings.StringTable;
import session.AccountManager;
import fourth.transfer.yet.historian.NoScrollViewPager;
import widget.tabs.SlidingTabStrip;

public class QuotePagerFragment extends BaseFragment {
    public SlidingTabStrip tabs;
    public NoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public OnTabSelectListener tabListener;
    public OrderList quotes;
    public String cacheKey = StringTable.lookupPair("", "");
    /**
     * Starts as "14" and is replaced when a page is selected.
     */
    public String currentCode = String.valueOf(14);
    /**
     * setupPager overwrites this with BuildFlags.getPlatformId().
     */
    public int maxPages = 10;
    /**
     * Null until a page is selected or selectPage runs, so every forwarding method checks it for
     * null.
     */
    public TabbedQuoteFragment currentPage = null;
    /**
     * Maps each menu code to one page fragment; a repeated code reuses the same instance.
     */
    public HashMap<String, TabbedQuoteFragment> pageCache;
    /**
     * Cleared and set to null in onDestroy.
     */
    public Handler handler = new Handler();
    /**
     * True until the first onPageSelected, and set from onHiddenChanged. It decides which event
     * onPageScrolled posts.
     */
    public boolean firstLoad = true;
    /**
     * Gates most forwarding to currentPage; set to false while this fragment is hidden.
     */
    public boolean visible = true;

    public static QuotePagerFragment newInstance() {
        QuotePagerFragment fragment = new QuotePagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_self_tab;
    }

    @Override
    public void initViews() {
        tabs = (SlidingTabStrip) rootView.findViewById(R.id.tabs_self);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.all_viewpager_self);
    }

    @Override
    public void registerEvents() {
        // A true value rebuilds the whole pager; false is ignored.
        addDisposable(EventBus.getInstance()
                .observe(StringTable.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                reloadPager(QuotePagerFragment.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observeSticky(StringTable.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (currentPage != null && visible) {
                                currentPage.resumeChildren();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addDisposable(EventBus.getInstance().observeSticky(StringTable.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (currentPage != null && visible) {
                                currentPage.pauseChildren();
                                currentPage.onTabResume();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addDisposable(EventBus.getInstance()
                .observe(StringTable.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            Logger2.infoWithTag(cacheKey, StringTable.lookupPair("", ""));
                            if (currentPage != null && visible) {
                                currentPage.pauseChildren();
                                currentPage.onTabResume();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Tells the current page it has resumed when an order event arrives while the fragment is
        // visible.
        addDisposable(EventBus.getInstance().observe(StringTable.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order orderBean) {
                        try {
                            if (currentPage != null && visible) {
                                currentPage.onTabResume();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Also requires the fragment to be resumed and the order to be non-null. It passes an int
        // read from the order to onPageChanged.
        addDisposable(EventBus.getInstance().observe(StringTable.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order orderBean) {
                        try {
                            if (currentPage != null && isResumed() && visible && orderBean != null) {
                                currentPage.onPageChanged(orderBean.getInt(StringTable.lookupPair("", "")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addDisposable(EventBus.getInstance().observe(StringTable.lookupPair("", ""), String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String code) {
                        try {
                            if (currentPage != null && visible) {
                                currentCode.equals(code);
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
        getArguments();
    }

    @Override
    public void onVisibilityChanged() {
        super.onVisibilityChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed before the handler is set to null, so none run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void pauseChildren() {
        if (currentPage != null) {
            currentPage.pauseChildren();
        }
    }

    @Override
    public void onStatusChanged(Boolean proxyMatch) {
        // The Boolean is unboxed directly, so it must be non-null. A true value marks the account
        // manager active and pauses the current page's children if that page is resumed and the
        // fragment is visible.
        if (proxyMatch) {
            AccountManager.getInstance().setActive(true);
            if (visible && currentPage != null && currentPage.isResumed()) {
                currentPage.pauseChildren();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both flags follow hidden, so hiding this fragment also clears firstLoad.
        visible = !hidden;
        firstLoad = !hidden;
        if (currentPage != null) {
            currentPage.onHiddenChanged(hidden);
        }
        onVisibilityChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pauses and then resumes the current page's children, restarting them when this fragment
        // resumes while visible.
        if (currentPage != null && visible) {
            currentPage.pauseChildren();
            currentPage.resumeChildren();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment becomes visible. It refreshes the account, then pauses,
        // marks visible and resumes the current page in that order.
        if (isVisibleToUser) {
            AccountManager.getInstance().refresh();
            if (currentPage != null) {
                currentPage.pauseChildren();
                currentPage.dispatchVisible();
                currentPage.resumeChildren();
            }
        }
    }

    /**
     * forceNew affects only a code that is not cached yet; a cached fragment is returned unchanged
     * whatever its value.
     */
    public TabbedQuoteFragment getOrCreatePage(String code, boolean forceNew) {
        if (pageCache == null) {
            pageCache = new HashMap<>();
        }
        if (!pageCache.containsKey(code)) {
            TabbedQuoteFragment fragment = TabbedQuoteFragment.newInstance(code, forceNew);
            pageCache.put(code, fragment);
            return fragment;
        }
        return pageCache.get(code);
    }

    @Override
    public void initData() {
        setupPager();
    }

    public final void setupPager() {
        maxPages = BuildFlags.getPlatformId();
        quotes = HomeMenuBuilder.buildMenuForUser();
        tabs.setOnIsAverageWeight(true);
        final int pageCount = quotes.size();
        // A new map on each setup, so a reload creates new fragments for every code.
        pageCache = new HashMap<>();
        for (int i = 0; i < pageCount; i++) {
            String code = quotes.getItem(i).getString(StringTable.lookupPair("", ""));
            getOrCreatePage(code, false);
        }
        String stringOrNull = new QuoteConfigReader().getStringOrNull();
        // Hides the tabs and turns off swiping when there are zero or one entries, or when the
        // config reader returns a non-empty string.
        if (quotes.size() <= 1 || !stringOrNull.isEmpty()) {
            tabs.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabs.setVisibility(View.VISIBLE);
        }
        // The factory takes pages from the cache, so the pager and pageCache share the same
        // instances.
        pagerAdapter = new TabPagerAdapter(fragmentManager, quotes, new TabPagerAdapter.ItemFactory() {
            @Override
            public BaseFragment create(String code, int index) {
                return getOrCreatePage(code, false);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so all pages stay alive.
        viewPager.setOffscreenPageLimit(pageCount);
        tabs.tabSyncEnabled = true;
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Posts one of two events on every scroll callback, depending on firstLoad, and
                // sets the tab click listener again each time.
                if (firstLoad) {
                    EventBus.getInstance().post(StringTable.lookupPair("", ""), new Bundle());
                } else {
                    EventBus.getInstance().post(StringTable.lookupPair("", ""), new Bundle());
                }
                tabs.setClickChangeListener(new SlidingTabStrip.OnTabClickListener() {
                    @Override
                    public void onTabClick(int index) {
                        EventBus.getInstance().post(StringTable.lookupPair("", ""), new Bundle());
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {
                firstLoad = false;
                int savedPosition = GTConfig.instance().getQuoteFragmentPosition();
                // Only positions within range update currentCode, currentPage and the listener.
                // The position is saved and the tab highlight is updated either way.
                if (position >= 0 && position < quotes.size()) {
                    Order order = quotes.getItem(position);
                    currentCode = order.getString(StringTable.lookupPair("", ""));
                    if (position == savedPosition) {
                        currentPage = getOrCreatePage(currentCode, true);
                    } else {
                        currentPage = getOrCreatePage(currentCode, false);
                    }
                    if (tabListener != null) {
                        tabListener.onTabSelected(position);
                    }
                }
                GTConfig.instance().setQuoteFragmentPosition(position);
                tabs.updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state, so the event is posted once a scroll settles.
                if (state == 0) {
                    EventBus.getInstance().post(StringTable.lookupPair("", ""), new Bundle());
                }
            }
        });
        // The strip shows the pager's current item, then the pager jumps to the saved position. If
        // that differs from the current item, the listener above updates currentPage.
        tabs.setCurrentTab(viewPager.getCurrentItem());
        viewPager.setCurrentItem(GTConfig.instance().getQuoteFragmentPosition());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    /**
     * Requires setupPager to have run so that quotes is set. Each cached page is told the
     * visibility and whether it holds currentCode.
     */
    public void setPagesVisible(boolean visible) {
        for (int i = 0; i < quotes.size(); i++) {
            String code = quotes.getItem(i).getString(StringTable.lookupPair("", ""));
            if (pageCache != null && pageCache.get(code) != null) {
                boolean current = currentCode.equals(code);
                pageCache.get(code).switchMode(visible, current);
            }
        }
    }

    /**
     * Sets currentCode and currentPage before moving the pager, so they are correct even when the
     * position is already selected and no selection callback follows.
     */
    public void selectPage(int position) {
        if (viewPager != null) {
            Order tab = quotes.getItem(position);
            currentCode = tab.getString(StringTable.lookupPair("", ""));
            currentPage = getOrCreatePage(currentCode, false);
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Static forwarder used by the bus subscription to rebuild the pager.
     */
    public static void reloadPager(QuotePagerFragment fragment) {
        fragment.setupPager();
    }

    /**
     * Called from onPageSelected with the new position, only for positions within range.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
