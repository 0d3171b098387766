/*
 * Shows a paged list of community questions for the product picked by chartType, fetched from the
 * server ten at a time, and switches among a loading animation, the list, an empty layout and a
 * network-error view. Paging flows from onRefresh or onLoadMore through requestPage and fetchPage,
 * then to deliverResult on success or showEmptyState on failure. currentPage, loadMode and
 * loadingMore are the state these steps share. The first refresh waits until the fragment is
 * visible, tracked by needsInitialLoad and userVisible. Bus events, visibility changes and the
 * error view's click all retry through onNetErrorRetry.
 */
package chart.community;

import all.ought.split.couple.DropControversial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import orders.OrderList;

import client.shoot.CommunityQuestionAdapter;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import depth.translate.lift.daily.SeedFreeze;

import app.data.ProductManager;

import model.Order;

import hyh.ph.bn.R;

import app.core.AppResources;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import listener.DialogClickListener;

import app.network.NetworkUtils;

import love.sufficient.suffer.RecentlyPlantActivity;

import mouse.thin.stock.FurthermoreIt;

import account.RemoteConfigManager;
import account.ResultCallback;

import obletra.girdler.TermCrash;

import dialog4.ConfirmDialog;

import app.cache.TempObjectStore;

import chart6.ChartSettings;

import base.BaseFragment;

import bus.RxBus;

import app.util4.TextHelper;

import app.api.ServerApi;

public class CommunityChartFragment extends BaseFragment implements FurthermoreIt.LoadingListener {
    /**
     * Passed unchanged to the adapter constructor in initData.
     */
    public String cacheKey = TextHelper.lookupPair("", "");
    public FurthermoreIt listView;
    public CommunityQuestionAdapter adapter;
    public View contentLayout;
    public ImageView questionView;

    public View emptyLayout;
    public SeedFreeze netErrorView;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public DropControversial animView;

    /**
     * Used as the product id for the ProductManager lookup that yields chartId.
     */
    public int chartType;
    public int periodDays;
    public int firstPage = 1;
    /**
     * Next page to request; it starts at firstPage and is advanced only by deliverResult when a
     * full page of 10 arrives.
     */
    public int currentPage = 1;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /**
     * Set by onRefresh and onLoadMore and read by deliverResult to choose between replacing and
     * appending.
     */
    public int loadMode = 1; // 1 refresh, 2 load more
    public boolean nightMode;
    /**
     * Mirrors the last setUserVisibleHint value, so initData can start the first refresh if the
     * fragment was already shown before its views existed.
     */
    public boolean userVisible = false;
    // true while a page request is in flight
    public boolean loadingMore = false;
    /**
     * Stays empty until a product is found for chartType; it is sent with every page request and
     * passed to the question activity.
     */
    public String chartId = "";
    /**
     * True until the first refresh is started; switchChart also reads it to decide whether to
     * reload at once.
     */
    public boolean needsInitialLoad = true;

    /**
     * Argument keys come from the same lookupPair calls that onCreate uses to read them back, so
     * both places must stay in the same order.
     */
    public static synchronized CommunityChartFragment newInstance(int chartType, int periodDays, boolean needsInitialLoad) {
        CommunityChartFragment fragment = new CommunityChartFragment();
        Bundle args = new Bundle();
        args.putInt(TextHelper.lookupPair("", ""), chartType);
        args.putInt(TextHelper.lookupPair("", ""), periodDays);
        args.putBoolean(TextHelper.lookupPair("", ""), needsInitialLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay in place: chartType 0, periodDays 0 and
        // needsInitialLoad true.
        if (getArguments() != null) {
            chartType = getArguments().getInt(TextHelper.lookupPair("", ""), 0);
            periodDays = getArguments().getInt(TextHelper.lookupPair("", ""), 14);
            needsInitialLoad = getArguments().getBoolean(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the base class inflates and initialises only
        // once and the same view tree is returned later.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void initView() {
        contentLayout = rootView.findViewById(R.id.content_layout);
        listView = (FurthermoreIt) rootView.findViewById(R.id.list_view);
        emptyLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorView = (SeedFreeze) rootView.findViewById(R.id.net_error_layout);
        netErrorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetErrorRetry(v);
            }
        });
        emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        emptySubtitle = (TextView) rootView.findViewById(R.id.empty_subtitle);
        animView = (DropControversial) rootView.findViewById(R.id.anim_view);
        questionView = (ImageView) rootView.findViewById(R.id.community_question_view);
        questionView.setVisibility(View.VISIBLE);
        // Routes by account type: type 1 opens the question screen for chartId, type 2 asks for
        // confirmation and then leaves this screen, and any other type goes to login with request
        // codes 203 and 3.
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GTConfig.instance().getAccountType() == 1) {
                    ActivityManager.showCommunityQuestionActivity(getActivity(), 0, chartId);
                } else if (GTConfig.instance().getAccountType() == 2) {
                    ConfirmDialog.show2(getActivity(), AppResources.getAppString(R.string.change_real_account_title),
                            AppResources.getAppString(R.string.btn_change_trade_real), new DialogClickListener() {
                        @Override
                        public void onConfirm(int which) {
                            // The activity is looked up by its simple class name plus
                            // TermCrash.mainNum and may be absent, hence the null check before
                            // switching its tab.
                            RecentlyPlantActivity recentlyPlantActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                            if (recentlyPlantActivity != null) {
                                recentlyPlantActivity.selectTab(TextHelper.lookupPair("", ""), "");
                                recentlyPlantActivity.refreshTradeFragment();
                            }
                            // Runs whether or not the stored activity was found, so confirming
                            // always closes the host activity.
                            CommunityChartFragment.this.getActivity().finish();
                        }
                    });
                } else {
                    ActivityManager.toLoginResult(getActivity(), 203, 3);
                }
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Re-applies flags that may have been set before the views existed, so an earlier call to
        // disable load-more still takes effect.
        setPullAndLoadEnabled(loadMoreEnabled, pullRefreshEnabled);
    }

    /**
     * Touches views without null checks, so it must run after initView; the adapter is null until
     * initData creates it, which is why only that is guarded.
     */
    public void applyNightMode(boolean night) {
        nightMode = night;
        if (adapter != null) {
            adapter.setNightMode(night);
        }
        if (night) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_chart_empty2_night, 0, 0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_e));
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_657081));
            animView.setImageSrc(R.mipmap.icon_anim_community_chart_night);
            netErrorView.tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2_drak, 0, 0);
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_chart_empty2, 0, 0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_b));
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_c));
            animView.setImageSrc(R.mipmap.icon_anim_community_chart);
            netErrorView.tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2, 0, 0);
        }
    }

    public void setPullAndLoadEnabled(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        // Only disabling has an immediate effect on the list; enabling just records the flag, and
        // pullRefreshEnabled is read later in onRefresh.
        if (listView != null && !loadMoreEnabled) {
            listView.setLoadingMoreEnabled(false);
            listView.reset();
        }
    }

    @Override
    public void initData() {
        nightMode = ChartSettings.initialized;
        applyNightMode(nightMode);
        Order product = ProductManager.getInstance().findById(chartType);
        if (product != null) {
            chartId = product.getString(TextHelper.lookupPair("", ""));
        }
        // Created after initView; onLoadMore and deliverResult use it without a null check.
        adapter = new CommunityQuestionAdapter(getActivity(), cacheKey, nightMode);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.reset();
        // If the fragment is already visible, the refresh starts now and the flag is cleared so
        // setUserVisibleHint does not start a second one.
        if (userVisible) {
            listView.setRefreshing(true);
            needsInitialLoad = false;
        }
    }

    @Override
    public void initEvents() {
        // Both subscriptions retry only while the error view is showing, and this one also needs a
        // true value; exceptions are caught so a failing retry cannot end the stream.
        addDisposable(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        try {
                            if (aBoolean && netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                                onNetErrorRetry(netErrorView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addDisposable(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                                onNetErrorRetry(netErrorView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Page and mode are reset before the network check so showEmptyState sees the first page
        // and shows the full error view.
        currentPage = firstPage;
        loadMode = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            showEmptyState("");
            return;
        }
        listView.updateFooter(false);
        // If a request is in flight, none is started here; its callback sees that its page no
        // longer equals currentPage and requests this one. Example: page 3 is loading, a refresh
        // sets currentPage to 1, and the page-3 reply is dropped in favour of page 1.
        if (!loadingMore) {
            requestPage(currentPage);
        }
        // With pull refresh disabled, the gesture is turned off after the first refresh has been
        // triggered.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        // Unlike onRefresh, this check goes through the prompting network helper.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showEmptyState("");
            return;
        }
        try {
            // The next page is requested only when the adapter's last item is non-null; any
            // exception from that lookup leaves the request unsent.
            if (adapter.getQuestion(adapter.getItemCount() - 1) != null) {
                requestPage(currentPage);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.resumeView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listView.resumeView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Coming into view while online and showing the error view retries automatically.
            if (NetworkUtils.isCurrentActivityOnline() && netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
                onNetErrorRetry(netErrorView);
            }
            // listView is null before initView; in that case initData starts the first refresh
            // instead.
            if (listView != null && needsInitialLoad) {
                listView.setRefreshing(true);
                needsInitialLoad = false;
            }
        }
    }

    /**
     * If no product matches, chartId keeps its previous value.
     */
    public void switchChart(int chartType, int periodDays) {
        this.chartType = chartType;
        this.periodDays = periodDays;
        Order product = ProductManager.getInstance().findById(chartType);
        if (product != null) {
            chartId = product.getString(TextHelper.lookupPair("", ""));
        }
        // Once the first load has happened, the list is hidden behind the animation and refreshed
        // for the new chart; before that, the pending first load will use the new chartId.
        if (!needsInitialLoad) {
            netErrorView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.setRefreshing(true);
        }
    }

    /**
     * Returns without changing any view when offline; otherwise only the animation stays visible
     * while the list is reset and refreshed.
     */
    public void onNetErrorRetry(View view) {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (listView != null) {
            netErrorView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    public final void requestPage(int page) {
        // Set before the request and cleared in both callbacks; onRefresh reads it to avoid
        // overlapping requests.
        loadingMore = true;
        fetchPage(page);
    }

    public final void deliverResult(OrderList data) {
        // An empty adapter or a refresh replaces the data and shows either the empty layout or the
        // list; otherwise the page is appended.
        if (adapter.getItemCount() <= 0 || loadMode == 1) {
            adapter.replaceData(data);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                netErrorView.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                netErrorView.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setData(data);
            listView.loadMoreComplete();
            if (data.getCount() < 10) {
                listView.setNoMore(true);
            }
        }
        // A page shorter than 10 marks the end and leaves currentPage alone. Example: page 1
        // returns 10 items, so noMore is cleared and currentPage becomes 2; page 2 returns 4, so
        // noMore is set and currentPage stays 2.
        if (data.getCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    public final void showEmptyState(String hint) {
        // A failure on the first page swaps in the error view with text from the remote config; a
        // failure on a later page only ends the load-more and marks the list as finished.
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            netErrorView.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
            netErrorView.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
    }

    public final void fetchPage(int page) {
        // The page size 10 must match the threshold in deliverResult, which treats any shorter
        // page as the last one.
        new ServerApi().postComment(getActivity(), chartId, page, 10, new ResultCallback() {
            @Override
            public void onSuccess(Object list) {
                // Cleared before the page comparison so the re-request below is recorded as a new
                // in-flight request.
                loadingMore = false;
                // 加载中下拉刷新了：这一页不要，改取刷新的那一页
                if (page != currentPage) {
                    requestPage(currentPage);
                    return;
                }
                try {
                    // A null result or one that is not an OrderList is dropped without touching
                    // the views.
                    OrderList result = (OrderList) list;
                    if (result != null) {
                        deliverResult(result);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // The list falls back to the error or finished state first; the message is shown
                // only while the fragment is resumed, visible and attached and the message is not
                // empty.
                loadingMore = false;
                showEmptyState("");
                if (isResumed() && isVisible() && getActivity() != null && !"".equals(message)) {
                    showError(message);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_community_item;
    }
}
