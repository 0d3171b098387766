/*
 * Wraps a HarvestablePlugin as a HarvestableObject so it can be added to a CachedReport. It
 * extends the plugin's own JSON with the plugin's data type and id, the agent identifier and the
 * task data version.
 */
package com.networkbench.agent.impl.data.remote;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class PluginData extends HarvestableObject {

    /**
     * Must be non-null, since asJsonObject dereferences it and its data field.
     */
    public HarvestablePlugin plugin;

    public PluginData(HarvestablePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = plugin.asJsonObject();
        // A null object from the plugin is returned unchanged with no extra fields.
        if (object != null) {
            object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(plugin.data.type));
            object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().getIdentifier()));
            object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(plugin.data.id));
            object.add(TextHelper.lookupPair("", ""), new JsonPrimitive(NBSAgent.getTaskDataVersion()));
        }

        return object;
    }
}
