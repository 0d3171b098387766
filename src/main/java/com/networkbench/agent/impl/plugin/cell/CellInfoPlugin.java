/*
 * Reports nearby cell information through the harvest pipeline. At construction, parseParams reads
 * the requested cell type names and a record limit from the plugin's remote configuration.
 * markReady asks the shared CellInfoCollector for matching records and flags the plugin ready if
 * any were found, and asJsonObject wraps them in two nested objects. isDue paces runs with a rate
 * limiter shared by all instances.
 */
package com.networkbench.agent.impl.plugin.cell;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util4.TextHelper;

public class CellInfoPlugin extends HarvestablePlugin {
    public JSONObject config;
    private int limit;
    private JSONArray cellArray;
    private List<CellRecord> cellRecords = new ArrayList();;
    /**
     * Static, so every plugin instance shares one pacing history.
     */
    private static RateLimiter throttle = new RateLimiter();

    public CellInfoPlugin(PluginRunner runner, RemoteConfigItem pluginInfo) {
        super(HarvestableType.OBJECT, runner, pluginInfo);
        // parseParams ignores the passed map and reads the inherited data.extra, so it runs after
        // the super call.
        parseParams(runner.getParams());
    }

    @Override
    public boolean passesFilter(){
        return true;
    }

    @Override
    public void markReady() {
        // Records are gathered only when agent-wide collection is on; otherwise the list from the
        // previous run, empty at first, is kept. ready is only ever set true here. The finally
        // block reports completion for this key whether collection succeeded, found nothing or
        // threw.
        try {
            if(AgentConfig2.getInstance().isCollectEnabled()){
                cellRecords = CellInfoCollector.getInstance().collectMatching(cellArray, limit);
            }
            if (cellRecords != null && cellRecords.size() > 0) {
                ready = true;
            }
        } catch (Throwable e) {
            LOG.error(TextHelper.lookupPair("", ""), e);
        } finally {
            pluginState.onPluginFinished(data.key);
        }
    }

    @Override
    public com.google.gson.JsonObject asJsonObject() {
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        for (CellRecord cellRecord : cellRecords) {
            records.add(cellRecord.asJson());
        }
        com.google.gson.JsonObject record = new com.google.gson.JsonObject();
        record.add(TextHelper.lookupPair("", ""), records);
        com.google.gson.JsonObject request = new com.google.gson.JsonObject();
        request.add(TextHelper.lookupPair("", ""), record);
        return request;
    }

    @Override
    public boolean isDue() {
        // An enabled plugin runs only when the shared limiter allows it, and the current time is
        // then recorded so later calls are paced from it. A disabled plugin always reports due.
        if (enabled) {
            if (throttle.allow(System.currentTimeMillis()) == true) {
                throttle.record(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void parseParams(Map<String, Object> params) {
        try {
            config = data.extra;
            // Without configuration, the plugin is marked not ready and cellArray and limit keep
            // their defaults.
            if (config == null) {
                ready = false;
                return;
            }
            cellArray = config.optJSONArray(TextHelper.lookupPair("", ""));
            // optInt gives 0 for a missing or non-numeric value, and a limit of 0 makes
            // collectMatching keep only registered cells.
            limit = config.optInt(TextHelper.lookupPair("", ""));

        } catch (Throwable e) {
        }
    }
}
