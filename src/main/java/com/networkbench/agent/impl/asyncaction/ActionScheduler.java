/*
 * Singleton that stamps times: submit fills a root unit's entry time only while it is unset,
 * finish passes the end time to the root unit, and enqueue closes a page trace.
 */
package com.networkbench.agent.impl.asyncaction;

import com.networkbench.agent.impl.data.type.PageTrace;

/**
 * 开始、结束动作和页面的计时
 */
public class ActionScheduler {
    private static final ActionScheduler INSTANCE = new ActionScheduler();

    private ActionScheduler() {
    }

    public static ActionScheduler getInstance() {
        return INSTANCE;
    }

    public void submit(ReportableAction action) {
        // A positive entry time set earlier is kept, so a second submit does not move the start.
        if (action.getRootUnit().entryTimestamp <= 0) {
            action.getRootUnit().entryTimestamp = System.currentTimeMillis();
        }
    }

    public void finish(ReportableAction action, long endTime) {
        action.getRootUnit().complete(endTime);
    }

    // 页面数据已交给采集，结束其计时
    public void enqueue(PageTrace trace) {
        // Null traces, and traces that already have a finish time, are left unchanged.
        if (trace != null && trace.getFinishedAt() <= 0) {
            trace.setFinishedAt(System.currentTimeMillis());
        }
    }
}
