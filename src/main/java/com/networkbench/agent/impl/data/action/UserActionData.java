/*
 * Turns one timed user action and its ActionStats into the positional JSON array that the
 * harvester uploads. The constructor captures the session id and creates the stats object.
 * setEndTime later fixes the end time and the floor duration. asJsonArray is the main path. It
 * refreshes counters from the stats, serializes a summary payload and sets failure and slow flags
 * from thresholds. It then writes fields in a fixed order: payload and network type are filled
 * only for flagged actions, and extra trailing fields appear only when payloads are enabled.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import app.util4.TextHelper;

import com.networkbench.agent.impl.data.ActionSummary;
import com.networkbench.agent.impl.data.action.UserAction.ActionFlag;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserActionData extends HarvestableArray {
    /**
     * Bit set of ActionFlag values. The threshold checks OR bits in, and resolveFlags narrows it
     * to a single bit.
     */
    private int flags;
    /**
     * Zero until setEndTime sets it to endTime minus startTime. It is the floor for the reported
     * duration and the value getDuration returns.
     */
    private long minDuration;
    public String actionName;
    public ActionStats metrics;
    /**
     * Serialized summary object from buildPayload, refreshed on each asJsonArray call while
     * metrics is non-null.
     */
    private String payload;
    /**
     * Both counts are copied from metrics in asJsonArray, and their ratio decides the failure
     * flag.
     */
    private int sampleCount;
    private int failureCount;

    private int type;

    public long startTime;
    public long endTime;
    /**
     * When non-zero, replaces startTime as the base for the elapsed time in buildSummary.
     */
    public long customStartTime;

    private int sessionCount = 0;

    private int pageCount = 0;

    private String sessionId;

    /**
     * ConcurrentHashMap rejects null keys and values. The map is serialized through
     * AgentConfig.toJson into the action property string.
     */
    public Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
    private String extraInfo = "";

    /**
     * endTime arrives as an int and is widened to long. The stats object gets the same start, end
     * and name.
     */
    public UserActionData(long startTime, int endTime, String actionName) {
        this.sessionId = AgentConfig2.getInstance().getSessionId();
        this.startTime = startTime;
        this.endTime = endTime;
        this.actionName = actionName;
        this.metrics = new ActionStats(startTime, endTime, actionName);
        this.type = 0;
    }

    /**
     * Three entries under looked-up keys: two empty arrays and the summary array from
     * buildSummary.
     */
    private JsonObject buildPayload() {
        JsonObject payload = new JsonObject();
        payload.add(TextHelper.lookupPair("", ""), new JsonArray());
        payload.add(TextHelper.lookupPair("", ""), new JsonArray());
        payload.add(TextHelper.lookupPair("", ""), buildSummary(this));
        return payload;
    }

    /**
     * Order matters here. Counters must be copied from metrics before checkFailureThreshold reads
     * them. Both threshold checks must run before resolveFlags, getNetworkType and
     * getPayloadOrEmpty read flags. The first nine elements are always written, and more follow
     * only when payloads are enabled.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        if (metrics != null) {
            metrics.reset();
            JsonObject payloadObject = buildPayload();
            payload = payloadObject.toString();
            sampleCount = metrics.requestCount;
            failureCount = metrics.totalCount;

            sessionCount = metrics.successCount;
            pageCount = metrics.failedCount;
        }
        AgentConfig2.logger.info(TextHelper.lookupPair("", "") + sampleCount + TextHelper.lookupPair("", "") + payload);
        checkFailureThreshold();
        // The result is never below minDuration. For example, start 1000, latest end 1300 and
        // minDuration 500 give 500.
        long duration = computeDuration();
        checkSlowThreshold(duration);

        array.add(new JsonPrimitive(this.type));
        array.add(new JsonPrimitive(this.actionName));
        array.add(new JsonPrimitive(duration));
        array.add(new JsonPrimitive(minDuration));
        // Besides returning it, resolveFlags overwrites flags with the single chosen bit.
        array.add(new JsonPrimitive(resolveFlags()));
        array.add(new JsonPrimitive(sampleCount));
        array.add(new JsonPrimitive(failureCount));
        // Network type and payload stay empty strings unless a failure, error or slow bit is set.
        array.add(new JsonPrimitive(getNetworkType()));
        array.add(new JsonPrimitive(getPayloadOrEmpty()));
        if (AgentConfig2.getInstance().isPayloadEnabled()) {
            array.add(new JsonPrimitive(sessionCount));
            array.add(new JsonPrimitive(pageCount));
            if (metrics != null) {
                JsonObject metricsObject = new JsonObject();
                metricsObject.add(TextHelper.lookupPair("", ""), metrics.details);
                array.add(new JsonPrimitive(metricsObject.toString()));
            } else {
                array.add(new JsonPrimitive(""));
            }
            JsonObject actionProperty = new JsonObject();
            // stripPrefix keeps only the part of the name after the first separator.
            actionProperty.add(TextHelper.lookupPair("", ""), new JsonPrimitive(stripPrefix(this.actionName)));
            actionProperty.add(TextHelper.lookupPair("", ""), new JsonPrimitive(extraInfo));
            actionProperty.add(TextHelper.lookupPair("", "") ,new JsonPrimitive(AgentConfig.toJson(attributes).toString()));
            array.add(new JsonPrimitive(actionProperty.toString()));
            array.add(new JsonPrimitive(""));
            if (AgentConfig2.getInstance().isPayloadEnabled()) {
                // The summary uses the session id captured at construction and this action's
                // endTime.
                ActionSummary summary = new ActionSummary(AgentConfig2.getInstance(), sessionId, endTime);
                array.add(new JsonPrimitive(summary.asJsonObject().toString()));
            }
        }

        return array;
    }

    /**
     * Splits once on the looked-up separator and returns what follows it. Null, empty or
     * separator-free names come back unchanged. String.split treats the separator as a regular
     * expression.
     */
    public String stripPrefix(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        String[] temp = str.split(TextHelper.lookupPair("", ""), 2);
        if (temp == null || temp.length != 2) {
            return str;
        }
        return temp[1];
    }

    /**
     * Builds an eleven-element positional array. The third element is parent.endTime minus this
     * instance's effective start; for example, customStartTime 200 and endTime 950 give 750. The
     * stats array comes from this instance's metrics, not from parent.
     */
    public JsonArray buildSummary(UserActionData parent) {
        JsonArray array = new JsonArray();
        if (parent == null) {
            return array;
        }

        array.add(new JsonPrimitive(0));
        array.add(new JsonPrimitive(0));
        array.add(new JsonPrimitive(parent.endTime - getEffectiveStartTime()));
        array.add(new JsonPrimitive(parent.actionName));
        array.add(new JsonPrimitive(0));
        array.add(new JsonPrimitive(1));
        array.add(toJsonEntry(2, TextHelper.lookupPair("", "")));
        array.add(new JsonObject());
        array.add(metrics.buildArray(null));
        array.add(new JsonArray());
        array.add(new JsonPrimitive(0));

        return array;
    }

    private long getEffectiveStartTime() {
        long time = startTime;
        if (customStartTime != 0) {
            time = customStartTime;
        }
        return time;
    }

    /**
     * Uses integer percentage math: 3 failures of 8 samples gives 300/8 = 37, which is flagged
     * when the threshold is 37 or lower. Skipped with no samples, which also avoids dividing by
     * zero.
     */
    private void checkFailureThreshold() {
        if (sampleCount > 0) {
            AgentConfig2.logger.debug(TextHelper.lookupPair("", "") + Harvest.getActionFailureThreshold());
            if ((failureCount * 100) / sampleCount >= Harvest.getActionFailureThreshold()) {
                flags |= ActionFlag.FAILURE.getValue();
            }
        }
    }

    /**
     * The comparison is strict, so a duration exactly at the threshold is not marked slow.
     */
    private void checkSlowThreshold(long duration) {
        AgentConfig2.logger.debug(TextHelper.lookupPair("", "") + Harvest.getInstance().getConfiguration().getSlowUserActionThreshold());
        if (duration > Harvest.getInstance().getConfiguration().getSlowUserActionThreshold()) {
            flags |= ActionFlag.SLOW.getValue();
        }
    }

    private String getPayloadOrEmpty() {
        if (isFlagged()) {
            return payload;
        }

        return "";
    }

    private String getNetworkType() {
        if (isFlagged()) {
            return AgentConfig.getNetworkType(AgentConfig2.getInstance().getContext(), false);
        }
        return "";
    }

    /**
     * True when any of the failure, error or slow bits is set. Other bits are ignored.
     */
    private boolean isFlagged() {
        return ((flags & ActionFlag.FAILURE.getValue()) != 0) || ((flags & ActionFlag.ERROR.getValue()) != 0)
                || ((flags & ActionFlag.SLOW.getValue()) != 0);
    }

    /**
     * Keeps one flag by priority: failure, then error, then slow. For example, failure plus slow
     * becomes failure alone. Any other non-NONE value is returned unchanged.
     */
    private int resolveFlags() {
        if (flags == ActionFlag.NONE.getValue()) {
            return flags;
        }

        // return 1 of them...
        if ((flags & ActionFlag.FAILURE.getValue()) != 0) {
            flags = ActionFlag.FAILURE.getValue();
            return flags;
        }

        if ((flags & ActionFlag.ERROR.getValue()) != 0) {
            flags = ActionFlag.ERROR.getValue();
            return flags;
        }

        if ((flags & ActionFlag.SLOW.getValue()) != 0) {
            flags = ActionFlag.SLOW.getValue();
            return flags;
        }

        return flags;
    }

    /**
     * Measures from startTime to the latest end reported by the stats. A negative result, or one
     * below minDuration, falls back to minDuration.
     */
    private long computeDuration() {
        long duration = metrics.computeMaxEnd() - startTime;

        AgentConfig2.logger.debug(TextHelper.lookupPair("", "") + duration
                + TextHelper.lookupPair("", "") + endTime + TextHelper.lookupPair("", "") + minDuration + TextHelper.lookupPair("", "") + startTime);
        if (duration < 0 || duration < minDuration) {
            return minDuration;
        }

        return duration;
    }

    /**
     * Two-element array of value and name, with a null name written as an empty string.
     */
    public JsonArray toJsonEntry(long value, String name) {
        JsonArray entry = new JsonArray();
        entry.add(new JsonPrimitive(value));
        entry.add(new JsonPrimitive((name == null) ? "" : name));
        return entry;
    }

    /**
     * -1 marks an unset time and passes through. Any other time becomes an offset from startTime.
     */
    private long diffFromStart(long time) {
        if (-1 == time) {
            return time;
        }
        return time - startTime;
    }

    /**
     * Also forwards the end to the stats and sets the floor duration. For example, start 1000 and
     * end 1450 give 450.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        metrics.setEndTime(endTime);

        minDuration = endTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return minDuration;
    }

    public void setCustomStartTime(long st) {
        customStartTime = st;
    }

    /**
     * Null or empty input keeps the previous value, which starts as an empty string.
     */
    public void setExtraInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        extraInfo = info;
    }
}
