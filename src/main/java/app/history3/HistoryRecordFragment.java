/*
 * Fragment that shows a paged, pull-to-refresh list of history records, with an income and expense
 * summary placed in the host RecordActivity. onRefresh and onLoadMore set loadType and
 * currentPage, then call requestData. Its callback parses the JSON reply with gson and passes it
 * to bindData, which replaces or appends the adapter's rows and moves to the next page when a full
 * page of 10 arrives. Date filters come from setDateRange (filterStart and filterEnd, which start
 * as today) and from FilterDialog (startDate and endDate). Empty and retry states swap the list
 * for emptyView, and an event bus message refreshes the list while that view is visible.
 */
package app.history3;

import all.decide.liberal.rely.RecordActivity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.bus.EventBus;
import base.BaseFragment;
import app.core.MainApplication;
import app.filter.FilterDialog;
import app.network.NetworkUtils;
import qh.PointRecordAdapter;
import app.session.AccountSession;
import click.ClickGuard;
import app.util4.TextHelper;
import decoration.DividerDecoration;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import client.intention.tank.defense.EmptyStateView;

import com.base.common.GTConfig;

import depth.translate.lap.computer.HistoryRecordResponse;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mouse.thin.stock.RefreshRecyclerView;

public class HistoryRecordFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    public String argKey = TextHelper.lookupPair("", "");
    public RefreshRecyclerView listView;
    public EmptyStateView emptyView;
    public LinearLayoutManager layoutManager;
    public PointRecordAdapter adapter;
    public Calendar calendar;


    /**
     * Pages are numbered from 1. currentPage is reset to startPage on refresh and advanced by
     * bindData after each full page.
     */
    public int startPage = 1;
    public int currentPage = startPage;
    /**
     * A value of 1 means refresh, which replaces the rows, and 2 means load more, which appends
     * them. requestData saves this value so it can drop replies that no longer match.
     */
    public int loadType = 1;

    /**
     * startDate and endDate come from the filter dialog, while filterStart and filterEnd come from
     * setDateRange; queryHistory receives all four.
     */
    public String startDate = "";
    public String endDate = "";
    public String filterStart = "";
    public String filterEnd = "";

    /**
     * bindData reassigns this field to each page's records, so it holds only the latest page, not
     * every row shown.
     */
    public List<HistoryRecordResponse.DataBeanX.DataBean> records = new ArrayList<>();

    public FilterDialog filterDialog;
    public String lastDate = "";


    public HistoryRecordFragment() {
    }


    public static HistoryRecordFragment newInstance() {

        Bundle args = new Bundle();

        HistoryRecordFragment fragment = new HistoryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void prepare() {

        calendar = Calendar.getInstance();
        // Today's date, formatted by ClickGuard.formatDate, is the first filter range for both the
        // start and the end.
        lastDate = ClickGuard.formatDate(calendar.getTime());

        filterStart = lastDate;
        filterEnd = lastDate;
    }

    @Override
    public void setup() {

        listView = rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);
        //竖直列表
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        //添加分割线
        DividerDecoration itemDecoration = new DividerDecoration(context, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_5));
        listView.addItemDecoration(itemDecoration);

        adapter = new PointRecordAdapter(getActivity(), records);
        listView.setAdapter(adapter);

        listView.setLoadingListener(this);

        listView.refresh();

        // Posted, so the filter dialog is created after setup returns, on the UI thread.
        listView.post(new Runnable() {
            @Override
            public void run() {
                initFilterDialog();
            }
        });
    }

    @Override
    public void registerEvents() {
        // A refresh happens only while the empty or retry view is visible, so a list that already
        // has rows is not reloaded by this event.
        addDisposable(EventBus.getInstance()
                .observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle inObj) {
                        try {
                            if (emptyView != null) {
                                int visibility = emptyView.getVisibility();
                                if (visibility == View.VISIBLE) {
                                    //如果列表为空，代表要刷新
                                    onRefresh();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and then reused, but prepare and setup run on every
        // onCreateView. That rebuilds the adapter and resets the filter range to today each time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }
        prepare();
        setup();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (filterDialog != null) {
            filterDialog = null;
        }
    }

    public void setDateRange(String startDate, String endDate) {

        // The view scrolls to the top before refreshing, so results for the new range start at the
        // first row.
        filterStart = startDate;
        filterEnd = endDate;
        listView.scrollToPosition(0);
        onRefresh();
    }


    /**
     * The host must be a RecordActivity; any other activity makes these casts throw
     * ClassCastException. The expense line is the label, a space, then the total out.
     */
    public final void showSummary(HistoryRecordResponse recordFlow) {
        ((RecordActivity) getActivity()).summaryLayout.setVisibility(View.VISIBLE);

        ((RecordActivity) getActivity()).incomeText.setVisibility(View.VISIBLE);
        ((RecordActivity) getActivity()).expenseText.setVisibility(View.VISIBLE);

        ((RecordActivity) getActivity()).incomeText.setText(MainApplication.getAppString(R.string.all_price_in) + recordFlow.getData().getTotalIn());

        String outStr = recordFlow.getData().getTotalOut() + "";
        String value = MainApplication.getAppString(R.string.all_price_out) + " " + outStr;
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
            outStr.contains(TextHelper.lookupPair("", ""));
        } else {
            outStr.contains(TextHelper.lookupPair("", ""));
        }

        SpannableString wordtoSpan = new SpannableString(value);

        ((RecordActivity) getActivity()).expenseText.setText(wordtoSpan);
    }


    public final void bindData(HistoryRecordResponse recordFlow) {
        // The new page replaces the records field before the choice between appending and
        // replacing is made.
        records = recordFlow.getData().getRecords();
        // Rows are appended only when the adapter already has items and this reply came from a
        // load more. A first load or a refresh replaces the rows instead.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.appendRecords(records);
            listView.loadMoreComplete();
            // For example, a load more that returns 7 rows appends them and stops further paging.
            if (records.size() < 10) {
                listView.setNoMore(true);
            }
        } else {
            //下拉刷新
            listView.setVisibility(View.VISIBLE);
            adapter.replaceRecords(records);
            listView.refreshComplete();
            // Load more was turned off in onRefresh and is turned back on here, once replacement
            // rows are in place.
            listView.setLoadingMoreEnabled(true);
            // 判断列表是否为空
            if (adapter.getItemCount() < 1) {
                showEmpty();
                ((RecordActivity) getActivity()).summaryLayout.setVisibility(View.GONE);
            } else {

                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                showSummary(recordFlow);
            }
        }

        // 是否有下一页数据，如果有，则置为false结束加载动画
        if (records.size() < 10) {
            listView.setNoMore(true);
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * On the first page, the list is replaced by the empty view. On later pages only paging stops,
     * and the rows already loaded stay visible.
     */
    public final void onLoadFailed(String desc) {
        // 加载信息失败
        if (currentPage == startPage) {
            //当前页为第1页
            listView.refreshComplete();
            listView.setNoMore(false);
            // 列表为空
            showEmpty();
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        // An empty desc shows no toast; the offline paths in this class pass an empty desc.
        if (isAdded() && !"".equals(desc)) {
            showToast(desc);
        }
    }

    public final void showEmpty() {
        // Each view is null-checked, so this is safe to call before setup has found the views.
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
            emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }


    public void showFilterDialog(View v) {
        // The dialog is created here if the posted initFilterDialog has not run yet or
        // onDestroyView has cleared it.
        if (filterDialog == null) {
            this.initFilterDialog();
        }
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public void onLoadMore() {
        // loadType changes before the offline check. Once it is 2, any refresh reply still in
        // flight is dropped by requestData.
        loadType = 2;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }
        requestData();
    }


    @Override
    public void onRefresh() {
        // When the network check fails, the retry state is shown and currentPage and loadType stay
        // unchanged.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showRetry();
            return;
        }
        // The page is reset and loadType set to 1 before the second online check, so a failure
        // here counts as a first-page failure in onLoadFailed.
        currentPage = startPage;
        loadType = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }

        // Load more stays off until bindData's replace branch turns it back on.
        listView.setLoadingMoreEnabled(false);
        requestData();

    }

    @Override
    public void onNetworkRestored() {
        // onNetworkRestored and onNetworkLost both act only while the fragment is attached.
        if (isAdded()) {
            onRefresh();
        }
    }

    @Override
    public void onNetworkLost() {
        if (isAdded()) {
            showRetry();
        }
    }

    public final void showRetry() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // setBtn receives RemoteConfigManager's selectedDetailUrl field and a listener that
            // runs a fresh refresh.
            emptyView.setBtn(RemoteConfigManager.getInstance().selectedDetailUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    public void initFilterDialog() {
        // Any existing dialog is replaced. A chosen range is stored in startDate and endDate, then
        // the list reloads from page 1.
        filterDialog = new FilterDialog(getActivity());
        filterDialog.setOnFilterListener(new FilterDialog.FilterListener() {
            @Override
            public void onFilter(String start, String end) {
                startDate = start;
                endDate = end;
                onRefresh();
            }
        });
    }

    public final void requestData() {
        // loadType is saved in type when the request starts. For example, a load more starts with
        // 2, then a pull-to-refresh sets loadType to 1, so the page-2 reply is ignored when it
        // arrives.
        final int type = loadType;

        api.queryHistory(currentPage, startDate, endDate, filterStart, filterEnd, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // 加载更多时刷新了：这一页不要
                if (type != loadType) {
                    return;
                }
                try {
                    HistoryRecordResponse pointRecordData = AccountSession.gson.fromJson(result.toString(), HistoryRecordResponse.class);
                    applyData(HistoryRecordFragment.this, pointRecordData);
                } catch (Exception e) {
                    onEmptyResult(HistoryRecordFragment.this);
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                // Failures that arrive after the fragment is detached are ignored; otherwise the
                // retry state is shown.
                if (isAdded()) {
                    onLoadError(HistoryRecordFragment.this);
                }
            }
        });
    }

    /**
     * Static wrappers that only forward to the matching instance method.
     */
    public static void applyData(HistoryRecordFragment fragment, HistoryRecordResponse data) {
        fragment.bindData(data);
    }

    public static void onEmptyResult(HistoryRecordFragment fragment) {
        fragment.showEmpty();
    }

    public static void onLoadError(HistoryRecordFragment fragment) {
        fragment.showRetry();
    }

}
