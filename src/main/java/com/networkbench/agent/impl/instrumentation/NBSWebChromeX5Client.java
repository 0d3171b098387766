/*
 * Entry point for X5 WebView page monitoring; it returns at once when the agent is disabled or the
 * view is null.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.Harvest;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 网页的页面性能监测入口。监测只在探针连上采集服务器后开启；
 * 采集服务器不认许可时探针一直关闭，这里什么也不做。
 */
public class NBSWebChromeX5Client {

    public static void initJSMonitorX5(WebView view, int newProgress) {
        if (Harvest.isDisabled() || view == null) {
            return;
        }
    }
}
