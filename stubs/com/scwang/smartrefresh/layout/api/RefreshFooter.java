package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh, not served).
 */
public interface RefreshFooter {
}
