/*
 * Process-wide holder for the latest configuration map sent by the server and the fields derived
 * from it, plus a clock anchored on server time. applyConfig replaces the map, re-derives the ids,
 * the enabled and debug flags and the settings JSON, and copies debug mode and settings into
 * AgentConfig2. getSettings builds ServerSettings from that JSON. getTimeMillis adds the elapsed
 * monotonic time to a millisecond base that updateServerTime resets.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.ServerSettings;

import strings.StringTable;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存跟服务器交互后返回的配置数据
 */
public class HarvestConfig {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final HarvestConfig instance = new HarvestConfig();
    private final Logger2 logger = LoggerFactory.getLogger();
    public String userId = "";
    public String appId = "";
    public boolean enabled = true;
    public String deviceId = "";
    public String appKey = "";
    private String settingsJson = "";
    private boolean debugMode = false;
    private Map<String, Object> data = new HashMap<String, Object>();
    /**
     * These two fields form one time anchor and start from the device clock until updateServerTime
     * replaces them.
     */
    private long startTimeMillis = System.currentTimeMillis();
    private long startNanos = System.nanoTime();

    private ServerSettings settings;

    private HarvestConfig() {
    }

    public static HarvestConfig getInstance() {
        return instance;
    }

    private Object getValue(String key) {
        if (data.containsKey(key)) {
            return data.get(key);
        } else {
            return null;
        }
    }

    public long getTimeMillis() {
        // Example: a base of 1,000,000 ms with 2,500,000,000 ns elapsed gives 1,002,500 ms;
        // integer division drops any sub-millisecond remainder.
        return startTimeMillis + (System.nanoTime() - startNanos) / 1000000;
    }

    /**
     * Returns null when there is no JSON, without touching the cached settings. ServerSettings is
     * rebuilt on each call; if building it throws, the error is logged and the previously cached
     * settings (possibly null) are returned.
     */
    public ServerSettings getSettings() {
        try {
            if (TextUtils.isEmpty(settingsJson)) {
                return null;
            }
            settings = new ServerSettings(settingsJson);
            AgentConfig2.getInstance().setSettings(settings);
        } catch (Throwable e) {
            AgentConfig2.log.error(StringTable.lookupPair("", ""), e);
        }

        return settings;
    }

    /**
     * A missing key and a null value both become "".
     */
    private String getString(String key) {
        Object value = getValue(key);
        if (value != null) {
            return value.toString();
        } else {
            return "";
        }
    }

    /**
     * The nanosecond anchor is reset to now, so later getTimeMillis calls count forward from the
     * parsed server value.
     */
    public void updateServerTime(String value) {
        try {
            startNanos = System.nanoTime();
            startTimeMillis = AgentConfig.parseLong(value);
        } catch (Throwable e) {
            logger.warn(StringTable.lookupPair("", "") + value + StringTable.lookupPair("", "") + e.getMessage());
        }
    }

    public void applyConfig(Map<String, Object> data) {
        // The map is replaced, not merged, so keys missing from the new reply fall back to "" or
        // 0.
        this.data = data;

        appId = getString(StringTable.lookupPair("", ""));
        userId = getString(StringTable.lookupPair("", ""));
        deviceId = getString(StringTable.lookupPair("", ""));
        appKey = getString(StringTable.lookupPair("", ""));
        // An empty key under key checking is only logged; the config is still applied.
        if (AgentConfig2.getInstance().keyCheckEnabled && TextUtils.isEmpty(appKey)) {
            logger.info(StringTable.lookupPair("", ""));
        }
        // A missing value reads as 0 and disables the agent; any other number, such as 2.0,
        // enables it.
        enabled = getDouble(StringTable.lookupPair("", "")) == 0 ? false : true;

        try {
            this.settingsJson = getString(StringTable.lookupPair("", ""));
        } catch (Throwable e) {
        }
        // Only exactly 1 turns debug mode on.
        debugMode = getDouble(StringTable.lookupPair("", "")) == 1;
        AgentConfig2.getInstance().debugMode = debugMode;

        // The settings JSON is passed on even when empty, before the early return below.
        AgentConfig2.getInstance().setSettingsJson(settingsJson);
        if (TextUtils.isEmpty(settingsJson)) {
            return;
        }
        getSettings();
    }


    /**
     * A value that is not a Double, such as the string "1", fails the cast, is logged and reads as
     * 0.
     */
    private Double getDouble(String key) {
        try {
            Object value = getValue(key);
            if (value != null) {
                return (Double) value;
            }
        } catch (Throwable e) {
            logger.error(StringTable.lookupPair("", ""), e);
        }
        return new Double(0);
    }


}
