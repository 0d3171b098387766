/*
 * Base Fragment that sets up shared references and then drives subclasses through many empty hook
 * methods. onCreate fills the activity and context aliases, one AccountApi and the child
 * FragmentManager. onCreateView inflates getLayoutId() when it is non-zero, calls argument, view,
 * data and event hooks in a fixed order, and registers for connectivity changes. onResume,
 * onHiddenChanged and setUserVisibleHint all route into dispatchVisible or dispatchHidden, and the
 * first visible dispatch also runs onLazyLoad once. onDestroyView unregisters the network
 * receiver; onDestroy disposes subscriptions and calls release.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account2.AccountApi;
import fresh.bone.previously.understand.NetworkStateReceiver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import ui.toast.ToastHelper;

/**
 * 页面基类：onCreateView 中按布局 getLayoutId() 建好 rootView，再依次调用
 * 参数、视图、数据、事件几类初始化方法；页面显示或隐藏、网络恢复或断开时调用相应的方法。
 * 子类只重写需要的方法。
 */
public abstract class BaseFragment extends Fragment implements NetworkStateReceiver.NetworkStateListener {
    public String logTag = getClass().getSimpleName();
    /**
     * rootView, view and contentView name one inflated layout, but only rootView is returned. A
     * subclass that builds its view in code, as in initView, must assign rootView.
     */
    public View rootView;
    public View view;
    public View contentView;
    /**
     * Set in onCreate from getActivity(); the three activity fields and the two context fields
     * hold one object.
     */
    public FragmentActivity activity;
    public FragmentActivity mActivity;
    public FragmentActivity hostActivity;
    public Context context;
    public Context mContext;
    // 页面的接口请求
    public AccountApi api, accountApi, apiService, serverApi;
    public FragmentManager fragmentManager;
    public FragmentManager childFragmentManager;
    public FragmentTransaction transaction;
    /**
     * Cleared in onDestroy, not onDestroyView, so subscriptions outlive a destroyed view while the
     * fragment sits on the back stack.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public NetworkStateReceiver networkReceiver = new NetworkStateReceiver();
    // 首次显示时调用过 onLazyLoad
    public boolean lazyLoaded = false;
    /**
     * Starts true, so a first report of connected runs no restore hooks; only a change from the
     * last known state dispatches anything.
     */
    public boolean networkConnected = true;

    /**
     * 0 means no layout: rootView stays null unless a hook assigns it.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mActivity = activity;
        hostActivity = activity;
        context = mContext = activity;
        // One AccountApi built with the activity; the four names alias the same instance.
        api = accountApi = apiService = serverApi = new AccountApi(activity);
        // This is the child manager, not the activity's; both manager fields alias it.
        fragmentManager = getChildFragmentManager();
        childFragmentManager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs again when the view is recreated, such as on return from the back
        // stack. Every hook below then runs again, while lazyLoaded keeps its value.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            contentView = view = rootView;
        }
        // 参数
        readArguments();
        initParams();
        initDefaults();
        initDate();
        prepare();
        // 视图
        findViews();
        bindViews();
        initView();
        initViews();
        initLayoutView();
        onInitViews();
        initAdapter();
        initChart();
        initPictureHelper();
        setupAdapter();
        setupList();
        setupTabs();
        setupPages();
        // 数据
        initService();
        initData();
        initViewData();
        setup();
        setupData();
        loadData();
        requestData();
        requestQuoteData();
        // 事件
        initEvents();
        initListeners();
        registerEvents();
        subscribeEvents();
        observeEvents();
        registerObservers();
        registerRefreshEvent();
        subscribeRefreshEvent();
        setupPagerDelayed();
        // Skipped when onCreate found no activity; onDestroyView applies the same check before
        // unregistering.
        if (context != null) {
            networkReceiver.register(context, this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while shown and user-visible dispatches visible again, so onVisible and the
        // hooks after it rerun on every resume. onLazyLoad runs only once.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume, this path checks neither isResumed nor the user-visible hint.
        if (hidden) {
            dispatchHidden();
        } else {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, a hint change is only recorded; onResume later reads it.
        if (isResumed()) {
            if (isVisibleToUser) {
                dispatchVisible();
            } else {
                dispatchHidden();
            }
        }
    }

    public void dispatchVisible() {
        if (!lazyLoaded) {
            // Set before onLazyLoad runs, so a nested dispatch from inside it cannot call it a
            // second time.
            lazyLoaded = true;
            onLazyLoad();
            onFirstLoad();
        }
        // onVisibilityChanged() runs in both directions, so an override must query state such as
        // isActive() to know which.
        onVisibilityChanged();
        onVisible();
        onShow();
        onPageShow();
        onTabResume();
        restoreTab();
        refreshCustomerInfo();
        reportExposure();
        autoRefresh();
        startFlipping();
    }

    public void dispatchHidden() {
        // lazyLoaded is left set here, so showing the page again skips onLazyLoad.
        onVisibilityChanged();
        onHide();
        pauseChildren();
        releaseTab();
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Example starting from true: reports true, false, false, true run the lost hooks on the
        // first false and the restore hooks on the last true; the repeats do nothing.
        if (connected == networkConnected) {
            return;
        }
        networkConnected = connected;
        if (connected) {
            onNetworkRestored();
            onRetry();
        } else {
            onNetworkLost();
            onNoNetwork();
            onNetError();
        }
    }

    @Override
    public void onDestroyView() {
        if (context != null) {
            networkReceiver.unregister(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared before release(), so release overrides find subscriptions already disposed.
        disposables.clear();
        release();
        super.onDestroy();
    }

    /** 页面销毁时一并取消的订阅 */
    public void addDisposable(Disposable disposable) {
        // Subscriptions added here stay active until onDestroy, even while the view is destroyed.
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public void subscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    public void showToast(String message) {
        // Null or empty messages show nothing, and so do calls made before onCreate sets context.
        if (context != null && !TextUtils.isEmpty(message)) {
            new ToastHelper(context, message).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    /** 是否正在显示 */
    public boolean isActive() {
        // getUserVisibleHint stays true unless setUserVisibleHint(false) is called, so otherwise
        // this means added and not hidden.
        return isAdded() && !isHidden() && getUserVisibleHint();
    }

    public boolean isShowing() {
        return isActive();
    }

    public boolean isFragmentVisible() {
        return isActive();
    }

    public boolean isFragmentShowing() {
        return isActive();
    }

    /** 视图已建好 */
    public boolean isReady() {
        return isAdded() && rootView != null;
    }

    public boolean isUiReady() {
        return isReady();
    }

    /** 所在的父页面 */
    public Fragment getHostFragment() {
        // Returns null when the fragment sits directly in an activity.
        return getParentFragment();
    }

    // 登录状态、行情与交易服务器的连接状态变化，由宿主 Activity 通知
    public void onLoginStateChanged(Boolean isLogin) {
        // Both generic hooks get the raw value, then exactly one of onAccountLogin or
        // onAccountLogout runs, then onLoginChanged. A null isLogin counts as logged out, since
        // Boolean.TRUE.equals(null) is false.
        onUserStateChanged(isLogin);
        onAuthChanged(isLogin);
        if (Boolean.TRUE.equals(isLogin)) {
            onAccountLogin();
        } else {
            onAccountLogout();
        }
        onLoginChanged();
    }

    public void onAccountLogin() {
    }

    public void onAccountLogout() {
    }

    public void onLoginChanged() {
    }

    public void onQuoteServerNotice(Boolean isConnect) {
        onStatusChanged(isConnect);
        onLoadingStateChanged(isConnect);
        setLoading(isConnect);
    }

    public void onTradeServerNotice(Boolean isConnect) {
        // This is the Boolean overload, separate from the no-argument onVisibilityChanged() called
        // by the visibility dispatch.
        onVisibilityChanged(isConnect);
    }

    public void onUserStateChanged(Boolean isLogin) {
    }

    public void onAuthChanged(Boolean allow) {
    }

    public void onStatusChanged(Boolean connected) {
    }

    public void onLoadingStateChanged(Boolean connected) {
    }

    public void setLoading(Boolean connected) {
    }

    public void onVisibilityChanged(Boolean connected) {
    }

    /** 交易消息，由宿主 Activity 转来 */
    public void onMessage(int msgId, int code) {
    }

    // 由外部调用的刷新与释放
    public void refreshOnShow() {
        // refreshOnShow, refreshContent, reload, reloadContent and refresh all end in refreshData,
        // which calls onRefreshData.
        refreshContent();
    }

    public void refreshContent() {
        refreshData();
    }

    public void reloadContent() {
        reload();
    }

    public void reload() {
        refreshData();
    }

    public void refresh() {
        refreshData();
    }

    /**
     * Not reached from refresh() or the other refresh methods here; it is a separate hook.
     */
    public void onRefresh() {
    }

    public void refreshData() {
        onRefreshData();
    }

    public void onRefreshData() {
    }

    /**
     * Called from onDestroy after subscriptions are disposed.
     */
    public void release() {
    }

    // 页面切换与滚动，由所在的页面组通知
    public void onPageChanged(int position) {
    }

    public void onTabClick(int index) {
    }

    public void onTabReselected() {
    }

    public void onScrolled(int scrollState) {
    }

    public void preloadVisible(int position) {
    }

    public void reportVisibleItems(int count) {
    }

    /**
     * Called from dispatchHidden, between onHide and releaseTab.
     */
    public void pauseChildren() {
    }

    // 初始化
    public void readArguments() {
    }

    public void initParams() {
    }

    public void initDefaults() {
    }

    public void initDate() {
    }

    public void prepare() {
    }

    public void findViews() {
    }

    public void bindViews() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initLayoutView() {
    }

    public void onInitViews() {
    }

    public void initAdapter() {
    }

    public void initChart() {
    }

    public void initPictureHelper() {
    }

    public void setupAdapter() {
    }

    public void setupList() {
    }

    public void setupTabs() {
    }

    public void setupPages() {
    }

    /**
     * Called last in onCreateView, after all event hooks, not together with the other page setup.
     */
    public void setupPagerDelayed() {
    }

    public void initService() {
    }

    public void initData() {
    }

    public void initViewData() {
    }

    public void setup() {
    }

    public void setupData() {
    }

    public void loadData() {
    }

    /**
     * fetchData, onViewReady and onDataLoaded are not called from onCreateView or anywhere else in
     * this class; they run only when a subclass calls them.
     */
    public void fetchData() {
    }

    public void onViewReady() {
    }

    public void onDataLoaded() {
    }

    public void requestData() {
    }

    public void requestQuoteData() {
    }

    public void initEvents() {
    }

    public void initListeners() {
    }

    public void registerEvents() {
    }

    public void subscribeEvents() {
    }

    public void observeEvents() {
    }

    public void registerObservers() {
    }

    public void registerRefreshEvent() {
    }

    public void subscribeRefreshEvent() {
    }

    // 显示与隐藏
    public void onLazyLoad() {
    }

    /**
     * Runs right after onLazyLoad, once per fragment instance.
     */
    public void onFirstLoad() {
    }

    public void onVisible() {
    }

    public void onShow() {
    }

    public void onPageShow() {
    }

    public void onTabResume() {
    }

    public void restoreTab() {
    }

    public void refreshCustomerInfo() {
    }

    public void reportExposure() {
    }

    public void autoRefresh() {
    }

    public void startFlipping() {
    }

    public void releaseTab() {
    }

    public void onHide() {
    }

    public void onVisibilityChanged() {
    }

    // 网络
    public void onNetworkRestored() {
    }

    /**
     * Runs after onNetworkRestored on each reconnect.
     */
    public void onRetry() {
    }

    public void onNetworkLost() {
    }

    public void onNoNetwork() {
    }

    /**
     * Last of the three lost-connection hooks, after onNetworkLost and onNoNetwork.
     */
    public void onNetError() {
    }
}
