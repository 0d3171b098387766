/*
 * Builds one JSON array row for harvest that describes a single user action: type, label, start
 * and end times, a computed state, the page context, a session token and an optional payload. The
 * constructor takes its start time from the action's stats and its page from
 * ViewActionTracker.actionInfo. In asJsonArray, updateState runs before buildToken and the payload
 * check. That order matters because state decides whether those two fields are filled, and a fresh
 * record has state 0. isExpired stands apart from serialization and only compares age with
 * threshold.
 */
package com.networkbench.agent.impl.data.pagedata;

import com.networkbench.agent.impl.data.action.UserAction2;
import com.networkbench.agent.impl.data.action.ViewActionTracker;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.StringSanitizer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class ActionRecord extends HarvestableArray {
    private int type;
    private String label;
    private BasePageData page;
    private UserAction2 info;

    private int state;
    /**
     * Age limit in milliseconds used by isExpired (10 * 1000 = 10 s). It is public and per
     * instance, so each record can carry its own limit.
     */
    public long threshold = 10 * 1000L;
    public static BasePageData defaultPage;
    private long startTime;

    public ActionRecord(int type, String label, UserAction2 info) {
        this.type = type;
        this.label = label;
        this.info = info;
        // info must be non-null here because its stats are read at once.
        this.startTime = info.stats.getStartTime();
        // Holds the page object the tracker refers to right now. If the tracker is later given a
        // new page, this record keeps pointing at the older one.
        this.page = ViewActionTracker.actionInfo;
    }

    private String buildToken() {
        // The session id is sent only when state is above 0, and only updateState sets state.
        return hasState() ? StringSanitizer.sanitize(AgentConfig2.getInstance().getSessionId(), false) : "";
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray returnJsonArray = new JsonArray();
        returnJsonArray.add(new JsonPrimitive(type));
        returnJsonArray.add(new JsonPrimitive(label));
        returnJsonArray.add(new JsonPrimitive(startTime));
        // With no stats the end time falls back to the start time, which gives the row a
        // zero-length span.
        if (info != null) {
            returnJsonArray.add(new JsonPrimitive(info.stats.getEndTime()));
        } else {
            returnJsonArray.add(new JsonPrimitive(startTime));
        }
        returnJsonArray.add(new JsonPrimitive(updateState()));
        returnJsonArray.add(new JsonPrimitive(getPageJson()));
        returnJsonArray.add(new JsonPrimitive(buildToken()));
        // The payload needs both the action and a positive state, the same state test that decides
        // the token, so a token and a payload go together.
        if (info != null && hasState()) {
            returnJsonArray.add(new JsonPrimitive(buildPayload().toString()));
        } else {
            returnJsonArray.add(new JsonPrimitive(""));//该字段应该如何为空？返回一个""
        }

        // The extra object is only added in advanced mode, so the row has either 8 or 9 elements.
        if (AgentConfig2.getInstance().isAdvancedEnabled()) {
            final JsonObject extraJson = new JsonObject();
            extraJson.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().timeSince(System.currentTimeMillis())));
            extraJson.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().getDeviceId()));
            extraJson.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().getSessionStartTime()));
            returnJsonArray.add(new JsonPrimitive(extraJson.toString()));
        }
        return returnJsonArray;
    }

    /**
     * Puts two empty arrays and the action's own JSON under three looked-up keys. It reads
     * this.info, so the record must have an action.
     */
    public JsonObject buildPayload() {
        JsonObject returnJsonObject = new JsonObject();
        returnJsonObject.add(TextHelper.lookupPair("", ""), new JsonArray());
        returnJsonObject.add(TextHelper.lookupPair("", ""), new JsonArray());
        returnJsonObject.add(TextHelper.lookupPair("", ""), this.info.asJson());
        return returnJsonObject;
    }

    // need to return the json string for the page data
    public String getPageJson() {
        if (this.page == null) {
            return "";
        }
        return this.page.toJsonString();
    }

    public boolean isExpired() {
        AgentConfig2.logger.log(TextHelper.lookupPair("", "") + this.startTime + TextHelper.lookupPair("", "") + this.threshold);
        // Example: startTime 1000 and now 12001 give an age of 11001, which is over 10000, so the
        // record is expired. An age of exactly 10000 is not expired.
        return System.currentTimeMillis() - this.startTime > this.threshold;
    }

    private int updateState() {
        state = Harvest.getInstance().getConfiguration().calcState(startTime, info.stats.getEndTime());
        return state;
    }

    private boolean hasState() {
        return state > 0;
    }

    public UserAction2 getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    public String getLabel() {
        return label;
    }
}
