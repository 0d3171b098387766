package community2;

import all.ought.split.couple.LoadingAnimView;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import account.RemoteConfigManager;
import account.ResultCallback;
import app.account2.AccountApi;
import app.api.ServerApi;
import app.core.MainApplication;
import base.BaseFragment;
import bus.RxBus;
import app.cache.TempObjectStore;
import cipher.StringCipher;
import app.network.NetworkUtils;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import orders.OrderList;

import client.shoot.CommunityQuestionAdapter;

import dialog4.ConfirmDialog;

import depth.translate.lift.daily.NetErrorView;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import listener.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;

import mouse.thin.stock.RefreshRecyclerView;

import obletra.girdler.GlobalState;

public class CommunityFragment extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    public AccountApi presenter;

    public String category = StringCipher.decode("", "");

    /**
     * 初始化页数
     **/
    public int firstPage = 1;

    /**
     * 当前页数
     **/
    public int pageIndex = firstPage;

    /**
     * 是否下拉刷新
     **/
    public boolean pullRefreshEnabled = true;

    /**
     * 是否加载更多
     **/
    public boolean loadMoreEnabled = true;

    /**
     * 1刷新  2加载更多
     **/
    public int loadMode = 1;

    public RefreshRecyclerView recyclerView;

    public CommunityQuestionAdapter adapter;

    public View emptyTitleLayout;

    public TextView emptyTitleView;

    public TextView emptySubtitleView;

    /**
     * 网络错误页面
     **/
    public NetErrorView netErrorLayout;

    public LoadingAnimView animView;

    public boolean userVisible = false;

    public boolean loading = false;

    public static synchronized CommunityFragment newInstance(String type) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringCipher.decode("", ""), type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_item;
    }

    /**
     * 如果可见,改变内容
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (NetworkUtils.isCurrentActivityOnline()) {
                //如果数据网络错误界面可见,重试加载数据
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    retryLoad(netErrorLayout);
                }
            }
            if (recyclerView != null) {
                recyclerView.setRefreshing(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (contentView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    /**
     * 绑定view
     */
    @Override
    public void initView() {
        recyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.list_view);
        emptyTitleLayout = contentView.findViewById(R.id.empty_title_layout);
        //网络错误
        netErrorLayout = (NetErrorView) contentView.findViewById(R.id.net_error_layout);
        //动画loading
        animView = (LoadingAnimView) contentView.findViewById(R.id.anim_view);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(v);
            }
        });
        emptyTitleView = (TextView) contentView.findViewById(R.id.empty_title);//空白Title
        emptySubtitleView = (TextView) contentView.findViewById(R.id.empty_subtitle);//空白副标题

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setLoadFlags(loadMoreEnabled, pullRefreshEnabled);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        presenter = new AccountApi(getActivity());
        adapter = new CommunityQuestionAdapter(getActivity(), category);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        if (userVisible) {
            recyclerView.setRefreshing(true);
        }
        recyclerView.reset();
    }

    /**
     * 加载数据
     */
    @Override
    public void onRefresh() {
        pageIndex = firstPage;
        loadMode = 1;
        if (!NetworkUtils.isCurrentActivityOnline()) {
            showMessage("");
            return;
        }
        recyclerView.setLoadingMore(false);
        if (!loading) {
            loadData(pageIndex);
        }
        if (!pullRefreshEnabled) {
            recyclerView.setPullRefreshEnabled(false);
        }
    }

    public void retryLoad(View v) {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.reset();
            recyclerView.setRefreshing(true);
        }
    }

    public final void loadData(final int type) {
        if (category.equals(StringCipher.decode("", ""))) {
            if (GTConfig.instance().getAccountType() == 1) {
                loading = true;
                emptyTitleView.setText(MainApplication.getAppString(R.string.community_empty_title));
                emptySubtitleView.setText(MainApplication.getAppString(R.string.community_empty_subtitle));
                emptyTitleLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loadWithAuth(type);
            } else {
                showLoginPrompt();
                loading = false;
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loading = true;
            loadRemoteData(type);
        }
    }

    public final void loadWithAuth(final int type) {
        presenter.loadWithListener(new callback.ResultCallback() {
            @Override
            public void onCode(int code) {
                presenter.uploadAppList(getActivity(), type, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        loading = false;
                        try {
                            OrderList data = response instanceof OrderList ? (OrderList) response : null;
                            if (data != null) {
                                deliverData(CommunityFragment.this, data);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        loading = false;
                        showMessage("");
                        if (CommunityFragment.this.isResumed() && CommunityFragment.this.isVisible() && getActivity() != null && !"".equals(errMsg)) {
                            CommunityFragment.this.showToast(errMsg);
                        }
                    }
                });
            }

            @Override
            public void onMessage(int code, String message) {
                loading = false;
                showMessage("");
            }
        });
    }

    public final void loadRemoteData(final int type) {
        new ServerApi().postDefaultComment(getActivity(), type, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                loading = false;
                try {
                    OrderList data = response instanceof OrderList ? (OrderList) response : null;
                    if (data != null) {
                        deliverData(CommunityFragment.this, data);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String code, String errMsg) {
                loading = false;
                showMessage("");
                if (CommunityFragment.this.isResumed() && CommunityFragment.this.isVisible() && getActivity() != null && !"".equals(errMsg)) {
                    CommunityFragment.this.showToast(errMsg);
                }
            }
        });
    }

    public static void deliverData(CommunityFragment fragment, OrderList data) {
        fragment.onDataLoaded(data);
    }

    public final void onDataLoaded(OrderList data) {
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.setData(data);
            recyclerView.loadMoreComplete();
            if (data.getCount() < 10) {
                recyclerView.setNoMore(true);
            }
        } else {
            adapter.replaceData(data);
            recyclerView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                //空白页面
                emptyTitleLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyTitleLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        if (data.getCount() < 10) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            pageIndex++;
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        loadMode = 2;
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showMessage("");
            return;
        }
        try {
            if (adapter.getQuestion(adapter.getItemCount() - 1) != null) {
                loadData(pageIndex);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(StringCipher.decode("", ""));
        }
    }

    @Override
    public void initEvents() {
        addDisposable(RxBus.getInstance().observe(StringCipher.decode("", ""), Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean result) {
                try {
                    if (result) {
                        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                            retryLoad(netErrorLayout);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(RxBus.getInstance().observe(StringCipher.decode("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Bundle>() {
            @Override
            public void accept(@NonNull Bundle result) {
                try {
                    if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                        retryLoad(netErrorLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 网络错误页面可见
     *
     * @param msg
     */
    public final void showMessage(String msg) {
        if (pageIndex == firstPage) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);
            recyclerView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().netErrorText);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyTitleLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        }
        if (!"".equals(msg)) {
            if (isResumed() && isVisible() && getActivity() != null) {
                showToast(msg);
            }
        }
    }

    public void setLoadFlags(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        if (recyclerView != null && !loadMoreEnabled) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            recyclerView.onVisible();
        }
    }

    public final void showLoginPrompt() {
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        String promptLabel = MainApplication.getAppString(R.string.community_login_title);
        int spanLen = 2;
        if (GTConfig.instance().getAccountType() == 2) {
            promptLabel = MainApplication.getAppString(R.string.community_login_real_title);
            spanLen = 4;
        }
        SpannableString spanPrompt = new SpannableString(promptLabel);
        spanPrompt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (GTConfig.instance().getAccountType() == 2) {
                    ConfirmDialog.show2(activity, MainApplication.getAppString(R.string.change_real_account_title), MainApplication.getAppString(R.string.btn_change_trade_real), new DialogClickListener() {
                        @Override
                        public void onClick(int requestCode) {
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + GlobalState.mainNum);
                            if (activity != null) {
                                activity.selectTab(StringCipher.decode("", ""), "");
                                activity.refreshTradeFragment();
                            }
                        }
                    });
                } else {
                    ActivityManager.toLoginResult(activity, 317, 2);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.color_k));
                ds.setUnderlineText(false);
            }
        }, 0, spanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptySubtitleView.setText(spanPrompt);
        emptySubtitleView.setMovementMethod(LinkMovementMethod.getInstance());
        emptySubtitleView.setVisibility(View.VISIBLE);
        emptyTitleLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        animView.setVisibility(View.GONE);
    }
}
