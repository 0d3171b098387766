/*
 * Event2 implementation that carries an EventHandlers source tag, a timestamp and a map of named
 * JSON objects. The source starts as the constructor argument and the map as a new empty HashMap;
 * the setters can replace both later.
 */
package com.networkbench.agent.impl.dispatch;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import strings.StringTable;

import java.util.HashMap;

public class EventPayload implements Event2 {
    public static final Logger2 logger = LoggerFactory.getLogger();

    /**
     * Public and replaceable through setParams, so callers can swap in their own map, and
     * setParams(null) leaves it null.
     */
    public HashMap<String, JsonObject> params;
    private long time;

    /**
     * Returned by getSource; EventBus delivery compares it by reference with each listener's
     * source.
     */
    private EventHandlers source;

    public EventPayload(EventHandlers paramEventHandlers) {
        setSource(paramEventHandlers);
        this.params = new HashMap();
    }

    public void setSource(EventHandlers paramEventHandlers) {
        this.source = paramEventHandlers;
    }

    public void setTime(long paramLong) {
        this.time = paramLong;
    }

    @Override
    public EventHandlers getSource() {
        return this.source;
    }

    public void setParams(HashMap<String, JsonObject> paramHashMap) {
        this.params = paramHashMap;
    }

    @Override
    public long getTime() {
        return this.time;
    }

    @Override
    public String toString() {
        return StringTable.$("", "") + this.source + "''" + StringTable.$("", "") + this.time + "}";
    }
}
