/*
 * Hosts five level tabs over a TaskViewPager, each page a TaskListFragment created lazily and
 * cached under its position key. Arguments supply the selected tab key and two OrderList parameter
 * sets; initData must run before initView because initPager reads the views and currentTab it
 * sets. getFragment gives secondParams to the page whose key is one above currentTab and
 * firstParams to the rest. startTask shows a LevelUpDialog and calls applyParams, which moves to
 * the matching tab and pushes new parameters into that page and the next one.
 */
package task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.activity.task.ActivityTasks;
import app.core.MainApplication;
import app.dialog.LevelUpDialog;
import app.pager.TabPagerAdapter;
import app.task.list.TaskListFragment;
import app.util4.TextHelper;

import base.BaseFragment;

import orders.OrderList;

import hyh.ph.bn.R;

import java.util.HashMap;

import knife.tomato.mere.television.TaskViewPager;

import listener.DialogClickListener;

import model.Order;

import recording.hide.LevelTabLayout;

public class TaskTabFragment extends BaseFragment {
    public String lookupText = TextHelper.lookupPair("", "");
    public LevelTabLayout tabLayout;
    public TaskViewPager pager;
    public OrderList tabList;
    /**
     * Maps a position key to its page so the pager adapter and applyParams reach the same fragment
     * instance; initPager replaces it with an empty map.
     */
    public HashMap<String, TaskListFragment> fragmentCache;
    public TabPagerAdapter pagerAdapter;
    public TaskListFragment currentFragment = null;
    public OrderList firstParams; // 当前标签的参数
    public OrderList secondParams; // 下一个标签的参数
    /**
     * Created by startTask and dismissed in onDestroy if still showing.
     */
    public LevelUpDialog loadingDialog;

    public String currentTab = TextHelper.lookupPair("", "");
    /**
     * Index into tabList of the entry matching currentTab; if no entry matches, the previous
     * value, initially 0, is kept.
     */
    public int currentIndex = 0;
    public TextView levelTitle;

    public TaskTabFragment() {
    }

    public static TaskTabFragment newInstance(String position, OrderList params, OrderList params1) {
        TaskTabFragment fragment = new TaskTabFragment();
        Bundle args = new Bundle();
        args.putString(TextHelper.lookupPair("", ""), position);
        args.putParcelable(TextHelper.lookupPair("", ""), params);
        args.putParcelable(TextHelper.lookupPair("", ""), params1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_task_tab;
    }

    @Override
    public void initData() {
        // Needs rootView to be inflated already; Integer.valueOf throws NumberFormatException if
        // the tab argument is not a number.
        firstParams = getArguments().getParcelable(TextHelper.lookupPair("", ""));
        secondParams = getArguments().getParcelable(TextHelper.lookupPair("", ""));
        levelTitle = rootView.findViewById(R.id.task_type_level);
        tabLayout = rootView.findViewById(R.id.tabs_self);
        pager = rootView.findViewById(R.id.viewpager_self);
        currentTab = getArguments().getString(TextHelper.lookupPair("", ""));
        levelTitle.setText(MainApplication.getAppString(R.string.activity_index_level_task_title, ActivityTasks.getLevelTypeName(Integer.valueOf(currentTab))));
    }


    @Override
    public void initView() {
        initPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Example: with currentTab "2", position "3" gives index 2, which matches, so that page gets
     * secondParams; position "2" gives index 1 and gets firstParams. A non-numeric position throws
     * NumberFormatException.
     */
    public TaskListFragment getFragment(String position, boolean isPre) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        if (fragmentCache.containsKey(position)) {
            return fragmentCache.get(position);
        } else {
            TaskListFragment fragment;
            int index = Integer.valueOf(position) - 1;
            // 当前标签的下一个页面使用 secondParams，其他页面使用 firstParams
            if (currentTab.equals(index + "")) {
                fragment = TaskListFragment.newInstance(position, currentTab, secondParams, pager);
            } else {
                fragment = TaskListFragment.newInstance(position, currentTab, firstParams, pager);
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }
    }

    /**
     * Builds five entries carrying level names for types 1 to 5, then scans them for the one whose
     * value equals currentTab to set currentIndex.
     */
    public final void initTabs() {
        tabList = new OrderList();
        Order zero = new Order();
        zero.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        zero.put(TextHelper.lookupPair("", ""), ActivityTasks.getLevelTypeName(1));
        tabList.add(zero);
        Order one = new Order();
        one.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        one.put(TextHelper.lookupPair("", ""), ActivityTasks.getLevelTypeName(2));
        tabList.add(one);
        Order two = new Order();
        two.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        two.put(TextHelper.lookupPair("", ""), ActivityTasks.getLevelTypeName(3));
        tabList.add(two);
        Order three = new Order();
        three.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        three.put(TextHelper.lookupPair("", ""), ActivityTasks.getLevelTypeName(4));
        tabList.add(three);
        Order four = new Order();
        four.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        four.put(TextHelper.lookupPair("", ""), ActivityTasks.getLevelTypeName(5));
        tabList.add(four);
        for (int i = 0; i < tabList.size(); i++) {
            Order info = tabList.get(i);
            if (info == null)
                continue;
            if (info.getString(TextHelper.lookupPair("", "")).equals(currentTab)) {
                currentIndex = i;
                break;
            }
        }
    }

    public final void initPager() {
        initTabs();
        tabLayout.setOnIsAverageWeight(true);
        // A new map here drops any fragments cached earlier, so the pages are rebuilt from the
        // current parameters.
        fragmentCache = new HashMap<>();
        currentFragment = getFragment(currentTab, true);
        fragmentCache.put(currentTab, currentFragment);
        // With the five entries from initTabs the tab row is shown.
        if (tabList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // The factory routes through getFragment, so pages the adapter asks for reuse cached
        // instances instead of creating duplicates.
        pagerAdapter = new TabPagerAdapter(fragmentManager, tabList, new TabPagerAdapter.ItemFactory() {
            @Override
            public BaseFragment create(String position, int currentPosition) {
                return getFragment(position, false);
            }
        });
        pager.setAdapter(pagerAdapter);
        tabLayout.setCurrentPosition(currentIndex);
        tabLayout.setViewPager(pager);
        // Keeping as many offscreen pages as there are tabs keeps every page alive once created.
        pager.setOffscreenPageLimit(tabList.size());
        // 添加页面切换监听器，用于实时更新高度
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Recomputes the pager height for the page being scrolled so the pager fits that
                // page's content.
                pager.updateHeightForPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
                // 如果向前滑动，禁止切换
                if (position <= currentIndex) {
                    pager.setScrollble(false);
                } else {
                    pager.setScrollble(true);
                }
                // Guards against positions outside tabList before reading the entry's key.
                if (position >= 0 && position < tabList.size()) {
                    Order clickInfo = tabList.get(position);
                    String key = clickInfo.getString(TextHelper.lookupPair("", ""));
                    currentFragment = getFragment(key, false);
                }
                tabLayout.updateSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.updateSelection(pager.getCurrentItem());

        // 延迟切换到指定标签
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Delayed by 100 ms so the jump to currentIndex happens after the adapter and tab
                // row have been attached.
                pager.setCurrentItem(currentIndex);
            }
        }, 100);
    }

    public void startTask(int type, OrderList first, OrderList second) {
        // The integer type becomes the tab key via applyParams; the dialog's click listener does
        // nothing.
        loadingDialog = new LevelUpDialog(getContext(), type);
        loadingDialog.setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onClick(int type) {

            }

        });
        loadingDialog.show();
        applyParams(type + "", first, second);
    }

    // 应用参数到当前页面
    public final void applyParams(String type, OrderList params1, OrderList params2) {
        // currentTab is replaced before any getFragment call below, so pages created here choose
        // firstParams or secondParams against the new tab.
        currentTab = type;
        firstParams = params1;
        secondParams = params2;
        for (int i = 0; i < tabList.size(); i++) {
            Order info = tabList.get(i);
            if (info == null)
                continue;
            if (info.getString(TextHelper.lookupPair("", "")).equals(currentTab)) {
                currentIndex = i;
                break;
            }
        }
        // 确保更新到当前页面
        tabLayout.setCurrentPosition(currentIndex);
        selectTab(currentIndex);

        // 获取当前页面实例并更新数据
        TaskListFragment firstFragment = getFragment(currentTab + "", false);
        if (firstFragment != null) {
            firstFragment.updateTaskData(type, firstParams);
        }
        // 获取下一个页面实例并更新数据（如果存在）
        TaskListFragment secondFragment = getFragment((currentIndex + 2) + "", false);
        if (secondFragment != null) {
            secondFragment.updateTaskData(type, secondParams);
        }
    }

    public void selectTab(int position) {
        // Moves the pager without touching currentIndex; onPageSelected then updates
        // currentFragment and the tab highlight.
        pager.setCurrentItem(position); // 直接设置当前页面位置
    }

    @Override
    public void subscribeEvents() {
    }
}
