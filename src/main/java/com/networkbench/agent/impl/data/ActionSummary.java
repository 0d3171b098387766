/*
 * Builds the session block sent with data. It is a JSON object holding the session id, the
 * config's device id, config.timeSince of the creation time, and an extras object that callers
 * fill through getExtras. Keys come from TextHelper.
 */
package com.networkbench.agent.impl.data;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

/**
 * 随每条数据上报的会话信息
 */
public class ActionSummary extends HarvestableObject {
    private final AgentConfig2 config;
    private final String sessionId;
    private final long time;
    private final JsonObject extras = new JsonObject();

    public ActionSummary(AgentConfig2 config, String sessionId) {
        this(config, sessionId, System.currentTimeMillis());
    }

    public ActionSummary(AgentConfig2 config, String sessionId, long time) {
        this.config = config;
        // A null session id is stored as an empty string; the two-argument constructor uses the
        // current time.
        this.sessionId = sessionId == null ? "" : sessionId;
        this.time = time;
    }

    public JsonObject getExtras() {
        return extras;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(sessionId));
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(config.getDeviceId()));
        object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(config.timeSince(time)));
        // Extras are added by reference, so entries put into them before serialization appear in
        // the output.
        object.add(TextHelper.lookupPair("", ""), extras);
        return object;
    }
}
