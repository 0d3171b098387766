package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Builds the JSON for one plugin's result: the plugin's own JSON object, plus the plugin data's
 * url and the agent's task data version under two added keys, logged before it is returned.
 */
public class TaskJsonBuilder {

    public static JsonObject build(HarvestablePlugin plugin) {

        JsonObject data = plugin.asJsonObject();

        data.add(wc.a_2.a("", ""), new JsonPrimitive(plugin.data.url));
        data.add(wc.a_2.a("", ""), new JsonPrimitive(NBSAgent.getTaskDataVersion()));

        AgentLog.error(wc.a_2.a("", "") + data.toString());

        return data;
    }

}
