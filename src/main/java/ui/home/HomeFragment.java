/*
 * Shows a paged list of orders for a category and type, which newInstance stores as arguments and
 * onCreate reads back. initView binds the views and initData builds the presenter and adapter and
 * requests the first page. fetchPage asks AccountService for page pageIndex, and the static
 * onResult and onError route the reply to handleResult or handleError. handleResult either
 * replaces or appends data and advances pageIndex only after a page of 10 or more items. Bus
 * events, visibility changes and taps on the error view retry the load through showNetError while
 * the list is still empty.
 */
package ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import account.service.AccountService;
import adapter.HomeListAdapter;
import bus.MessageBus;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.sync.SyncManager;
import base.BaseFragment;
import orders.OrderList;
import account.RemoteConfigManager;
import account.ResultCallback;
import app.util4.TextHelper;
import all.ought.split.couple.LoadingAnimLayout;
import depth.translate.lift.daily.NetErrorLayout;

public class HomeFragment extends BaseFragment implements OnLoadMoreListener {

    public AccountService presenter;
    public HomeListAdapter adapter;

    public RecyclerView listView;
    public TextView emptyTitle;
    public NetErrorLayout errorLayout;
    public LoadingAnimLayout animView;
    public View emptyLayout;
    public SmartRefreshLayout refreshLayout;

    /**
     * pageIndex is the next page to request; handleError compares it with pageStart to tell a
     * first-page failure from a later one.
     */
    public int pageStart = 0;
    public int pageIndex = pageStart;
    /**
     * 1 means the next reply replaces the list and 2 means it is appended, as set by resetAndLoad
     * and onLoadMore.
     */
    public int refreshMode = 1;
    /**
     * True while a fetchPage request is outstanding.
     */
    public boolean loading = false;
    public String category = "";
    /**
     * Default type, replaced in onCreate by the value passed to newInstance.
     */
    public String type = TextHelper.lookupPair("","");

    /**
     * Stores the values as fragment arguments, which the framework restores when it recreates the
     * fragment.
     */
    public static synchronized HomeFragment newInstance(String category, String type) {
        HomeFragment f = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("",""), category);
        bundle.putString(TextHelper.lookupPair("",""), type);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public void registerEvents() {
        // A true login event reloads only when the adapter exists and is still empty; a false
        // event does nothing.
        subscribe(MessageBus.getInstance().observe(TextHelper.lookupPair("",""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean isLogin) {
                        try {
                            if (isLogin) {
                                if (adapter != null && adapter.getItemCount() <= 0) {
                                    showNetError();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));

        // Any Bundle posted under this key triggers the same empty-list reload, whatever the
        // bundle holds.
        subscribe(MessageBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
                        try {
                            if (adapter != null && adapter.getItemCount() <= 0) {
                                showNetError();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));


    }


    /**
     * 从头开始，刷新
     */
    public void resetAndLoad() {
        // Mode 1 makes handleResult replace the list, and resetting pageIndex requests the first
        // page again.
        refreshMode = 1;
        pageIndex = pageStart;
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (emptyTitle != null) {
            emptyTitle.setVisibility(View.GONE);
        }
        fetchPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_analy;
    }

    @Override
    public void initView() {
        listView = (RecyclerView) rootView.findViewById(R.id.list_view);
        emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        errorLayout = (NetErrorLayout) rootView.findViewById(R.id.net_error_layout);
        animView = (LoadingAnimLayout) rootView.findViewById(R.id.animLayout);
        emptyLayout = rootView.findViewById(R.id.rl_empty);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_root);
        // Tapping the error view retries through showNetError, which hides the error view and
        // shows the loading animation.
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNetError();
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyTitle.setText(MainApplication.getAppString(R.string.community_empty_title));
        animView.setImageSrc(R.mipmap.icon_anim_home_radio);
    }

    @Override
    public void initData() {
        presenter = new AccountService();
        adapter = new HomeListAdapter(getActivity(),false);
        listView.setAdapter(adapter);

        // Pull-to-refresh is turned off, so new pages come only from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(MainApplication.getApp()));

        // For this type no load-more listener is registered, and handleResult shows only the first
        // two items.
        if (type.equals(TextHelper.lookupPair("","")) ) {
            refreshLayout.setEnableLoadMore(false);
        }
        else {
            refreshLayout.setOnLoadMoreListener(this);
        }

        fetchPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(TextHelper.lookupPair("",""));
            type = getArguments().getString(TextHelper.lookupPair("",""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops view references when the fragment is destroyed so the views are not kept alive.
        if (listView != null) {
            listView.clearOnScrollListeners();
            listView = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
        // Mode 2 makes the next reply append when the list already has items.
        refreshMode = 2;
        // Ends the footer animation after 500 ms, whatever the request's outcome.
        refreshLayout.finishLoadMore(500);
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            // Passes an empty message, so on a later page no toast is shown.
            handleError("");
            return;
        }
        fetchPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible while online and the list is empty, a load is tried
        // again.
        if (isVisibleToUser && NetworkUtils.isCurrentActivityOnline()) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                showNetError();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void showNetError() {
        // Stops here when the network check fails; otherwise it hides the error view, shows the
        // animation and fetches.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }
        fetchPage();
    }

    public final void fetchPage() {
        // When offline the request is skipped and handled like a failure with an empty message.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            handleError("");
            return;
        }

        String cat;
        // With no category, the joined text from SyncManager is used; if SyncManager has not
        // loaded yet, the method returns without a request and without showing an error.
        if (category.isEmpty()) {
            cat = SyncManager.buildJoinedText();
            if (!SyncManager.loaded) return;
        } else {
            cat = category;
        }

        loading = true;
        // Created here as well in case fetchPage runs before initData.
        if (presenter == null) {
            presenter = new AccountService();
        }
        presenter.fetchPagedItems(getActivity(), cat, pageIndex, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A reply that is not an OrderList, or is null, is ignored, but loading is still
                // cleared.
                try {
                    OrderList list = (OrderList) result;
                    if (list != null) {
                        onResult(HomeFragment.this, list);
                    }
                } catch (Exception ignored) {
                }
                loading = false;
            }

            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                onError(HomeFragment.this, msg);
            }
        });
    }


    public final void handleResult(OrderList list) {
        // Appends only when items are already shown and the mode is not 1; for example, mode 2 on
        // an empty adapter replaces the list.
        if (adapter.getItemCount() > 0 && refreshMode != 1) {
            adapter.addData(list);
            refreshLayout.setEnableLoadMore(true);
        } else {
            if (type.equals(TextHelper.lookupPair("","")) ) {

                // Example: a reply of 5 items shows only items 0 and 1; a reply of 2 or fewer is
                // shown as it is.
                if (list.size() > 2) {
                    // only the first two items are shown for this type
                    OrderList subInfo = new OrderList();
                    subInfo.add(list.get(0));
                    subInfo.add(list.get(1));
                    adapter.setData(subInfo);
                }
                else {
                    adapter.setData(list);
                }

            }
            else {
                adapter.setData(list);
            }
            // A replace that leaves no items switches to the empty state and turns load-more off.
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            } else {
                emptyLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
            }
        }
        // Fewer than 10 items means no further page and pageIndex stays put; for example, 10 items
        // at page 0 move pageIndex to 1. The untrimmed reply size is what counts here.
        if (list.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
            // No more data
        } else {
            refreshLayout.setEnableLoadMore(true);
            pageIndex++;
        }
    }

    public final void handleError(String msg) {
        // A failure on the first page shows the error view with the remote text; on later pages
        // only a non-empty message appears as a toast, and only while the fragment is resumed and
        // visible.
        if (pageIndex == pageStart) {
            if (errorLayout != null) {
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().netErrorText);
                errorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (isResumed() && isVisible() && getActivity() != null) {
                if (!"".equals(msg)) {
                    showToast(msg);
                }
            }
        }
    }

    /**
     * Static entry points that the request callbacks use to reach the instance methods.
     */
    public static void onResult(HomeFragment fragment, OrderList list) {
        fragment.handleResult(list);
    }

    public static void onError(HomeFragment fragment, String msg) {
        fragment.handleError(msg);
    }

}
