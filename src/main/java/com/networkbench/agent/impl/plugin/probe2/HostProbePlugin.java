/*
 * Probes one host named in remote config and reports the outcome as JSON. The constructor reads
 * label, priority, ping count and port from the config item's extra object, falling back to the
 * runner's shared params, and markReady then hands a ProbeTask to the FloatButtonManager executor.
 * ProbeTask checks connectivity, resolves and pings the host and, for hosts that are not IP
 * literals, looks up a CNAME, storing results in the plugin's fields. It always ends by calling
 * runner.onPluginFinished, whose sendPending sends the plugin only if ready is true at that point.
 * asJsonObject turns the stored fields into the report.
 */
package com.networkbench.agent.impl.plugin.probe2;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.RuleFilter;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.networkbench.agent.impl.plugin.probe2.net.DnsResolver;
import com.networkbench.agent.impl.plugin.probe2.net.PingTool;
import com.networkbench.agent.impl.plugin.probe2.net.ProbeOptions;
import com.networkbench.agent.impl.plugin.dns.DnsRecord;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

import org.json.JSONObject;

import app.util4.TextHelper;

public class HostProbePlugin extends HarvestablePlugin {
    private int duration;
    private String address;
    private String cname; // CNAME 记录
    private int port = 80;
    private String localAddress;
    private int minLatency;
    private float avgLatency;
    private String networkName = "";

    private int pingCount;

    public JSONObject jsonConfig;

    private static final String DEFAULT_PORT_TEXT = TextHelper.lookupPair("", "");


    /**
     * Static, so one limiter is shared by every HostProbePlugin instance and caps how often any of
     * them is due.
     */
    private static RateLimiter rateLimiter = new RateLimiter();

    private static final int RETRY_LIMIT = 1;

    public HostProbePlugin(PluginRunner runner, RemoteConfigItem data) {
        super(HarvestableType.OBJECT, runner, data);
        // The filter is built before parseParams runs, so it works from the raw extra object and
        // one runner param rather than the parsed fields.
        filter = new RuleFilter(data.extra, (String) this.runner.getParams().get(TextHelper.lookupPair("", "")));
        parseParams(runner.getParams());
    }

    @Override
    public void parseParams(Map<String, Object> params) {
        // Without extra, the plugin keeps its field defaults: port 80 and pingCount 0, since the
        // default of 1 below is never reached.
        if (data.extra == null) {
            return;
        }

        try {
            jsonConfig = data.extra;
            label = jsonConfig.optString(TextHelper.lookupPair("", ""), "");
        } catch (Throwable throwable) {
            label = "";
        }

        try {
            // optInt returns the given default for a missing or non-numeric value, so a bad
            // priority yields 60; the catch only covers unexpected failures.
            priority = jsonConfig.optInt(TextHelper.lookupPair("", ""), 60);
        } catch (Throwable throwable) {
            priority = 60;
        }

        try {
            pingCount = jsonConfig.optInt(TextHelper.lookupPair("", ""), 1);
        } catch (Throwable throwable) {
            pingCount = 1;
        }

        // A marker label means the host comes from the runner's params instead of the config; the
        // cast requires that param to be a String, and a null result is tolerated by run() and
        // asJsonObject.
        if (label.equals(TextHelper.lookupPair("", ""))) {
            label = (String) params.get(TextHelper.lookupPair("", ""));
        }

        // When the config's port equals the marker, the port comes from runner params, which must
        // hold an Integer or the cast throws; an absent param keeps 80.
        if (jsonConfig.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
            Object portO = params.get(TextHelper.lookupPair("", ""));
            if (portO != null) {
                port = (Integer) portO;
            }
        } else {
            try {
                // A missing key parses DEFAULT_PORT_TEXT; non-numeric text such as "8o" fails
                // parseInt and falls back to 80.
                port = Integer.parseInt(jsonConfig.optString(TextHelper.lookupPair("", ""), DEFAULT_PORT_TEXT));
            } catch (Throwable throwable) {
                port = 80;
            }
        }

    }

    @Override
    public void markReady() {
        // The probe runs asynchronously; the plugin counts as finished only when ProbeTask calls
        // onPluginFinished.
        FloatButtonManager.getInstance().execute(new ProbeTask());
    }

    @Override
    public boolean isDue() {
        // Enabled plugins are throttled by the shared limiter, and an allowed check records the
        // run immediately, so the allowance is consumed by this call; disabled plugins are always
        // due.
        if (enabled) {
            if (rateLimiter.isAllowed(System.currentTimeMillis())) {
                rateLimiter.recordRun(System.currentTimeMillis());
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public class ProbeTask implements Runnable {
        @Override
        public void run() {
            try {

                if (!NetworkUtils.isConnected(AgentConfig2.getInstance().getContext())) {
                    // With no connection the result is still reported: ready is set so sendPending
                    // sends it with only the marker network name filled in.
                    networkName = TextHelper.lookupPair("", "");
                    ready = true;
                    AgentLog.error(TextHelper.lookupPair("", ""));
                } else {
                    if (!TextUtils.isEmpty(label)) {
                        // Resolving first makes an unknown host throw UnknownHostException, an
                        // IOException, which the catch turns into a reported result carrying the
                        // error message.
                        InetAddress.getByName(label);
                        localAddress = resolveLocalAddress(AgentConfig2.getInstance().getContext());
                        LOG.debug(TextHelper.lookupPair("", "") + localAddress);
                        PingTool.ping(label, port, pingCount, new ProbeOptions(), new PingTool.PingCallback() {

                            @Override
                            public void onResult(PingTool.PingResult value) {
                                // A null result leaves the latency fields untouched and clears
                                // ready.
                                if (value == null) {
                                    ready = false;
                                    return;
                                }
                                LOG.debug(TextHelper.lookupPair("", "") + (value).toString());
                                address = value.address;
                                // duration excludes the fastest round: a totalTime of 120 with a
                                // minLatency of 20 gives 100.
                                duration = value.totalTime - value.minLatency;
                                minLatency = value.minLatency;
                                avgLatency = (float) value.avgLatency;
                                networkName = value.networkName;
                            }

                        });

                        // CNAME lookup applies only to names; a literal IP gets an empty cname.
                        if (!AgentConfig.isIpAddress(label)) {
                            try {
                                DnsResolver.resolve(label, new ProbeOptions(), new DnsResolver.DnsCallback() {

                                    @Override
                                    public void onResult(DnsResolver.DnsResult value) {
                                        if (value != null && value.records != null) {
                                            // When several CNAME records come back, the last one
                                            // in the list wins.
                                            for (DnsRecord record : value.records) {
                                                // DNS 记录类型 5 为 CNAME
                                                if (record.type == 5) {
                                                    cname = record.host;
                                                }
                                            }
                                        } else {
                                            ready = false;
                                        }

                                    }

                                });
                            } catch (Throwable throwable) {
                                cname = "";
                            }

                        } else {
                            cname = "";
                        }

                        // Reached only when none of the calls above threw; an empty label skips
                        // this whole branch and leaves ready unchanged.
                        ready = true;

                    }
                }
            } catch (Throwable throwable) {
                // Interruption drops the result, while I/O errors are still reported with their
                // message as the network name; other throwables are only logged and leave ready as
                // it was.
                if (throwable instanceof InterruptedException) {
                    ready = false;
                }
                if (throwable instanceof IOException) {
                    networkName = throwable.getMessage();
                    ready = true;
                    LOG.error(TextHelper.lookupPair("", "") + networkName + TextHelper.lookupPair("", "") + ready);
                }
                LOG.debug(TextHelper.lookupPair("", ""), throwable);
            } finally {
                // A stopped manager overrides every earlier outcome so nothing is sent, while
                // onPluginFinished still runs so the runner's finish count keeps advancing.
                if (FloatButtonManager.isStopped()) {
                    ready = false;
                }
                runner.onPluginFinished(data.key);
            }
        }
    }

    /**
     * Maps a raw network description to a category through case-insensitive substring checks tried
     * in order, so a string matching both groups gets the first category. An exact match of the
     * special value passes through unchanged, any other non-empty text gets the fallback category,
     * and null or empty input yields an empty string.
     */
    public static String classifyNetwork(String typeStr) {

        LOG.debug(TextHelper.lookupPair("", "") + typeStr);
        if (typeStr == null) return "";
        if (typeStr.toLowerCase().contains(TextHelper.lookupPair("", "")) || typeStr.toLowerCase().contains(TextHelper.lookupPair("", "")))
            return TextHelper.lookupPair("", "");
        if (typeStr.toLowerCase().contains(TextHelper.lookupPair("", "")) || typeStr.toLowerCase().contains(TextHelper.lookupPair("", "")))
            return TextHelper.lookupPair("", "");
        if (typeStr.equals(TextHelper.lookupPair("", ""))) return typeStr;
        if (!typeStr.equals("")) return TextHelper.lookupPair("", "");
        return "";
    }

    @Override
    public JsonObject asJsonObject() {
        // If building fails partway, the error is logged and pluginObj is returned empty, because
        // contentObj is attached only at the end.
        JsonObject pluginObj = new JsonObject() ;

        try {
            JsonObject contentObj = new JsonObject() ;
            // Null text fields are written as empty strings; port goes out as text while the
            // timing fields stay numeric.
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(label == null ? "" : label));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(String.valueOf(port)));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(address == null ? "" : address));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(localAddress == null ? "" : localAddress));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(cname == null ? "" : cname));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(duration));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(minLatency));
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(avgLatency));
            // The network name is classified only at serialization time, so the field itself keeps
            // the raw value set by the probe.
            contentObj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(classifyNetwork(networkName)));
            pluginObj.add(TextHelper.lookupPair("", ""), contentObj);
        } catch (Throwable throwable) {
            LOG.error(TextHelper.lookupPair("", "") + throwable.getMessage());
        }
        return pluginObj;
    }
}
