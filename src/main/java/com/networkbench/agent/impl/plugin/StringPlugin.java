/*
 * Reports one named value taken from the runner's parameters, nested under a string-table key, and
 * is ready only when that value is non-empty. Construction swaps the default filter for a
 * RuleFilter over the config's extra data, then reads the parameters and keeps that extra data in
 * jsonData. Calls are throttled by a rate limiter shared across the whole class.
 */
package com.networkbench.agent.impl.plugin;

import android.text.TextUtils;

import strings.StringTable;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StringPlugin extends HarvestablePlugin {
    /**
     * Shared by every StringPlugin instance, so one instance's run throttles the rest.
     */
    private static RateLimiter rateLimiter = new RateLimiter();

    public String eventName;
    public JSONObject jsonData;
    public String matchedValue;

    public StringPlugin(PluginRunner pluginState, RemoteConfigItem data) {
        super(HarvestableType.OBJECT, pluginState, data);

        this.filter = new RuleFilter(data.extra, (String) this.pluginState.getParams().get(StringTable.lookupPair("", "")));

        parseParams(pluginState.getParams());
    }

    @Override
    public void markReady() {
        // The runner is notified exactly once on every path: after the try in the normal case, or
        // just before rethrowing if logging the failure itself throws.
        try {
            if (TextUtils.isEmpty(this.matchedValue)) {
                this.ready = false;
            } else {
                this.ready = true;
            }
        } catch (Throwable e) {
            try {
                LOG.e(StringTable.lookupPair("", "") + e.getMessage());
            } catch (Throwable e2) {
                pluginState.onPluginFinished(data.key);
                throw e2;
            }
        }

        pluginState.onPluginFinished(data.key);
    }

    @Override
    public JsonObject asJsonObject() {
        // Serialising with no value also clears ready, so an empty result does not stay marked
        // ready.
        if (TextUtils.isEmpty(this.matchedValue)) {
            this.ready = false;
        }

        JsonObject json = new JsonObject();

        json.add(this.eventName, new JsonPrimitive(this.matchedValue == null ? "" : this.matchedValue));

        JsonObject info = new JsonObject();

        info.add(StringTable.lookupPair("", ""), json);

        return info;
    }

    @Override
    public boolean isDue() {
        if (enabled) {
            // When enabled, a call the limiter permits records the current time, so calls soon
            // after return false until the limiter permits again.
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
        try {
            this.jsonData = this.data.extra;
            this.eventName = this.jsonData.optString(StringTable.lookupPair("", ""), "");

            HashMap<String, String> store = (HashMap<String, String>) params.get(StringTable.lookupPair("", ""));
            if (store != null) {
                // The event name is lower-cased before lookup, so Checkout reads key checkout, and
                // a missing key leaves matchedValue null. Exceptions, including null extra data or
                // a store that is not a HashMap, leave ready false.
                this.matchedValue = store.get(String.valueOf(this.eventName).toLowerCase());
            }
        } catch (Throwable e) {
            this.ready = false;
        }
    }
}
