/*
 * Runs one reachability probe against a configured host on a background task and reports the
 * outcome as a JSON object. The constructor reads the config's extra JSON into label, count and
 * priority through parseParams, and markReady queues a ProbeThread. That thread resolves the host,
 * passes a one-element host list to AppSession.probeHosts, and stores the delivered ProbeResult
 * and any error text in shared fields. asJsonObject later reads those fields, fills ip from the
 * first record if it is still empty, and maps the error text to a type through classifyHost.
 */
package com.networkbench.agent.impl.plugin.ping;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.RuleFilter;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HostProbe extends HarvestablePlugin {
    public static Logger2 LOG2 = LoggerFactory.getLogger();
    public ProbeResult result;
    public JSONObject json;
    private String ip;
    private String errorMsg;
    /**
     * Probes requested per run; parseParams keeps it within 1..100, and the thread copies it into
     * the static AppSession.limit before probing.
     */
    private int count;
    private static final int DEFAULT_LIMIT = 30;

    /**
     * Static, so isDue throttles all HostProbe instances together rather than each one separately.
     */
    private static RateLimiter rateLimiter = new RateLimiter();

    public HostProbe(PluginRunner callback, RemoteConfigItem config) {
        super(HarvestableType.OBJECT, callback, config);
        LOG2.info(TextHelper.lookupPair("", "") + config.extra);
        filter = new RuleFilter(config.extra, (String) runner.getParams().get(TextHelper.lookupPair("", "")));
        parseParams(callback.getParams());
        // Cleared after parseParams so that onError's empty check lets the first reported error
        // win.
        errorMsg = "";
    }

    @Override
    public void markReady() {
        // The probe runs as a queued task rather than on the caller's thread; its results reach
        // asJsonObject later through the shared fields.
        FloatButtonManager.getInstance().addTask(new ProbeThread());
    }

    @Override
    public void parseParams(Map<String, Object> pluginParams) {

        // Without extra config, label, count and priority keep their existing values; count stays
        // 0 unless it was set earlier.
        if (data.extra == null) return;

        // Each field is read in its own try block, so a failure falls back to a default for that
        // field only.
        try {
            json = data.extra;

            label = json.optString(TextHelper.lookupPair("", ""), "");
        } catch (Throwable ignore) {
            label = "";
        }

        try {
            count = json.optInt(TextHelper.lookupPair("", ""), DEFAULT_LIMIT);
            // A configured 0 or -5 becomes 30 and 250 becomes 100, so count always ends within
            // 1..100.
            if (count <= 0) count = DEFAULT_LIMIT;
            if (count > 100) count = 100;
        } catch (Throwable ignore) {
            count = DEFAULT_LIMIT;
        }

        try {
            priority = json.optInt(TextHelper.lookupPair("", ""), 60);
        } catch (Throwable ignore) {
            priority = 60;
        }

        // label is never null here, because optString has a fallback and the catch sets ""; when
        // label equals one looked-up value, the host comes from the runner's params instead.
        if (label.equals(TextHelper.lookupPair("", ""))) {
            label = (String) pluginParams.get(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject obj = new JsonObject();
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(label == null ? "" : label));

        // With no result or no hosts, the host and records are left empty and the current ip is
        // reported, while errorMsg keeps whatever the thread set.
        if (result == null || result.hosts.size() <= 0) {
            obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(""));
            obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(ip != null ? ip : ""));
            obj.add(TextHelper.lookupPair("", ""), new JsonArray());
        } else {
            String h = result.hosts.get(0).host;
            obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(h == null ? "" : h));

            // ip is filled lazily from the first record's address only if the thread left it
            // empty; it is written back to the field, so later calls reuse it.
            if (TextUtils.isEmpty(ip)) {
                if (result.hosts.get(0).records != null && result.hosts.get(0).records.size() > 0)
                    ip = result.hosts.get(0).records.get(0).address;
            }
            obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(ip == null ? "" : ip));

            JsonArray arr = new JsonArray();
            String iip = "";
            // After the loop, iip holds the address of the last record, not the first.
            for (ProbeResult.ProbeStats s : result.hosts.get(0).records) {
                arr.add(s.toJsonArray());
                iip = s.address;
            }
            obj.add(TextHelper.lookupPair("", ""), arr);

            // This check replaces any error the thread recorded: an empty last address, or one
            // that differs from the host string, sets a looked-up message, and a match clears
            // errorMsg.
            if (TextUtils.isEmpty(iip) || !iip.equals(h)) {
                errorMsg = TextHelper.lookupPair("", "");
            } else {
                errorMsg = "";
            }
        }

        String eMsg = errorMsg;
        String eType = classifyHost(eMsg);
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(eType));

        JsonObject ret = new JsonObject();
        // The whole report is nested under a single key of the returned object.
        ret.add(TextHelper.lookupPair("", ""), obj);
        return ret;
    }

    /**
     * Lower-cases the message and tests two pairs of substrings: a match in the first pair returns
     * one category, a match in the second returns another. Otherwise the message is returned
     * unchanged, and null gives "".
     */
    public static String classifyHost(String msg) {
        if (msg != null) {
            if (msg.toLowerCase().contains(TextHelper.lookupPair("", ""))
                    || msg.toLowerCase().contains(TextHelper.lookupPair("", ""))
            ) {
                return TextHelper.lookupPair("", "");
            } else if (msg.toLowerCase().contains(TextHelper.lookupPair("", ""))
                    || msg.toLowerCase().contains(TextHelper.lookupPair("", ""))
            ) {
                return TextHelper.lookupPair("", "");
            }
            msg.equals(TextHelper.lookupPair("", ""));
            return msg;
        }
        return "";
    }

    public class ProbeThread extends Thread {
        @Override
        public void run() {
            try {
                // With no network the thread records an error and sets ready without probing; the
                // finally block still runs and notifies the runner.
                if (!NetworkUtils.isNetworkAvailable(AgentConfig2.getInstance().getContext())) {
                    errorMsg = TextHelper.lookupPair("", "");
                    ready = true;
                    AgentLog.error(TextHelper.lookupPair("", ""));
                    return;
                }
                // Resolving first means an unknown host throws UnknownHostException, an
                // IOException, which the catch stores as errorMsg while setting ready.
                InetAddress.getByName(label);
                LOG2.info(TextHelper.lookupPair("", ""));

                ip = getPrimaryProcessName(AgentConfig2.getInstance().getContext());
                LOG2.info(TextHelper.lookupPair("", "") + ip);

                ProbeResult result = new ProbeResult();

                List<String> hosts = new ArrayList<>();
                hosts.add(label);

                AppSession.limit = HostProbe.this.count;
                AppSession.ProbeCallback callback = new AppSession.ProbeCallback() {
                    @Override
                    public boolean shouldRun(ProbeResult result) {
                        if (FloatButtonManager.isStopped()) {
                            ready = false;
                            LOG2.debug(TextHelper.lookupPair("", ""));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onResult(ProbeResult result) {
                        // Stores the result on the outer instance, not on the thread's local
                        // variable, so that asJsonObject can read it.
                        HostProbe.this.result = result;
                        ready = true;
                    }

                    @Override
                    public void onError(ProbeResult result, String msg) {
                        LOG2.info(TextHelper.lookupPair("", "") + msg);
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = msg;
                        }
                    }
                };

                AppSession.probeHosts(hosts, result, callback);
            } catch (Exception e) {
                // Only IOException records a message and sets ready; other exceptions are just
                // logged and leave ready unchanged.
                if (e instanceof InterruptedException) ready = false;
                if (e instanceof IOException) {
                    errorMsg = e.getMessage();
                    ready = true;
                    LOG2.debug(TextHelper.lookupPair("", "") + errorMsg + TextHelper.lookupPair("", "") + ready);
                }
                LOG2.debug(TextHelper.lookupPair("", "") + e);
            } finally {
                // A stop overrides any ready flag set earlier; the runner is then notified with
                // this config's key in every case.
                if (FloatButtonManager.isStopped()) {
                    ready = false;
                    LOG2.debug(TextHelper.lookupPair("", ""));
                }
                runner.onPluginFinished(data.key);
            }
        }
    }

    public void validateAddress(String address) {
        TextUtils.isEmpty(address);
    }

    @Override
    public boolean isDue() {
        // When enabled, the call passes only if the shared limiter allows it, and each pass
        // records its time; when not enabled, it returns true without consulting the limiter.
        if (enabled) {
            if (rateLimiter.canProceed(System.currentTimeMillis())) {
                rateLimiter.recordTime(System.currentTimeMillis());
                return true;
            }
            return false;
        }
        return true;
    }
}
