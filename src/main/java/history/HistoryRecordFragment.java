/*
 * Shows a paged, filterable list of history trade records inside SoulDailyActivity. onCreateView
 * runs initDate, which sets both filter dates to today, and then initView, which connects the
 * FurthermoreIt list to HistoryAdapter and starts a refresh. The list calls back onRefresh or
 * onLoadMore, and both go through requestRecords to accountApi.submitOrderDetail with the current
 * page, filters and dates. handleData replaces the adapter contents on a refresh and appends them
 * on a load-more. It advances pageNum only when a full page of 10 arrives and updates the host
 * activity's summary views. setDateRange and the filter dialog change the query fields and then
 * refresh.
 */
package history;

import all.decide.liberal.rely.SoulDailyActivity;
import all.ought.consumption.emerge.IgnoreInterest;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import account.HomeModelFactory;
import account.ResultCallback;

import app.bus.EventBus;
import app.core.MainApplication;
import app.history.HistoryAdapter;
import app.network.NetworkUtils;
import app.order.filter.OrderFilterDialog;
import app.session.AccountSession;
import app.util4.TextHelper;

import base.BaseFragment;

import client.intention.tank.defense.IntensityMoreover;

import com.base.common.GTConfig;

import click.ClickGuard;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mouse.thin.stock.FurthermoreIt;

import decoration.DividerDecoration;

/**
 * 历史记录列表页面 (Layout: {@code fragment_history_record.xml})
 * 展示历史交易记录，支持下拉刷新、上拉加载、日期及条件筛选
 */
public class HistoryRecordFragment extends BaseFragment implements FurthermoreIt.LoadingListener {
    public FurthermoreIt historyList;
    public IntensityMoreover emptyView;
    public HistoryAdapter recordAdapter;
    public LinearLayoutManager layoutManager;


    public String cacheKey = TextHelper.lookupPair("", "");
    /**
     * Fixed at 1 here and used as the first page number: onRefresh resets pageNum to it, and
     * onLoadComplete compares against it to tell a first-page finish from a load-more.
     */
    public int totalPages = 1;
    /**
     * The page requested next; handleData increments it after each full page.
     */
    public int pageNum = 1;
    public int loadMode = 1;   //1:下拉刷新；2：上拉加载
    public String filterCategory = "";
    public String filterStatus = "";
    public String filterMarket = "";
    public String filterSort = "";
    public String filterCode = "";
    public String startDate = "";  //筛选开始日期
    public String endDate = "";  //筛选结束日期
    public String filterScope = "";
    public Calendar calendar;
    /**
     * Holds only the most recent response page, not the accumulated list; the adapter keeps
     * everything shown so far.
     */
    public List<IgnoreInterest.DataBeanX.DataBean> records = new ArrayList<>();
    public OrderFilterDialog filterDialog;

    public String todayDate = "";
    public static HistoryRecordFragment newInstance() {
        Bundle args = new Bundle();
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs initView to have run, because historyList is used. The list scrolls to the top before
     * the refresh so the new first page is in view.
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        historyList.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void initDate() {
        // Runs before initView in onCreateView, so the first refresh already queries today through
        // today.
        calendar = Calendar.getInstance();
        todayDate = ClickGuard.formatDate(calendar.getTime());
        startDate = todayDate;
        endDate = todayDate;
    }

    @Override
    public void initView() {
        historyList = (FurthermoreIt) rootView.findViewById(R.id.xrHistoryContent);
        emptyView = (IntensityMoreover) rootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(context, 1);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.custom_divider_5);
        dividerDecoration.setDrawable(dividerDrawable);
        historyList.addItemDecoration(dividerDecoration);

        recordAdapter = new HistoryAdapter(getActivity(), records);
        historyList.setAdapter(recordAdapter);
        historyList.setLoadingListener(this);
        historyList.refresh();
        // post queues dialog creation as a later main-thread message after view setup. If a tap
        // comes first, onFilterClick still builds the dialog on demand.
        historyList.post(new Runnable() {
            @Override
            public void run() {
                initFilterDialog();
            }
        });

    }

    @Override
    public void registerRefreshEvent() {
        // Only reloads while the empty view is showing, so the event never replaces a list that
        // already has rows.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is reused when the view is recreated. initDate and initView still run
        // every time, which resets the dates to today and builds a new adapter.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }

        initDate();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing and clearing the dialog keeps it from outliving the view; the next
        // onFilterClick or initView creates a fresh one.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the retry empty state is shown and no request is made.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showLoginEmpty();
            return;
        }
        // Resets to the first page. loadMode 1 makes handleData replace the adapter contents
        // instead of appending.
        pageNum = totalPages;
        loadMode = 1;
        // When offline, the refresh ends through onLoadComplete with an empty message, so no toast
        // appears.
        if (NetworkUtils.isCurrentActivityOnline()) {
            historyList.setRefreshing(false);
            requestRecords();
        } else {
            onLoadComplete("");
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadComplete("");
        } else {
            // loadMode 2 makes handleData append. pageNum was already advanced by the previous
            // full page.
            loadMode = 2;
            requestRecords();
        }
    }

    /**
     * 加载结束时的处理，首页时显示空白界面
     * @param msg 为空时，不提示；其他做相应提示
     */
    public final void onLoadComplete(String msg) {
        // pageNum equal to totalPages means the first page was loading, so the refresh spinner is
        // ended and the empty state is shown. Otherwise the load-more is closed and marked as
        // having no more pages. For example, after one full page pageNum is 2, so the else branch
        // runs.
        if (pageNum == totalPages) {
            historyList.refreshComplete();
            historyList.setNoMore(false);
            showEmptyState();
        } else {
            historyList.loadMoreComplete();
            historyList.setNoMore(true);
        }
        // The isAdded check avoids a toast once the fragment is detached, and an empty msg
        // suppresses the toast.
        if (isAdded() && !"".equals(msg)) {
            showToast(msg);
        }
    }

    /**
     * 显示空数据
     */
    public final void showEmptyState() {
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }


    /**
     * 显示筛选框
     */
    public void onFilterClick(View view) {
        if (filterDialog == null) {
            initFilterDialog();
        }
        // Calling show only when the dialog is not already showing keeps repeated taps from
        // showing it twice.
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    public void initFilterDialog() {
        filterDialog = new OrderFilterDialog(getActivity(), 1);
        filterDialog.setListener(new OrderFilterDialog.ConfirmListener() {
            @Override
            public void onConfirm(String category, String market, String sort, String scope, String status) {
                filterCategory = category;
                filterStatus = status;
                filterMarket = market;
                filterSort = sort;
                filterScope = scope;

                onRefresh();
            }
        });
    }

    /**
     * 请求历史记录数据
     */
    public final void requestRecords() {

        // Every filter field is sent as it stands, and each is an empty string until a filter is
        // confirmed.
        accountApi.submitOrderDetail(pageNum, filterCategory, filterStatus, filterMarket,
                filterSort, startDate, endDate, filterScope, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // Any exception, whether thrown while parsing or inside handleData
                            // (including the host-activity casts), falls back to the empty state.
                            IgnoreInterest entity = AccountSession.gson.fromJson(data.toString(), IgnoreInterest.class);
                            handleData(entity);
                        } catch (Exception e) {
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // The failure path is ignored once the fragment is detached, because
                        // showLoginEmpty touches views.
                        if (isAdded()) {
                            showLoginEmpty();
                        }
                    }
                });
    }



    @Override
    public void onNoNetwork() {
        showLoginEmpty();
    }

    @Override
    public void onRetry() {
        onRefresh();
    }


    public final void showLoginEmpty() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The button target comes from HomeModelFactory, chosen by whether the account type is
            // 1; a click retries through onRefresh.
            emptyView.setBtn(GTConfig.instance().getAccountType() == 1 ? HomeModelFactory.getInstance().selectedDetailUrl : HomeModelFactory.getInstance().selectedSearchUrl, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }



    public final void handleData(IgnoreInterest bean) {
        records = bean.getData().getData();
        // Appends only when the adapter already has rows and this is not a refresh. A load-more on
        // an empty adapter falls through to the replace branch.
        if (recordAdapter.getItemCount() > 0 && (this).loadMode != 1) {
            recordAdapter.addItems(records);
            historyList.loadMoreComplete();
            if (records.size() < 10) {
                historyList.setNoMore(true);
            }
        } else {
            historyList.setVisibility(View.VISIBLE);
            recordAdapter.setItems(records);
            historyList.refreshComplete();
            // An empty result shows the empty state and hides the host's summary view; this cast
            // requires the host to be SoulDailyActivity.
            if (recordAdapter.getItemCount() < 1) {
                showEmptyState();
                ((SoulDailyActivity) this.getActivity()).summaryView.setVisibility(View.GONE);
            } else {
                historyList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                ((SoulDailyActivity) this.getActivity()).summaryView.setVisibility(View.VISIBLE);
                ((SoulDailyActivity) this.getActivity()).totalLotText.setVisibility(View.VISIBLE);

                // The text is the label, then the total volume, then the unit. The bold span runs
                // from character index 7 to the end.
                String totalText = MainApplication.getAppString(R.string.trade_all_lot) + bean.getData().getTotalVolume() + MainApplication.getAppString(R.string.order_trade_lot_unit);
                SpannableString spannableString = new SpannableString(totalText);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 7, totalText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((SoulDailyActivity) this.getActivity()).totalLotText.setText(spannableString);
            }
        }

        // Ten rows is the full-page threshold. For example, a refresh at pageNum 1 that returns 10
        // rows moves pageNum to 2 for the next load-more. If it returns 4 rows, the list is marked
        // as having no more and pageNum stays at 1.
        if (records.size() < 10) {
            historyList.setNoMore(true);
            historyList.setNoMore(true);
        } else {
            historyList.setNoMore(false);
            pageNum++;
        }
    }
}
