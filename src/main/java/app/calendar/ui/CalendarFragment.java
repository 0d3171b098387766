/*
 * Shows a list of items for a date chosen in a header calendar panel, with pull-to-refresh, an
 * empty view, a loading animation and a network-error view. A fetch starts only through
 * reloadData, which the list's onRefresh callback calls and which a bus event calls when the
 * adapter has no items. fetchData asks AccountService for the list on selectedFilter's date and
 * hands the outcome to updateList, which keeps it in dataList and switches between the list, empty
 * and error states. When the panel reports a filter choice, applyFilter narrows dataList through
 * filterList without replacing it. initView must run before initData and initEvents, because they
 * use the views it finds.
 */
package app.calendar.ui;

import all.ought.split.couple.LoadingAnimLayout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.common.GTConfig;

import depth.translate.lift.daily.NetErrorLayout;

import despite.tale.throughout.grade.TitleBar;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import account.RemoteConfigManager;
import account.ResultCallback;
import account.service.AccountService;
import app.activity.task.ActivityTasks;
import app.bus.EventBus;
import app.network.NetworkUtils;
import app.util4.TextHelper;
import app.widget.CalendarAdapter;
import base.BaseFragment;
import calendar2.CalendarPanel;
import filter.DateFilter;
import json.ItemParser;
import mouse.thin.stock.RefreshRecyclerView;
import screen.ScreenUtils;

public class CalendarFragment extends BaseFragment {

    public View statusBarView;
    public TitleBar titleBar;

    public RefreshRecyclerView recyclerView;
    public CalendarPanel calendarView;
    public NetErrorLayout netErrorLayout;
    public LoadingAnimLayout animLayout;
    public View emptyView;
    public View emptyTitleView;

    /**
     * Holds the last list set by updateList, unfiltered. filterList always reads from here, so a
     * new filter never narrows an earlier filtered result.
     */
    public List<ItemParser.ParsedItem> dataList;
    public CalendarAdapter adapter;
    /**
     * Here this carries only the chosen date for fetchData. Type, status, level and tag choices
     * arrive separately through onFilterSelected.
     */
    public DateFilter selectedFilter = new DateFilter();

    public boolean statusHeightEnabled = false;
    public boolean refreshing = false;
    /**
     * True only after a filter matched nothing. While it is set, a pull-to-refresh just ends the
     * spinner and does not fetch. Picking a date or getting a new result in updateList clears it.
     */
    public boolean showingEmpty = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_new;
    }

    /**
     * The flag is stored in the arguments under a looked-up key. initView reads a boolean and a
     * title string back from the arguments.
     */
    public static CalendarFragment newInstance(boolean z) {
        CalendarFragment calendarFragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TextHelper.lookupPair("",
                ""), z);
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    @Override
    public void initView() {
        // The title is empty when there are no arguments, and the title bar is changed only for a
        // non-empty title.
        String str;
        if (getArguments() != null) {
            statusHeightEnabled = getArguments().getBoolean(TextHelper.lookupPair("",
                    ""));
            str = getArguments().getString(TextHelper.lookupPair("",
                    ""));
        } else {
            str = "";
        }
        statusBarView = rootView.findViewById(R.id.statu_view_height);
        // The status-bar spacer is resized only when the arguments ask for it.
        if (statusHeightEnabled) {
            adjustStatusBarHeight();
        }
        titleBar = rootView.findViewById(R.id.title_bar);
        emptyView = rootView.findViewById(R.id.rl_empty);
        emptyTitleView = rootView.findViewById(R.id.emptyTitle);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        animLayout = rootView.findViewById(R.id.animLayout);
        calendarView = new CalendarPanel(rootView.findViewById(R.id.rl_head),
                rootView.findViewById(R.id.view_calendar),
                getActivity());
        recyclerView = rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CalendarAdapter(getActivity());
        // Load-more starts off. updateList and applyFilter turn it on together with
        // setNoMore(true) when items exist, so the footer shows the end of the list and never
        // loads another page.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new RefreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // A refresh while a filter shows no matches only stops the spinner. A new fetch
                // would replace dataList and lose the user's filter context.
                if (!showingEmpty) {
                    reloadData(CalendarFragment.this);
                } else {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                refreshing = false;
            }
        });
        calendarView.setCallback(new CalendarPanel.CalendarCallback() {
            @Override
            public DateFilter getFilterData() {
                // Builds the panel's filter options from the loaded items: each distinct non-empty
                // type once. For example, types A, B, A and an empty type give A and B. With
                // nothing loaded it returns null.
                if (dataList == null || dataList.isEmpty()) {
                    return null;
                }
                DateFilter dateFilter = new DateFilter();
                for (ItemParser.ParsedItem next : dataList) {
                    if (!(next == null || TextUtils.isEmpty(next.type))) {
                        List<String> list = dateFilter.types;
                        // The types list can still be null before the first addType, so that case
                        // counts as "not contained".
                        if (list == null || !list.contains(next.type)) {
                            dateFilter.addType(next.type);
                        }
                    }
                }
                return dateFilter;
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                // Shows the loading animation inside the empty view, hides the error view, stores
                // the date and clears showingEmpty, so the refresh that follows is not
                // short-circuited.
                animLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                emptyTitleView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                selectedFilter.setCalendar(calendar);
                showingEmpty = false;
                beginRefresh();
            }

            @Override
            public void onFilterSelected(DateFilter dateFilter) {
                applyFilterTo(CalendarFragment.this, dateFilter);
            }
        });
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries through hideNetError, which checks connectivity
                // first.
                hideNetError();
            }
        });
        if (!TextUtils.isEmpty(str)) {
            titleBar.setLeftButtonVisible(false);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setAppTitle(str);
        }
    }

    @Override
    public void initData() {
        // Starts the first refresh. Later, a tap on the empty view starts another one.
        recyclerView.setRefreshing(true);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void initEvents() {
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("",
                ""), Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean bool) {
                try {
                    // A true value reloads only when the adapter exists and holds no items. A
                    // false value, or a list that already has items, changes nothing.
                    if (bool) {
                        CalendarAdapter currentAdapter = adapter;
                        if (currentAdapter != null) {
                            if (currentAdapter.getItemCount() < 1) {
                                reloadData(CalendarFragment.this);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                return;
            }
        }));
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("",
                ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@NonNull Bundle bundle) {
                try {
                    // Any Bundle event retries when the error view is showing. A visibility of 0
                    // is View.VISIBLE.
                    if (netErrorLayout != null && netErrorLayout.getVisibility() == 0) {
                        hideNetError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (!z) {
            // When the fragment becomes visible again and the account type is 1 with no deposit, a
            // task reward is requested.
            if(GTConfig.instance().getAccountType() == 1 && !GTConfig.instance().mHasDeposit) {
                ActivityTasks.requestTaskReward(getActivity(), TextHelper.lookupPair("", ""),
                        55);
            }
            // Being online again clears a visible error view through hideNetError, which also
            // refreshes.
            if (NetworkUtils.isCurrentActivityOnline()) {
                NetErrorLayout errorLayout = netErrorLayout;
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    hideNetError();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            // In each branch the result is beginRefresh, as long as the views exist. The null
            // checks cover calls that arrive before initView has bound the layout.
            if (NetworkUtils.isCurrentActivityOnline()) {
                View view = emptyView;
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    beginRefresh();
                } else {
                    RefreshRecyclerView refreshView = recyclerView;
                    if (refreshView != null) {
                        beginRefresh();
                    }
                }
            } else {
                RefreshRecyclerView offlineRefreshView = recyclerView;
                if (offlineRefreshView != null) {
                    beginRefresh();
                }
            }
            if(GTConfig.instance().getAccountType() == 1 && !GTConfig.instance().mHasDeposit) {
                ActivityTasks.requestTaskReward(getActivity(), TextHelper.lookupPair("", ""),
                        55);
            }
        }
    }

    public void hideNetError() {
        // Does nothing unless NetworkUtils.checkNetworkOrPrompt returns true. If it does, the
        // error view is replaced by the loading animation and a refresh begins.
        if (NetworkUtils.checkNetworkOrPrompt()) {
            NetErrorLayout errorLayout = netErrorLayout;
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            LoadingAnimLayout loadingLayout = animLayout;
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            beginRefresh();
        }
    }

    public void beginRefresh() {
        // Only sets the list's refreshing state and the flag. Data is loaded only in fetchData.
        recyclerView.setRefreshing(true);
        refreshing = true;
    }

    public boolean isFilterActive() {
        CalendarPanel calendarPanel = calendarView;
        // Returns false when the panel has not been created yet.
        return calendarPanel != null && calendarPanel.hideCalendarDialog();
    }

    public final void applyFilter(DateFilter dateFilter) {
        NetErrorLayout errorLayout = netErrorLayout;
        // Filters are ignored while the error view is visible, so a filter choice cannot hide the
        // failure state.
        if (errorLayout == null || errorLayout.getVisibility() != View.VISIBLE) {
            // A null or empty filter restores the full dataList through the success path of
            // updateList.
            if (dateFilter == null || dateFilter.isEmpty()) {
                updateList(dataList, false);
                return;
            }
            List<ItemParser.ParsedItem> filterList = filterList(dateFilter);
            adapter.setItems(filterList);
            // With matches, the list is shown and showingEmpty is cleared.
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setNoMore(true);
                showingEmpty = false;
                return;
            }
            // With no matches, the empty view shows its title and showingEmpty is set, so
            // pull-to-refresh stops fetching until a date is picked.
            emptyView.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            showingEmpty = true;
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
        }
    }

    public final void updateList(List<ItemParser.ParsedItem> list, boolean z) {
        // When z is true (the failure path), the error view shows the text from remote config.
        // dataList is reset to an empty list, so filtering and getFilterData then see no items.
        if (z) {
            emptyView.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.GONE);
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().home);
            netErrorLayout.setVisibility(View.VISIBLE);
            dataList = new ArrayList<>();
            CalendarAdapter calendarAdapter = adapter;
            if (calendarAdapter != null) {
                calendarAdapter.setItems(dataList);
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            showingEmpty = false;
            dataList = list;
            adapter.setItems(list);
            calendarView.dismissFilterDialog();
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setNoMore(true);
                return;
            }
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
        }
    }

    public List<ItemParser.ParsedItem> filterList(DateFilter filter) {

        // Returns null, not an empty list, when nothing has been loaded.
        if (this.dataList == null || this.dataList.isEmpty()) {
            return null;
        }

        List<ItemParser.ParsedItem> result = new ArrayList<>();


        for (ItemParser.ParsedItem site : this.dataList) {
            if (site == null) {
                continue;
            }

            // A null or empty type set accepts every type. The type result is checked last, after
            // the status and level rejections.
            boolean matchType = (filter.types == null || filter.types.isEmpty()) || filter.types.contains(site.type);

            // Status filter: one option keeps named items without summary, the other named items with summary
            if (filter.status != null) {
                // A status that matches neither option keeps every item.
                if (TextHelper.lookupPair("", "").equals(filter.status)) {
                    if (!site.hasName() || !TextUtils.isEmpty(site.summary)) {
                        continue;
                    }
                } else if (TextHelper.lookupPair("", "").equals(filter.status)) {
                    if (!site.hasName() || TextUtils.isEmpty(site.summary)) {
                        continue;
                    }
                }
            }


            // With the special level option, only orders up to 3 have to be selected explicitly
            boolean matchImportance = filter.levels == null || filter.levels.isEmpty() ||
                    filter.levels.contains(String.valueOf(site.order)) ||
                    (filter.levels.contains(TextHelper.lookupPair("", "")) && site.order > 3);

            // For example, with levels "2" and the special option selected, an item of order 2 or
            // 5 is kept, and an item of order 1 or 3 is dropped.
            if (!matchImportance) {
                continue;
            }
            // Each clause pairs one tag option with one property: having a name, having a tag, or
            // having a primary label. Every property the item has needs its option selected. An
            // item with none of the three passes any non-empty tag set.
            boolean matchTag = filter.tags == null || filter.tags.isEmpty() ||
                    ((filter.tags.contains(TextHelper.lookupPair("", "")) || !site.hasName()) &&
                    (filter.tags.contains(TextHelper.lookupPair("", "")) || !site.hasTag()) &&
                    (filter.tags.contains(TextHelper.lookupPair("", "")) || !site.hasPrimaryLabel()));

            if (matchType && matchTag) {
                result.add(site);
            }
        }
        return result;
    }


    public final void fetchData() {
        AccountService accountService = new AccountService();
        // Requests the list for the selected date.
        accountService.fetchListByTime(getActivity(), selectedFilter.getDate(),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            recyclerView.refreshComplete();
                            // A result that is not a List throws a ClassCastException. That
                            // exception, or any other thrown while updating, is caught and shown
                            // as the failure state.
                            updateListTo(CalendarFragment.this, (List) o, false);
                        } catch (Exception e) {
                            recyclerView.refreshComplete();
                            recyclerView.setNoMore(true);
                            updateListTo(CalendarFragment.this, null, true);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // A failure ends the spinner, stops load-more and shows the error view,
                        // whatever the code and message are.
                        recyclerView.refreshComplete();
                        recyclerView.setNoMore(true);
                        updateListTo(CalendarFragment.this, null, true);
                    }
                });
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sets the spacer's height to the status bar's height, so the content starts below the
        // status bar.
        layoutParams.height = ScreenUtils.getInstance().getStatusBarHeight(statusBarView);
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * These static forwarders let the anonymous callbacks call instance methods through an
     * explicit fragment reference.
     */
    public static void reloadData(CalendarFragment calendarFragment) {
        calendarFragment.fetchData();
    }

    public static void applyFilterTo(CalendarFragment calendarFragment, DateFilter dateFilter) {
        calendarFragment.applyFilter(dateFilter);
    }

    public static void updateListTo(CalendarFragment calendarFragment, List list, boolean z) {
        calendarFragment.updateList(list, z);
    }
}
