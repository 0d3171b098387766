/*
 * Abstract list page in which onLoadMore simply forwards to loadMore; subclasses must supply error
 * and retry handling.
 */
package fragment;

import base.BaseFragment;

/**
 * 联网加载列表的页面：上拉加载更多、网络出错与重试由子类处理
 */
public abstract class BaseNetFragment extends BaseFragment {

    public void onLoadMore() {
        loadMore();
    }

    public abstract void loadMore();

    public abstract void onNetworkError();

    public abstract void onRetry();
}
