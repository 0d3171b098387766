/*
 * Represents one user-defined action for harvest: it is built with its start time, gathers
 * transaction events through its ActionTrace, and asJsonArray serializes it into a positional
 * array. Serializing the trace first fills the trace's counters, and those are then copied into
 * this event's count fields before they are written. Extended fields and a session summary are
 * appended only when extended data is enabled in AgentConfig2.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.SessionInfo;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

import java.util.Map;

public class ActionEvent extends HarvestableArray {

    /**
     * Holds the start time and the collected transaction events; ActionRegistry appends events to
     * it and sets its end time when the action ends.
     */
    public ActionTrace trace;
    private long timestamp;
    private String pageName;
    private Map<String, Object> params;
    public boolean finished = false;
    private int version = 2;
    private String name;
    /**
     * Serialized as the fourth array element and stays -1 unless it is assigned.
     */
    private long responseTime = -1;
    private int status = 0;
    private int totalCount;
    private int successCount;
    private int errorCount = 0;
    private int failCount = 0;
    private String actionName;
    /**
     * The session id and creation time are captured when the event is built, so the session
     * summary and the timeout check in ActionRegistry.endAction both refer to the moment the
     * action started.
     */
    private String sessionId = AgentConfig2.getInstance().getSessionId();
    private long createTime = System.currentTimeMillis();

    public ActionEvent(String name, String activityOrFragmentName) {
        actionName = name;
        trace = new ActionTrace(System.currentTimeMillis());
        // With no page name the full name is a looked-up prefix plus the action name; otherwise
        // the page name comes first, joined to the action name by a looked-up separator.
        if (TextUtils.isEmpty(activityOrFragmentName)) {
            this.name = TextHelper.lookupPair("", "") + name;
        } else {
            this.name = activityOrFragmentName + TextHelper.lookupPair("", "") + name;
        }
    }

    public JsonObject eventsJson;
    /**
     * Packs the action name, the page name and the params map (itself serialized to a JSON string)
     * into one object, which asJsonArray writes as a string element.
     */
    private JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(actionName));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(pageName));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig.toJson(params).toString()));
        return jsonObject;
    }

    public void setPageName(String pageName) {
        // Null becomes an empty string, so toJsonObject always passes a non-null string to
        // JsonPrimitive.
        this.pageName = pageName == null ? "" : pageName;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray data = new JsonArray();
        // The trace JSON must be built before the counts are read, because building it is what
        // increments the trace counters. totalCount takes slowCount (one per serialized event),
        // successCount takes eventCount, errorCount takes okCount, and failCount takes the trace's
        // errorCount.
        if (trace != null){
            eventsJson = trace.toJsonObject();
            this.totalCount = trace.slowCount;
            this.successCount = trace.eventCount;
            this.errorCount = trace.okCount;
            this.failCount = trace.errorCount;
        }
        // The order of these adds fixes each field's index: version, full name, duration, response
        // time, a fixed 0, totalCount, successCount, network name and an empty string.
        long duration = getDuration();
        data.add(new JsonPrimitive(version));
        data.add(new JsonPrimitive(name));
        data.add(new JsonPrimitive(duration));
        data.add(new JsonPrimitive(responseTime));
        data.add(new JsonPrimitive(0));
        data.add(new JsonPrimitive(totalCount));
        data.add(new JsonPrimitive(successCount));
        data.add(new JsonPrimitive(getNetworkType()));
        data.add(new JsonPrimitive(""));

        // The extended block adds five more elements: the two remaining counts, the trace events
        // JSON, this action's own JSON and an empty string.
        if (AgentConfig2.getInstance().isExtendedDataEnabled()) {
            data.add(new JsonPrimitive(errorCount));
            data.add(new JsonPrimitive(failCount));
            data.add(new JsonPrimitive(eventsJson.toString()));
            data.add(new JsonPrimitive(toJsonObject().toString()));
            data.add(new JsonPrimitive(""));
        }

        if (AgentConfig2.getInstance().isExtendedDataEnabled()) {
            // The summary is stamped with the trace end time, or with the current time if there is
            // no trace.
            SessionInfo summary = new SessionInfo(AgentConfig2.getInstance(), sessionId,trace !=null? trace.getEndTime():System.currentTimeMillis());
            data.add(new JsonPrimitive(summary.asJsonObject().toString()));
        }
        return data;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public long getCreateTime() {
        return createTime;
    }

    private String getNetworkType() {
        return AgentConfig.networkName(AgentConfig2.getInstance().getConnectionInfo(), false);
    }

    /**
     * This is end minus start; if setEndTime was never called the end is 0, so a start of 5000
     * gives -5000.
     */
    private long getDuration() {
        return trace.getEndTime() - trace.getStartTime();
    }

}
