/*
 * Shows a paged, pull-to-refresh list for one category, loading pages through AccountService and
 * switching between a loading animation, an error layout, an empty title and the list itself.
 * onRefresh resets to the first page and onLoadMore asks for currentPage. Both go through
 * requestPage, which raises the loading flag and calls fetchPage. The fetchPage callback passes
 * results to handleResult or failures to finishLoad. handleResult advances currentPage only after
 * a full page, so the next load-more asks for the following page. Event-bus messages and becoming
 * visible retry through onNetErrorClick when the error layout is showing.
 */
package app.chart10;

import account.RemoteConfigManager;
import account.ResultCallback;
import account.service.AccountService;

import all.ought.split.couple.LoadingAnimView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ChartAdapter;
import base.BaseFragment;
import app.bus.AppEventBus;
import app.data.ProductManager;
import model.Order;
import orders.OrderList;
import app.network.NetworkUtils;
import app.util4.TextHelper;

import chart6.ChartSettings;

import depth.translate.lift.daily.NetErrorLayout;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import mouse.thin.stock.PullRefreshRecyclerView;

public class ChartAnalysisFragment extends BaseFragment implements PullRefreshRecyclerView.LoadingListener {
    /**
     * Packs the category id, page size and refresh flag into the arguments bundle, which onCreate
     * reads back with the same keys.
     */
    public static synchronized ChartAnalysisFragment newInstance(int categoryId, int pageSize, boolean needRefresh) {
        ChartAnalysisFragment fragment = new ChartAnalysisFragment();
        Bundle b = new Bundle();
        b.putInt(TextHelper.lookupPair("", ""), categoryId);
        b.putInt(TextHelper.lookupPair("", ""), pageSize);
        b.putBoolean(TextHelper.lookupPair("", ""), needRefresh);
        fragment.setArguments(b);
        return fragment;
    }

    public PullRefreshRecyclerView listView;
    public NetErrorLayout netErrorLayout;
    public TextView emptyTitle;
    public LoadingAnimView animView;
    public View emptyTitleLayout;
    /**
     * Pages count from 1. currentPage starts there and moves forward only in handleResult.
     */
    public int firstPage = 1;
    public int categoryId;
    public int pageSize;
    public int currentPage = firstPage;
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;
    /**
     * 1 marks a refresh (set in onRefresh) and 2 a load-more (set in onLoadMore); handleResult
     * appends only for the latter.
     */
    public int loadType = 1;
    public boolean userVisible = false;
    public ChartAdapter adapter;
    /**
     * True between requestPage and the fetch callback, so onRefresh does not start a second
     * request while one is in flight.
     */
    public boolean loading = false;
    /**
     * Sent to fetchPagedItems as the query filter. It stays empty until a product for categoryId
     * is found.
     */
    public String filterKey = "";
    /**
     * Cleared once a first refresh has been started, so later visibility changes or changeCategory
     * do not trigger it again.
     */
    public boolean needRefresh = true;
    public boolean nightMode;
    public View contentLayout;

    @Override
    public int getLayoutId(){
        return R.layout.fragment_chart4_analysis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments fall back to category 0 and a page size of 14.
            categoryId = getArguments().getInt(TextHelper.lookupPair("", ""), 0);
            pageSize = getArguments().getInt(TextHelper.lookupPair("", ""), 14);
            needRefresh = getArguments().getBoolean(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the existing rootView rather than calling super again, so views and their state
        // survive the fragment being shown again.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void initEvents() {
        // A true Boolean event retries loading, but only while the error layout is visible. The
        // catch keeps a failing retry from escaping the subscriber.
        this.addDisposable(AppEventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean currentActiveClass){
                        try {
                            if (currentActiveClass && netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                onNetErrorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Any Bundle event retries while the error layout is visible; its contents are not read.
        this.addDisposable(AppEventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                onNetErrorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void initView() {
        contentLayout = rootView.findViewById(R.id.content_layout);
        listView = rootView.findViewById(R.id.list_view);
        // 注意初始化过程的顺序
        emptyTitleLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        netErrorLayout.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View logEntry){
                onNetErrorClick(logEntry);
            }
        });
        emptyTitle = rootView.findViewById(R.id.empty_title);
        animView = rootView.findViewById(R.id.anim_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nightMode = ChartSettings.initialized;
        // The adapter does not exist yet, so applyNightMode only themes the views here. The
        // adapter gets the mode through its constructor two lines later.
        applyNightMode(nightMode);
        setLoadState(loadingMoreEnabled, pullRefreshEnabled);
        adapter = new ChartAdapter(getActivity(), nightMode);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // If no product matches categoryId, filterKey keeps its previous value.
        Order product = ProductManager.getInstance().findById(categoryId);
        if (product != null) {
            filterKey = product.getString(TextHelper.lookupPair("", ""));
        }
        listView.setLoadingListener(this);
        listView.reset();
        // When the page is already visible, the first refresh starts now, and needRefresh is
        // cleared so setUserVisibleHint does not start it again.
        if (userVisible) {
            listView.setRefreshing(true);
            needRefresh = false;
        }
    }

    @Override
    public void onRefresh() {
        // The page and type are reset before the network check, so an offline refresh takes
        // finishLoad's first-page branch and shows the error layout.
        currentPage = firstPage;
        loadType = 1;

        if (!NetworkUtils.isCurrentActivityOnline()) {
            finishLoad("");
            return;
        }

        listView.setLoadingState(false);

        // A refresh during a load sends no request. fetchPage's callback notices that currentPage
        // changed and asks for the refreshed page instead.
        if(!loading) {
            requestPage(currentPage);
        }

        if(!pullRefreshEnabled){
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Marks the load as load-more, so handleResult appends rather than replaces when the
        // adapter already has rows.
        loadType = 2;
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            finishLoad("");
            return;
        }
        try {
            // A page is requested only when the adapter's last item is non-null. If the lookup
            // throws, nothing is requested.
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                requestPage(currentPage);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * On the first page this ends the refresh and replaces the whole content with the error
     * layout, which shows the URL from RemoteConfigManager. On later pages it only ends load-more
     * and marks the list as having no more items.
     */
    public final void finishLoad(String error) {
        if(currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedHomeUrl);
            netErrorLayout.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            emptyTitleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.onHostResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if(userVisible) {
            if (NetworkUtils.isCurrentActivityOnline() && netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                onNetErrorClick(netErrorLayout);
            }

            if(listView != null && needRefresh) {
                listView.setRefreshing(true);
                needRefresh = false;
            }
        }
    }

    /**
     * Switches to a new category and filter. A refresh starts here only when the first refresh has
     * already happened; otherwise the pending first refresh picks up the new filterKey.
     */
    public void changeCategory(int papers, int size){
        categoryId = papers;
        pageSize = size;
        Order product = ProductManager.getInstance().findById(categoryId);
        if(product != null) {
            filterKey = product.getString(TextHelper.lookupPair("", ""));
        }
        if(!needRefresh){
            netErrorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyTitleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.setRefreshing(true);
        }
    }

    /**
     * Does nothing without a network, aside from the prompt. Otherwise it shows the loading
     * animation, hides the other states, resets the list and sets it refreshing.
     */
    public void onNetErrorClick(View logEntry) {
        if(!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if(listView != null) {
            netErrorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyTitleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    /**
     * Only disabling reaches the list; passing true just records the flags. The list is touched
     * only after initView has set it.
     */
    public void setLoadState(boolean loadingMoreEnabled, boolean pullRefreshEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        if(listView != null && !loadingMoreEnabled){
            listView.setLoadingMoreEnabled(false);
            listView.reset();
        }
    }

    /**
     * Uses contentLayout, emptyTitle, animView and netErrorLayout, so it must run after initView
     * has found them.
     */
    public void applyNightMode(boolean state){
        nightMode = state;
        if (adapter != null) {
            adapter.setNightMode(state);
        }

        if (nightMode) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_chart_empty2_night, 0, 0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_e));
            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics_night);
            netErrorLayout.iconText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2_drak, 0, 0);
        }
        else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_chart_empty2, 0, 0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_b));
            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics);
            netErrorLayout.iconText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2, 0, 0);
        }
    }

    /**
     * The flag is set before fetching, so an onRefresh arriving during the request skips its own
     * call.
     */
    public final void requestPage(int papers) {
        loading = true;
        fetchPage(papers);
    }

    public final void handleResult(OrderList products){
        // A load-more with existing rows appends. Anything else, including a refresh, replaces the
        // data and picks the empty title or the list based on the new count.
        if(adapter.getItemCount() > 0 && loadType != 1) {
            adapter.appendData(products);
            listView.loadMoreComplete();
            if (products.size() < 10) {
                listView.setNoMore(true);
            }
        }
        else{
            adapter.setData(products);
            listView.refreshComplete();
            if(adapter.getItemCount() < 1 ){
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyTitleLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            else{
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyTitleLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        // A page of 10 or more means more may follow, so currentPage advances. For example, a
        // refresh returning 10 items moves the page from 1 to 2. A following load-more returning 4
        // marks no more and leaves the page at 2.
        if (products.size() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * Builds a new AccountService for each call. pageIndex is captured so the callback can tell
     * whether a refresh happened meanwhile.
     */
    public final void fetchPage(int pageIndex){
        AccountService service = new AccountService();
        service.fetchPagedItems(getActivity(), filterKey, pageIndex, new ResultCallback() {
            @Override
            public void onSuccess(Object result){
                // Cleared first so the re-request below, or a later onRefresh, can proceed.
                loading = false;
                // 加载中下拉刷新了：这一页不要，改取刷新的那一页
                if (pageIndex != currentPage) {
                    requestPage(currentPage);
                    return;
                }
                try{
                    // A null result or a failed cast is ignored, so neither refreshComplete nor
                    // loadMoreComplete is called for it.
                    OrderList products = (OrderList) result;

                    if(products != null){
                        handleResult(products);
                    }
                }
                catch (Exception ex){

                }
            }

            @Override
            public void onFailure(String code, String msg){
                // The error message is passed on but finishLoad only looks at currentPage.
                loading = false;
                finishLoad(msg);
            }
        });
    }
}
