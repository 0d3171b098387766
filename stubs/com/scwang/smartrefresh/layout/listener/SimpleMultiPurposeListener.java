package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's SimpleMultiPurposeListener (com.scwang.smartrefresh, not served).
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
