/*
 * Builds the main screen's tab strip and pager from a menu list and creates one child fragment per
 * tab on demand. setupPages reads the start index and a pending-selection flag from the arguments,
 * builds the menu, and first attaches a title-only throwaway pager so the strip can draw its tabs
 * at once. A later posted task attaches the real adapter, applies the pending selection and hides
 * the loading animation. Fragments are cached by tab id, and when this fragment is shown again it
 * refreshes trade data and asks the current child to refresh.
 */
package app.ui.tabs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;
import app.callback3.HomeMenuBuilder;
import app.calendar.ui.CalendarFragment;
import app.data.ProductManager;
import model.Order;
import orders.OrderList;
import app.news2.NewsFragment;
import app.pager.TabPagerAdapter;
import trade.TradeService;
import app.util4.TextHelper;
import all.ought.split.couple.LoadingAnimView;
import app.widget.TabStripView;

import hyh.ph.bn.R;

import java.util.concurrent.ConcurrentHashMap;

import belleria.BelleRiaFragment;

/**
 * 主页标签界面
 */
public class MainTabFragment extends BaseFragment {
    public TabStripView tabLayout;
    public ViewPager viewPager;
    public LoadingAnimView animView;
    public TabPagerAdapter pagerAdapter;
    public HomeMenuBuilder repository;
    /**
     * Assigned only in onPageSelected, so it stays null until the pager reports a selected page.
     */
    public BaseFragment currentFragment = null;
    // 当前选中的tab的tabId
    public String selectedTabId;
    // 当前选中的tab索引
    public int selectedIndex = 0;
    // 标记是否需要选中tab（延迟到viewpager初始化完成）
    public boolean selectPending = false;
    public OrderList tabData;
    /**
     * Keyed by tab id. It is created after the empty-menu check in setupPages, so it stays null
     * when the menu is empty.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentCache;

    /**
     * The arguments start as an empty Bundle, so the index and the pending flag read in setupPages
     * default to 0 and false unless a caller adds them.
     */
    public static MainTabFragment newInstance() {
        MainTabFragment fragment = new MainTabFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tab_important;
    }

    @Override
    public void initViews() {
        tabLayout = (TabStripView) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        animView = (LoadingAnimView) rootView.findViewById(R.id.newImageAnim);
    }

    @Override
    public void setupPages() {
        // Posted, so the data request runs later on the UI thread instead of during setup.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
        // 从参数中获取要选中的tab索引
        selectedIndex = getArguments().getInt(TextHelper.decode("", ""));
        selectPending = getArguments().getBoolean(TextHelper.decode("", ""), false);
        repository = new HomeMenuBuilder();
        tabData = repository.buildMenuByLogin();
        // With no tabs nothing else is set up (no adapter, cache or listener), and the loading
        // animation stays visible.
        if(tabData.size() == 0){
            return;
        }
        if (tabData.size() > 5) {
            tabLayout.setOnIsAverageWeight(false);
        } else {
            tabLayout.setOnIsAverageWeight(true);
        }
        // selectedIndex comes straight from the arguments and must be a valid index into tabData
        // here.
        selectedTabId = tabData.get(selectedIndex).getString(TextHelper.decode("", ""));

        fragmentCache = new ConcurrentHashMap<>();

        // The pager asks this factory for each page. It reads the type and id from the tab at that
        // position and delegates to getOrCreateFragment, so the pages and the page listener share
        // the one cache.
        pagerAdapter = new TabPagerAdapter(childFragmentManager, tabData, new TabPagerAdapter.ItemFactory(){
            @Override
            public BaseFragment create(final String tabId, final int position) {
                String sourceType = "";
                String sourceId = "";
                if (position >= 0 && position < tabData.size()) {
                    Order tab = tabData.get(position);
                    sourceId = tab.getString(TextHelper.decode("", ""));
                    sourceType = tab.getString(TextHelper.decode("", ""));
                }
                return getOrCreateFragment(sourceType, sourceId, tabId, position);
            }
        });

        // 切换tab时更新当前Fragment
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Looks up through the same cache as the factory, so an already created page is
                // returned instead of a second instance.
                if (index >= 0 && index < tabData.size()) {
                    Order tab = tabData.get(index);
                    selectedTabId = tab.getString(TextHelper.decode("", ""));
                    String sourceType = tab.getString(TextHelper.decode("", ""));
                    String sourceId = tab.getString(TextHelper.decode("", ""));
                    currentFragment = getOrCreateFragment(sourceType,sourceId, selectedTabId, index);
                }
                tabLayout.setSelectedTab(viewPager.getCurrentItem());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This pager is never shown. Its adapter only supplies the count and the titles, so the
        // strip can render tabs before the real adapter is attached.
        ViewPager tempPager = new ViewPager(getActivity());
        tempPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return false;
            }

            @Override
            public int getCount() {
                return tabData.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position >= 0 && position < tabData.size()) {
                    return tabData.get(position).getString(TextHelper.decode("", ""));
                }
                return "";
            }
        });
        tabLayout.setViewPager(tempPager);
        tabLayout.setSelectedTab(0);

        // 异步初始化 viewpager
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // The strip moves from the throwaway pager to the real one here. The pending
                // selection must come after setAdapter, because ViewPager ignores setCurrentItem
                // while it has no adapter.
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);
                tabLayout.setSelectedTab(viewPager.getCurrentItem());
                applyPendingSelection();
                animView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取或创建Fragment，按tabId缓存
     * @param sourceType 来源类型
     * @param sourceId 来源ID
     * @param tabId tab唯一标识（用于缓存key）
     * @param position tab位置索引
     */
    public final BaseFragment getOrCreateFragment(String sourceType, String sourceId, String tabId, int position) {
        // 检查该 tabId 是否已有缓存
        if (fragmentCache.containsKey(tabId)) {
            // A hit returns the cached fragment whatever type and id were passed in.
            return fragmentCache.get(tabId);
        }

        // 指定类型tab
        if (!TextUtils.isEmpty(sourceType) && sourceType.equals(TextHelper.decode("", ""))) {
            // Two decoded type values map to the BelleRia and calendar fragments. Any other type,
            // including an empty one, becomes a NewsFragment.
            BaseFragment fragment = BelleRiaFragment.newInstance("", false);
            fragmentCache.put(tabId, fragment);
            return fragment;
        }

        if (!TextUtils.isEmpty(sourceType) && sourceType.equals(TextHelper.decode("", ""))) {
            BaseFragment fragment = CalendarFragment.newInstance(false);
            fragmentCache.put(tabId, fragment);
            return fragment;
        }
        // 动态tab
        String template = tabData.get(position).getString(TextHelper.decode("", ""));

        // 每个动态 tab 单独一个 NewsFragment
        BaseFragment fragment = NewsFragment.newInstance(tabId, sourceType, sourceId, template);
        // The news branch reads its template from the tab at position, so the position must be
        // valid. Each dynamic tab id gets its own NewsFragment.
        fragmentCache.put(tabId, fragment);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 不是隐藏，就是显示
        if (!hidden) {
            // Only the show transition does work. Trade data is refreshed, and then the current
            // child is told it is visible and asked to refresh through its own method. Before any
            // page is selected nothing is forwarded.
            refreshData();
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
                // 刷新当前Fragment
                if (currentFragment instanceof BelleRiaFragment) {
                    ((BelleRiaFragment) currentFragment).beginRefresh();
                } else if (currentFragment instanceof CalendarFragment) {
                    ((CalendarFragment) currentFragment).beginRefresh();
                } else if (currentFragment instanceof NewsFragment) {
                    ((NewsFragment) currentFragment).resetPaging();
                }
            }
        }
    }

    @Override
    public void refreshData() {
        // 刷新商品数据
        TradeService.getInstance().requestData(ProductManager.getInstance().mergeIdsWithExtra(0));
    }

    /**
     * applyPendingSelection
     * 如果标记了 selectPending = true，则选中标记的 tab
     */
    public final void applyPendingSelection() {
        // When the flag is pending, the first tab whose decoded int field equals 1 wins. If none
        // match, selectedIndex keeps the value from the arguments.
        if (selectPending && tabData != null && tabData.getItems() != null && tabData.getItems().size() > 0) {
            for (int i = 0; i < tabData.getItems().size(); i++) {
                if (((Order) tabData.getItems().get(i)).getInt(TextHelper.decode("", "")) == 1) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // selectPending is never cleared, so every later call scans the menu again.
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    /**
     * 设置初始选中的 tab
     */
    public void selectInitialTab() {
        // If this is called before the real adapter is attached, only selectedIndex changes, and
        // the posted setup task applies the selection again once the adapter is set.
        selectPending = true;
        applyPendingSelection();
    }

    /**
     * 通过索引选中tab
     */
    public void selectTab(int index) {
        // Unlike applyPendingSelection, this leaves selectedIndex unchanged. onPageSelected
        // updates the tab id when the page actually changes.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

}
