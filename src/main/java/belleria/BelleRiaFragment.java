/*
 * Shows a paged, pull-to-refresh list of orders from AccountService, with a date label that tracks
 * the time of the top visible row. RefreshRecyclerView calls onRefresh and onLoadMore through
 * LoadingListener, and both lead to loadNews, which fetches 10 items after a cursor id. A
 * successful result goes to handleData; a failure or missing network goes to finishLoad. The
 * fields page and loadType are shared state: loadType 1 replaces the list and 2 appends to it, and
 * finishLoad compares page with firstPage to choose between the full error screen and ending a
 * load-more. Event-bus signals, the fragment becoming visible again and taps on the error layout
 * all lead to reload, which clears the error screen and restarts refreshing.
 */
package belleria;

import all.ought.split.couple.AnimLayout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import depth.translate.lift.daily.NetErrorLayout;

import despite.tale.throughout.grade.TitleBar;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

import mouse.thin.stock.RefreshRecyclerView;

import account.RemoteConfigManager;
import account.ResultCallback;
import account.service.AccountService;
import base.BaseActivity;
import app.bus.EventBus;
import app.network.NetworkUtils;
import app.util4.TextHelper;
import base.BaseFragment;
import news.TradeNewsAdapter;
import model.Order;
import orders.OrderList;
import screen.ScreenUtils;

public class BelleRiaFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    /**
     * Value that page is reset to on refresh; finishLoad treats page equal to it as a failed first
     * load and shows the error screen.
     */
    public int firstPage = 0;
    /**
     * Reset to firstPage by refreshes and advanced by one in handleData for each page that
     * arrives.
     */
    public int page = 0;
    /**
     * 1 means refresh (replace the data) and 2 means load more (append); loadNews snapshots this
     * value to drop stale responses.
     */
    public int loadType = 1;
    public RefreshRecyclerView listView;
    public TradeNewsAdapter adapter;
    public NetErrorLayout netErrorLayout;
    public LinearLayoutManager layoutManager;
    public View emptyView;
    public AnimLayout animContainer;
    public TextView emptyTitle;
    public TextView dateView;
    public TitleBar titleBar;
    public String title = "";
    public boolean showStatusBar = false;
    public View statusBarSpace;

    /**
     * Packs the title and the status-bar flag into the arguments, which initView reads back; the
     * keys come from TextHelper.lookupPair.
     */
    public static BelleRiaFragment newInstance(String s, boolean showStatusBar) {
        BelleRiaFragment  fragment = new BelleRiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), s);
        bundle.putBoolean(TextHelper.lookupPair("", ""), showStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_news;
    }

    @Override
    public void initEvents() {
        // On a true Boolean event, retries only while the error layout is showing. Delivery is on
        // the main thread because reload changes views, and the catch keeps an exception out of
        // RxJava, where it would end the subscription.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        try {
                            if(aBoolean) {
                                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                    reload(netErrorLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );

        // Any Bundle event triggers the same retry, whatever it contains.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    public void accept(@NonNull Bundle aBoolean) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                reload(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
    }



    /**
     * Static forwarder so scroll listeners can update the date label of a given fragment.
     */
    public static void onScrolled(BelleRiaFragment fragment) {
        fragment.updateTimeAtPosition();
    }

    /**
     * Static forwarder that hands a loaded list to handleData of the given fragment.
     */
    public static void onDataLoaded(BelleRiaFragment fragment, OrderList list) {
        fragment.handleData(list);
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {

        listView = (RefreshRecyclerView) rootView.findViewById(R.id.flash_content);
        netErrorLayout = (NetErrorLayout) rootView.findViewById(R.id.net_error_layout);
        emptyView = rootView.findViewById(R.id.rl_empty);
        animContainer = rootView.findViewById(R.id.animLayout);
        emptyTitle = rootView.findViewById(R.id.emptyTitle);
        dateView = rootView.findViewById(R.id.tv_date_view);
        titleBar = (TitleBar)rootView.findViewById(R.id.title_bar);
        statusBarSpace = rootView.findViewById(R.id.statu_view_height);

        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(v);
            }
        });

        // Without arguments, title stays empty and showStatusBar stays false, so the title bar is
        // not set up and the spacer keeps its layout height.
        if(getArguments() != null)
        {
            title = getArguments().getString(TextHelper.lookupPair("", ""));
            showStatusBar = getArguments().getBoolean(TextHelper.lookupPair("", ""));
        }

        // A non-empty title makes the title bar visible, with its left button hidden.
        if(title != null && !TextUtils.isEmpty(title))
        {
            titleBar.setAppTitle(title);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftButtonVisible(false);
        }

        if(showStatusBar)
        {
            adjustStatusBarHeight();
        }

        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        adapter = new TradeNewsAdapter((BaseActivity) getActivity());
        int position = layoutManager.findFirstVisibleItemPosition();

        // 当API>=23, setOnScrollChangeListener方法才可以使用；
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            listView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrolled(BelleRiaFragment.this);
                }
            });
        }else
        {
            // Below API 23, the date updates only when the scroll state changes, such as when
            // scrolling starts or stops, not on each scrolled pixel.
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView,newState);
                    BelleRiaFragment.onScrolled(BelleRiaFragment.this);
                }
            });
        }

    }

    @Override
    public void initData() {
        // The loading listener is registered before setRefreshing so that refresh callbacks from
        // the list reach onRefresh.
        listView.setAdapter(adapter);
        listView.setLoadingListener(this); // onRefresh onLoadMore
        listView.setRefreshing(true);
        listView.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows on return, since the adapter may hold data loaded while the fragment
        // was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.refreshState();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again and online, retries only if the error screen is up; otherwise the
        // existing list is kept.
        if (!hidden) {
            listView.refreshState();
            if (NetworkUtils.isCurrentActivityOnline()) {
                if(netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE){
                    reload(netErrorLayout);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden states are ignored. When visible and online, a showing error screen is retried
        // and the method returns early. Otherwise a refresh begins. listView is checked because
        // this hint can arrive before initView has run.
        if (!isVisibleToUser) {
            return;
        }
        if (NetworkUtils.isCurrentActivityOnline()) {
            if(netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE){
                reload(netErrorLayout);
                return;
            }
        }
        if (listView != null) {
           beginRefresh();
        }
    }

    public void beginRefresh()
    {
        listView.setRefreshing(true);
        page = firstPage;
        loadType = 1; // onRefresh
    }

    public void reload(View v) {
       // If the network check fails, nothing changes and the error screen stays. Otherwise the
       // list and loading animation are shown again and the list is reset into refreshing.
       if(!NetworkUtils.checkNetworkOrPrompt())
            return;
        if(netErrorLayout!=null)
            netErrorLayout.setVisibility(View.GONE);
        if(animContainer != null)
            animContainer.setVisibility(View.VISIBLE);
        if(listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.reset();
            listView.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        page = firstPage;
        loadType = 1;
        // Offline, page equals firstPage here, so finishLoad shows the error screen; its blank
        // message means no toast.
        if (!NetworkUtils.isCurrentActivityOnline()  ) {
            finishLoad("");
            return;
        }
        listView.showLoadError(false);
        loadNews(0);
    }

    @Override
    public void onLoadMore() {
        loadType = 2;
        // page is not reset here. Offline, finishLoad takes its load-more branch, ending loading
        // and marking no more data. The cursor is the adapter's last id.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            finishLoad("");
            return;
        }
        listView.showLoadError(false);
        loadNews(adapter.getLastId());
    }


    public final void loadNews(long id) {
        // Snapshots loadType so late responses can be recognized. For example, a load-more starts
        // (type 2), then the user pulls to refresh (loadType becomes 1); the load-more reply
        // arrives with type 2 ≠ 1 and is dropped. Only the type is compared, so a reply from an
        // earlier refresh still passes while a later refresh is pending. The request asks for 10
        // items, matching the page-size test in handleData.
        final int type = loadType;
        AccountService service = new AccountService();
        service.submitCapacity(getActivity(), 10, id, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // 加载更多时下拉刷新了：这一页不要
                if (type != loadType) {
                    return;
                }
                try {
                    OrderList list = (OrderList) o;
                    if (list != null) {
                        handleData(list);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Ends the loading state first. A toast follows only if the fragment is resumed,
                // the message is not blank and the network check passes; that check may itself
                // prompt the user.
                finishLoad("");
                if(!isResumed())
                    return;
                if("".equals(msg))
                    return;
                boolean netConnected  = NetworkUtils.checkNetworkOrPrompt();
                if(netConnected)
                    showToast(msg);
            }

        });
    }


    public final void finishLoad(String errorMsg) {
        // page 表示请求页数
        if (page == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            dateView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            if(netErrorLayout != null)
            {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedHomeUrl);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            animContainer.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }

        // A toast needs a non-blank message and a resumed, visible fragment that is still attached
        // to an activity.
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(errorMsg)) {
            showToast(errorMsg);
        }
    }

    /**
     *  handle data
     */
    public final void handleData(OrderList list) {
        animContainer.setVisibility(View.GONE);
        if ( adapter.getItemCount() <= 0 || loadType == 1) {
            showUpdateTime(list.getItem(0));
            adapter.setData(list);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                //空列表
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
            } else {
                dateView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            listView.setNoMore(false);
        } else {
            {
                adapter.appendData(list);
                listView.loadMoreComplete();
                if (list.getCount() < 10) {
                    listView.setNoMore(true);
                }
            }
        }
        page++;
    }

    /**
     * Keeps the date label in step with the row currently at the top of the list.
     */
    public final void updateTimeAtPosition()
    {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        Order item = adapter.getItem(firstPosition);
        showUpdateTime(item);
    }

    /**
     * Reads the item's time string as epoch milliseconds and formats it with a pattern from
     * TextHelper. A null item or an empty time leaves the previous label text.
     */
    public final void showUpdateTime(Order item) {
        if(item != null)
        {
            String publicTime = item.getString(TextHelper.lookupPair("", ""));
            if(!TextUtils.isEmpty(publicTime))
            {
                Date date = new Date(Long.valueOf(publicTime));
                SimpleDateFormat format = new SimpleDateFormat(TextHelper.lookupPair("", ""));
                String formatTime = format.format(date);
                dateView.setText(formatTime);
            }
        }
    }

    /**
     * Sets the spacer's height to the status-bar height so the content below it starts under the
     * status bar; it runs only when showStatusBar is set.
     */
    public final void adjustStatusBarHeight()
    {
        ViewGroup.LayoutParams params = statusBarSpace.getLayoutParams();
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        params.height = screenUtils.getStatusBarHeight(statusBarSpace);
        statusBarSpace.setLayoutParams(params);
    }
}
