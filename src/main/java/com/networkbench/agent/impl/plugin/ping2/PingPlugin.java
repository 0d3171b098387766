/*
 * Measures reachability and latency of a configured target with pings on a background executor and
 * reports the results as one JSON object. The constructor reads remote config into the target
 * label, ping count, packet size and priority. isDue throttles runs through a rate limiter shared
 * by all instances, and markReady hands a PingTask to the FloatButtonManager executor. The task
 * writes networkType, ipAddress, localAddress and ready into this object, and on every path that
 * returns normally it ends by calling pluginState.finishTask(data.key). asJsonObject later reads
 * the PingRunner statistics through getters that fall back to zero or an empty array if a read
 * throws.
 */
package com.networkbench.agent.impl.plugin.ping2;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.RuleFilter;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.RateLimiter;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import strings.StringTable;

public class PingPlugin extends HarvestablePlugin {

    /**
     * Static, so one limiter throttles every PingPlugin instance together rather than each
     * instance separately.
     */
    private static RateLimiter rateLimiter = new RateLimiter();
    private static final int DEFAULT_PING_COUNT = 3;
    /**
     * Holds the results of the most recent ping run; the statistic getters below read from it
     * after the task has finished.
     */
    private PingRunner pinger = new PingRunner();
    public JSONObject config;

    private String ipAddress = "";
    private String localAddress = "";
    private String networkType;
    private int pingCount = DEFAULT_PING_COUNT;
    private int packetSize = 56;


    /**
     * parseParams runs last, so label, pingCount, packetSize and priority are set before markReady
     * can start a task that uses them.
     */
    public PingPlugin(PluginRunner pluginRunner, RemoteConfigItem configItem) {
        super(HarvestableType.OBJECT, pluginRunner, configItem);
        AgentLog.error(StringTable.decode("", ""));
        filter = new RuleFilter(configItem.extra, (String) pluginState.getParams().get(StringTable.decode("", "")));
        parseParams(pluginRunner.getParams());
    }

    @Override
    public boolean isDue() {

        // when enabled, runs are limited by the shared rate limiter
        if (enabled) {
            // The run is marked only when it is allowed, so a refused check does not push back the
            // next permitted run.
            if (rateLimiter.shouldRun(System.currentTimeMillis())) {
                rateLimiter.markRun(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    @Override
    public void markReady() {
        // Asynchronous: this returns before the ping finishes, and ready and the result fields are
        // set later by the task thread.
        FloatButtonManager.getInstance().execute(new PingTask());

    }

    public class PingTask implements Runnable {
        @Override
        public void run() {

            try {
                AgentLog.logStatus(StringTable.decode("", ""));
                // With no network, no ping is sent, but ready is still set true, so a report goes
                // out with a fixed network type and zero statistics.
                if (!NetworkUtils.isNetworkAvailable(AgentConfig2.getInstance().getContext())) {
                    networkType = StringTable.decode("", "");
                    ready = true;
                    AgentLog.error(StringTable.decode("", ""));
                } else {
                    // Resolves the target before anything else; an unresolvable host throws
                    // UnknownHostException, an IOException, which the catch below reports as the
                    // network type.
                    InetAddress.getByName(label);
                    LOG.info(StringTable.decode("", ""));


                    ipAddress = fetchIpAddress(AgentConfig2.getInstance().getContext());
                    LOG.info(StringTable.decode("", "") + ipAddress);
                    // A missing or empty target leaves ready false, so nothing is reported for
                    // this run.
                    if (label != null && !label.equals("")) {
                        Map extra = new HashMap();
                        extra.put(StringTable.decode("", ""), pingCount + "");
                        extra.put(StringTable.decode("", ""), packetSize + "");

                        // The count is passed both as a string in the extra map and as a separate
                        // argument.
                        pinger.ping(label, extra, pingCount);
                        networkType = (pinger.getNetworkType());
                        localAddress = pinger.getLocalAddress();
                        LOG.info(StringTable.decode("", "") + networkType);
                        ready = true;
                    } else {
                        ready = false;
                    }
                }
            } catch (Throwable e) {
                try {
                    // InterruptedException clears ready, IOException sets it with its message as
                    // the network type, and any other throwable is only logged, leaving ready
                    // unchanged.
                    if (e instanceof InterruptedException)
                        ready = false;
                    if (e instanceof IOException) {
                        networkType = e.getMessage();
                        ready = true;
                        LOG.error(StringTable.decode("", "") + networkType + StringTable.decode("", "") + ready);
                    }

                    LOG.error(StringTable.decode("", "") + e);
                } catch (Throwable t) {
                    if (FloatButtonManager.isCancelled()) {
                        ready = false;
                        LOG.error(StringTable.decode("", ""));
                    }
                    AgentLog.logStatus(StringTable.decode("", ""));

                    pluginState.finishTask(data.key);

                    throw t;
                }
                // Cancellation overrides any ready value set above.
                if (FloatButtonManager.isCancelled()) {
                    ready = false;
                    LOG.error(StringTable.decode("", ""));
                }
                AgentLog.logStatus(StringTable.decode("", ""));

                pluginState.finishTask(data.key);

                // Returning here keeps the trailing finishTask below from running a second time
                // for the same task.
                return;


            }
            // Normal completion path; the same cancellation check and finishTask close the task.
            if (FloatButtonManager.isCancelled()) {
                ready = false;
                LOG.error(StringTable.decode("", ""));
            }
            AgentLog.logStatus(StringTable.decode("", ""));

            pluginState.finishTask(data.key);

        }
    }

    private JsonArray getPingDetails() {
        try {
            if (pinger != null)
                return pinger.getDetails();
        } catch (Throwable e) {
            LOG.error(StringTable.decode("", "") + e.getMessage());
        }
        // An empty array stands in for the details when reading them throws.
        return new JsonArray();
    }

    /**
     * Each statistic getter catches any throwable, including a failed number conversion, and
     * returns zero so asJsonObject can always build its object.
     */
    private int getSuccessCount() {
        try {
            if (pinger != null)
                return pinger.getSuccessCount();
        } catch (Throwable e) {
        }
        return 0;
    }

    private float getStdDevDelay() {
        try {
            if (pinger != null)
                return Float.valueOf(pinger.getStdDevDelay());
        } catch (Throwable e) {
        }
        return 0;
    }

    private float getAvgDelay() {
        try {
            if (pinger != null)
                return Float.valueOf(pinger.getAvgDelay());
        } catch (Throwable e) {
        }
        return 0;
    }

    private int getSentCount() {
        try {
            if (pinger != null)
                return pinger.getSentCount();
        } catch (Throwable e) {
        }
        return 0;
    }

    private float getMaxDelay() {
        try {
            if (pinger != null)
                return Float.valueOf(pinger.getMaxDelay());
        } catch (Throwable e) {
        }
        return 0;
    }

    private float getMinDelay() {
        try {
            if (pinger != null)
                return Float.valueOf(pinger.getMinDelay());
        } catch (Throwable e) {
        }
        return 0;
    }

    private double getLossRate() {
        try {
            if (pinger != null) {
                String lossRate = pinger.getLossRate();
                if (lossRate == null || lossRate.equals("")) {
                    lossRate = StringTable.decode("", "");
                }
                // Rounds to three decimals: 0.33333 becomes 333.33, rounds to 333, then divides to
                // 0.333.
                return Math.round(Double.valueOf(lossRate) * 1000) / 1000.0;
            }
        } catch (Throwable e) {
        }
        return 0.0;
    }

    /**
     * Matches substrings case-insensitively; two substrings map to one value, a third maps to
     * another, any other type is returned as given and null becomes an empty string.
     */
    public static String normalizeNetType(String netType) {
        if (netType != null) {
            if (netType.toLowerCase().contains(StringTable.decode("", "")) || netType.toLowerCase().contains(StringTable.decode("", ""))) {
                return StringTable.decode("", "");
            } else if (netType.toLowerCase().contains(StringTable.decode("", ""))) {
                return StringTable.decode("", "");
            }
            netType.equals(StringTable.decode("", ""));
            return netType;
        }
        return "";

    }

    @Override
    public JsonObject asJsonObject() {

        JsonObject controlSpan = new JsonObject();

        // Null text fields are written as empty strings so each JsonPrimitive gets a non-null
        // value.
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(label != null ? label : ""));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(localAddress != null ? localAddress : ""));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(ipAddress != null ? ipAddress : ""));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getSuccessCount()));
        // The lost count is derived, not stored: 3 sent and 2 succeeded gives 1.
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getSentCount() - getSuccessCount()));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getMinDelay()));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getAvgDelay()));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getMaxDelay()));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getStdDevDelay()));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(getLossRate()));
        controlSpan.add(StringTable.decode("", ""), new JsonPrimitive(normalizeNetType(networkType)));
        controlSpan.add(StringTable.decode("", ""), getPingDetails());
        // The statistics are wrapped under a single key of an outer object.
        JsonObject container = new JsonObject();
        container.add(StringTable.decode("", ""), controlSpan);
        return container;
    }


    @Override
    public void parseParams(Map<String, Object> params) {
        LOG.info(StringTable.decode("", "") + data.extra);
        // Without extra config every field keeps its initial value, including pingCount 3 and
        // packetSize 56.
        if (data.extra == null)
            return;
        try {
            config = data.extra;
            label = config.optString(StringTable.decode("", ""), "");
        } catch (Throwable e) {
            label = "";
        }
        try {
            pingCount = config.optInt(StringTable.decode("", ""), 3);
            // Clamps the count: 250 becomes 100, while 0 or a negative value falls back to 3.
            if (pingCount > 100)
                pingCount = 100;
            if (pingCount <= 0)
                pingCount = 3;
        } catch (Throwable e) {
            pingCount = 3;
        }

        try {
            packetSize = config.optInt(StringTable.decode("", ""), 56);
            // Sizes below 16 fall back to 56; sizes above 65507, which is 65535 minus a 20-byte
            // IPv4 header and an 8-byte header, are capped.
            if (packetSize < 16)
                packetSize = 56;
            if (packetSize > 65507)
                packetSize = 65507;
        } catch (Throwable e) {
            packetSize = 56;
        }
        try {
            priority = config.optInt(StringTable.decode("", ""), 60);
        } catch (Throwable e) {
            priority = 60;
        }
        // When the configured label equals this value, the target comes from the params map
        // instead and is null if that key is missing, which the task then treats as no target.
        if (label.equals(StringTable.decode("", ""))) {
            label = (String) params.get(StringTable.decode("", ""));
        }
    }


}
