/*
 * Shows a paged, pull-to-refresh list of history records and switches between the list, an empty
 * view and a no-network view. A pull-down goes to onRefresh, which sets currentPage back to
 * lastPage and sets pageMode to 1. A scroll to the bottom goes to onLoadMore, which sets pageMode
 * to 2. Both then call loadRecords, whose callback parses the JSON and passes the result to
 * onRecordsLoaded, or shows the empty or no-network view. The filter dialog and setDateRange write
 * the shared filter fields that loadRecords reads, then start a refresh. A page with fewer than 10
 * items turns off further loading, and a full page moves currentPage forward.
 */
package app.history5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import account.RemoteConfigManager;
import account.ResultCallback;
import app.core.MainApplication;
import bean.HistoryRecordResponse;
import app.bus.EventBus;
import com.base.common.GTConfig;
import app.history.commission.HistoryCommissionAdapter;
import base.BaseFragment;
import decoration.DividerDecoration;
import filter.FilterDialog;
import hyh.ph.bn.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.network.NetworkUtils;
import app.session.AccountSession;
import strings.StringTable;
import click.ClickGuard;
import client.intention.tank.defense.EmptyStateLayout;
import mouse.thin.stock.RefreshRecyclerView;

/**
 * Implements the list's loading listener, so the list calls onRefresh and onLoadMore on this
 * fragment.
 */
public class HistoryRecordFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {
    public String tag = StringTable.lookupPair("", "");
    public Calendar calendar;
    public RefreshRecyclerView refreshList;
    public EmptyStateLayout emptyView;
    public HistoryCommissionAdapter adapter;
    public LinearLayoutManager layoutManager;
    public FilterDialog filterDialog;
    /**
     * First page number. onRefresh sets currentPage back to it, and onLoadFailed compares against
     * it to tell a failed refresh from a failed load-more.
     */
    public int lastPage = 1;
    /**
     * Next page to request. It goes up by one only after a page of 10 or more items arrives.
     */
    public int currentPage = 1;
    /**
     * 1 means refresh, so onRecordsLoaded replaces the items; 2 means load-more, so it appends
     * them.
     */
    public int pageMode = 1;
    /**
     * The filter fields stay empty until the filter dialog or setDateRange sets them, and
     * loadRecords sends them to the API unchanged.
     */
    public String typeFilter = "";
    public String statusFilter = "";
    public String timeFilter = "";
    public String keyword = "";
    public String startDate = "";
    public String endDate = "";
    public String sortFilter = "";
    /**
     * Holds only the most recently received page; the adapter holds every item on screen.
     */
    public List<HistoryRecordResponse.DataBeanX.DataBean> records = new ArrayList();
    public String dateText = "";

    public static HistoryRecordFragment newInstance() {
        Bundle args = new Bundle();
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNoNetwork() {
        showNoNetwork();
    }

    @Override
    public void onNetworkRestored() {
        onRefresh();
    }

    /**
     * Scrolls to the top first, so the replaced list starts at its first item.
     */
    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        refreshList.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view from an earlier call is reused, but initParams and initViews still run each
        // time, so the dates go back to today and the views are bound again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        initParams();
        initViews();
        return rootView;
    }

    @Override
    public void initParams() {
        // The start and end dates both default to today, so the first request covers one day.
        calendar = Calendar.getInstance();
        String todayStr = ClickGuard.formatDate(calendar.getTime());
        dateText = todayStr;
        startDate = todayStr;
        endDate = todayStr;
    }

    @Override
    public void initViews() {
        refreshList = (RefreshRecyclerView) rootView.findViewById(R.id.xrHistoryContent);
        emptyView = (EmptyStateLayout) rootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        refreshList.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(context, 1);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_5));
        refreshList.addItemDecoration(divider);
        adapter = new HistoryCommissionAdapter(getActivity(), records);
        refreshList.setAdapter(adapter);
        // The listener is registered before refresh() is called, so this fragment receives any
        // callback the refresh makes.
        refreshList.setLoadingListener(this);
        refreshList.refresh();
        // Builds the filter dialog later on the main thread. If it is still null when needed,
        // showFilterDialog creates it.
        refreshList.post(new Runnable() {
            @Override
            public void run() {
                initFilterDialog();
            }
        });
    }

    @Override
    public void registerEvents() {
        // Reloads on this bus event only while the empty view is visible, so a list that already
        // has items is not reloaded.
        addDisposable(EventBus.getInstance()
                .observe(StringTable.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    /**
     * 初始化筛选对话框
     */
    public void initFilterDialog() {
        filterDialog = new FilterDialog(getActivity(), 1);
        // Each selection replaces all four filters and then refreshes from the first page.
        filterDialog.setOnFilterListener((type, time, sort, status) -> {
            typeFilter = type;
            statusFilter = status;
            timeFilter = time;
            sortFilter = sort;
            onRefresh();
        });
    }

    public void showFilterDialog(View view) {
        // Creates the dialog if needed and shows it only when it is not already showing, so
        // repeated taps do not open it twice.
        if (filterDialog == null) {
            initFilterDialog();
        }
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public void onLoadMore() {
        // The mode is set before the network check, so a successful load appends. If the device is
        // offline and no full page has loaded (currentPage 1 equals lastPage 1), onLoadFailed
        // handles it as a failed refresh and shows the empty view.
        pageMode = 2;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // If this check fails, the no-network view is shown and the paging fields stay as they
        // were. The second check runs after currentPage is reset, so its failure path is always
        // handled as a failed refresh.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showNoNetwork();
            return;
        }
        currentPage = lastPage;
        pageMode = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }
        refreshList.resetState(false);
        loadRecords();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and drops the reference, so showFilterDialog builds a new one for
        // the next view.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    /**
     * 显示无网络状态
     */
    public final void showNoNetwork() {
        // Only fills the view while the fragment is attached. The retry button calls onRefresh.
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // Account type 1 uses selectedDetailUrl as the button title; any other type uses
            // selectedSearchUrl.
            String btnTitle = GTConfig.instance().getAccountType() == 1
                    ? RemoteConfigManager.getInstance().selectedDetailUrl
                    : RemoteConfigManager.getInstance().selectedSearchUrl;
            emptyView.setBtn(btnTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        if (refreshList != null) {
            refreshList.setVisibility(View.GONE);
        }
    }

    /**
     * Static forwarders used by the anonymous callback in loadRecords to reach the instance
     * methods.
     */
    public static void dispatchRecords(HistoryRecordFragment fragment, HistoryRecordResponse entity) {
        fragment.onRecordsLoaded(entity);
    }

    public static void dispatchEmptyView(HistoryRecordFragment fragment) {
        fragment.showEmptyView();
    }

    public static void dispatchNoNetwork(HistoryRecordFragment fragment) {
        fragment.showNoNetwork();
    }

    /**
     * 加载记录数据
     */
    public final void loadRecords() {
        // The page and filters are read when the request is sent. If parsing in onSuccess throws,
        // the empty view is shown; a failure shows the no-network view only while the fragment is
        // added.
        apiService.getHistoryRecords(currentPage, typeFilter, statusFilter, timeFilter, startDate, endDate, sortFilter, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    HistoryRecordResponse entity = AccountSession.gson.fromJson(response.toString(), HistoryRecordResponse.class);
                    dispatchRecords(HistoryRecordFragment.this, entity);
                } catch (Exception e) {
                    dispatchEmptyView(HistoryRecordFragment.this);
                }
            }

            @Override
            public void onFailure(String reason, String message) {
                if (isAdded()) {
                    dispatchNoNetwork(HistoryRecordFragment.this);
                }
            }
        });
    }

    /**
     * 处理记录数据加载结果
     */
    public final void onRecordsLoaded(HistoryRecordResponse entity) {
        // If any level of the data chain is null this throws, and the catch in onSuccess shows the
        // empty view.
        records = entity.getData().getData();
        // Items are replaced when the adapter is empty or in refresh mode. For example, pageMode 2
        // with 0 items replaces, like a refresh.
        if (adapter.getItemCount() <= 0 || pageMode == 1) {
            refreshList.setVisibility(View.VISIBLE);
            adapter.replaceItems(records);
            refreshList.refreshComplete();
            // A refresh that leaves the adapter with no items shows the empty view instead of the
            // list.
            if (adapter.getItemCount() < 1) {
                showEmptyView();
            } else {
                refreshList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.addItems(records);
            refreshList.loadMoreComplete();
            if (records.size() < 10) {
                refreshList.setNoMore(true);
            }
        }
        // The page size is taken to be 10. For example, with currentPage 1, a page of 10 items
        // moves it to 2; a later page of 4 items stops further loading and leaves currentPage at
        // 2.
        if (records.size() < 10) {
            refreshList.setNoMore(true);
            refreshList.setNoMore(true);
        } else {
            refreshList.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * 处理数据加载失败
     */
    public final void onLoadFailed(String message) {
        // currentPage equal to lastPage means nothing past the first page has loaded, so the
        // failure ends the refresh and shows the empty view. Otherwise it ends the load-more and
        // stops further loading.
        if (currentPage == lastPage) {
            refreshList.refreshComplete();
            refreshList.setNoMore(false);
            showEmptyView();
        } else {
            refreshList.loadMoreComplete();
            refreshList.setNoMore(true);
        }
        // A toast appears only while attached and for a non-empty message. The shown callers pass
        // an empty string, so they never cause one.
        if (isAdded() && !"".equals(message)) {
            showToast(message);
        }
    }

    /**
     * 显示空数据视图
     */
    public final void showEmptyView() {
        // Unlike showNoNetwork, this hides the retry button and sets a no-data title and image.
        if (emptyView != null) {
            emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }
        if (refreshList != null) {
            refreshList.setVisibility(View.GONE);
        }
    }
}
