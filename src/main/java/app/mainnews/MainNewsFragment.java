/*
 * Hosts two child fragments, a MainTabFragment news list and a CalendarFragment, in
 * R.id.contentFragment, and switches between them from the tab bar of a custom title bar.
 * initViews finds the views, sizes the status-bar spacer and then sets up the title bar. That
 * setup reads three ints from the arguments, installs click listeners and calls updateTitleBar,
 * which for indices 2 to 5 opens the news list. Both show paths set currentTag and then go through
 * switchFragment, which adds the child when it is absent, hides currentFragment, shows the new
 * child and records it.
 */
package app.mainnews;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.BaseFragment;
import app.calendar.ui.CalendarFragment;
import listener.DialogClickListener;
import app.ui.tabs.MainTabFragment;
import helper.ActivityUtils;
import screen.ScreenUtils;
import app.util4.TextHelper;

import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

public class MainNewsFragment extends BaseFragment {
    public MainTabFragment newsListFragment;
    public CalendarFragment calendarFragment;
    public String fragmentTitle = TextHelper.lookupPair("", "");
    public BaseFragment currentFragment = null;
    public String currentTag = TextHelper.lookupPair("", "");
    public StoneLatter titleBar;
    public RelativeLayout titleBarNew;
    public View statusView;

    /**
     * tabIndex picks the branch in updateTitleBar; subTabIndex and defaultTab drive the left-tab
     * click.
     */
    public int tabIndex = 0;
    public int subTabIndex = 0;
    public int defaultTab = 0;

    /**
     * Attaches an empty Bundle so that getArguments() in setupTitleBar is non-null; keys that are
     * missing read as 0.
     */
    public static MainNewsFragment newInstance() {
        MainNewsFragment fragment = new MainNewsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_news;
    }

    @Override
    public void initViews() {
        // view comes from the base fragment and must already be inflated when initViews runs.
        titleBar = (StoneLatter) view.findViewById(R.id.main_tab_title_bar);
        titleBarNew = (RelativeLayout) view.findViewById(R.id.title_bar_new);
        statusView = (View) view.findViewById(R.id.statu_view_height);
        // Must follow the lookups above, since it reads statusView's layout params.
        adjustStatusBarHeight();
        setupTitleBar();
    }

    public final void setupTitleBar() {
        // With no such keys all three are 0, so updateTitleBar then takes its plain-title branch.
        tabIndex = getArguments().getInt(TextHelper.lookupPair("", ""));
        subTabIndex = getArguments().getInt(TextHelper.lookupPair("", ""));
        defaultTab = getArguments().getInt(TextHelper.lookupPair("", ""));

        titleBar.setLeftButtonVisible(false);
        titleBar.setLeftResource("");

        titleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.id.title_left_btn) {
                    handleBack();
                }
            }
        });

        //下划线不显示
        titleBar.setDividerView(false);

        //默认显示
        titleBar.setTabLeftResource(R.string.main_menu_item_new);
        titleBar.setTabRightResource(R.string.home_trade_news_calendar);

        // 0 and 8 are the View.VISIBLE and View.GONE values.
        titleBar.setTabLayoutVisibility(0);
        titleBar.setTitleVisibility(8);
        titleBar.tabBar.setMiddleResource(0);

        titleBar.tabBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.id.rl_main_top_left_tab) {
                    titleBar.setLeftButtonVisible(false);
                    ActivityUtils.hideSoftKeyboard(getActivity());

                    // When subTabIndex is 1 this calls showTab(0, 1), which leaves an existing
                    // news list on its current tab; otherwise it selects defaultTab.
                    if (subTabIndex == 1) {
                        showTab(0, 1);
                    } else {
                        showTab(defaultTab, subTabIndex);
                    }

                } else if (id == R.id.rl_main_top_right_tab) {
                    titleBar.setLeftButtonVisible(false);
                    showCalendarFragment();
                }
            }
        });

        titleBar.setVisibility(View.VISIBLE);

        // Runs last, so both click listeners are already in place when it opens a fragment.
        updateTitleBar(tabIndex);
    }

    /**
     * 处理返回事件
     */
    public boolean handleBack() {
        // Returns true unless the calendar is current, in which case it returns the calendar's
        // filter state.
        boolean enableDefault = false;

        if (currentFragment == calendarFragment && calendarFragment != null) {
            enableDefault = calendarFragment.isFilterActive();
        } else {
            enableDefault = true;
        }

        return enableDefault;
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Sets the spacer height to the status-bar height reported by ScreenUtils.
        layoutParams.height = ScreenUtils.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final void showFragment(int tabIndex, int subTabIndex, boolean selectInitialTab) {
        currentTag = TextHelper.lookupPair("", "");
        // Reuses a news list already registered under this tag, if one exists.
        newsListFragment = (MainTabFragment) fragmentManager.findFragmentByTag(currentTag);

        if (newsListFragment == null) {
            newsListFragment = MainTabFragment.newInstance();
            // A new instance gets the tab index and flag in its arguments, and they are set back
            // before it is added.
            Bundle arguments = newsListFragment.getArguments();
            arguments.putInt(TextHelper.lookupPair("", ""), tabIndex);
            arguments.putBoolean(TextHelper.lookupPair("", ""), selectInitialTab);
            newsListFragment.setArguments(arguments);
        } else {
            if (selectInitialTab) {
                newsListFragment.selectInitialTab();
            } else {
                // For an existing list, subTabIndex 1 with tabIndex 0 keeps the current tab; any
                // other pair selects tabIndex.
                if (subTabIndex == 1) {
                    if (tabIndex != 0) {
                        newsListFragment.selectTab(tabIndex);
                    }
                } else {
                    newsListFragment.selectTab(tabIndex);
                }
            }
        }

        switchFragment(newsListFragment);
    }

    public void showTab(int tabIndex, int subTabIndex) {
        showFragment(tabIndex, subTabIndex, false);
    }

    public void updateTitleBar(int tabIndex) {
        // 0 swaps the tabs for a plain title, 1 refreshes and 6 resets the tab state. For 2 to 5
        // the left button is hidden and the news list opens: 4 and 2 give tab 0, 3 gives tab 1,
        // and 5 gives the initial tab. Any other value does nothing.
        if (tabIndex == 0) {
            titleBar.setTabLayoutVisibility(View.INVISIBLE);
            titleBar.setTitleVisibility(View.VISIBLE);
            titleBar.setAppTitle(R.string.main_menu_item_new);
            titleBar.tabBar.setTabState(true);
        } else if (tabIndex == 1) {
            titleBar.tabBar.refreshTabState();
        } else if (tabIndex == 6) {
            titleBar.tabBar.resetTabState();
        } else if (tabIndex == 2 || tabIndex == 3 || tabIndex == 4 || tabIndex == 5) {
            titleBar.setLeftButtonVisible(false);
            titleBar.tabBar.setTabState(false);

            if (tabIndex == 4) {
                showTab(0, 0);
            } else if (tabIndex == 3) {
                showTab(1, 0);
            } else if (tabIndex == 5) {
                showFragment(0, 0, true);
            } else {
                showTab(0, 0);
            }
        }
    }

    public void showCalendarFragment() {
        currentTag = TextHelper.lookupPair("", "");
        calendarFragment = (CalendarFragment) fragmentManager.findFragmentByTag(currentTag);

        if (calendarFragment == null) {
            // A new calendar is created only when none is registered under the tag.
            calendarFragment = CalendarFragment.newInstance(false);
        }

        switchFragment(calendarFragment);
    }

    public void switchFragment(BaseFragment fragment) {
        // The child fragment manager is fetched on first use.
        if (fragmentManager == null)
            fragmentManager = getChildFragmentManager();

        transaction = fragmentManager.beginTransaction();

        // Adds only when nothing is registered under currentTag and the fragment is not already
        // added; an IllegalStateException from add is dropped, so the hide and show below still
        // run.
        if (fragmentManager.findFragmentByTag(currentTag) == null) {
            if (!fragment.isAdded()) {
                try {
                    transaction.add(R.id.contentFragment, fragment, currentTag);
                } catch (IllegalStateException ignore) {
                }
            }
        }

        // If fragment is already current, it is hidden and shown again in the same transaction.
        if (currentFragment != null)
            transaction.hide(currentFragment);

        transaction.show(fragment);
        // commitAllowingStateLoss does not throw after state has been saved, but this change may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();

        // Visibility hints are switched after the commit, and then currentFragment is replaced.
        if (currentFragment != null)
            currentFragment.setUserVisibleHint(false);

        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }
}
