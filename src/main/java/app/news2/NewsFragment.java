/*
 * Shows one channel's news in a pull-to-refresh list that loads pages of 10 through
 * AccountService. onRefresh requests with an upper limit of 0, onLoadMore passes a long read from
 * the last item, and each reply ends in onDataLoaded or onLoadFailed, which switch between the
 * list, the empty view and the network error layout. requestType (1 for refresh, 2 for load more)
 * is shared state; each request keeps a copy, so a reply from a superseded request is dropped.
 * Event bus messages and becoming visible call retry while the error layout is showing.
 */
package app.news2;

import account.RemoteConfigManager;
import account.ResultCallback;

import account.service.AccountService;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bus.EventBus;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.util4.TextHelper;

import base.BaseFragment;

import com.base.common.ActivityManager;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import listener.ItemClickListener;
import news.adapter.NewsAdapter;
import model.Order;
import orders.OrderList;

import trade.TradeService;

import all.ought.split.couple.LoadingAnimLayout;
import depth.translate.lift.daily.NetErrorLayout;
import mouse.thin.stock.RefreshRecyclerView;

/**
 * Implements the list's LoadingListener, so the list itself calls onRefresh and onLoadMore.
 */
public class NewsFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    public NetErrorLayout errorLayout;
    public LoadingAnimLayout loadingLayout;

    public RefreshRecyclerView listView;
    public NewsAdapter adapter;
    /**
     * emptyView also backs the error state: onLoadFailed shows it with emptyTitle hidden.
     */
    public View emptyView;
    public TextView emptyTitle;

    /**
     * 频道ID
     */
    public String channelId;
    public String sourceType = "";
    // 频道名称
    public String sourceName;

    /**
     * onLoadFailed compares currentPage with initialPage to tell a first-page failure from a
     * load-more failure.
     */
    public int initialPage = 0;
    // 当前页
    public int currentPage = initialPage;
    // 是否支持刷新
    public boolean pullRefreshEnabled = true;
    /**
     * Read by setLoadMoreState; passing true there does not turn load more back on once it has
     * been disabled.
     */
    public boolean loadMoreEnabled = true;
    /**
     * 1 marks a refresh, 2 a load-more page; onDataLoaded appends only when it is not 1.
     */
    public int requestType = 1;

    public String category;

    public static synchronized NewsFragment newInstance(String channelId, String channelType, String chatId, String category) {
        NewsFragment fragmentA = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(TextHelper.lookupPair("", ""), channelId);
        args.putString(TextHelper.lookupPair("", ""), channelType);
        args.putString(TextHelper.lookupPair("", ""), chatId);
        args.putString(TextHelper.lookupPair("", ""), category);
        fragmentA.setArguments(args);

        return fragmentA;
    }

    /**
     * Can be called before the list exists because of the null check; only hasMore false acts on
     * the list, turning load more off and resetting its state.
     */
    public void setLoadMoreState(boolean hasMore, boolean canRefresh) {
        this.loadMoreEnabled = hasMore;
        this.pullRefreshEnabled = canRefresh;
        if (listView != null && !hasMore) {
            listView.setLoadingMoreEnabled(false);
            listView.resetState();
        }
    }

    /**
     * Re-applies the stored flags once listView exists, so setLoadMoreState calls made before the
     * views were built still reach the list.
     */
    @Override
    public void initViews() {
        listView = (RefreshRecyclerView) rootView.findViewById(R.id.list_view);
        errorLayout = (NetErrorLayout) rootView.findViewById(R.id.net_error_layout);
        emptyView = rootView.findViewById(R.id.rl_empty);
        loadingLayout = (LoadingAnimLayout) rootView.findViewById(R.id.animLayout);
        emptyTitle = (TextView) rootView.findViewById(R.id.emptyTitle);
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry(v);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setLoadMoreState(loadMoreEnabled, pullRefreshEnabled);
        emptyTitle.setText(MainApplication.getAppString(R.string.system_news_no_date));

    }

    /**
     * Dereferences listView, so initViews must have run first. Clicking an item reports it to
     * TradeService with the channel id and a field of the order, marks that field as read in the
     * adapter and opens the detail screen with sourceName.
     */
    @Override
    public void initAdapter() {
        adapter = new NewsAdapter(getActivity(), channelId, sourceType, new ItemClickListener() {
            @Override
            public void onItemClick(final int position, Order entity) {
                Order order = adapter.getItem(position);

                TradeService.getInstance().reportItem(1, channelId,
                        order.getString(TextHelper.lookupPair("", "")));
                adapter.markAsRead(order.getString(TextHelper.lookupPair("", "")));
                ActivityManager.showNewsDetailActivity(NewsFragment.this.getActivity(), sourceName, order, channelId);
            }
        });
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.resetState();
    }

    /**
     * Both streams are delivered on the main thread and call retry only while the error layout is
     * visible, and the Boolean stream also needs true. Exceptions are caught inside the consumers
     * so they don't reach the subscription.
     */
    @Override
    public void registerObservers() {

        Disposable networkStateDisposable = EventBus
                .getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isNetWorkOn) {

                        try {
                            if (isNetWorkOn) {
                                //判断当前显示的是否是断网界面
                                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                    retry(errorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        addDisposable(networkStateDisposable);

        Disposable reConnectDisposable = EventBus
                .getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {

                        try {
                            //判断当前显示的是否是断网界面
                            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                retry(errorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        addDisposable(reConnectDisposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults, so channelId stays null.
        if (getArguments() != null) {
            channelId = getArguments().getString(TextHelper.lookupPair("", ""));
            sourceType = getArguments().getString(TextHelper.lookupPair("", ""));
            sourceName = getArguments().getString(TextHelper.lookupPair("", ""));
            category = getArguments().getString(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            listView.restoreState();
        }
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the network check, so an offline refresh is handled by
        // onLoadFailed as a first-page failure. channelId must be a decimal integer string, since
        // it is parsed with Integer.valueOf.
        currentPage = initialPage;
        requestType = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
        } else {
            listView.setFooterVisible(false);
            requestNews(Integer.valueOf(channelId), 0);
            if (!pullRefreshEnabled) {
                listView.setPullRefreshEnabled(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // A failed check goes to onLoadFailed, which only ends the load-more footer once at least
        // one page has loaded. Any exception, whether from parsing channelId or from reading the
        // last item, is swallowed and no request is sent; a null last item also sends nothing.
        requestType = 2;
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            onLoadFailed("");
        } else {
            try {
                NewsAdapter adapter = this.adapter;
                Order order = adapter.getItem(adapter.getItemCount() - 1);
                if (order != null) {
                    long upperLimit = order.getLong(TextHelper.lookupPair("", ""));
                    requestNews(Integer.valueOf(channelId), upperLimit);
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.restoreState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the views exist, hence the null checks. An online fragment that
        // shows the error layout retries and stops there; otherwise the list is set refreshing
        // with paging reset.
        if (isVisibleToUser) {

            if (NetworkUtils.isCurrentActivityOnline()) {
                //判断当前显示的是否是断网界面
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    retry(errorLayout);
                    return;
                }
            }
            if (listView != null) {
                resetPaging();
            }
        }
    }


    public void retry(View v) {
        // Does nothing when the network check fails; otherwise it swaps the error layout for the
        // loading animation and shows the list in the refreshing state.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.resetState();
            listView.setRefreshing(true);
        }
    }

    public final void onDataLoaded(OrderList value) {

        loadingLayout.setVisibility(View.GONE);
        // Appends only when the list already has items and this is not a refresh. The page size is
        // 10, so an appended page of 7 marks the end. Otherwise the data replaces the list, and an
        // empty result shows the empty view and title instead of the error layout.
        if (adapter.getItemCount() > 0 && requestType != 1) {
            adapter.appendData(value);
            listView.loadMoreComplete();
            if (value.getCount() < 10) {
                listView.setNoMore(true);
            }
        } else {
            adapter.setData(value);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        // A refresh clears any earlier end-of-list mark, and every successful load advances
        // currentPage, which moves onLoadFailed to its load-more branch.
        if (requestType == 1) {
            listView.setNoMore(false);
        }
        currentPage++;
    }

    public final void onLoadFailed(String message) {
        // A failure before any page has loaded hides the list and shows the error layout with the
        // remote config text over the empty view, whose title is hidden; a later failure just ends
        // load more and marks the list finished.
        if (currentPage == initialPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (errorLayout != null) {
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().networkErrorText);
                errorLayout.setVisibility(View.VISIBLE);
            }

            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }

        // The toast needs a non-empty message and a resumed, visible, attached fragment.
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(message)) {
            showToast(message);
        }
    }

    /**
     * Resets paging so the next reply replaces the list as a refresh.
     */
    public void resetPaging() {
        listView.setRefreshing(true);

        currentPage = initialPage;
        requestType = 1;
    }

    /**
     * 发送请求
     */
    public final void requestNews(int channelId, long upperLimit) {
        // Keeps the type this request was made with. For example, a load-more request made with 2
        // whose reply arrives after onRefresh has set 1 sees 2 != 1 and is ignored.
        final int type = requestType;

        new AccountService().requestBrainResult(getActivity(), "" + channelId, 10, upperLimit, "", new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // 加载更多时下拉刷新了：这一页不要
                if (type != requestType) {
                    return;
                }
                try {
                    // A reply that is not an OrderList throws on the cast and the exception is
                    // swallowed, and a null reply is ignored, so neither reaches onDataLoaded.
                    OrderList value = (OrderList) obj;
                    if (value != null) {
                        NewsFragment.deliverData(NewsFragment.this, value);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String errorTitle, String errorMessage) {
                // Failures go through onLoadFailed with an empty message; the server message is
                // shown only when the fragment is resumed, the message is non-empty and the
                // network check passes.
                onLoadFailed("");

                if (isResumed() && !"".equals(errorMessage)) {
                    if (NetworkUtils.checkNetworkOrPrompt()) {
                        NewsFragment.this.showToast(errorMessage);
                    }
                }
            }
        });

    }

    public static void deliverData(NewsFragment fragment, OrderList transfer) {
        fragment.onDataLoaded(transfer);
    }
}
