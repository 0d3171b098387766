/*
 * Shows a paged, pull-to-refresh list of history records filtered by keyword, type and a date
 * range, and fills the income and expenditure totals in the hosting HistoryRecordActivity. Setup
 * sets both dates to today, makes this fragment the RefreshRecyclerView's loading listener and
 * builds the filter popup from a posted runnable. A pull, a filter confirm, a date change, a login
 * change or a bus event all reach onRefresh, which resets page and loadMode before requestHistory;
 * load-more calls requestHistory with the current page. Parsed responses go to onDataLoaded, which
 * replaces or appends rows and advances page, while failures switch to the empty or retry views.
 */
package history2;

import activity.HistoryRecordActivity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.MainApplication;
import app.core.RecordAdapter;
import app.bus.EventBus;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.util4.TextHelper;

import account.RemoteConfigManager;
import account.RequestCallback;

import client.intention.tank.defense.EmptyStateView;

import com.base.common.GTConfig;

import click.ClickGuard;

import base.BaseFragment;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import bean.HistoryRecordBean;

import mouse.thin.stock.RefreshRecyclerView;

import popup.FilterPopup;

import decoration.DividerDecoration;

public class HistoryRecordFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    public Calendar calendar;
    public String tag = TextHelper.lookupPair("", "");
    public RefreshRecyclerView listView;
    public EmptyStateView emptyView;
    public RecordAdapter recordAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * page is the next page number to request and starts at firstPage; loadMode 1 makes the next
     * response replace the list, 2 makes it append.
     */
    public int firstPage = 1;
    public int page = 1;
    public int loadMode = 1;

    public String filterKeyword = "";
    public String filterType = "";
    public String startDate = "";
    public String endDate = "";

    /**
     * Holds only the most recent response page, because onDataLoaded reassigns it on every load;
     * rows reach the adapter through setData or addData.
     */
    public List<HistoryRecordBean.DataBeanX.DataBean> records = new ArrayList<>();

    public String today = "";
    public FilterPopup filterPicker;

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
    public void registerEvents() {
        // Refresh on the bus event only while the empty view is showing
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once, but initDefaults and initViews run on every call,
        // so a recreated view gets today's dates, a new adapter and a fresh refresh.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }

        initDefaults();
        initViews();

        return rootView;
    }

    /**
     * Scrolls to the top, then onRefresh resets paging so that results for the new range start
     * again from firstPage.
     */
    public void applyDateRange(String start, String end) {
        this.startDate = start;
        this.endDate = end;
        listView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * Initialize default date values.
     */
    @Override
    public void initDefaults() {
        // Both ends of the range start as today's date as formatted by ClickGuard.formatDate, so
        // the default query covers a single day.
        calendar = Calendar.getInstance();
        today = ClickGuard.formatDate(calendar.getTime());
        startDate = today;
        endDate = today;
    }

    /**
     * Initialize views and adapter.
     */
    @Override
    public void initViews() {
        listView = rootView.findViewById(R.id.xrHistoryContent);
        emptyView = rootView.findViewById(R.id.noMessageLayout);

        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(context, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_5));
        listView.addItemDecoration(itemDecoration);
        recordAdapter = new RecordAdapter(getActivity(), records);
        listView.setAdapter(recordAdapter);
        listView.setLoadingListener(this);
        listView.refresh();
        // The filter popup is built in a posted runnable; onFilterClick builds it itself if a tap
        // comes before that runs or after onDestroyView has cleared it.
        listView.post(new Runnable() {
            @Override
            public void run() {
                initFilterPicker();
            }
        });
    }


    // ============================================
    // View Click Handlers
    // ============================================

    public void onFilterClick(View v) {
        if (filterPicker == null) {
            initFilterPicker();
        }
        if (!filterPicker.isShowing()) {
            filterPicker.show();
        }
    }


    // ============================================
    // Pull-to-Refresh & Load More Callbacks
    // ============================================

    @Override
    public void onRefresh() {
        // Without a network the retry prompt is shown and page and loadMode are left unchanged.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showLoginPrompt();
            return;
        }
        // page is reset before the online check so that onLoadFailed sees page equal to firstPage
        // and shows the empty view rather than treating it as a load-more failure.
        page = firstPage;
        loadMode = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }

        listView.setRefreshing(false);
        requestHistory();
    }

    @Override
    public void onLoadMore() {
        // Load-more leaves page alone because onDataLoaded has already moved it past the last full
        // page.
        loadMode = 2;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }

        requestHistory();
    }


    // ============================================
    // State Handlers
    // ============================================

    @Override
    public void onNetError() {
        // Both state handlers return early for a detached fragment, so no view work is done then.
        if (!isAdded()) return;
        showLoginPrompt();
    }

    @Override
    public void onLoginChanged() {
        if (!isAdded()) return;
        onRefresh();
    }


    // ============================================
    // Data Loading
    // ============================================

    public final void onDataLoaded(HistoryRecordBean result) {
        records = result.getData().getDataList();
        // The list is replaced on a refresh, or in load-more mode when the adapter is still empty;
        // otherwise the new page is appended. Emptiness is checked again after setData to choose
        // between the empty view and the summary.
        if (recordAdapter.getItemCount() <= 0 || loadMode == 1) {
            listView.setVisibility(View.VISIBLE);
            recordAdapter.setData(records);
            listView.refreshComplete();
            if (recordAdapter.getItemCount() < 1) {
                showEmpty();
                ((HistoryRecordActivity) getActivity()).summaryLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                bindSummary(result);
            }
        } else {
            recordAdapter.addData(records);
            listView.loadMoreComplete();
            if (records.size() < 10) {
                listView.setNoMore(true);
            }
        }

        // Pages are treated as ten rows. A first page of 10 keeps load-more on and moves page from
        // 1 to 2; a later page of 4 is appended, turns load-more off and leaves page at 2.
        if (records.size() < 10) {
            listView.setNoMore(true);
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            page++;
        }
    }

    public final void onLoadFailed(String msg) {
        // page equal to firstPage means a refresh failed, so the list is closed out and replaced
        // by the empty view; otherwise only the load-more footer is closed and further loading
        // stops.
        if (page == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);

            showEmpty();
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
        // onRefresh and onLoadMore pass an empty message, so their failures never show a toast.
        if (isAdded() && !"".equals(msg)) {
            showToast(msg);
        }
    }

    /**
     * The cast to HistoryRecordActivity requires the fragment to be hosted by that activity; the
     * summary views there are hidden whenever the list is empty.
     */
    public final void showEmpty() {

        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
            emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

        ((HistoryRecordActivity) getActivity()).summaryLayout.setVisibility(View.GONE);
        ((HistoryRecordActivity) getActivity()).summaryHeader.setVisibility(View.GONE);
    }

    /**
     * The button's first argument is selectedDetailUrl when the account type is 1 and
     * selectedSearchUrl otherwise, and tapping it retries onRefresh; the summary views are left as
     * they are.
     */
    public final void showLoginPrompt() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtn(GTConfig.instance().getAccountType() == 1 ? RemoteConfigManager.getInstance().selectedDetailUrl : RemoteConfigManager.getInstance().selectedSearchUrl, new View.OnClickListener() {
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

    public final void bindSummary(HistoryRecordBean response) {
        ((HistoryRecordActivity) getActivity()).summaryLayout.setVisibility(View.VISIBLE);
        ((HistoryRecordActivity) getActivity()).incomeText.setVisibility(View.VISIBLE);
        ((HistoryRecordActivity) getActivity()).expenditureText.setVisibility(View.VISIBLE);
        ((HistoryRecordActivity) getActivity()).summaryHeader.setVisibility(View.VISIBLE);
        ((HistoryRecordActivity) getActivity()).incomeText.setText(MainApplication.getAppString(R.string.all_price_in) + TextHelper.lookupPair("", "") + response.getData().getTotalIncome());

        String moneyExpend = response.getData().getTotalExpenditure();
        String outStr = MainApplication.getAppString(R.string.all_price_out) + TextHelper.lookupPair("", "") + response.getData().getTotalExpenditure();
        int color;
        // The color comes from two tests: whether the color preference equals one lookupPair
        // value, and whether the expenditure text contains another. The two preference cases swap
        // which color resource each outcome gets.
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", "")))
        {
            if (moneyExpend.contains(TextHelper.lookupPair("", ""))) {
                color = R.color.color_FB2E3B;
            } else {
                color = R.color.color_3EB87D;
            }
        } else {
            if (moneyExpend.contains(TextHelper.lookupPair("", ""))) {
                color = R.color.color_3EB87D;
            } else {
                color = R.color.color_FB2E3B;
            }
        }
        SpannableString ss = new SpannableString(outStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(color));
        // The span runs from index 5 to the end, so the first five characters keep the default
        // text color.
        ss.setSpan(foregroundColorSpan, 5, outStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((HistoryRecordActivity) getActivity()).expenditureText.setText(ss);
    }


    // ============================================
    // Filter Picker
    // ============================================

    public void initFilterPicker() {
        // Confirming the popup stores the chosen keyword and type, then refreshes from the first
        // page.
        filterPicker = new FilterPopup(getActivity());
        filterPicker.setConfirmListener(new FilterPopup.ConfirmListener() {
            @Override
            public void onConfirm(String keyword, String type) {
                filterKeyword = keyword;
                filterType = type;
                onRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets initViews build a new popup for the next view.
        if (filterPicker != null) {
            filterPicker = null;
        }
    }

    public final void requestHistory() {
        // Sends the current page, filters and dates; a success that arrives after the fragment has
        // detached is ignored.
        api.loadHistoryRecords(page, filterKeyword, filterType, startDate, endDate, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!HistoryRecordFragment.this.isAdded()) {
                    return;
                }
                try {
                    // Any exception thrown while parsing or binding, including one caused by a
                    // missing data object, ends in the empty view.
                    HistoryRecordBean response = AccountSession.gson.fromJson(result.toString(), HistoryRecordBean.class);
                    HistoryRecordFragment.this.onDataLoaded(response);
                } catch (Exception e) {
                    HistoryRecordFragment.this.showEmpty();
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (HistoryRecordFragment.this.isAdded()) {
                    // Every failure, whatever the error code, shows the retry prompt.
                    HistoryRecordFragment.this.showLoginPrompt();
                }
            }
        });
    }


}
