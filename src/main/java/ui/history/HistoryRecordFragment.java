/*
 * Fragment that shows a paged list of history records plus totals for profit, trade volume and
 * swap in the host SoulDailyActivity. onRefresh resets to the first page and onLoadMore asks for
 * the next; both go through fetchRecords, which sends the page, the filter values from
 * OrderFilterDialog and the date range to accountApi, parses the reply into BeatCredit and hands
 * it to showRecords. refreshMode tells showRecords whether to replace or append, and currentPage
 * moves on only after a full page of 10. Failures, logout and lost network fall back to the empty
 * or login views.
 */
package ui.history;

import all.decide.liberal.rely.SoulDailyActivity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.ResultCallback;
import account.RemoteConfigManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.HistoryAdapter;
import base.BaseFragment;
import app.bus.EventBus;
import app.core.MainApplication;
import app.date.DateUtils;
import decoration.DividerDecoration;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.util4.TextHelper;
import app.order.filter.OrderFilterDialog;

import client.intention.tank.defense.IntensityMoreover;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import love.variable.suffer.BeatCredit;

import mouse.thin.stock.FurthermoreIt;

public class HistoryRecordFragment extends BaseFragment implements FurthermoreIt.LoadingListener {
    public String prefix = TextHelper.lookupPair("", "");

    public Calendar calendar;

    public LinearLayoutManager layoutManager;

    public HistoryAdapter adapter;

    public FurthermoreIt historyList;

    public IntensityMoreover emptyView;

    public OrderFilterDialog dialog;

    /**
     * startPage is the first page number; currentPage is the next page to request and onRefresh
     * resets it to startPage.
     */
    public int startPage = 1;

    public int currentPage = 1;

    /**
     * 1 makes showRecords replace the list and 2 makes it append; onRefresh and onLoadMore set
     * these values.
     */
    public int refreshMode = 1;

    /**
     * token, account, symbol and type hold the filter dialog's last choice, and startDate and
     * endDate the search range; every fetch sends their current values until they are changed.
     */
    public String token = "";

    public String account = "";

    public String symbol = "";

    public String sortKey = "";

    public String startDate = "";

    public String endDate = "";

    public String type = "";

    /**
     * Holds only the page from the latest response; showRecords replaces it each time.
     */
    public List<BeatCredit.DataBeanX.DataBean> records = new ArrayList<>();

    public String today = "";

    public static HistoryRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires the host to be a SoulDailyActivity, since every view update casts getActivity().
     * Each total line is label, separator and value, and the colour span runs from index 5 to the
     * end of the text.
     */
    public final void showSummary(BeatCredit record) {
        ((SoulDailyActivity) getActivity()).summaryLayout.setVisibility(View.VISIBLE);
        String totalEarn = record.getData().getTotalProfit();
        String tt = MainApplication.getAppString(R.string.all_winloss) + TextHelper.lookupPair("", "") + record.getData().getTotalProfit();
        int colorID = 0;
        // The colour scheme preference decides which colour marks gains and losses
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
            colorID = totalEarn.contains(TextHelper.lookupPair("", "")) ? R.color.color_FB2E3B : R.color.color_3EB87D;
        } else {
            colorID = totalEarn.contains(TextHelper.lookupPair("", "")) ? R.color.color_3EB87D : R.color.color_FB2E3B;
        }
        SpannableString wordtoSpan = new SpannableString(tt);
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(colorID)), 5, tt.length(), 17);
        ((SoulDailyActivity) getActivity()).winLossText.setVisibility(View.VISIBLE);
        ((SoulDailyActivity) getActivity()).winLossText.setText(wordtoSpan);
        ((SoulDailyActivity) getActivity()).lotText.setVisibility(View.VISIBLE);
        ((SoulDailyActivity) getActivity()).lotText.setText(MainApplication.getAppString(R.string.closs_all_lot) + record.getData().getTotalTradeVolume() + MainApplication.getAppString(R.string.order_trade_lot_unit));
        String profit = record.getData().getTotalSwap();
        String tt2 = MainApplication.getAppString(R.string.all_lixi) + TextHelper.lookupPair("", "") + record.getData().getTotalSwap();
        // Same colour choice as for the profit total, applied to the swap total as one nested
        // conditional: preference first, then whether the value contains the marker.
        int colorID2 = GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", "")) ? profit.contains(TextHelper.lookupPair("", "")) ? R.color.color_FB2E3B : R.color.color_3EB87D : profit.contains(TextHelper.lookupPair("", "")) ? R.color.color_3EB87D : R.color.color_FB2E3B;
        SpannableString wordtoSpan2 = new SpannableString(tt2);
        wordtoSpan2.setSpan(new ForegroundColorSpan(getResources().getColor(colorID2)), 5, tt2.length(), 17);
        ((SoulDailyActivity) getActivity()).swapText.setVisibility(View.VISIBLE);
        ((SoulDailyActivity) getActivity()).swapText.setText(wordtoSpan2);
    }

    /**
     * Scrolls to the top before refreshing so the replaced list is seen from its start.
     */
    public void search(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.historyList.scrollToPosition(0);
        onRefresh();
    }

    /**
     * When refreshMode is not 1 and the adapter already has rows, the page is appended and
     * load-more stops; otherwise the list is replaced, the refresh stops, load-more is switched
     * back on after onRefresh turned it off, and either the summary or the empty view shows
     * depending on whether any rows remain.
     */
    public final void showRecords(BeatCredit record) {
        this.records = record.getData().getData();
        if (this.adapter.getItemCount() > 0 && this.refreshMode != 1) {
            this.adapter.addRecords(this.records);
            this.historyList.loadMoreComplete();
            if (this.records.size() < 10)
                this.historyList.setNoMore(true);
        } else {
            this.historyList.setVisibility(View.VISIBLE);
            this.adapter.setRecords(this.records);
            this.historyList.refreshComplete();
            this.historyList.setLoadingMoreEnabled(true);
            if (this.adapter.getItemCount() < 1) {
                ((SoulDailyActivity) getActivity()).summaryLayout.setVisibility(View.GONE);
                showEmpty();
            } else {
                this.historyList.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                showSummary(record);
            }
        }
        // A page with fewer than 10 records is the last one
        if (records.size() < 10) {
            this.historyList.setNoMore(true);
            this.historyList.setNoMore(true);
        } else {
            this.historyList.setNoMore(false);
            // Example: a first page of 10 records makes the next load ask for page 2, while 7
            // records ends paging and leaves currentPage at 1.
            this.currentPage++;
        }
    }

    /**
     * Ends a load that brought no data. On the first page it stops the refresh and shows the empty
     * view; on later pages it stops load-more and marks the end. tip is shown only when non-empty
     * and the fragment is attached.
     */
    public final void finishLoad(String tip) {
        if (this.currentPage == this.startPage) {
            this.historyList.refreshComplete();
            this.historyList.setNoMore(false);
            showEmpty();
        } else {
            this.historyList.loadMoreComplete();
            this.historyList.setNoMore(true);
        }
        if (isAdded() && !"".equals(tip))
            showError(tip);
    }

    /**
     * The null checks let this run before initView has looked up the views.
     */
    public final void showEmpty() {
        if (this.emptyView != null) {
            this.emptyView.setImageResource(R.mipmap.theme_empty1_position);
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setBtnVisibility(View.GONE);
            this.emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
        }
        if (this.historyList != null)
            this.historyList.setVisibility(View.GONE);
    }

    /**
     * Creates the dialog on demand when the post from initView has not run yet or onDestroyView
     * cleared it.
     */
    public void showDialog(View view) {
        if (this.dialog == null)
            createDialog();
        if (!this.dialog.isShowing())
            this.dialog.show();
    }

    /**
     * Setting refreshMode to 2 makes showRecords append; offline, the load ends with no tip
     * instead of fetching.
     */
    @Override
    public void onLoadMore() {
        this.refreshMode = 2;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            finishLoad("");
            return;
        }
        fetchRecords();
    }

    @Override
    public void initData() {
        // Both dates default to today as formatted by DateUtils, so the first load covers only
        // today.
        this.calendar = Calendar.getInstance();
        this.today = DateUtils.formatDate(this.calendar.getTime());
        this.startDate = this.today;
        this.endDate = this.today;
    }

    @Override
    public void initView() {
        this.historyList = (FurthermoreIt) this.rootView.findViewById(R.id.xrHistoryContent);
        this.emptyView = (IntensityMoreover) this.rootView.findViewById(R.id.noMessageLayout);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.historyList.setLayoutManager(this.layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(this.context, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.custom_divider_5));
        this.historyList.addItemDecoration(itemDecoration);
        // The adapter gets the records list before any data arrives; setLoadingListener comes
        // before refresh() so this fragment is registered first.
        this.adapter = new HistoryAdapter(getActivity(), this.records);
        this.historyList.setAdapter(this.adapter);
        this.historyList.setLoadingListener(this);
        this.historyList.refresh();
        // View.post runs createDialog later on the UI thread, after initView has returned.
        this.historyList.post(new Runnable() {
            @Override
            public void run() {
                HistoryRecordFragment.this.createDialog();
            }
        });
    }

    @Override
    public void subscribeEvents() {
        // On each Bundle event for this key, reloads only while the empty view is visible, that
        // is, when the last load showed nothing; exceptions are caught and printed so they stay
        // inside the consumer.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE)
                                HistoryRecordFragment.this.onRefresh();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The root view is inflated once and reused, but initData and initView run on every call,
        // resetting both dates to today and rebuilding the adapter.
        if (this.rootView == null)
            this.rootView = layoutInflater.inflate(getLayoutId(), (ViewGroup) null);
        initData();
        initView();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed and cleared so showDialog or the next initView post builds a new one.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // If checkNetworkOrPrompt fails, the no-login view is shown and nothing is fetched.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showNoLogin();
            return;
        }
        this.refreshMode = 1;
        // Resetting to startPage before the online check makes finishLoad take its first-page
        // branch.
        this.currentPage = this.startPage;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            finishLoad("");
            return;
        }
        // Load-more is turned off here and back on only in the replace path of showRecords.
        this.historyList.setLoadingMoreEnabled(false);
        fetchRecords();
    }

    @Override
    public void onAccountLogout() {
        showNoLogin();
    }

    @Override
    public void onAccountLogin() {
        onRefresh();
    }

    public final void showNoLogin() {
        if (this.emptyView != null && isAdded()) {
            this.emptyView.setVisibility(View.VISIBLE);
            // The button's first argument comes from RemoteConfigManager, chosen by whether the
            // account type is 1; tapping it retries onRefresh.
            this.emptyView.setBtn((GTConfig.instance().getAccountType() == 1) ? RemoteConfigManager.getInstance().selectedDetailUrl : RemoteConfigManager.getInstance().selectedSearchUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryRecordFragment.this.onRefresh();
                }
            });
        }
        if (this.historyList != null)
            this.historyList.setVisibility(View.GONE);
    }

    public void createDialog() {
        // On confirm the dialog's values are stored by position: symbol into token, orderTicket
        // into account, currency into symbol and sortField into type; then the list reloads from
        // the first page.
        this.dialog = new OrderFilterDialog(getActivity(), 2);
        this.dialog.setListener(new OrderFilterDialog.ConfirmListener() {
            @Override
            public void onConfirm(String symbol, String currency, String sortSelected, String sortField, String orderTicket) {
                HistoryRecordFragment.this.token = symbol;
                HistoryRecordFragment.this.account = orderTicket;
                HistoryRecordFragment.this.symbol = currency;
                HistoryRecordFragment.this.type = sortField;
                HistoryRecordFragment.this.onRefresh();
            }
        });
    }

    /**
     * Sends currentPage with the current filters and dates, and parses the reply's toString as
     * JSON into BeatCredit. A parse error, or any exception thrown inside showRecords, ends in
     * showEmpty; a failure callback shows the no-login view only while the fragment is attached.
     */
    public final void fetchRecords() {
        this.accountApi.fetchRecordPageByType(this.currentPage, this.token, this.account, this.symbol, this.startDate, this.endDate, this.type, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    BeatCredit record = AccountSession.gson.fromJson(obj.toString(), BeatCredit.class);
                    HistoryRecordFragment.this.showRecords(record);
                } catch (Exception ex) {
                    HistoryRecordFragment.this.showEmpty();
                }
            }

            @Override
            public void onFailure(String errorMsg, String errorTag) {
                if (HistoryRecordFragment.this.isAdded())
                    HistoryRecordFragment.this.showNoLogin();
            }
        });
    }
}
