/*
 * Holds what one harvest cycle gathers before upload. Page data, spans and plugin results live in
 * static fields, so every HarvestData instance shares them and they outlive any one instance. ANR
 * block records, network metrics and user actions belong to each instance. Action data and HTTP
 * errors are not stored here but reached through the NetworkPerfMetrics object.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.anr.AnrHarvestData;
import com.networkbench.agent.impl.data.HttpErrorList;
import com.networkbench.agent.impl.data.action.UserActionList;
import com.networkbench.agent.impl.data.pagedata.PageDataQueue;
import com.networkbench.agent.impl.data.remote.CachedReport;
import com.networkbench.agent.impl.session.SpanDatas;

import java.util.Vector;

/**
 * 一个采集周期内收集到、等待上报的数据
 */
public class HarvestData {
    private static final PageDataQueue pageDatas = new PageDataQueue();
    private static final SpanDatas spanDatas = new SpanDatas();
    private static final CachedReport pluginData = new CachedReport();
    public Vector<AnrHarvestData> blockInfos = new Vector<AnrHarvestData>();
    private final NetworkPerfMetrics networkPerfMetrics = new NetworkPerfMetrics();
    private final UserActionList nbsEventActions = new UserActionList();

    public static PageDataQueue getPageDatas() {
        return pageDatas;
    }

    public static SpanDatas getSpanDatas() {
        return spanDatas;
    }

    /**
     * An instance getter over the static plugin report, so every instance returns the same object.
     */
    public CachedReport getPluginData() {
        return pluginData;
    }

    public NetworkPerfMetrics getNetworkPerfMetrics() {
        return networkPerfMetrics;
    }

    public ActionDatas getActionDatas() {
        return networkPerfMetrics.getActionDatas();
    }

    public HttpErrorList getHttpErrors() {
        return networkPerfMetrics.getHttpErrors();
    }

    public UserActionList getNbsEventActions() {
        return nbsEventActions;
    }
}
