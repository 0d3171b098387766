package com.scwang.smartrefresh.layout.listener;

/**
 * Stand-in for SmartRefreshLayout's OnMultiPurposeListener (com.scwang.smartrefresh, not served).
 */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
