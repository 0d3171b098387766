/*
 * Plugin that uploads logs for a time span requested by a remote config item. The constructor runs
 * parseParams, which reads the start, end and a network condition from the item's extra JSON, uses
 * the item key as the session id, and decides once whether sending is allowed on the current
 * network. isDue always returns false, so work begins only when markReady queues a LogTraceTask on
 * TaskExecutor. The task passes the times and session id to NBSLogger's log trace wrapper and, in
 * every outcome, reports completion to the PluginRunner under the item key. The static accessors
 * give the inner task access to the outer instance's fields.
 */
package com.networkbench.agent.impl.plugin.log;

import app.util4.TextHelper;
import com.networkbench.agent.impl.NBSLogger;
import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.logging.StringUtils;
import task.TaskExecutor;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONObject;

public class LogTraceHarvestable extends HarvestablePlugin {
    private static final String logTag = TextHelper.lookupPair("", "");
    private long startTime;
    private long endTime;
    private boolean enabled2 = false;
    private JSONObject jsonData = new JSONObject();
    private String sessionId = "";

    public LogTraceHarvestable(PluginRunner pluginState, RemoteConfigItem data) {
        super(HarvestableType.OBJECT, pluginState, data);
        // Runs after super so that data is already set; parseParams reads data.extra rather than
        // the params map it is given.
        parseParams(pluginState.getParams());
    }

    public static long getStartTime(LogTraceHarvestable harvestablePlugin) {
        return harvestablePlugin.startTime;
    }

    public static long getEndTime(LogTraceHarvestable harvestablePlugin) {
        return harvestablePlugin.endTime;
    }

    public static boolean isEnabled(LogTraceHarvestable harvestablePlugin) {
        return harvestablePlugin.enabled2;
    }

    public static String getSessionId(LogTraceHarvestable harvestablePlugin) {
        return harvestablePlugin.sessionId;
    }

    public static PluginRunner getPluginInput(LogTraceHarvestable plugin) {
        return plugin.pluginState;
    }

    /**
     * Returns an empty object; the log payload travels through sendLogs rather than this JSON.
     */
    @Override
    public JsonObject asJsonObject() {
        return new JsonObject();
    }

    @Override
    public void parseParams(Map<String, Object> params) {
        try {
            jsonData = this.data.extra;
            AgentLog.log(logTag, TextHelper.lookupPair("", "") + jsonData + TextHelper.lookupPair("", "") + this.data.key);
            // If a field is missing, the fields already read keep their values, enabled2 stays
            // false and ready is cleared.
            startTime = jsonData.getLong(TextHelper.lookupPair("", ""));
            endTime = jsonData.getLong(TextHelper.lookupPair("", ""));
            int networkCodition = jsonData.getInt(TextHelper.lookupPair("", ""));
            // The session id must be assigned before isSendAllowed, which rejects an empty id.
            sessionId = this.data.key;
            enabled2 = isSendAllowed(networkCodition);
        } catch (Throwable e) {
            this.ready = false;
            AgentLog.logException(logTag, TextHelper.lookupPair("", ""), e);
        }
    }

    // netCond: 0 = Wi-Fi only, 1 = non-Wi-Fi only, 2 = any network
    private boolean isSendAllowed(int netCond) {
        if (StringUtils.isEmpty(this.sessionId)) {
            AgentLog.error(logTag, TextHelper.lookupPair("", ""));
            return false;
        }
        // Network state is sampled once at parse time, not when the task runs. For example,
        // condition 1 while on Wi-Fi gives false, and any value outside 0 to 2 also gives false.
        boolean isWifiConnected = NetworkUtils.isWifiConnected(AgentConfig2.getInstance().getContext());
        if ((netCond == 0 || netCond == 2) && isWifiConnected) {
            return true;
        } else if ((netCond == 1 || netCond == 2) && !isWifiConnected) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDue() {
        return false;
    }

    /**
     * Does not set ready itself; it only queues the upload task, and a rejected submission is just
     * logged.
     */
    @Override
    public void markReady() {
        try {
            TaskExecutor.getInstance().execute(new LogTraceTask());
        } catch (Throwable e) {
            AgentLog.logException(logTag, TextHelper.lookupPair("", ""), e);
        }
    }

    /**
     * Exposes the inherited logger to the inner task.
     */
    public static Logger2 getLogger() {
        return HarvestablePlugin.LOG;
    }

    public class LogTraceTask implements Runnable {

        @Override
        public void run() {
            try {
                // A disabled plugin returns early, but the finally block still reports it as
                // finished.
                if (!isEnabled(LogTraceHarvestable.this)) {
                    AgentLog.log(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    return;
                } else {
                    AgentLog.log(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + startTime +
                            TextHelper.lookupPair("", "") + endTime +
                            TextHelper.lookupPair("", "") + sessionId);

                    // Without a log trace wrapper nothing is sent, yet completion is still
                    // reported.
                    if (NBSLogger.getLogTraceWrapper() == null) {
                        AgentLog.error(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        return;
                    } else {
                        NBSLogger.getLogTraceWrapper().sendLogs(getStartTime(LogTraceHarvestable.this),
                                getEndTime(LogTraceHarvestable.this),
                                getSessionId(LogTraceHarvestable.this));
                    }
                }
            } catch (Throwable e) {
                // An interrupt leaves ready false, while any other failure sets ready back to true
                // after logging the message.
                if (e instanceof InterruptedException) {
                    LogTraceHarvestable.this.ready = false;
                } else {
                    LogTraceHarvestable.this.ready = true;
                    getLogger().error(TextHelper.lookupPair("", "") + e.getMessage());
                }
            } finally {
                // Both branches report completion under the same key; a stopped float button
                // additionally clears ready first.
                if (!FloatButtonManager.isStopped()) {
                    getPluginInput(LogTraceHarvestable.this).onPluginFinished(LogTraceHarvestable.this.data.key);
                } else {
                    LogTraceHarvestable.this.ready = false;
                    getPluginInput(LogTraceHarvestable.this).onPluginFinished(LogTraceHarvestable.this.data.key);
                }

            }

        }
    }
}
