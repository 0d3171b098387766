/*
 * Holds the app's JSON configuration as a lazily loaded singleton that other code reads flags and
 * switches from. getInstance creates the instance and runs loadConfig under a class lock whenever
 * config is still null. loadConfig picks environment-dependent asset paths, gets the config text
 * (from stored content or from the config path), parses it, and splits it into a switches object
 * and several sub-objects. It also reads a separate asset config. The accessor methods read these
 * shared fields and fall back to fixed defaults when a field, key or object is missing.
 */
package account;

import android.util.Log;

import channel.detail.where.job.LegitimateTo;

import com.base.common.BuildConfig_;

import org.json.JSONObject;

import app.channel.ChannelInfo;
import app.config4.BuildFlags;
import app.core.MainApplication;
import json.JsonUtils;
import app.log2.Logger2;
import app.storage.config.JsonConfigStore;
import app.util4.TextHelper;

public class ConfigCenter {

    /**
     * Parsed from the error asset path by loadConfig and loadAssetConfig; if reading or parsing
     * fails it becomes an empty object rather than null.
     */
    public JSONObject assetConfig;
    public String cacheKey = TextHelper.lookupPair("", "");

    /**
     * Environment-dependent path set by loadConfig. loadConfigContent uses it both as the prefix
     * of the stored-content key and as the fallback path, so it must be set before that method
     * runs.
     */
    public String configUrl = "";
    public String timeAssetPath = "";

    public String configContent = "";

    public String timeContent = "";

    public String errorAssetPath = LegitimateTo.ASSETS_ERROR_TXT;

    public static volatile ConfigCenter instance = null;

    /**
     * Null only until the first loadConfig. After any load it is non-null, because a failure
     * replaces it with an empty object, so getInstance does not load a second time.
     */
    public JSONObject config = null;

    /**
     * Stays null when config has no object under the looked-up key; every switch method treats
     * null as enabled.
     */
    public JSONObject switches = null;

    // 配置里的几组子配置，读不到时为空对象
    public JSONObject configJson = new JSONObject();
    public JSONObject extraConfig = new JSONObject();
    public JSONObject messageConfig = new JSONObject();
    public JSONObject tipConfig = new JSONObject();

    /**
     *  do load if needed
     */
    public static ConfigCenter getInstance() {
        // Double-checked locking. The volatile field is written only after loadConfig has run, so
        // a thread that sees it non-null sees the loaded fields too.
        if (instance == null) {
            synchronized (ConfigCenter.class) {
                ConfigCenter loading = instance;
                if (loading == null) {
                    loading = new ConfigCenter();
                }
                // Loading inside the lock makes concurrent first callers run loadConfig once; the
                // elapsed milliseconds are logged.
                if (loading.config == null) {
                    long t1 = System.currentTimeMillis();
                    loading.loadConfig();
                    long t2 = System.currentTimeMillis();
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + (t2 - t1));
                }
                instance = loading;
            }
        }
        return instance;
    }

    /**
     *  Reloads the asset config, falling back to an empty object.
     */
    public void loadAssetConfig() {
        try {
            // Any read or parse failure leaves an empty object rather than null.
            assetConfig = new JSONObject(JsonConfigStore.readAsset(errorAssetPath));

        } catch (Exception e) {
            assetConfig = new JSONObject();
        }
    }

    public String getConfigString() {

        // Returns the value only when the key exists and is not JSON null. Otherwise, or when
        // config is null, it returns a separately looked-up default.
        return null != config && ! config.isNull(TextHelper.lookupPair("", "")) ? config.optString(TextHelper.lookupPair("", "")) : TextHelper.lookupPair("", "");
    }

    public String getConfigStringSafe() {
        String res = "";
        try {
            if (null == config)
                return "";
            // Returns "" when config is null or lacks the key; any exception is swallowed and also
            // yields "".
            if (config.has(TextHelper.lookupPair("", ""))) {
                res = config.optString(TextHelper.lookupPair("", ""));
            }
        } catch (Exception e) {
        }
        return res;
    }

    public String getTimeAssetPath() {
        String env = BuildConfig_.getENV();
        // Any environment value other than the looked-up one, including an unexpected one, selects
        // the PRD asset.
        return env.equals(TextHelper.lookupPair("", "")) ? LegitimateTo.ASSETS_TIME_UAT : LegitimateTo.ASSETS_TIME_PRD;
    }

    public String getConfigAssetPath() {
        String env = BuildConfig_.getENV();
        return env.equals(TextHelper.lookupPair("", "")) ? LegitimateTo.ASSETS_CONFIGS_UAT : LegitimateTo.ASSETS_CONFIGS_PRD;
    }

    /**
     *  Reads the stored config when updates are enabled; otherwise, or when the stored
     *  content is empty or invalid, loads it from the config path.
     */
    public final String loadConfigContent() {
        String configStr;
        // Stored content is tried only when the build flag enables config updates and the app is
        // not set to use local config.
        if (BuildFlags.isUpdateConfigEnabled() && !MainApplication.getApp().isUseLocalConfig()) {
            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            // The stored key is configUrl plus the version code when channelTail is empty, and
            // configUrl plus channelTail otherwise. For example, path "c.json" with version code
            // 12 gives "c.json12".
            if (ChannelInfo.channelTail.equals("")) {
                configStr = JsonConfigStore.readStored(configUrl + BuildConfig_.getVersionCode()).trim();
            } else {
                configStr = JsonConfigStore.readStored(configUrl + ChannelInfo.channelTail).trim();
            }
            // Whitespace-only or non-JSON stored content falls back to the config path, so an
            // empty or corrupted stored copy is never returned for parsing.
            if (configStr.length() < 1 || !JsonUtils.isJson(configStr)) {
                Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                configStr = JsonConfigStore.loadConfig(configUrl);
            }
        } else {
            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            configStr = JsonConfigStore.loadConfig(configUrl);
        }
        return configStr;
    }

    /** switch1 bool. default true */
    public boolean isSwitch1Enabled() {
        // Returns true when switches is null, when its sub-object is missing, or when the int
        // field equals 1. optInt gives 0 for an absent or non-numeric field, so a sub-object
        // without the field, or with value 2, gives false.
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch2 bool. default true */
    public boolean isSwitch2Enabled() {
        // Same default-true rule as isSwitch1Enabled, applied to its own looked-up keys.
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch3 bool. default true */
    public boolean isSwitch3Enabled() {
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", ""))
                || switches.optJSONObject(TextHelper.lookupPair("", "")).optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch4 bool. default true */
    public boolean isSwitch4Enabled() {
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch5 bool. default true */
    public boolean isSwitch5Enabled() {
        // Same rule again: the switch reads as disabled only when its sub-object exists and the
        // field is not 1.
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch6 bool. default true */
    public boolean isSwitch6Enabled() {
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch7 bool. default true */
    public boolean isSwitch7Enabled() {
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /** switch8 bool. default true */
    public boolean isSwitch8Enabled() {
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) || switches.optJSONObject(TextHelper.lookupPair("", ""))
                .optInt(TextHelper.lookupPair("", "")) == 1;
    }

    /**
     * @return the switch value, or 1 when the switch object is missing
     */
    public int getSwitchValue() {
        // Yields 1 when switches or its sub-object is missing, but 0 when the sub-object exists
        // without the field, since optInt defaults to 0.
        return null == switches || null == switches.optJSONObject(TextHelper.lookupPair("", "")) ? 1 : switches.optJSONObject(TextHelper.lookupPair("", "")).optInt(TextHelper.lookupPair("", ""));
    }

    /**
     *  Loads config, switches and asset config; on failure all become empty objects.
     */
    public void loadConfig() {
        try {
            // The paths must be set before loadConfigContent, which reads configUrl.
            configUrl = getConfigAssetPath();
            timeAssetPath = getTimeAssetPath();
            configContent = loadConfigContent();

            long st = System.currentTimeMillis();
            // Time content is loaded and its load time logged, but this method never parses it.
            timeContent = JsonConfigStore.loadConfig(timeAssetPath);
            long et = System.currentTimeMillis();
            Log.i(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + (et - st));
            config = new JSONObject(configContent);
            switches = config.optJSONObject(TextHelper.lookupPair("", ""));
            // configJson refers to the same object as config, not a copy.
            configJson = config;
            // subConfig dereferences config, so these calls must come after its assignment above;
            // a missing key yields an empty object.
            extraConfig = subConfig(TextHelper.lookupPair("", ""));
            messageConfig = subConfig(TextHelper.lookupPair("", ""));
            tipConfig = subConfig(TextHelper.lookupPair("", ""));
            assetConfig = new JSONObject(JsonConfigStore.readAsset(errorAssetPath));
        } catch (Exception e) {
            // Only config, switches and assetConfig are reset; configJson and the sub-configs keep
            // their earlier values. Because switches becomes an empty object, every switch method
            // then returns true and getSwitchValue returns 1.
            config = new JSONObject();
            switches = new JSONObject();
            assetConfig = new JSONObject();
        }
    }

    public boolean isConfigFlag1() {
        boolean res = false;
        try {
            if (null == config)
                return false;
            // optBoolean returns false when the key is missing or its value cannot be read as a
            // boolean.
            res = config.optBoolean(TextHelper.lookupPair("", ""));
        } catch (Exception e) {
        }
        return res;
    }

    public boolean isConfigFlag2() {
        boolean res = false;
        try {
            if (null == config)
                return false;
            res = config.optBoolean(TextHelper.lookupPair("", ""));
        } catch (Exception e) {
        }
        return res;
    }

    public boolean isConfigFlag3() {
        boolean res = false;
        try {
            if (null == config)
                return false;
            res = config.optBoolean(TextHelper.lookupPair("", ""));
        } catch (Exception e) {
        }
        return res;
    }

    public JSONObject getAssetConfig() {
        return assetConfig;
    }

    public static ConfigCenter instance() {
        return getInstance();
    }

    public JSONObject getConfig() {
        return config;
    }

    /**
     * Requires config to be non-null. An absent or non-object value gives a new empty object,
     * never null.
     */
    public final JSONObject subConfig(String key) {
        JSONObject sub = config.optJSONObject(key);
        return sub != null ? sub : new JSONObject();
    }

    public final boolean configFlag(String key) {
        // False when config is null, when the key is missing, or when its value does not read as
        // true.
        return null != config && config.optBoolean(key);
    }

    /** 是否初始化统计 SDK */
    public boolean isSdkEnabled() {
        return configFlag(TextHelper.lookupPair("", ""));
    }

    /** 服务端要求时是否上传日志 */
    public boolean isLogUploadEnabled() {
        return configFlag(TextHelper.lookupPair("", ""));
    }

    /** 注册页是否显示隐私协议勾选 */
    public boolean isPrivacyAgreementEnabled() {
        return configFlag(TextHelper.lookupPair("", ""));
    }
}
