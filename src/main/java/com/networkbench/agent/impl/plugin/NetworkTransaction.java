/*
 * A harvestable plugin that resolves its label as a host name and reports the outcome. The
 * constructor and parseParams take the label from the item's extra JSON, with a settings value as
 * fallback. isDue gates runs through a shared RateLimiter, and markReady submits a
 * NetworkCheckTask to FloatButtonManager's executor. That task fills name, host, duration and
 * errorMessage from the DnsQuery callback before setting ready. asJsonObject serialises those
 * fields, so it reflects whatever the task has written so far.
 */
package com.networkbench.agent.impl.plugin;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.probe.dns.DnsQuery;
import com.networkbench.agent.impl.plugin.probe2.net.ProbeOptions;
import com.networkbench.agent.impl.plugin.dns.DnsRecord;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import org.json.JSONObject;

import strings.StringTable;

public class NetworkTransaction extends HarvestablePlugin {


    public JSONObject json;

    public String name;
    public String host;
    public long duration;
    public String errorMessage;

    private static RateLimiter rateLimiter = new RateLimiter();

    public NetworkTransaction(PluginRunner runner, RemoteConfigItem data) {
        super(HarvestableType.OBJECT, runner, data);

        try {
            this.name = "";
            this.host = "";
            this.errorMessage = "";

            // Any Throwable here stops construction silently, leaving parseParams unrun and the
            // label as the base class left it.
            filter = new RuleFilter(data.extra, (String) pluginState.getSettings().get(StringTable.lookupPair("", "")));

            parseParams(runner.getParams());

        } catch (Throwable e) {
            return;
        }

    }

    public class NetworkCheckTask implements Runnable {

        @Override
        public void run() {
            try {
                if (!NetworkUtils.isNetworkAvailable(AgentConfig2.getInstance().getContext())) {
                    errorMessage = StringTable.lookupPair("", "");
                    ready = true;
                    AgentLog.error(StringTable.lookupPair("", ""));
                    return;
                }

                // Blank labels and IP literals need no lookup, so the task returns without setting
                // ready itself; the finally block still marks the key finished.
                if (TextUtils.isEmpty(label) || AgentConfig.isIpAddress(label)) {
                    return;
                }

                DnsQuery.execute(label, new ProbeOptions(), new DnsQuery.DnsCallback() {
                    @Override
                    public void onResult(DnsQuery.DnsResult dnsResult) {
                        // The result message is copied even when records are present.
                        errorMessage = dnsResult.message;
                        if (dnsResult.records == null) {
                            errorMessage = errorMessage;
                            return;
                        }

                        for (DnsRecord record : dnsResult.records) {
                            // host and duration come from the first type 1 record only, because
                            // host stays empty just until it is set. name is overwritten by each
                            // type 5 record, so the last one wins.
                            if (record.type == 1 && TextUtils.isEmpty(host)) {
                                host = record.host;
                                duration = dnsResult.duration;
                            }
                            if (record.type == 5) {
                                name = record.host;
                            }
                        }
                    }
                });
                LOG.log(StringTable.lookupPair("", "") + label + StringTable.lookupPair("", "") + name + StringTable.lookupPair("", "") + host + StringTable.lookupPair("", "") + duration + StringTable.lookupPair("", "") + errorMessage);
                // ready is set once execute has returned and the fields have been logged.
                ready = true;
            } catch (Throwable e) {
                // An interrupted run is left not ready without an error message; every other
                // failure records its message and counts as ready.
                if (e instanceof InterruptedException) {
                    ready = false;
                    return;
                }

                errorMessage = e.getMessage();
                ready = true;

                AgentLog.track(StringTable.lookupPair("", "") + e.getMessage());

            } finally {
                // Cancellation overrides every earlier outcome, and markFinished runs on every
                // path, including the early returns.
                if (FloatButtonManager.isCancelled()) {
                    ready = false;
                }
                pluginState.markFinished(data.key);
            }


        }
    }

    @Override
    public void markReady() {
        FloatButtonManager.getInstance().execute(new NetworkCheckTask());
    }

    @Override
    public JsonObject asJsonObject() {

        JsonObject data = new JsonObject();
        data.add(StringTable.lookupPair("", ""), new JsonPrimitive(label == null ? "" : label));

        JsonObject result = new JsonObject();
        // Null string fields become empty strings, and the whole result is nested under a single
        // key of the returned object.
        result.add(StringTable.lookupPair("", ""), new JsonPrimitive(label == null ? "" : label));
        result.add(StringTable.lookupPair("", ""), new JsonPrimitive(host == null ? "" : host));
        result.add(StringTable.lookupPair("", ""), new JsonPrimitive(name == null ? "" : name));
        result.add(StringTable.lookupPair("", ""), new JsonPrimitive(duration));
        result.add(StringTable.lookupPair("", ""), new JsonPrimitive(errorMessage == null ? "" : errorMessage));


        JsonObject response = new JsonObject();
        response.add(StringTable.lookupPair("", ""), result);

        return response;
    }

    @Override
    public boolean isDue() {
        // A disabled plugin is always due and leaves the limiter untouched. Otherwise a permitted
        // run records its time, so the next call is judged against it.
        if (!enabled) {
            return true;
        }

        if (!rateLimiter.canRun(System.currentTimeMillis())) {
            return false;
        }

        rateLimiter.recordRun(System.currentTimeMillis());
        return true;

    }

    @Override
    public void parseParams(Map<String, Object> params) {
        try {
            json = data.extra;
            // The params argument is ignored here. optString yields an empty string for a missing
            // key, and a label equal to the looked-up constant is replaced by the settings entry.
            label = json.optString(StringTable.lookupPair("", ""));
            if (label.equals(StringTable.lookupPair("", ""))) {
                label = (String) pluginState.getSettings().get(StringTable.lookupPair("", ""));
            }
        } catch (Throwable e) {
            return;
        }

    }
}
