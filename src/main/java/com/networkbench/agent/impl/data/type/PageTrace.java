/*
 * Builds a one-level timing tree for a page: a root unit plus child units that recordCall adds,
 * all kept in a map keyed by UUID, with a second map from call name to timestamp. Every recorded
 * unit has equal entry and exit times and hangs directly under the root. finishedAt follows the
 * latest call, so getDuration can measure from the root's entry. Both JSON forms give times as
 * offsets from the root's entry timestamp. The maps are ConcurrentHashMaps, so iterating them
 * while another thread puts entries does not throw.
 */
package com.networkbench.agent.impl.data.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSUnit;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util4.TextHelper;

/**
 * 一次页面加载的计时树：根节点及其下记录的各个调用
 */
public class PageTrace extends HarvestableObject {
    public String pageName;
    private final NBSTraceUnit rootUnit;
    /**
     * Includes the root itself, which the constructor puts; every unit is keyed by its own myUUID.
     */
    private final Map<UUID, NBSUnit> units = new ConcurrentHashMap<UUID, NBSUnit>();
    /**
     * A repeated name overwrites the earlier timestamp, so this map keeps only the last call with
     * that name, while units keeps every call.
     */
    private final Map<String, Long> timers = new ConcurrentHashMap<String, Long>();
    private final long createdAt = System.currentTimeMillis();
    private final String sessionId = AgentConfig2.getInstance().getSessionId();
    /**
     * Starts as the root's entry timestamp; only setBaseTime changes it.
     */
    private long baseTime;
    /**
     * Zero means no call has been recorded and nothing has been set; getDuration treats that case
     * as no duration.
     */
    private long finishedAt;

    public PageTrace(NBSTraceUnit rootUnit) {
        this.rootUnit = rootUnit;
        this.baseTime = rootUnit.entryTimestamp;
        // The root is registered in units as well, which is why toTraceJson lists it alongside its
        // children.
        units.put(rootUnit.myUUID, rootUnit);
    }

    public NBSUnit getRootUnit() {
        return rootUnit;
    }

    public Map<UUID, NBSUnit> getUnits() {
        return units;
    }

    public Map<String, Long> getTimers() {
        return timers;
    }

    // 记录一次调用，并把结束时间推后到该调用
    public void recordCall(long timestamp, String name, SlowStartState.CallType callType) {
        NBSTraceUnit unit = new NBSTraceUnit(timestamp);
        unit.metricName = name;
        unit.exitTimestamp = timestamp;
        unit.callType = callType.getValue();
        unit.parentUUID = rootUnit.myUUID;
        units.put(unit.myUUID, unit);
        timers.put(name, timestamp);
        // finishedAt only moves forward: a call stamped earlier than the latest one still becomes
        // a unit but leaves the end time alone.
        if (timestamp > finishedAt) {
            finishedAt = timestamp;
        }
    }

    /**
     * Returns the root's entry timestamp, a point in time rather than a length.
     */
    public long getSpan() {
        return rootUnit.entryTimestamp;
    }

    public long getDuration() {
        // Example: root entry 1000 and calls at 1200 and 1500 give finishedAt 1500 and a duration
        // of 500; with no call the result is 0 rather than a negative value.
        return finishedAt > 0 ? finishedAt - rootUnit.entryTimestamp : 0;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    // 创建时的会话id
    public String getActionCount() {
        return sessionId;
    }

    /**
     * Encodes a unit as a positional array: entry offset, exit offset, name, thread id, thread
     * name, then segment type and call type for trace units only, so the array has five or seven
     * elements.
     */
    private JsonArray unitJson(NBSUnit unit) {
        JsonArray array = new JsonArray();
        // A unit entered at 1200 under a root entered at 1000 gives 200.
        array.add(new JsonPrimitive(unit.entryTimestamp - rootUnit.entryTimestamp));
        // An exit time of zero or less counts as unset and is written as -1 instead of a large
        // negative offset.
        array.add(new JsonPrimitive(unit.exitTimestamp <= 0 ? -1 : unit.exitTimestamp - rootUnit.entryTimestamp));
        array.add(new JsonPrimitive(unit.metricName == null ? "" : unit.metricName));
        array.add(new JsonPrimitive(unit.threadId));
        array.add(new JsonPrimitive(unit.threadName == null ? "" : unit.threadName));
        if (unit instanceof NBSTraceUnit) {
            array.add(new JsonPrimitive(((NBSTraceUnit) unit).segmentType));
            array.add(new JsonPrimitive(((NBSTraceUnit) unit).callType));
        }
        return array;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        JsonArray children = new JsonArray();
        for (NBSUnit unit : units.values()) {
            // Only direct children of the root are included; units whose parent is another unit
            // are skipped, and the root is not its own child.
            if (rootUnit.myUUID.equals(unit.parentUUID)) {
                children.add(unitJson(unit));
            }
        }
        JsonArray root = unitJson(rootUnit);
        // The children array becomes the last element, after the root's own fields.
        root.add(children);
        object.add(TextHelper.lookupPair("", ""), root);
        return object;
    }

    // 合并后的页面：列出全部节点
    public JsonObject toTraceJson() {
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        // Unlike asJsonObject, this list is flat, includes the root as one entry, and follows map
        // order rather than time order.
        for (NBSUnit unit : units.values()) {
            array.add(unitJson(unit));
        }
        object.add(TextHelper.lookupPair("", ""), array);
        JsonObject timerJson = new JsonObject();
        for (Map.Entry<String, Long> entry : timers.entrySet()) {
            // Each timer becomes an offset from the root's entry; for example, 1500 against a root
            // entry of 1000 gives 500.
            timerJson.addProperty(entry.getKey(), entry.getValue() - rootUnit.entryTimestamp);
        }
        object.add(TextHelper.lookupPair("", ""), timerJson);
        return object;
    }
}
