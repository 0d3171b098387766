/*
 * Shows a paged list of records fetched through AccountApi.fetchByType in a pull-to-refresh
 * RecyclerView, switching between the list, empty, loading and network-error views.
 * Pull-to-refresh (onRefresh) and reaching the end (onLoadMore) both call requestData with
 * currentPage. Its callback parses a JSON array into an OrderList and hands it to applyResult,
 * which either replaces or appends rows according to requestMode, and advances currentPage. The
 * fields loading, requestMode and currentPage are the state these steps share. Event bus messages
 * can trigger retries, a partial row refresh or a paging reset. The views and requester set in
 * initViews must exist before setupList or any load runs.
 */
package app.news;

import all.ought.split.couple.LoadingAnimLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.account2.AccountApi;
import app.chat.ChatListAdapter;
import app.core.MainApplication;
import app.bus.EventBus;
import app.ui.tips.TipsDialog;
import app.util4.TextHelper;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import com.base.common.GTConfig;

import depth.translate.lift.daily.NetErrorLayout;

import listener.DialogClickListener;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import json.JsonUtils;

import mouse.thin.stock.RefreshRecyclerView;

import app.network.NetworkUtils;

import model.Order;

import orders.OrderList;

import org.json.JSONObject;

import screen.ScreenUtils;

import trade.TradeService;

/**
 * Implements RefreshRecyclerView.LoadingListener so the list view's refresh and load-more gestures
 * arrive as onRefresh and onLoadMore.
 */
public class NewsListFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {
    public LinearLayoutManager layoutManager;
    public View emptyView;
    public TextView emptyTitleView;
    public ChatListAdapter adapter;
    public AccountApi requester;
    public TipsDialog tipPopup;
    public RefreshRecyclerView listView;
    public LoadingAnimLayout loadingLayout;
    public NetErrorLayout netErrorLayout;
    /**
     * Keeps onRefresh from starting a second request while one is in flight. It is set after
     * requestData is issued and cleared in both callbacks. onLoadMore neither checks nor sets it.
     */
    public boolean loading = false;

    /**
     * The page a refresh restarts from. showError compares currentPage with it to choose between
     * the full error screen and a load-more failure.
     */
    public int firstPage = 1;
    public boolean refreshEnabled = true;
    /**
     * The next page to request. It moves forward only in applyResult after a full page: if page 1
     * returns 10 items it becomes 2, so the next onLoadMore asks for page 2.
     */
    public int currentPage = 1;
    public boolean loadMoreEnabled = true;
    // 1 = refresh, 2 = load more
    public int requestMode = 1;

    @Override
    public void initViews() {
        this.listView = (RefreshRecyclerView) this.rootView.findViewById(R.id.list_view);
        this.netErrorLayout = (NetErrorLayout) this.rootView.findViewById(R.id.net_error_layout);
        this.emptyView = this.rootView.findViewById(R.id.rl_empty);
        this.loadingLayout = (LoadingAnimLayout) this.rootView.findViewById(R.id.animLayout);
        this.emptyTitleView = (TextView) this.rootView.findViewById(R.id.emptyTitle);

        // Tapping the error layout goes through the same retry path that the bus events use.
        this.netErrorLayout.setClickListener(view -> NewsListFragment.this.retryLoad(view));
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.listView.setLayoutManager(this.layoutManager);
        // Applied after listView is assigned, so that a disabled load-more actually reaches the
        // view.
        setLoadFlags(this.loadMoreEnabled, this.refreshEnabled);
        this.emptyTitleView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_empty2, 0, 0);
        this.emptyTitleView.setText(MainApplication.getAppString(R.string.community_empty_title));
        this.requester = new AccountApi(this.context);
    }

    @Override
    public void setupList() {
        this.adapter = new ChatListAdapter(getActivity(), this.listView);
        this.listView.setAdapter(this.adapter);
        // Registering this fragment as the listener routes the list's gestures to onRefresh and
        // onLoadMore.
        this.listView.setLoadingListener(this);
        this.listView.setRefreshing(true);
        this.listView.resetState();
    }

    @Override
    public void reportExposure() {
        // Sends the ids of the rows now in the adapter to TradeService. Before setupList has
        // created the adapter, nothing is sent.
        if (this.adapter != null) {
            TradeService.getInstance().reportIds(this.adapter.collectChatIds());
        }
    }

    @Override // mouse.thin.stock.RefreshRecyclerView.LoadingListener
    public void onLoadMore() {
        // The mode is set before the network check, so a failed load-more still leaves the
        // fragment in mode 2.
        this.requestMode = 2;
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showError("");
            return;
        }
        requestData(this.currentPage);
    }

    @Override
    public void subscribeEvents() {
        // Each handler is observed on the main thread because it touches views. This one retries
        // only when the event carries true and the error layout is currently VISIBLE.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(@NonNull Boolean type) throws Exception {
                if (type && NewsListFragment.this.netErrorLayout != null && NewsListFragment.this.netErrorLayout.getVisibility() == 0) {
                    NewsListFragment.this.retryLoad(NewsListFragment.this.netErrorLayout);
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(@NonNull Order order) throws Exception {
                // Only the rows in the visible range from start to end are refreshed for the
                // changed order. The range is read from the layout manager at the moment the event
                // arrives.
                if (NewsListFragment.this.isUiReady() && order != null && NewsListFragment.this.adapter != null && NewsListFragment.this.listView != null && NewsListFragment.this.layoutManager != null) {
                    int start = NewsListFragment.this.layoutManager.findFirstVisibleItemPosition();
                    int end = NewsListFragment.this.layoutManager.findLastVisibleItemPosition();
                    NewsListFragment.this.adapter.refreshRelatedItems(order, start, end);
                }
            }
        }));
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(@NonNull Bundle type) throws Exception {
                if (NewsListFragment.this.isUiReady() && NewsListFragment.this.adapter != null) {
                    NewsListFragment.this.adapter.notifyDataSetChanged();
                }
            }
        }));
        // Unlike the Boolean handler, any event here retries as long as the error layout is
        // showing.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(@NonNull Bundle arg0) throws Exception {
                if (NewsListFragment.this.netErrorLayout != null && NewsListFragment.this.netErrorLayout.getVisibility() == 0) {
                    NewsListFragment.this.retryLoad(NewsListFragment.this.netErrorLayout);
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(@NonNull Bundle arg0) throws Exception {
                // This handler resets paging whenever the event arrives, with no visibility or
                // state check.
                NewsListFragment.this.resetAndRefresh();
            }
        }));
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView runs only while rootView is null. Later calls return the same view
        // tree, so the list and its adapter are kept across view re-creation.
        if (this.rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the first page each time the fragment is shown again.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override // mouse.thin.stock.RefreshRecyclerView.LoadingListener
    public void onRefresh() {
        // Page and mode are reset before the online check. An offline refresh therefore meets
        // currentPage == firstPage in showError and gets the full error screen, not the load-more
        // failure branch.
        this.currentPage = this.firstPage;
        this.requestMode = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            showError("");
            return;
        }
        this.listView.setLoadingMore(false);
        // The request is issued before loading is set to true, so the flag also covers the window
        // until a callback clears it.
        if (!this.loading) {
            requestData(this.currentPage);
            this.loading = true;
        }
        // With refresh disabled, the pull gesture is switched off only after the first load has
        // been started, so the list still loads once.
        if (!this.refreshEnabled) {
            this.listView.setPullRefreshEnabled(false);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Rebinding every row on resume picks up changes made while the fragment was paused.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.listView.onHostResume();
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A retry happens only when online and the error layout is VISIBLE. In every other
            // case, including offline with the error shown, paging is reset instead, provided the
            // list exists.
            if (NetworkUtils.isCurrentActivityOnline() && this.netErrorLayout != null && this.netErrorLayout.getVisibility() == 0) {
                retryLoad(this.netErrorLayout);
            } else if (this.listView != null) {
                resetAndRefresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_item;
    }

    public void retryLoad(View v) {
        // If the network check fails, the method returns early and the error layout stays on
        // screen.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (this.netErrorLayout != null) {
            // Visibility 8 is GONE and 0 is VISIBLE: the error layout is hidden, and the loading
            // animation and list are shown before the list is put back into its refreshing state.
            this.netErrorLayout.setVisibility(8);
        }
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(0);
        }
        if (this.listView != null) {
            this.listView.setVisibility(0);
            this.listView.resetState();
            this.listView.setRefreshing(true);
        }
    }

    public final void requestData(final int page) {
        this.requester.fetchByType(getActivity(), page, new ResultCallback() {
            @Override // account.ResultCallback
            public void onSuccess(Object data) {
                // loading is cleared before parsing. A parse exception, which the catch block ends
                // silently, therefore cannot block later refreshes.
                NewsListFragment.this.loading = false;
                try {
                    JSONObject dataJSON = (JSONObject) data;
                    OrderList msgOrderBean = new OrderList();
                    JsonUtils.fillFromArray(msgOrderBean, dataJSON.optJSONArray(TextHelper.lookupPair("", "")));
                    NewsListFragment.this.applyResult(msgOrderBean);
                } catch (Exception e) {
                }
            }

            @Override // account.ResultCallback
            public void onFailure(String code, String message) {
                NewsListFragment.this.loading = false;
                // The error screen is shown first. The server message is toasted only if it is
                // non-empty and the fragment is resumed, visible and attached.
                NewsListFragment.this.showError("");
                if (isResumed() && isVisible() && getActivity() != null && !"".equals(message)) {
                    showToast(message);
                }
            }
        });
    }

    public final void applyResult(OrderList msgBody) {
        // Rows are replaced on a refresh or when the adapter is empty, and appended otherwise. For
        // example, a mode-2 result arriving at an empty adapter still replaces.
        if (this.adapter.getItemCount() <= 0 || this.requestMode == 1) {
            this.adapter.replaceData(msgBody);
            this.listView.refreshComplete();
            if (this.adapter.getItemCount() < 1) {
                this.emptyView.setVisibility(0);
                this.emptyTitleView.setVisibility(0);
                this.netErrorLayout.setVisibility(8);
                this.loadingLayout.setVisibility(8);
            } else {
                this.emptyView.setVisibility(8);
                this.loadingLayout.setVisibility(8);
                // The tip is posted 500 ms later so that the new rows exist as child views when
                // showGuideTip looks up the second child.
                this.listView.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        NewsListFragment.this.showGuideTip();
                    }
                }, 500L);
            }
        } else {
            this.adapter.appendData(msgBody);
            this.listView.loadMoreComplete();
        }
        // a short page means there is nothing more to load
        if (msgBody.getCount() < 10) {
            // For example, a page of 7 items marks the list as ended and leaves currentPage
            // unchanged, so nothing further is requested.
            this.listView.setNoMore(true);
        } else {
            this.listView.setNoMore(false);
            this.currentPage++;
        }
        reportExposure();
    }

    /**
     * Only puts the list into its refreshing state and rewinds page and mode. It does not call
     * requestData itself.
     */
    public void resetAndRefresh() {
        this.listView.setRefreshing(true);
        this.currentPage = this.firstPage;
        this.requestMode = 1;
    }

    public final void showError(String message) {
        // On the first page, the list is hidden and the error layout is shown with the remotely
        // configured tip. The empty container becomes visible without its title. On a later page,
        // the load-more spinner is closed and the list is marked ended, keeping the rows already
        // loaded: a failed load-more at page 3 ends there.
        if (this.currentPage == this.firstPage) {
            this.listView.refreshComplete();
            this.listView.setNoMore(false);
            this.listView.setVisibility(8);
            if (this.netErrorLayout != null) {
                this.netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().errorTip);
                this.netErrorLayout.setVisibility(0);
            }
            this.emptyView.setVisibility(0);
            this.emptyTitleView.setVisibility(8);
            this.loadingLayout.setVisibility(8);
        } else {
            this.listView.loadMoreComplete();
            this.listView.setNoMore(true);
        }
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(message)) {
            showToast(message);
        }
    }

    public void showGuideTip() {
        // The tip is shown at most once. The stored flag is set to true after showing, and a live
        // tipPopup also blocks a repeat. If the list has fewer than two children, nothing is shown
        // and the flag stays false, so a later call can try again.
        if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false) && this.listView != null) {
            if (this.tipPopup == null) {
                View targetView = this.listView.getChildAt(1);
                if (targetView != null) {
                    this.tipPopup = new TipsDialog(getActivity());
                    this.tipPopup.showAtWithOffset(targetView.findViewById(R.id.root_layout), MainApplication.getAppString(R.string.tips_title_to_chat_list), TipsDialog.positionCenter, ScreenUtils.getInstance().dp2px(40.0f, getActivity()));
                    this.tipPopup.setListener(new DialogClickListener() {
                        @Override // listener.DialogClickListener
                        public void onClick(int index) {
                            // Clearing tipPopup on dismiss lets the null check above allow another
                            // popup whenever the stored flag is still false.
                            NewsListFragment.this.tipPopup.dismiss();
                            NewsListFragment.this.tipPopup = null;
                        }
                    });
                    this.tipPopup.show();
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
                }
            }
        }
    }

    /**
     * Only disabling load-more is pushed to the list view, and passing true does not turn it back
     * on. canRefresh is only stored here; onRefresh reads it.
     */
    public void setLoadFlags(boolean canLoadMore, boolean canRefresh) {
        this.loadMoreEnabled = canLoadMore;
        this.refreshEnabled = canRefresh;
        if (this.listView != null && !canLoadMore) {
            this.listView.setLoadingMoreEnabled(false);
            this.listView.resetState();
        }
    }
}
