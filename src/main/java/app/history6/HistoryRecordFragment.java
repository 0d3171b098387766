/*
 * Shows the history records for recordId in a paged, refreshable list and passes the unused, used
 * and overtime counts to the hosting RecordHostActivity. onCreateView inflates the layout once,
 * then on each call reads recordId and binds the views and adapter. List gestures call onRefresh
 * and onLoadMore, which set currentPage and loadType and then call requestRecords. Its callback
 * parses the reply with Gson and hands the result through the static dispatch methods to
 * applySuggestion, showEmptyView or showRetryView. needsLoad lets autoRefresh load only until the
 * first reply. A Bundle event on the bus refreshes the list while noDataView is showing.
 */
package app.history6;

import all.ought.split.couple.LoadingAnimView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import app.coupon2.CouponAdapter;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.util4.TextHelper;
import app.bus.RxEventBus;

import account.ResultCallback;
import account.RemoteConfigManager;

import client.intention.tank.defense.EmptyStateView;

import despite.tale.fee.fishing.HistoryRecordResult;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import knife.charity.stranger.rain.RecordHostActivity;

import mouse.thin.stock.RefreshRecyclerView;

public class HistoryRecordFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    public String argumentKey = TextHelper.lookupPair("", "");

    public RefreshRecyclerView recordList;
    public EmptyStateView noDataView;
    public LoadingAnimView loadingView;
    public int firstPage = 1;
    public int currentPage = 1;


    public CouponAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Cleared by the first reply, success or failure, after which autoRefresh does nothing.
     */
    public boolean needsLoad = true;
    /**
     * 1 means the reply replaces the list and 2 means it is appended; onRefresh and onLoadMore set
     * it.
     */
    public int loadType = 1;

    /**
     * The adapter is built with this list; applySuggestion then replaces the field with the page
     * from each reply.
     */
    public List<HistoryRecordResult.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Sent with every request and given to the adapter; readArguments sets it from the bundle that
     * newInstance fills.
     */
    public String recordId = TextHelper.lookupPair("", "");

    public static HistoryRecordFragment newInstance(String id) {
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        // Needs arguments to have been set, as newInstance does.
        recordId = getArguments().getString(TextHelper.lookupPair("", ""));
    }

    @Override
    public void initViews() {
        recordList = rootView.findViewById(R.id.xrHistoryContent);
        //没有消息界面
        noDataView = rootView.findViewById(R.id.noMessageLayout);
        loadingView = rootView.findViewById(R.id.loading_progress_view);

        layoutManager = new LinearLayoutManager(getActivity());
        recordList.setLayoutManager(layoutManager);
        adapter = new CouponAdapter(getActivity(), dataList, recordId);
        recordList.setAdapter(adapter);
        recordList.setLoadingListener(this);
        recordList.startLoad();
    }

    @Override
    public void subscribeEvents() {

        addDisposable(RxEventBus.getInstance()
            .observe(TextHelper.lookupPair("", ""), Bundle.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(@NonNull Bundle data) {
                    try {
                        // Refreshes only while the empty or retry view is showing.
                        if (noDataView != null && noDataView.getVisibility() == View.VISIBLE) {
                            onRefresh();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // rootView is inflated once, but readArguments and initViews run on every call, so each
        // view creation binds the views again, builds a new adapter and restarts loading.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }

        readArguments();
        initViews();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void onRefresh() {
        // There are two network checks. The first, on failure, shows the retry button; the second
        // comes after the page reset, so onLoadFailed takes its first-page path and shows the
        // empty view.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showRetryView();
            return;
        }
        currentPage = firstPage;
        loadType = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }
        recordList.setLoadingState(false);
        requestRecords();
    }

    @Override
    public void autoRefresh() {
        // Shows the loading animation and refreshes only until the first reply clears needsLoad.
        if(needsLoad){
            loadingView.setVisibility(View.VISIBLE);

            onRefresh();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onLoadMore() {
        // This check runs before loadType is set, so after a failure loadType keeps its previous
        // value.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            onLoadFailed("");
            return;
        }
        loadType = 2;

        requestRecords();
    }

    /**
     * The host activity must be a RecordHostActivity, since the counts are pushed to it before the
     * list is updated.
     */
    public final void applySuggestion(HistoryRecordResult resultBean) {
        ((RecordHostActivity)getActivity()).updateCounts(resultBean.getData().getUnusedCount(), resultBean.getData().getUsedCount(), resultBean.getData().getOvertimeCount());

        dataList = resultBean.getData().getData();
        // Example: a load-more reply on a non-empty adapter appends; a refresh reply, or any reply
        // to an empty adapter, replaces the items, and an empty result shows the empty view.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.addItems(dataList);
            recordList.loadMoreComplete();

            if (dataList.size() < 10) {
                recordList.setNoMore(true);
            }
        } else {
            recordList.setVisibility(View.VISIBLE);
            adapter.setItems(dataList);
            recordList.refreshComplete();
            if (adapter.getItemCount() < 1) {
                showEmptyView();
            } else {
                recordList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        }

        // A page of fewer than 10 items ends paging; with 10 or more, load-more stays on and
        // currentPage advances, e.g. from 1 to 2.
        if (dataList.size() < 10) {
            recordList.setNoMore(true);
            recordList.setNoMore(true);
        } else {
            recordList.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * On the first page, a failure shows the empty view; on a later page, it only ends the footer
     * and marks the list as having no more pages. In both cases it hides the loading animation and
     * toasts a non-empty message while the fragment is added.
     */
    public final void onLoadFailed(String message) {
        if (currentPage == firstPage) {
            recordList.refreshComplete();
            recordList.setNoMore(false);
            showEmptyView();

        } else {
            recordList.loadMoreComplete();
            recordList.setNoMore(true);
        }
        if(isAdded() && !"".equals(message)){
            showToast(message);
        }


        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {


        showRetryView();
    }
    /**
     * 没有消息
     */
    public final void showEmptyView() {

        if (noDataView != null) {
            noDataView.setImageResource(R.mipmap.theme_empty1_position);

            noDataView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setBtnVisibility(View.GONE);
        }

        if (recordList != null) {
            recordList.setVisibility(View.GONE);
        }
    }

    /**
     * Gives noDataView a retry button that calls onRefresh, keeping the image and title it already
     * shows, and hides the list and loading animation.
     */
    public final void showRetryView() {

        if (noDataView != null && isAdded()) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setBtn(RemoteConfigManager.getInstance().retryText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        if (recordList != null) {
            recordList.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void requestRecords() {
        // The page is read from currentPage when the request is sent.
        serverApi.loadHistoryRecords(currentPage, recordId, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                needsLoad = false;
                HistoryRecordResult resultBean = null;
                try {
                    // Any exception while parsing the reply or applying it, such as a missing data
                    // object, falls back to the empty view.
                    resultBean = AccountSession.gson.fromJson(obj.toString(), HistoryRecordResult.class);
                    dispatchSuggestion(HistoryRecordFragment.this, resultBean);
                } catch (Exception e) {
                    dispatchEmpty(HistoryRecordFragment.this);
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                needsLoad = false;
                // The retry view is shown only while the fragment is attached.
                if(isAdded()){
                    dispatchError(HistoryRecordFragment.this);
                }
            }
        });
    }



    /**
     * Static forwarders that the request callback uses to reach this fragment's view methods.
     */
    public static void dispatchSuggestion(HistoryRecordFragment broadcastFragment, HistoryRecordResult resultBean) {
        broadcastFragment.applySuggestion(resultBean);
    }

    public static void dispatchError(HistoryRecordFragment broadcastFragment) {
        broadcastFragment.showRetryView();
    }

    public static void dispatchEmpty(HistoryRecordFragment broadcastFragment) {
        broadcastFragment.showEmptyView();
    }
}
