/*
 * Groups one cycle's network data: action records, the HTTP error list and DNS hijack records,
 * each created once and exposed by reference.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.HijackData;
import com.networkbench.agent.impl.data.HttpErrorList;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本次采集周期的网络性能数据：请求、错误请求与DNS劫持
 */
public class NetworkPerfMetrics {
    private final ActionDatas actionDatas = new ActionDatas();
    private final HttpErrorList httpErrors = new HttpErrorList();
    /**
     * Copy-on-write, so readers can iterate while other threads add; each add copies the array.
     */
    private final List<HijackData> hijackData = new CopyOnWriteArrayList<HijackData>();

    public ActionDatas getActionDatas() {
        return actionDatas;
    }

    public HttpErrorList getHttpErrors() {
        return httpErrors;
    }

    public List<HijackData> getHijackData() {
        return hijackData;
    }
}
