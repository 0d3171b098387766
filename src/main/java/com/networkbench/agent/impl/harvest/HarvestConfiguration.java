/*
 * One shared default instance is changed in place by parseHarvestConfigFromResult, so every holder
 * of it, including Harvest, sees server values after a parse. Each key falls back to the field's
 * current value, so a key missing from a later result keeps what an earlier result set, not the
 * original default. calcState classifies a duration against the current slow threshold.
 */
package com.networkbench.agent.impl.harvest;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util4.TextHelper;

/**
 * 采集配置：服务器下发的 result 里的各项取值，缺省时用默认值
 */
public class HarvestConfiguration {
    private static final HarvestConfiguration defaultConfiguration = new HarvestConfiguration();

    /**
     * These defaults apply until a result supplies the matching key.
     */
    private int stackDepth = 100;
    private int anrAction = 0;
    private int uiPages = 50;
    private int userActions = 50;
    private long slowUserActionThreshold = 2000;
    private boolean controllerEnable = false;
    private int controllerInterval = 60;
    private String whiteList = "";
    private JSONArray ignoreErrRules;

    public static HarvestConfiguration getDefaultHarvestConfiguration() {
        return defaultConfiguration;
    }

    public HarvestConfiguration parseHarvestConfigFromResult(JSONObject result) {
        stackDepth = result.optInt(TextHelper.lookupPair("", ""), stackDepth);
        anrAction = result.optInt(TextHelper.lookupPair("", ""), anrAction);
        uiPages = result.optInt(TextHelper.lookupPair("", ""), uiPages);
        userActions = result.optInt(TextHelper.lookupPair("", ""), userActions);
        slowUserActionThreshold = result.optLong(TextHelper.lookupPair("", ""), slowUserActionThreshold);
        controllerEnable = result.optBoolean(TextHelper.lookupPair("", ""), controllerEnable);
        controllerInterval = result.optInt(TextHelper.lookupPair("", ""), controllerInterval);
        whiteList = result.optString(TextHelper.lookupPair("", ""), whiteList);
        // Unlike the other fields this one has no fallback: a missing or non-array value sets it
        // to null, even when an earlier result supplied rules.
        ignoreErrRules = result.optJSONArray(TextHelper.lookupPair("", ""));
        // Returns the same instance, so the call can be chained.
        return this;
    }

    // 0: normal, 1: slow, 2: very slow (over four times the slow threshold)
    public int calcState(long startTime, long endTime) {
        // Example with the default 2000 threshold: 1500 gives 0, 5000 gives 1 and 9000 gives 2;
        // exactly 8000 still gives 1 because both tests are strict, and an end before the start
        // gives 0.
        long duration = endTime - startTime;
        if (duration > slowUserActionThreshold * 4) {
            return 2;
        }
        return duration > slowUserActionThreshold ? 1 : 0;
    }

    public int getStackDepth() {
        return stackDepth;
    }

    public int getAnrAction() {
        return anrAction;
    }

    public int getUiPages() {
        return uiPages;
    }

    public int getUserActions() {
        return userActions;
    }

    public long getSlowUserActionThreshold() {
        return slowUserActionThreshold;
    }

    public boolean getControllerEnable() {
        return controllerEnable;
    }

    public int getControllerInterval() {
        return controllerInterval;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public JSONArray getIgnoreErrRules() {
        return ignoreErrRules;
    }
}
