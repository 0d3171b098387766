/*
 * Represents one user action as a harvestable JSON row, covering its nested actions and the
 * requests attached to it. Nesting is a chain: prev points from each action to the one begun after
 * it, and next points back to the one before. asJsonArray resets the stats and builds the nested
 * summary, which recounts requests while recursing down the prev chain. It then copies the
 * counters, applies the failure and slow thresholds, and collapses the flags to one value before
 * writing the row. setEndTime must come first, because both the stats window and durationMs depend
 * on the end time.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util4.TextHelper;

public class UserAction2 extends HarvestableArray {
    /**
     * Merged in by endActionWithData and written as JSON inside the extra object when detail mode
     * is on.
     */
    public Map<String, Object> attributes = new ConcurrentHashMap<>();
    /**
     * Set to the root's start by ActionManager; zero means startTime is used instead.
     */
    public long baseTime;
    private int totalCount = 0;
    private int failedCount = 0;
    private String summary;
    private String customName = "";
    private int allowedCount = 0;
    private int errorCount = 0;
    /**
     * A bit set of ActionState values. The threshold checks only OR bits in, and resolveFlag later
     * narrows it to a single value.
     */
    private int flags;
    private int status;
    /**
     * End minus start, set only by setEndTime; it stays 0 until then.
     */
    private long durationMs;

    public String name;
    private String sessionId = AgentConfig2.getInstance().getSessionId();
    public long startTime;
    public ActionStats stats;
    public long endTime;
    /**
     * The next action in the chain, begun after this one; null at the tail.
     */
    public UserAction2 prev = null;
    /**
     * The action this one was appended behind; null for the root, which is how buildChildArray
     * tells the root apart.
     */
    public UserAction2 next = null;

    public UserAction2(long startTime, int endTime, String name) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        // The stats start with this action's start and the -1 end; setEndTime later moves the
        // stats window end as well.
        this.stats = new ActionStats(startTime, this.endTime, name);
        this.status = 0;
    }

    private long computeDuration() {
        // The span from start to the latest in-window request end. For example, start 1000,
        // durationMs 1000 and a latest end of 2600 give 1600, which wins. If no request has ever
        // fallen in the window, maxEnd is 0, the span is negative and durationMs is used.
        long computeMaxEnd = this.stats.computeMaxEnd() - this.startTime;
        AgentConfig2.log.verbose(TextHelper.lookupPair("", "") + computeMaxEnd + TextHelper.lookupPair("", "") + this.endTime + TextHelper.lookupPair("", "") + this.durationMs + TextHelper.lookupPair("", "") + this.startTime);
        long duration = this.durationMs;
        if (computeMaxEnd >= 0 && computeMaxEnd >= duration) {
            return computeMaxEnd;
        }
        return duration;
    }

    private long getBaseTime() {
        long base = this.baseTime;
        if (base != 0) {
            return base;
        }
        return this.startTime;
    }

    private String getNetworkInfo() {
        if (hasFlag()) {
            return AgentConfig.getNetworkInfo(AgentConfig2.getInstance().getContext(), false);
        }
        return "";
    }

    private String getSummary() {
        if (hasFlag()) {
            return this.summary;
        }
        return "";
    }

    private boolean hasFlag() {
        // True when any FAILED, ERROR or SLOW bit is set; network info and the summary are emitted
        // only then.
        if ((this.flags & ResultCallback.ActionState.FAILED.getValue()) == 0 && (this.flags & ResultCallback.ActionState.ERROR.getValue()) == 0 && (this.flags & ResultCallback.ActionState.SLOW.getValue()) == 0) {
            return false;
        }
        return true;
    }

    // keeps only the highest-priority flag that is set
    private int resolveFlag() {
        // NORMAL is returned as is. Otherwise the first set bit in the order FAILED, ERROR, SLOW
        // replaces the whole field, so hasFlag afterwards sees only that bit.
        if (this.flags == ResultCallback.ActionState.NORMAL.getValue()) {
            return this.flags;
        }
        if ((this.flags & ResultCallback.ActionState.FAILED.getValue()) != 0) {
            this.flags = ResultCallback.ActionState.FAILED.getValue();
            return this.flags;
        }
        if ((this.flags & ResultCallback.ActionState.ERROR.getValue()) != 0) {
            this.flags = ResultCallback.ActionState.ERROR.getValue();
            return this.flags;
        }
        if ((this.flags & ResultCallback.ActionState.SLOW.getValue()) != 0) {
            this.flags = ResultCallback.ActionState.SLOW.getValue();
            return this.flags;
        }
        return this.flags;
    }

    public void appendChild(UserAction2 parent, UserAction2 child) {
        // Recurses along prev links to the tail. The child's next is set to the action it was
        // appended behind.
        UserAction2 last = parent.prev;
        if (last == null) {
            parent.prev = child;
            child.setNext(parent);
        } else {
            last.appendChild(last, child);
        }
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray jsonArray = new JsonArray();
        ActionStats actionStats = this.stats;
        if (actionStats != null) {
            // Counters are cleared first, because toJsonObject records each request into these
            // same counters again.
            actionStats.reset();
            this.summary = toJsonObject().toString();
            ActionStats currentStats = this.stats;
            // The counters are copied under different names: requestCount to totalCount, the stats
            // totalCount to failedCount, successCount to allowedCount and the stats failedCount to
            // errorCount.
            this.totalCount = currentStats.requestCount;
            this.failedCount = currentStats.totalCount;
            this.allowedCount = currentStats.successCount;
            this.errorCount = currentStats.failedCount;
        }
        AgentConfig2.log.d(TextHelper.lookupPair("", "") + this.totalCount + TextHelper.lookupPair("", "") + this.summary);
        // The failure check needs the counts copied above, and resolveFlag below must run after
        // both checks to see their bits.
        checkFailureThreshold();
        long computeDuration = computeDuration();
        checkSlowThreshold(computeDuration);
        jsonArray.add(new JsonPrimitive(Integer.valueOf(this.status)));
        jsonArray.add(new JsonPrimitive(this.name));
        jsonArray.add(new JsonPrimitive(Long.valueOf(computeDuration)));
        jsonArray.add(new JsonPrimitive(Long.valueOf(this.durationMs)));
        // Evaluated before getNetworkInfo and getSummary, so both see the collapsed flag.
        jsonArray.add(new JsonPrimitive(Integer.valueOf(resolveFlag())));
        jsonArray.add(new JsonPrimitive(Integer.valueOf(this.totalCount)));
        jsonArray.add(new JsonPrimitive(Integer.valueOf(this.failedCount)));
        jsonArray.add(new JsonPrimitive(getNetworkInfo()));
        jsonArray.add(new JsonPrimitive(getSummary()));
        if (AgentConfig2.getInstance().isDetailEnabled()) {
            jsonArray.add(new JsonPrimitive(Integer.valueOf(this.allowedCount)));
            jsonArray.add(new JsonPrimitive(Integer.valueOf(this.errorCount)));
            if (this.stats != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.add(TextHelper.lookupPair("", ""), this.stats.details);
                // The details array is embedded as a JSON string.
                jsonArray.add(new JsonPrimitive(jsonObject.toString()));
            } else {
                jsonArray.add(new JsonPrimitive(""));
            }
            JsonObject extraObject = new JsonObject();
            extraObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(stripPrefix(this.name)));
            extraObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(this.customName));
            extraObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig.toJson(this.attributes).toString()));
            jsonArray.add(new JsonPrimitive(extraObject.toString()));
            jsonArray.add(new JsonPrimitive(""));
            if (AgentConfig2.getInstance().isDetailEnabled()) {
                JsonObject asJsonObject = new com.networkbench.agent.impl.data.ActionSummary(AgentConfig2.getInstance(), this.sessionId, this.endTime).asJsonObject();
                jsonArray.add(new JsonPrimitive(asJsonObject.toString()));
            }
        }
        return jsonArray;
    }

    public JsonArray buildChildArray(UserAction2 userAction) {
        if (userAction == null) {
            return new JsonArray();
        }
        JsonArray jsonArray = new JsonArray();
        if (userAction.next != null) {
            jsonArray.add(new JsonPrimitive(0));
            // Offsets are measured from this action's getBaseTime. For example, a root start of
            // 1000 and a child running from 1400 to 1900 give 400 and 900. Only an action with a
            // next link gets a start offset; the root writes 0.
            jsonArray.add(new JsonPrimitive(Long.valueOf(userAction.getStartTime() - getBaseTime())));
        } else {
            jsonArray.add(new JsonPrimitive(0));
            jsonArray.add(new JsonPrimitive(0));
        }
        jsonArray.add(new JsonPrimitive(Long.valueOf(userAction.endTime - getBaseTime())));
        jsonArray.add(new JsonPrimitive(userAction.name));
        jsonArray.add(new JsonPrimitive(0));
        jsonArray.add(new JsonPrimitive((Number) 1));
        jsonArray.add(buildPair(2L, TextHelper.lookupPair("", "")));
        JsonObject jsonObject = new JsonObject();
        jsonArray.add(jsonObject);
        // Uses this action's stats with its prev, so the next chain member's row comes before this
        // action's requests, recursing down the chain.
        jsonArray.add(this.stats.buildArray(this.prev));
        jsonArray.add(new JsonArray());
        jsonArray.add(new JsonPrimitive((Number) 0));
        return jsonArray;
    }

    public long getDuration() {
        return this.durationMs;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public void setCustomName(String customName) {
        // An empty or null name leaves the earlier custom name in place.
        if (!TextUtils.isEmpty(customName)) {
            this.customName = customName;
        }
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        this.stats.setEndTime(endTime);
        // The stats window end is also updated, which is what brings attached requests into the
        // window.
        this.durationMs = this.endTime - this.startTime;
    }

    public void setNext(UserAction2 userAction) {
        this.next = userAction;
    }

    private JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonArray());
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonArray());
        jsonObject.add(TextHelper.lookupPair("", ""), buildChildArray(this));
        return jsonObject;
    }

    public JsonArray buildPair(long value, String str) {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(new JsonPrimitive(Long.valueOf(value)));
        if (str == null) {
            str = "";
        }
        jsonArray.add(new JsonPrimitive(str));
        return jsonArray;
    }

    public long resolveStart(UserAction2 userAction) {
        UserAction2 nextAction = userAction.next;
        if (nextAction != null) {
            resolveStart(nextAction);
        }
        // Returns the given action's own start time after recursing along its next links.
        return userAction.startTime;
    }

    private void checkFailureThreshold() {
        int newFlags;
        if (this.totalCount > 0) {
            AgentConfig2.log.verbose(TextHelper.lookupPair("", "") + Harvest.getActionFailureThreshold());
            // This is an integer percentage: 1 failure in 3 gives 33, which sets FAILED at a
            // threshold of 30. The check is skipped when totalCount is 0, so there is no division
            // by zero.
            if ((this.failedCount * 100) / this.totalCount >= Harvest.getActionFailureThreshold()) {
                newFlags = ResultCallback.ActionState.FAILED.getValue() | this.flags;
            } else {
                newFlags = this.flags;
            }
            this.flags = newFlags;
        }
    }

    private void checkSlowThreshold(long duration) {
        AgentConfig2.log.verbose(TextHelper.lookupPair("", "") + Harvest.getInstance().getConfiguration().getSlowUserActionThreshold());
        // SLOW is set only when the duration is strictly greater than the configured threshold.
        if (duration > Harvest.getInstance().getConfiguration().getSlowUserActionThreshold()) {
            this.flags = ResultCallback.ActionState.SLOW.getValue() | this.flags;
        }
    }

    public String stripPrefix(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String[] parts = str.split(TextHelper.lookupPair("", ""), 2);
        // Splits at the first separator only and returns what follows it. A name without the
        // separator, or an empty one, comes back unchanged.
        return (parts != null && parts.length == 2) ? parts[1] : str;
    }

    private long relativeTime(long time) {
        if (time == -1) {
            return time;
        }
        return time - this.startTime;
    }
}
