/*
 * Shows quote products in tabs, with one QuoteListFragment per tab. initViewData builds the tab
 * list from HomeMenuBuilder.buildMenuForUser minus entries with two excluded ids, and creates the
 * first tab's fragment eagerly. A pager adapter then fetches fragments from a cache keyed by tab
 * id. currentTabId and currentFragment track the selected tab, and page changes update them and
 * resubscribe quotes for that tab. onResume and RxBus events refresh the current fragment or
 * forward order updates to it.
 */
package knife.gentleman.joint.resident;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import fourth.transfer.yet.historian.NoScrollViewPager;

import base.BaseActivity;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import knife.card.bone.just.TabIndicatorView;

import app.callback3.HomeMenuBuilder;

import quote2.QuoteListFragment;

import app.pager.TabPagerAdapter;

import orders.OrderList;

import app.core.MainApplication;

import app.config4.BuildFlags;

import app.util4.TextHelper;

import chartdata.ChartDataManager;

import trade.TradeService;

import bus.RxBus;

import model.Order;

import base.BaseFragment;

import task.TaskExecutor;

import data.QuoteDataManager;

import app.data.ProductManager;

/**
 * 自选品种
 *
 */
public class QuoteSelfAddActivity extends BaseActivity {

    public String currentTabId = TextHelper.lookupPair("", ""); // tab的id
    public QuoteListFragment currentFragment = null;
    public HomeMenuBuilder dataManager;
    public OrderList productList; // 产品列表
    /**
     * Keys are built as "" + id, so a null id is stored under the string "null".
     */
    public HashMap<String, QuoteListFragment> fragmentCache; // 按tab id缓存的fragment

    public NoScrollViewPager viewPager;
    public TabIndicatorView tabLayout;
    public TabPagerAdapter pagerAdapter;

    public View popBackground;

    @Override
    public int getLayoutView() {
        return R.layout.activity_quote_self_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the cached fragment for this id, or creates one with newInstance(menuId, false) and
     * caches it, so each tab id maps to a single fragment while the activity lives.
     */
    public final QuoteListFragment getFragment(String menuId) {
        if (fragmentCache.containsKey("" + menuId)) {
            return fragmentCache.get("" + menuId);
        } else {
            QuoteListFragment fragment = QuoteListFragment.newInstance(menuId, false);
            fragmentCache.put("" + menuId, fragment);

            return fragment;
        }
    }

    public void refreshData() {
        // Runs only while isResumed is true and a current fragment exists. It then reloads that
        // fragment and resubscribes its quotes.
        if (null != currentFragment && isResumed) {
            currentFragment.refreshData();
            onSendQuote();
        }
    }

    /**
     * Subscribes to the quote ids ProductManager merges for currentTabId, so it has to run after
     * currentTabId changes.
     */
    @Override
    public void onSendQuote() {
        // 合并行情id
        TradeService.getInstance().subscribeQuotes(ProductManager.getInstance().mergeIdsForKey(currentTabId));
    }

    // 分发事件
    public void dispatchEvent(Order data) {

        if (null != currentFragment) {
            // An update that arrives while the current fragment is not resumed is dropped here.
            if (currentFragment.isResumed()) {
                currentFragment.onQuoteUpdate(data);
            }
        }
    }


    @Override
    public void initLayoutView() {

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        popBackground = findViewById(R.id.popBackgroundLayout);

        mTitleBar = findViewById(R.id.common_title_bar);
        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.float_title_add_product));
        mTitleBar.setLeftResource(R.mipmap.a_nav_back, 0);
    }

    @Override
    public void initViewData() {

        dataManager = new HomeMenuBuilder();
        BuildFlags.getPlatformId();

        productList = new OrderList();
        OrderList productListOrgin = HomeMenuBuilder.buildMenuForUser();

        // Copies every menu entry except those whose id equals either of the two lookupPair keys.
        for (int i = 0; i < productListOrgin.size(); i++) {
            String subMyId = productListOrgin.get(i).getString(TextHelper.lookupPair("", ""));
            if (subMyId.equals(TextHelper.lookupPair("", ""))) {

            } else if (subMyId.equals(TextHelper.lookupPair("", ""))) {

            } else {
                productList.add(productListOrgin.get(i));
            }
        }

        QuoteDataManager.getInstance().init();

        // The cache is created here, so getFragment must not run before initViewData.
        fragmentCache = new HashMap<>();

        // The first remaining entry becomes the initial tab. Unlike later pages, it is created
        // with newInstance(currentTabId, true), and it is cached so the adapter reuses it instead
        // of building another.
        if (productList.get(0) != null) {
            currentTabId = productList.get(0).getString(TextHelper.lookupPair("", ""));
        }

        currentFragment = QuoteListFragment.newInstance(currentTabId, true);
        fragmentCache.put("" + currentTabId, currentFragment);

        // A single tab needs no tab strip or swiping, so both are turned off.
        if (productList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabLayout.setVisibility(View.VISIBLE);
        }

        // 设置viewPager
        pagerAdapter = new TabPagerAdapter(mFragmentManager, productList, new TabPagerAdapter.ItemFactory() {

            // The adapter's title argument is used as the tab id for the cache lookup.
            @Override
            public BaseFragment create(String title, int position) {
                return getFragment(title);
            }
        });

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setOnIsAverageWeight(true);
        // After the pager is linked to the tab strip, the offscreen limit is set to the number of
        // tabs. Every tab's page therefore stays alive while switching.
        tabLayout.setViewPager(viewPager);
        // 处理分页数量
        viewPager.setOffscreenPageLimit(productList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {

                // An out-of-range index skips the state update but still moves the tab indicator.
                if (index >= 0 && index < productList.size()) {
                    Order tabInfo = productList.get(index);
                    currentTabId = tabInfo.getString(TextHelper.lookupPair("", ""));

                    currentFragment = getFragment(currentTabId);

                    // The quote subscription is handed to TaskExecutor rather than called inline.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSendQuote();
                        }
                    });
                }

                tabLayout.setCurrentTab(index);
            }
        });

        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chart data, indicators and cache are cleared and quotes refreshed whenever a started
        // screen returns, whatever its result code.
        ChartDataManager.getInstance().clearChartData();
        ChartDataManager.getInstance().clearIndicatorData();
        ChartDataManager.getInstance().clearCache();
        TradeService.getInstance().refreshQuotes();
        // Result code 120 is passed on to this screen's caller before closing.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen returns to the front.
        refreshData();

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Four of the five subscriptions only trigger refreshData. Each is observed on the main
        // thread and bound through bindSubscription. Exceptions are caught and printed inside the
        // consumer, so a failing event does not end the stream.
        bindSubscription(RxBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle action) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle action) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {

                    @Override
                    public void accept(@NonNull Order action) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Non-null Order events go to the current fragment through dispatchEvent instead of
        // triggering a full refresh.
        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {

                    @Override
                    public void accept(@NonNull Order action) {

                        if (null != action) {
                            try {
                                dispatchEvent(action);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle action) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }
}
