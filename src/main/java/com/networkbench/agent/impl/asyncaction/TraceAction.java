/*
 * A ReportableAction that also carries a uuid string; UserAction's constructor takes its start and
 * end times from it.
 */
package com.networkbench.agent.impl.asyncaction;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class TraceAction extends ReportableAction {
    private final String uuid;

    public TraceAction(NBSTraceUnit rootUnit, String uuid) {
        super(rootUnit);
        this.uuid = uuid;
    }

    // 触发该动作的页面数据的uuid
    public String getUuid() {
        return uuid;
    }
}
