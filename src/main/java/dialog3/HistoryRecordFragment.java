/*
 * Shows a paged, filterable list of history records in a pull-to-refresh list, swapping to an
 * empty or no-network panel when there is nothing to show. onRefresh and loadMore set the page
 * number and load type, then requestGuides sends the current filters and page to the api. The
 * parsed response goes to bindGuide, which replaces or appends adapter rows and advances pageNum
 * only after a full page of 10 rows. Filter changes from the FilterDialog callback or filterByDate
 * overwrite the shared filter fields and restart from the first page.
 */
package dialog3;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import bus.RxBus;
import app.core.MainApplication;
import app.history4.LossRecordAdapter;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.util4.TextHelper;

import channel.recognize.badly.successfully.HistoryRecordResponse;

import client.intention.tank.defense.EmptyStateLayout;

import com.base.common.GTConfig;

import decoration.DividerDecoration;

import filter.FilterDialog;

import fragment.BaseNetFragment;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mouse.thin.stock.RefreshRecyclerView;

import account.RemoteConfigManager;
import account.ResultCallback;

import click.ClickGuard;

public class HistoryRecordFragment extends BaseNetFragment implements RefreshRecyclerView.LoadingListener {
    public RefreshRecyclerView historyList;
    public EmptyStateLayout emptyView;
    public LinearLayoutManager layoutManager;
    public LossRecordAdapter adapter;
    public FilterDialog filterDialog;


    public String lookupText = TextHelper.lookupPair("", "");
    public int firstPage = 1;
    /**
     * Page to request next: onRefresh resets it to firstPage, and bindGuide increments it only
     * when a page brings at least 10 rows, so loadMore asks for the following page.
     */
    public int pageNum = 1;
    /**
     * bindGuide appends only when this is not 1 and the adapter already holds rows; otherwise the
     * response replaces the list.
     */
    public int loadType = 1; // 1：刷新，2：加载更多

    // 筛选条件
    public String typeFilter = "";    // 类型
    public String statusFilter = "";  // 状态
    public String startDate = "";     // 开始日期
    public String endDate = "";       // 结束日期

    /**
     * Holds only the most recent page received, because bindGuide reassigns it on every response;
     * the adapter keeps its own rows through setItems and addItems.
     */
    public List<HistoryRecordResponse.DataBeanX.DataBean> items = new ArrayList<>();


    public Calendar calendar;
    public String selectedDate = "";
    public String keyword = "";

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
    public void initView() {
        historyList = rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);

        layoutManager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(layoutManager);
        // Spacing between rows comes from the custom_divider_5 drawable set on this decoration.
        DividerDecoration divider = new DividerDecoration(context, 1);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.custom_divider_5);
        divider.setDrawable(drawable);
        historyList.addItemDecoration(divider);

        adapter = new LossRecordAdapter(getActivity(), items);
        historyList.setAdapter(adapter);

        // 设置上拉加载监听
        historyList.setLoadingListener(this);


        // 初始化时默认加载数据
        historyList.refresh();

        // 初始化筛选对话框
        historyList.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post so the dialog is built after initView returns; onFilterClick
                // still builds it on demand if the post has not run yet.
                initFilterDialog();
            }
        });
    }

    @Override
    public void subscribeEvents() {
        // On a bus event, the list reloads only while emptyView exists and is visible, so a list
        // already showing rows is left untouched; exceptions are printed and swallowed inside the
        // consumer so the subscription is not ended by them.
        addDisposable(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (!(emptyView == null || emptyView.getVisibility() != View.VISIBLE)) {
                                onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void initData() {
        // Runs before initView in onCreateView, so the first refresh requests records with both
        // startDate and endDate set to today's formatted date.
        calendar = Calendar.getInstance();
        selectedDate = ClickGuard.formatDate(calendar.getTime());
        startDate = endDate = selectedDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 复用布局
        if (rootView == null) {
            // Inflated once and kept; later onCreateView calls reuse this view, but initData and
            // initView still run again, resetting the dates to today and building a new adapter.
            rootView = inflater.inflate(getLayoutId(), null);
        }

        initData();
        initView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理弹窗
        if (filterDialog != null) {
            // Dismissed and cleared so the dialog does not outlive the view; onFilterClick
            // rebuilds it when needed.
            filterDialog.dismiss();
            filterDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // Two separate checks: failing the first shows the no-network panel; failing the second
        // calls handleLoadError with an empty message, which, since pageNum was just reset to
        // firstPage, shows the empty panel without a toast.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showNoNetwork();
            return;
        }
        pageNum = firstPage;
        loadType = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            handleLoadError("");
            return;
        }
        historyList.setLoadingMore(false);
        requestGuides();
    }

    @Override
    public void loadMore() {
        // pageNum is not reset here; it relies on bindGuide having already advanced it past the
        // last full page.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            handleLoadError("");
            return;
        }
        loadType = 2;
        requestGuides();
    }

    @Override
    public void onNetworkError() {
        showNoNetwork();
    }

    @Override
    public void onRetry() {
        onRefresh();
    }

    /**
     * Stores the new range and scrolls to the top before reloading, so the first page of the new
     * range is shown from row 0.
     */
    public void filterByDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // 联动刷新
        historyList.scrollToPosition(0); // 回到顶部
        onRefresh(); // 重新加载数据
    }

    public final void requestGuides() {
        // Every filter field and the current pageNum are sent; on success the result is parsed
        // with gson, and any exception in parsing or binding, such as a missing data field, falls
        // back to the empty panel. A failure shows the no-network panel only while the fragment is
        // attached.
        api.requestHistoryRecords(pageNum, typeFilter, statusFilter, startDate, endDate, keyword, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    HistoryRecordResponse bean = AccountSession.gson.fromJson(result.toString(), HistoryRecordResponse.class);
                    bindGuide(bean);
                } catch (Exception ex) {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (isAdded()) showNoNetwork();
            }
        });
    }

    /**
     * Example: a refresh returning 10 rows calls setItems, clears noMore and moves pageNum from 1
     * to 2; a following loadMore returning 4 rows appends them, sets noMore and leaves pageNum at
     * 2.
     */
    public final void bindGuide(HistoryRecordResponse bean) {
        items = bean.getData().getData();

        if (adapter.getItemCount() > 0 && loadType != 1) {
            // 上拉加载，追加数据
            adapter.addItems(items);
            historyList.loadMoreComplete();
        } else {
            // 下拉刷新或首次加载
            historyList.setVisibility(View.VISIBLE);
            adapter.setItems(items);
            historyList.refreshComplete();
            // An empty first page switches to the empty panel, which also hides the list made
            // visible just above.
            if (adapter.getItemCount() < 1) {
                showEmpty();
            } else {
                historyList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        // 10 is the page size this check assumes; a shorter page is taken as the end of the data.
        if (items.size() < 10) {
            historyList.setNoMore(true);
        } else {
            historyList.setNoMore(false);
            pageNum++;
        }

    }

    public final void handleLoadError(String message) {
        // At the first page the error looks like a failed refresh and shows the empty panel; at a
        // later page it only ends load-more and stops further paging.
        if (pageNum == firstPage) {
            historyList.refreshComplete();
            historyList.setNoMore(false);
            showEmpty();
        } else {
            historyList.loadMoreComplete();
            historyList.setNoMore(true);
        }
        // Both callers in this class pass an empty message, so no toast appears from them.
        if (isAdded() && !"".equals(message)) {
            showToast(message);
        }
    }

    public final void showEmpty() {
        if (emptyView != null) {
            // The retry button is hidden here, unlike showNoNetwork, which installs one.
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }

    public final void showNoNetwork() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // Account type 1 selects the guest button text; any other value selects the member
            // text. Tapping the button reruns onRefresh.
            boolean isGuest = GTConfig.instance().getAccountType() == 1;

            emptyView.setBtn(
                    isGuest ? RemoteConfigManager.getInstance().guestButtonText : RemoteConfigManager.getInstance().memberButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    }
            );
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }


    public void onFilterClick(View view) {
        // Built lazily if the posted initFilterDialog has not run or onDestroyView cleared it.
        if (filterDialog == null) {
            initFilterDialog();
        }

        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    // 初始化筛选对话框
    public void initFilterDialog() {
        // Each call replaces any earlier dialog. The listener stores type, keyword and status,
        // with the keyword passed as the middle argument, then reloads from the first page.
        filterDialog = new FilterDialog(getActivity());

        filterDialog.setOnFilterListener(new FilterDialog.OnFilterListener() {
            @Override
            public void onFilter(String type, String s, String status) {
                typeFilter = type;
                statusFilter = status;
                keyword = s;
                onRefresh();
            }
        });
    }
}
