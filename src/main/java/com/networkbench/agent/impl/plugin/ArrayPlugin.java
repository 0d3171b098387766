/*
 * Wraps a remote config item as an object-type harvestable whose output nests the items array two
 * levels deep under string-table keys. It accepts every event without consulting any filter, and
 * its timing is throttled by one rate limiter that all instances share.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;

import strings.StringTable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import org.json.JSONObject;

public class ArrayPlugin extends HarvestablePlugin {

    /**
     * Static, so every ArrayPlugin instance shares one throttle, and a run by one instance counts
     * against the others.
     */
    private static RateLimiter rateLimiter = new RateLimiter();

    public JSONObject jsonData;
    public JsonArray items;
    public int index;

    public ArrayPlugin(PluginRunner pluginState, RemoteConfigItem data) {
        super(HarvestableType.OBJECT, pluginState, data);

        parseParams(pluginState.getParams());
    }

    @Override
    public boolean passesFilter() {
        return true;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject set = new JsonObject();

        set.add(StringTable.lookupPair("", ""), new JsonPrimitive(this.index));

        JsonObject result = new JsonObject();

        // Gson stores a null items array as JSON null rather than leaving the key out.
        result.add(StringTable.lookupPair("", ""), this.items);

        JsonObject json = new JsonObject();

        json.add(StringTable.lookupPair("", ""), result);

        return json;
    }

    @Override
    public boolean isDue() {
        // When enabled, a call the limiter permits records the current time before returning true,
        // so later calls return false until the limiter permits again.
        if (enabled) {
            if (rateLimiter.shouldRun(System.currentTimeMillis())) {
                rateLimiter.markRun(System.currentTimeMillis());
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public void parseParams(Map<String, Object> params) {
        // The params map is ignored; the only input kept is the config item's extra data.
        this.jsonData = this.data.extra;
    }
}
