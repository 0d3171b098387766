/*
 * A traced unit that adds trace flags to NBSUnit, defaulting to a PAGE unit with call type 1. Both
 * constructors still capture the current thread through NBSUnit.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.data.type.ActionType2;

public class NBSTraceUnit extends NBSUnit {
    public ActionType2 unitType = ActionType2.PAGE;
    public boolean shouldPushPop;
    public int segmentType;
    public int callType = 1;
    public int nodeType;

    public NBSTraceUnit() {
    }

    public NBSTraceUnit(long entryTimestamp) {
        this.entryTimestamp = entryTimestamp;
    }
}
