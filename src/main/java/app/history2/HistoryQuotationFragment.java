/*
 * Shows a paged list of historical quotation records for one product filter and one date in a
 * LoadMoreRecyclerView. Picking a filter in the dialog, calling applyDate or receiving a bus event
 * all call onRefresh, which resets paging and calls requestHistory; that request goes through
 * AccountService and its JSON is parsed into HistoryQuotationBean. showRecords either replaces or
 * appends the adapter rows depending on loadMode, and moves currentPage forward while more pages
 * remain. When there is no filter, the device is offline or the parse fails, onLoadComplete and
 * showEmptyState close the loading indicators and show the empty view. No request is sent until a
 * filter type is chosen, because filterType starts at 0.
 */
package app.history2;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import account.RemoteConfigManager;
import account.ResultCallback;
import account.service.AccountService;

import adapters.HistoryAdapter;

import app.bus.EventBus;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.util4.TextHelper;

import base.BaseFragment;

import bean.HistoryQuotationBean;

import all.decide.liberal.rely.SoulDailyActivity;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ui.filter.QuotationFilterDialog;

import decoration.DividerDecoration;
import client.intention.tank.defense.EmptyStateView;
import widget.LoadMoreRecyclerView;

public class HistoryQuotationFragment extends BaseFragment implements LoadMoreRecyclerView.LoadingListener {

    public String tokenKey = TextHelper.lookupPair("", "");
    public LoadMoreRecyclerView historyList;
    public int firstPage = 0;
    /**
     * Index of the page the next request asks for. Refresh resets it to firstPage, and showRecords
     * increments it only when another page exists.
     */
    public int currentPage = 0;
    public int loadMode = 1; // 1代表下拉刷新， 2代表上拉加载
    public RelativeLayout productLayout;
    public TextView productText;
    public AccountService historyApi;
    public EmptyStateView emptyView;
    public HistoryAdapter historyAdapter;
    /**
     * Seconds since the epoch as an int. 0 counts as "no date" and makes requestHistory skip the
     * request; initData sets it to the current time.
     */
    public int dateStamp = 0;
    /**
     * Handed to the adapter at construction, then replaced by each response's page list.
     */
    public List<HistoryQuotationBean.DataBeanX.DataBean> records = new ArrayList<>();
    /**
     * 0 means no product has been picked yet, which blocks every request.
     */
    public int filterType = 0;
    public String filterValue = "";
    /**
     * Sent with each request; stays 2 until the filter dialog reports another option.
     */
    public int filterOption = 2;
    public LinearLayoutManager layoutManager;
    public TextView hintText;
    /**
     * Built after the first layout pass or on the first filter click, and dropped again in
     * onDestroyView.
     */
    private QuotationFilterDialog filterDialog;


    public static HistoryQuotationFragment newInstance() {
        Bundle args = new Bundle();
        HistoryQuotationFragment fragment = new HistoryQuotationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Converts milliseconds to whole seconds, so 1,700,000,000,999 ms becomes 1,700,000,000. It
     * then scrolls to the top so the first page of the new date replaces the list from the start.
     */
    public void applyDate(Date date) {
        dateStamp = Long.valueOf(date.getTime() / 1000).intValue();
        historyList.scrollToPosition(0);
        onRefresh();
    }


    /**
     * 请求历史记录
     */
    private void requestHistory() {
        // With no filter or no date, only the loading state is closed. On the first page this
        // shows the quotation empty text.
        if (filterType == 0 || dateStamp == 0) {
            onLoadComplete("");
            return;
        }
        historyApi.submitSignedRequest(activity, filterType, dateStamp, currentPage, filterOption, new ResultCallback() {
            @Override
            public void onSuccess(Object message) {
                // Any parse or data error lands in the catch below. On the first page it shows the
                // empty state; on later pages it ends load-more and marks the list as having no
                // more pages.
                try {

                    HistoryQuotationBean recordBean = AccountSession.gson.fromJson(message.toString(), HistoryQuotationBean.class);
                    showRecords(recordBean);
                } catch (Exception e) {
                    if (currentPage == firstPage) {
                        showEmptyState(true);
                    } else {
                        onLoadComplete("");
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {

            }
        });
    }

    /**
     * 显示历史记录
     *
     * @param recordBean
     */
    private void showRecords(HistoryQuotationBean recordBean) {

        //显示交易品种
        productText.setText("" + filterValue);
        // The field now points at this page only. Appending to the adapter happens below.
        records = recordBean.getData().getDataList();
        // Appends only for a load-more when rows already exist. A refresh, or a load into an empty
        // adapter, replaces the rows.
        if (historyAdapter.getItemCount() > 0 && loadMode != 1) {
            historyAdapter.addItems(records);
            historyList.loadMoreComplete();
        } else {
            //行情
            productLayout.setVisibility(View.VISIBLE);
            // 刷新
            historyAdapter.setItems(records);
            historyList.refreshComplete();
            // An empty result also hides the host's headerView. The cast requires the fragment to
            // sit in a SoulDailyActivity.
            if (historyAdapter.getItemCount() < 1) {
                showEmptyState(true);
                ((SoulDailyActivity) getActivity()).headerView.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        // Treats count as the total number of pages, and currentPage is 0-based. With count 3,
        // pages 0 and 1 advance currentPage to 1 and 2. Page 2 gives 3 >= 3, so load-more stops.
        if ((currentPage + 1) >= recordBean.getData().getCount()) {
            // 已经全部加载完毕
            historyList.setNoMore(true);
        } else {
            // 还有下一页
            historyList.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * 刷新失败
     */
    private void onLoadComplete(String error) {
        // Which indicator to close depends on whether paging is still at the first page.
        if (currentPage == firstPage) {
            // 刷新
            historyList.refreshComplete();
            historyList.setNoMore(false);

            showEmptyState(false);

        } else {
            // 加载更多
            historyList.loadMoreComplete();
            historyList.setNoMore(true);
        }

        // The toast appears only while attached and only when an error text is passed.
        if (isAdded() && !"".equals(error)) {
            showToast(error);
        }
    }

    /**
     * @param isNews true代表新闻记录， false代表行情记录
     */
    private void showEmptyState(boolean isNews) {
        // Both views are null-checked, so this can run from a callback before initViews has bound
        // them.
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
            // true selects the news no-data title, used after a failed parse or an empty result;
            // false selects the quotation title, used when no request could be made.
            if (isNews) {
                emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
            } else {
                emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data_quotation));
            }
        }
        if (productLayout != null) {
            productLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the dialog if the posted creation has not run yet or the view was rebuilt. It shows
     * the dialog only if it is not already up, so it never opens twice.
     */
    public void onFilterClick(View v) {
        if (filterDialog == null) {
            createFilterDialog();

        }

        if (!filterDialog.isShowing()) {
            filterDialog.show();

        }


    }


    @Override
    public void onLoadMore() {
        // Set before the network check, so a successful response appends rather than replaces.
        loadMode = 2;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadComplete("");
            return;
        }
        requestHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_quotation;
    }

    @Override
    public void initData() {
        // A default date is set here, so only the filter type still has to be chosen before the
        // first request.
        dateStamp = new Long(System.currentTimeMillis() / 1000).intValue();
        historyApi = new AccountService();
    }

    @Override
    public void initViews() {
        hintText = rootView.findViewById(R.id.history_record_hint);
        historyList = rootView.findViewById(R.id.xrHistoryContent);
        productText = rootView.findViewById(R.id.tvHistoryProduct);
        productLayout = rootView.findViewById(R.id.rlHistoryProduct);
        // Pull-to-refresh is off; refreshes come only from the filter, the date or the bus event.
        historyList.setLoadingMoreEnabled(true);
        historyList.setPullRefreshEnabled(false);
        emptyView = rootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(layoutManager);

        //  init dividerdecoration
        DividerDecoration itemDecoration = new DividerDecoration(context, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_5));
        historyList.addItemDecoration(itemDecoration);

        historyAdapter = new HistoryAdapter(getActivity(), records);
        historyList.setAdapter(historyAdapter);
        historyList.setLoadingListener(this);
        historyList.reset();
        // Deferred until the list view has been posted, so the dialog's listener exists before the
        // user can tap the filter.
        historyList.post(new Runnable() {
            @Override
            public void run() {
                createFilterDialog();
            }
        });

        // Both branches end with the quotation empty state until a filter is picked. The offline
        // branch also closes the refresh indicator and allows load-more again.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadComplete("");
        } else {
            showEmptyState(false);
        }

    }

    @Override
    public void onNetworkLost() {

    }

    @Override
    public void onNetworkRestored() {

    }

    @Override
    public void registerEvents() {
        // Any Bundle event on this key reloads from the first page. The try/catch keeps a thrown
        // exception from reaching the subscription's error path.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the dialog together with the view; the next initViews posts a new one.
        if (filterDialog != null) {
            filterDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // When offline, shows the retry view and leaves paging state untouched.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showNoNetwork();
            return;
        }

        // Resetting the page and the mode makes showRecords replace the list instead of appending.
        currentPage = firstPage;
        loadMode = 1;
        historyList.setRefreshing(false);
        requestHistory();
    }

    private void showNoNetwork() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The button is configured with a RemoteConfigManager value, and tapping it retries
            // onRefresh.
            emptyView.setBtn(RemoteConfigManager.getInstance().selectedVideoUrl,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            onRefresh();
                        }

                    });
        }

        if (productLayout != null) {
            productLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each selection stores the product id, the display value shown in productText and the option,
     * then reloads from the first page.
     */
    public void createFilterDialog() {
        filterDialog = new QuotationFilterDialog(getActivity());
        filterDialog.setListener(new QuotationFilterDialog.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int id, String value, int option) {
                filterType = id;
                filterValue = value;
                filterOption = option;
                onRefresh();
            }
        });
    }

}
