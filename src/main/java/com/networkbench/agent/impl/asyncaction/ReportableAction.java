/*
 * Wraps one NBSTraceUnit and reads the start and end times directly from its entry and exit
 * timestamps, so both values follow later changes to the unit.
 */
package com.networkbench.agent.impl.asyncaction;

import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 以一个根节点计时的动作
 */
public class ReportableAction {
    protected final NBSTraceUnit rootUnit;

    public ReportableAction(NBSTraceUnit rootUnit) {
        this.rootUnit = rootUnit;
    }

    public NBSTraceUnit getRootUnit() {
        return rootUnit;
    }

    public long getStartTime() {
        return rootUnit.entryTimestamp;
    }

    public long getEndTime() {
        return rootUnit.exitTimestamp;
    }
}
