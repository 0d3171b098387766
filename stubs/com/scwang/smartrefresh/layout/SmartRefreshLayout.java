package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): holds its content and keeps
 * the settings and listeners; it draws no pull header or footer and starts no refresh by gesture.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    public boolean noMoreData = false;
    public RefreshFooter refreshFooter;
    public OnLoadMoreListener loadMoreListener;
    public OnMultiPurposeListener multiPurposeListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        refreshFooter = footer;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    /**
     * This does nothing, unlike the library, which ends the running refresh and hides its header;
     * here no refresh is ever started.
     */
    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // This only sets the flag, whereas the library also shows the no-more-data footer.
        noMoreData = true;
        return this;
    }
}
