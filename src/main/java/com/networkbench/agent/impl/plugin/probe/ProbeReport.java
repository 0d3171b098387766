/*
 * Runs a one-shot URL probe as a harvestable plugin and reports its outcome as a JSON object. The
 * constructor reads the target URL, a size limit in megabytes, a domain list and a priority from
 * the remote item's extra config. isDue gates runs with a throttle shared by all instances.
 * markReady hands a ProbeWorker to FloatButtonManager's executor, and the worker fills the result
 * field, sets ready and notifies pluginState. asJsonObject reads result, so it needs the worker to
 * have run first.
 */
package com.networkbench.agent.impl.plugin.probe;

import android.text.TextUtils;

import app.util4.TextHelper;
import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProbeReport extends HarvestablePlugin {
    /**
     * Static, so one throttle gates every ProbeReport instance together.
     */
    private static RateLimiter throttle = new RateLimiter();

    private String probeUrl;
    /**
     * Megabytes passed to UrlProbe; the default 5 caps the body read at 5 * 1024 * 1024 = 5242880
     * bytes.
     */
    private int limit = 5;
    private UrlProbe result;
    /**
     * Maps each configured domain entry to the first value of the response header of that name.
     */
    public HashMap<String, String> headers = new HashMap<String, String>();

    private JSONArray domains;
    public JSONObject config;

    public ProbeReport(PluginRunner task, RemoteConfigItem data) {
        super(HarvestableType.OBJECT, task, data);
        parseParams(task.getParams());
    }


    @Override
    public void parseParams(Map<String, Object> params) {
        try {
            // Every key is read with opt* calls, so absent keys yield defaults; a null extra lands
            // in the outer catch and leaves the fields as they were.
            config = this.data.extra;
            try {
                this.probeUrl = config.optString(TextHelper.lookupPair("", ""));
            } catch (Throwable e) {
                ready = false;
            }
            // Falls back to 5 MB when the key is absent or not numeric.
            this.limit = config.optInt(TextHelper.lookupPair("", ""), 5);

            try {
                this.domains = config.optJSONArray(TextHelper.lookupPair("", ""));
            } catch (Throwable e) {
                this.domains = null;
            }

            try {
                // A missing key gives the default priority of 60.
                this.priority = config.optInt(TextHelper.lookupPair("", ""), 60);
            } catch (Throwable e) {
                this.priority = 60;
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public boolean passesFilter() {
        return true;
    }

    @Override
    public boolean isDue() {
        // A disabled plugin counts as due without using up the shared throttle.
        if (!enabled) {
            return true;
        }
        if (throttle.shouldRun(System.currentTimeMillis())) {
            // The run is recorded right after the check passes, so the next call is measured from
            // this moment.
            throttle.markRun(System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonArray fields = new JsonArray();
        if (domains != null) {
            for (int i = 0; i < domains.length(); i++) {
                // String.valueOf turns non-string array entries into text before they are used as
                // header names.
                String domain = String.valueOf(domains.opt(i));
                if (result.headers.containsKey(domain)) {
                    // Only the first value of a multi-valued header is kept, and a repeated domain
                    // overwrites its earlier entry.
                    this.headers.put(domain, result.headers.get(domain).get(0));
                }
                fields.add(new JsonPrimitive(domain));
            }
        }

        JsonObject data = new JsonObject();
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(probeUrl));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(result.host));
        // A null ip or cname is sent as an empty string, since Gson's JsonPrimitive rejects a null
        // String.
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(
                result.ip == null ? "" : result.ip
        ));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(
                result.cname == null ? "" : result.cname
        ));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(result.ttl));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(result.rtt));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(result == null ? 0L : result.durationMs));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(result.bodyLength));
        data.add(TextHelper.lookupPair("", ""), new JsonPrimitive(result == null || result.error == null ? "" : result.error));
        data.add(TextHelper.lookupPair("", ""), AgentConfig.toJsonObject(this.headers));

        JsonObject map = new JsonObject();
        // The whole payload sits under a single top-level key.
        map.add(TextHelper.lookupPair("", ""), data);
        return map;
    }

    @Override
    public void markReady() {
        // The probe runs off the calling thread; ready is set by the worker, not here.
        FloatButtonManager.getInstance().submit(new ProbeWorker());
    }

    public class ProbeWorker implements Runnable {
        @Override
        public void run() {
            try {
                // Each run builds a new UrlProbe and replaces the result that asJsonObject reads.
                result = new UrlProbe(probeUrl, limit);
                // With no usable network, the report is still marked ready, carrying an error
                // instead of probe data.
                if (!NetworkUtils.isUsable(AgentConfig2.getInstance().getProcessName())) {
                    result.error = TextHelper.lookupPair("", "");
                    ready = true;
                    AgentLog.error(TextHelper.lookupPair("", ""));
                    return;
                }
                // An empty URL skips probing and leaves ready unchanged, but the finally block
                // still notifies pluginState.
                if (!TextUtils.isEmpty(probeUrl)) {
                    result.probe();
                    ready = true;
                }
            } catch (Throwable e) {
                LOG.error(TextHelper.lookupPair("", "") + e.getMessage());
                ready = true;
                if (result != null) {
                    result.error = e.getMessage();
                }

                // An interruption undoes the ready flag set just above, so no report is produced.
                if (e instanceof InterruptedException) {
                    ready = false;
                }
            } finally {
                // Cancellation overrides every earlier ready setting.
                if (FloatButtonManager.isCancelled()) {
                    ready = false;
                }
                // Reached on every path, including the early return, so pluginState always learns
                // the worker has finished.
                pluginState.onPluginFinished(data.key);
            }
        }
    }
}
