/*
 * Shows a paged list of recommended orders with pull-to-refresh and load-more, and switches
 * between the list, empty, network-error and loading views. The list calls onRefresh and
 * onLoadMore through LoadingListener. These reset or keep currentPage, set loadType (1 replaces
 * the list, 2 appends to it) and call requestData. Its callback passes a result through
 * dispatchData to renderData, or a failure to onLoadError. The fields loadType, currentPage and
 * loading are shared across these steps, and a reply is dropped if loadType changed after its
 * request was sent. Event bus messages and visibility changes call retryLoad while the error view
 * is showing.
 */
package app.community2;

import all.ought.split.couple.LoadingAnimView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ServerApi;
import app.bus.RxEventBus;
import app.network.NetworkUtils;
import app.util4.TextHelper;

import account.RemoteConfigManager;
import account.ResultCallback;

import community.CommunityNewsAdapter;

import orders.OrderList;

import depth.translate.lift.daily.NetErrorView;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import mouse.thin.stock.RefreshRecyclerView;

import listener.ItemClickListener;

import app.common.CommonFragment;

public class CommunityFragment extends CommonFragment implements RefreshRecyclerView.LoadingListener {

    public RefreshRecyclerView communityList;
    public View emptyTitleLayout;
    public NetErrorView netErrorView;
    public CommunityNewsAdapter adapter;
    public LoadingAnimView loadingView;

    /**
     * currentPage is the page the next request asks for: onRefresh resets it to firstPage, and
     * renderData advances it only after a page of 10 or more items.
     */
    public int firstPage = 1;
    public int currentPage = 1;
    public boolean pullRefreshEnabled = true;//是否下拉刷新，默认为true
    public boolean loadMoreEnabled = true;//是否上拉加载，默认为true
    /**
     * requestData captures this value at request time, so a reply can be matched against the
     * loadType that is current when it arrives.
     */
    public int loadType = 1;
    /**
     * Mirrors setUserVisibleHint; initAdapter uses it to decide whether the refresh indicator is
     * shown on the first load.
     */
    public boolean userVisible = false;

    public String argument;
    /**
     * Set after onRefresh sends a request and cleared in the request callbacks, so a second pull
     * during a pending refresh sends no new request.
     */
    public boolean loading = false;

    /**
     * The argument is stored in the bundle under the key that onCreate reads back, so it reaches
     * the adapter built in initAdapter.
     */
    public static synchronized CommunityFragment newInstance(String argument) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), argument);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            argument = getArguments().getString(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is built only once; when the fragment's view is recreated, the earlier rootView
        // is returned with its state and the superclass set-up does not run again.
        if (rootView == null) {
            super.onCreateView(inflater, parent, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_item;
    }

    @Override
    public void initViews() {
        communityList = rootView.findViewById(R.id.list_view);

        //设置空数据、网络异常容器
        emptyTitleLayout = rootView.findViewById(R.id.empty_title_layout);
        netErrorView = rootView.findViewById(R.id.net_error_layout);
        loadingView = rootView.findViewById(R.id.anim_view);
        // A tap on the error view runs retryLoad, which hides the error and starts loading again.
        netErrorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad(view);
            }
        });

        //设置布局管理器
        communityList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Applies the current flags now that communityList is bound, so a load-more setting of
        // false made earlier reaches the list.
        configureLoad(loadMoreEnabled, pullRefreshEnabled);
    }

    @Override
    public void initAdapter() {
        adapter = new CommunityNewsAdapter(getActivity(), argument, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order result) {

            }
        });
        communityList.setAdapter(adapter);

        // Routes the list's pull and load-more gestures to onRefresh and onLoadMore.
        communityList.setLoadingListener(this);

        // The refresh indicator appears only when the page is visible; startLoad is called in
        // either case.
        if (userVisible) {
            communityList.setRefreshing(true);
        }
        communityList.startLoad();
    }
    @Override
    public void subscribeEvents() {
        // A Boolean event retries loading only when its value is true and the error view is
        // showing; observeOn keeps the view access on the main thread.
        addDisposable(RxEventBus.getInstance()
            .observe(TextHelper.lookupPair("", ""), Boolean.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean isVisibleToUser) {
                    try {
                        if (isVisibleToUser) {
                            if (netErrorView!=null && netErrorView.getVisibility()==View.VISIBLE) {
                                retryLoad(netErrorView);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        // A Bundle event retries whenever the error view is showing, whatever the bundle holds.
        addDisposable(RxEventBus.getInstance()
            .observe(TextHelper.lookupPair("", ""), Bundle.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(@NonNull Bundle data) {
                    try {
                        if (netErrorView!=null && netErrorView.getVisibility()==View.VISIBLE) {
                            retryLoad(netErrorView);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
    }

    @Override
    public void onRefresh() {
        currentPage = firstPage;
        loadType = 1;
        // The offline check runs after the page reset, so onLoadError sees currentPage ==
        // firstPage and shows the full error view instead of ending a load-more footer.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadError("");
            return;
        }
        communityList.setVisibility(View.VISIBLE);
        communityList.setLoadingState(false);
        // While a refresh is pending, a further pull only resets the page and state without a
        // second request.
        if (!loading) {
            requestData(currentPage);
            loading = true;
        }


        //如果禁止了下拉刷新功能
        if (!pullRefreshEnabled) {
            communityList.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            communityList.onShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initAdapter has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        communityList.onShown();
    }
    /**
     * On first-page failure, hides the list, empty and loading views and shows the error view with
     * the retry text from remote config. On a later page, it only ends the footer and marks the
     * list as having no more pages. A toast appears only for a non-empty message while the
     * fragment is resumed, visible and attached.
     */
    public final void onLoadError(String message) {
        if (currentPage == firstPage) {
            communityList.refreshComplete();
            communityList.setNoMore(false);
            communityList.setVisibility(View.GONE);
            if (netErrorView != null) {
                netErrorView.setTextValue2(RemoteConfigManager.getInstance().retryText);
                netErrorView.setVisibility(View.VISIBLE);
            }
            emptyTitleLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            communityList.loadMoreComplete();
            communityList.setNoMore(true);
        }

        if(isResumed() && isVisible() && getActivity()!=null && !"".equals(message)){
            showToast(message);
        }

    }


    public static void dispatchData(CommunityFragment broadcastFragment, OrderList resultBean){
        broadcastFragment.renderData(resultBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // When the page becomes visible while online, a showing error view triggers a retry; the
        // null checks cover calls made before initViews has bound the views.
        if (isVisibleToUser) {
            if (NetworkUtils.isCurrentActivityOnline()) {
                if (netErrorView!=null && netErrorView.getVisibility()==View.VISIBLE) {
                    retryLoad(netErrorView);
                }
            }

            //刷新列表
            if (communityList != null) {
                communityList.setRefreshing(true);
            }
        }
    }
    /**
     * 配置列表加载和刷新设置：
     * @param loadMoreEnabled 是否使用上拉加载
     * @param pullRefreshEnabled 是否使用下拉刷新
     */
    public void configureLoad(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        /** 控制是否上拉加载 */
        this.loadMoreEnabled = loadMoreEnabled;
        /** 控制是否下拉刷新 */
        this.pullRefreshEnabled = pullRefreshEnabled;

        // Only disabling is pushed to the list: passing true updates the field but does not
        // re-enable load-more on the list.
        if (communityList != null) {
            //如果禁止了上拉加载功能
            if (!loadMoreEnabled) {
                communityList.setLoadingMoreEnabled(false);
                communityList.startLoad();
            }
        }
    }
    @Override
    public void onLoadMore() {
        loadType = 2;
        // loadType is already 2 here, and currentPage is past firstPage after any full page, so a
        // failure takes onLoadError's footer branch.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            onLoadError("");
            return;
        }
        // Asks for the page that renderData prepared, e.g. after page 1 returned 10 items
        // currentPage is 2.
        requestData(currentPage);
    }

    /**
     * Does nothing if the network check fails; otherwise it swaps the error view for the loading
     * animation and list and restarts loading with the indicator shown.
     */
    public void retryLoad(View v) {
        //看网络是否有网
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (communityList != null) {
            communityList.setVisibility(View.VISIBLE);
            communityList.startLoad();
            communityList.setRefreshing(true);
        }
    }

    public final void renderData(OrderList result) {
        // Appends only when the adapter already has items and the reply belongs to a load-more; a
        // refresh reply, or any reply to an empty adapter, replaces the data instead.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.setData(result);
            communityList.loadMoreComplete();

            if (result.getCount() < 10) {
                communityList.setNoMore(true);
            }
        } else {
            adapter.refreshData(result);
            communityList.refreshComplete();
            // A replacing result with no items shows the empty layout and hides the list, error
            // and loading views.
            if (adapter.getItemCount() < 1) {
                emptyTitleLayout.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                communityList.setVisibility(View.GONE);
            } else {
                emptyTitleLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                communityList.setVisibility(View.VISIBLE);
            }
        }

        // 10 items is the full-page size: a reply with 7 marks no more pages and leaves
        // currentPage unchanged, while a reply with 10 re-enables load-more and advances
        // currentPage by one.
        if (result.getCount() < 10) {
            communityList.setNoMore(true);
        } else {
            communityList.setNoMore(false);
            currentPage++;
        }
    }

    public final void requestData(int page) {
        // If a pull starts while a load-more is pending, loadType becomes 1, and the load-more
        // reply (type 2) fails the check in onSuccess and is discarded.
        final int type = loadType;
        ServerApi api = new ServerApi();
        api.fetchRecommendList(getActivity(), page, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // 加载更多时下拉刷新了：这一页不要
                if (type != loadType) {
                    return;
                }

                // loading is cleared only for replies that pass the type check.
                loading = false;

                try {
                    // A null result is ignored and leaves the views as they were.
                    OrderList result = (OrderList) obj;
                    if (result != null) {
                        dispatchData(CommunityFragment.this, result);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

                // A failure clears loading and takes the same error path as an offline check; a
                // non-empty server message is toasted under the same conditions as in onLoadError.
                loading = false;
                onLoadError("");

                if(isResumed() && isVisible() && getActivity()!=null && !"".equals(errorMsg)){
                    showToast(errorMsg);
                }
            }
        });
    }
}
