/*
 * Shows the items for one calendar date, loaded by AccountService.fetchListByTime for the date
 * held in filter, below a CalendarPanel header that picks the date or a filter. The path is
 * initView, then refresh, then loadData, then renderItems. renderItems stores the loaded list in
 * items, feeds the adapter and switches between the loading, empty, no-results and network-error
 * views. applyFilter narrows the stored items through filterItems without a new request, and
 * getFilterData builds the header's filter options from them. Event-bus events, becoming visible
 * and the error view's click all come back through reload or refresh.
 */
package app.home;

import all.ought.split.couple.LoadingAnimLayout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import depth.translate.lift.daily.NetErrorLayout;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import account.RemoteConfigManager;
import account.ResultCallback;
import base.BaseFragment;
import app.bus.RxEventBus;
import calendar2.CalendarPanel;
import app.core.MainApplication;
import json.ItemParser.ParsedItem;
import filter.DateFilter;
import app.network.NetworkUtils;
import account.service.AccountService;
import app.activity.task.ActivityTasks;
import app.util4.TextHelper;
import app.widget.CalendarAdapter;

public class HomeCalendarFragment extends BaseFragment implements OnLoadMoreListener {

    public ImageView filterIcon;
    public SmartRefreshLayout refreshLayout;
    public View emptyTitleView;
    public RecyclerView recyclerView;
    public CalendarAdapter resultAdapter;
    public CalendarPanel calendarHeader;

    /**
     * Its date drives every loadData request; initView sets it to the current time and the
     * header's date callback replaces it.
     */
    public DateFilter filter = new DateFilter();

    /**
     * The last full list from loadData; applyFilter only changes what the adapter shows, so
     * clearing a filter can restore this list.
     */
    public List<ParsedItem> items;

    public boolean needsRefresh = false;

    public LoadingAnimLayout animLayout;

    public NetErrorLayout netErrorLayout;

    public View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_calendar;
    }

    @Override
    public void initView() {
        // Every view is bound here before any callback or refresh, because renderItems and
        // applyFilter use them without null checks.
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_root);
        emptyView = rootView.findViewById(R.id.rl_empty);
        emptyTitleView = rootView.findViewById(R.id.emptyTitle);
        netErrorLayout = (NetErrorLayout) rootView.findViewById(R.id.net_error_layout);
        animLayout = (LoadingAnimLayout) rootView.findViewById(R.id.animLayout);
        filterIcon = (ImageView) rootView.findViewById(R.id.iv_filter);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_content);

        calendarHeader = new CalendarPanel(
                rootView.findViewById(R.id.rl_head),
                rootView.findViewById(R.id.view_calendar),
                getActivity()
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultAdapter = new CalendarAdapter(getActivity());
        recyclerView.setAdapter(resultAdapter);

        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(MainApplication.getApp()));

        // The filter and the header both start at the current time, so the first refresh below
        // loads today.
        filter.setDate(Calendar.getInstance());

        calendarHeader.setSelectedDate(Calendar.getInstance());
        calendarHeader.setCallback(new CalendarPanel.CalendarCallback() {
            @Override
            public void onDateSelected(Calendar date) {
                // Shows the loading animation inside the empty container before the request;
                // renderItems hides it again when the response arrives.
                emptyView.setVisibility(View.VISIBLE);
                animLayout.setVisibility(View.VISIBLE);
                emptyTitleView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);

                filter.setDate(date);
                refresh();

                filterIcon.setImageResource(R.mipmap.theme_calendar_select);
            }

            @Override
            public void onFilterSelected(DateFilter filter) {
                applyFilter(filter);
            }

            // Collects each distinct non-empty type from the loaded items, for example types A, B,
            // A give A and B; it returns null when nothing is loaded.
            @Override
            public DateFilter getFilterData() {
                if (items != null && !items.isEmpty()) {
                    DateFilter filterData = new DateFilter();
                    for (ParsedItem item : items) {
                        if (item == null) continue;
                        if (TextUtils.isEmpty(item.type)) continue;
                        if (filterData.types == null || !filterData.types.contains(item.type)) {
                            filterData.addType(item.type);
                        }
                    }
                    return filterData;
                }
                return null;
            }
        });

        refresh();
    }

    @Override
    public void initData() {
    }

    @Override
    public void registerEvents() {
        // Reloads on a true value only while the adapter holds no rows, so an already-filled list
        // is not fetched again.
        addDisposable(RxEventBus.getInstance().observe(TextHelper.decode("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean visible) {
                        // The catch keeps an exception from reload inside this consumer, so it
                        // does not reach the stream's error path.
                        try {
                            if (visible && resultAdapter != null && resultAdapter.getItemCount() <= 0) {
                                reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // This event only matters while the network-error view is shown; otherwise it is ignored.
        addDisposable(RxEventBus.getInstance().observe(TextHelper.decode("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Only the recycler and refresh-layout references are dropped; the other view fields stay set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
    }

    /**
     * Reloads the same date and replaces the list rather than appending; the footer closes after
     * 500 ms whatever the response.
     */
    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout layout) {
        needsRefresh = false;
        // With no network the method returns early, so no request is made and the footer is not
        // finished here.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        loadData();
        refreshLayout.finishLoadMore(500);
    }

    /**
     * When the tab is visible, an account of type 1 without a deposit triggers a task-reward
     * request with the code 55; setUserVisibleHint runs the same check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (GTConfig.instance().getAccountType() == 1 && !GTConfig.instance().mHasDeposit) {
                ActivityTasks.requestTaskReward(getActivity(), TextHelper.decode("", ""), 55);
            }
        }
    }

    /**
     * The pager can call this before initView, so the null check on emptyView keeps the refresh
     * from running until the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // emptyView is visible during loading, on errors and when a result is empty, so
            // becoming visible online re-fetches in those states only.
            if (NetworkUtils.isCurrentActivityOnline() && emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                refresh();
            }
            if (GTConfig.instance().getAccountType() == 1 && !GTConfig.instance().mHasDeposit) {
                ActivityTasks.requestTaskReward(getActivity(), TextHelper.decode("", ""), 55);
            }
        }
    }

    /**
     * Unlike refresh, this checks the network first and shows the loading animation; the null
     * checks let it run before initView.
     */
    public void reload() {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }

        refresh();
    }

    public static HomeCalendarFragment newInstance() {
        return new HomeCalendarFragment();
    }

    /**
     * Returns null when nothing has been loaded; otherwise it builds a new list in the order of
     * items and leaves items unchanged.
     */
    public List<ParsedItem> filterItems(DateFilter filter) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<ParsedItem> result = new ArrayList<>();
        for (ParsedItem item : items) {
            if (item == null) {
                continue;
            }

            // A non-empty types set keeps only items whose type is in it; an empty or null set
            // lets every type through.
            if ((filter.types != null && !filter.types.isEmpty())
                    && !filter.types.contains(item.type)) {
                continue;
            }

            // For the first status value, an item passes only with a name and an empty summary;
            // for the second, only with a name and a non-empty summary; any other status passes
            // every item.
            if (TextHelper.decode("", "").equals(filter.status)
                    ? (!item.hasName() || !TextUtils.isEmpty(item.summary))
                    : (TextHelper.decode("", "").equals(filter.status)
                    && (!item.hasName() || TextUtils.isEmpty(item.summary)))) {
                continue;
            }

            // If orders contains the marker value, orders of 3 or less must be listed and higher
            // orders always pass; for example {marker, "2"} keeps 2 and 5 but drops 3, while {"2"}
            // keeps only 2.
            if (filter.orders != null && !filter.orders.isEmpty()) {
                if (filter.orders.contains(TextHelper.decode("", ""))) {
                    if (item.order <= 3 && !filter.orders.contains(String.valueOf(item.order))) {
                        continue;
                    }
                } else if (!filter.orders.contains(String.valueOf(item.order))) {
                    continue;
                }
            }

            // With labels selected, an item is dropped if it has a name, a tag or a primary label
            // whose matching marker is missing from labels; an item with none of the three always
            // passes.
            if ((filter.labels != null && !filter.labels.isEmpty())
                    && ((!filter.labels.contains(TextHelper.decode("", "")) && item.hasName())
                    || (!filter.labels.contains(TextHelper.decode("", "")) && item.hasTag())
                    || (!filter.labels.contains(TextHelper.decode("", "")) && item.hasPrimaryLabel()))) {
                continue;
            }

            result.add(item);
        }

        return result;
    }

    /**
     * Sets the flag and clears the error and no-results views before loading; it leaves the
     * loading animation to its callers.
     */
    public void refresh() {
        needsRefresh = true;
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (emptyTitleView != null) {
            emptyTitleView.setVisibility(View.GONE);
        }
        loadData();
    }

    /**
     * useEmpty marks the failure path: it shows the error view with the URL from
     * RemoteConfigManager and resets items to an empty list, so getFilterData then returns null
     * and filterItems returns null.
     */
    public final void renderItems(List<ParsedItem> loadedItems, boolean useEmpty) {
        if (useEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.GONE);
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedHomeUrl);
            netErrorLayout.setVisibility(View.VISIBLE);

            items = new ArrayList<>();
            if (resultAdapter != null) {
                resultAdapter.setItems(items);
                resultAdapter.notifyDataSetChanged();
            }
            return;
        }

        // Without an adapter, that is before initView, a successful result is dropped and items
        // keeps its old value.
        if (resultAdapter == null) {
            return;
        }

        items = loadedItems;
        resultAdapter.setItems(items);

        // The filter dialog is closed on each successful render, including the one applyFilter
        // does for an empty filter.
        calendarHeader.dismissFilterDialog();

        // The count is read after setItems, so a null or empty list shows the no-results title
        // instead of the recycler.
        if (resultAdapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call sends a new request for the current filter date. The result is cast without a
     * check, and any exception while rendering it is dropped, so the screen stays in whatever
     * state it had reached.
     */
    public final void loadData() {
        new AccountService().fetchListByTime(
                getActivity(),
                filter.getDate(),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            renderItems((List<ParsedItem>) result, false);
                        } catch (Exception e) {
                            // ignore
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        renderItems(null, true);
                    }
                });
    }

    public final void applyFilter(DateFilter dateFilter) {
        // Filtering is ignored while the error view is shown, because items then holds only the
        // empty list from the failure path.
        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // An empty or null filter re-renders the full stored list; otherwise only the adapter gets
        // the filtered list and items is kept.
        if (dateFilter == null || dateFilter.isEmpty()) {
            filterIcon.setImageResource(R.mipmap.theme_calendar_select);
            renderItems(items, false);
        } else {
            filterIcon.setImageResource(R.mipmap.theme_calendar_select);
            List<ParsedItem> filteredItems = filterItems(dateFilter);
            resultAdapter.setItems(filteredItems);
            if (resultAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                animLayout.setVisibility(View.GONE);
                emptyTitleView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            }
        }
    }
}
