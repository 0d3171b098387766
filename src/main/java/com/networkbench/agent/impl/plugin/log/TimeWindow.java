/*
 * Holds a start time, an end time and a count, all fixed in the constructor, and no shown code
 * reads them back.
 */
package com.networkbench.agent.impl.plugin.log;

import app.util4.TextHelper;

public class TimeWindow {
    private static final String logTag = TextHelper.lookupPair("", "");
    private long startTime;
    private long endTime;
    private int count;

    public TimeWindow(long startTime, long endTime, int count) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
    }
}
