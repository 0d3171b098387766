/*
 * Pairs a build id with a JSON array of crash data for harvesting.
 */
package com.networkbench.agent.impl.crash.queue;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

/**
 * 队列中的一条崩溃记录
 */
public class CrashRecord extends HarvestableArray {
    private final String buildId;
    private final JsonArray data;

    public CrashRecord(String buildId, JsonArray data) {
        this.buildId = buildId;
        this.data = data;
    }

    public String getBuildId() {
        return buildId;
    }

    @Override
    public JsonArray asJsonArray() {
        // Returns the stored array itself, so a caller's edits change this record.
        return data;
    }
}
