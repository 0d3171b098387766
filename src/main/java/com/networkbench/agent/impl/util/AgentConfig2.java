/*
 * Holds one process-wide object with the agent's session identity, clock correction and
 * server-sent settings, reached through many getters, several of them aliases of one another.
 * Application identity (key, token, device, user) is read from HarvestConfig on each call rather
 * than stored here. Settings arrive as JSON through setSettingsJson or setSettings, which also
 * cache a feature bit mask; the feature getters such as isApmEnabled test one bit of that mask,
 * and the other settings getters read keys from the stored JSON, falling back to defaults when
 * none is set. Times are moved onto the server clock using the gap between HarvestConfig's time
 * and the local clock. getProcessName returns an empty string until setContext has been called.
 */
package com.networkbench.agent.impl.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.harvest.request.HarvestConfig;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util4.TextHelper;

/**
 * 探针运行时的状态与配置：会话、服务器时间、服务器下发的 settings 里的开关
 */
public class AgentConfig2 {
    /**
     * The four logger fields are one Logger2 object under different names.
     */
    public static final Logger2 logger = LoggerFactory.getLogger();
    public static final Logger2 LOGGER = logger;
    public static final Logger2 log = logger;
    public static final Logger2 webViewLog = logger;
    public static int disabledMode = 0;
    public static int gesturePausedFlag = 0;
    public static boolean skipSend = false;
    public static int maxHeaderCount = 10;
    /**
     * Created when the class loads; getInstance and get both return this object, so all the
     * instance state below is shared by the whole process.
     */
    private static final AgentConfig2 INSTANCE = new AgentConfig2();

    // settings 里 features 的各位
    private static final int APM = 1;
    /**
     * Each constant is one bit, from APM at bit 0 to SECURE at bit 12, and isFeature tests it
     * against the features mask.
     */
    private static final int APP_DATA = 1 << 1;
    private static final int APP_DATA_NEW = 1 << 2;
    private static final int EXTRA_HEADER = 1 << 3;
    private static final int DNS = 1 << 4;
    private static final int USER_ACTION = 1 << 5;
    private static final int GESTURE = 1 << 6;
    private static final int EXTENDED = 1 << 7;
    private static final int FULL_REPORT = 1 << 8;
    private static final int TASKS = 1 << 9;
    private static final int ACTIVE = 1 << 10;
    private static final int CLEAR_CACHE = 1 << 11;
    private static final int SECURE = 1 << 12;

    public boolean debugEnabled = false;
    public boolean debugMode = false;
    public boolean keyCheckEnabled = true;
    public boolean newLogProtocol = false;
    public boolean tcpSupported = false;
    public int overflowAllowance = 0;
    public String host = "";
    public String attributeKey = TextHelper.lookupPair("", "");
    public String requestIdHeader = TextHelper.lookupPair("", "");

    private Context context;
    /**
     * The random UUID and the start time are fixed when the singleton is built, so one session
     * lasts as long as the class in this process.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final long sessionStartTime = System.currentTimeMillis();
    private long connectDuration;
    private boolean cellEnabled = false;
    private ServerSettings settings;
    /**
     * Bit mask cached by setSettings from the settings JSON; 0 makes every bit-based feature
     * getter answer false.
     */
    private int features = 0;
    /**
     * A concurrent map because getCustomAttributes hands it out live; like any ConcurrentHashMap
     * it rejects null keys and values.
     */
    private final Map<String, Object> customAttributes = new ConcurrentHashMap<String, Object>();

    public static AgentConfig2 getInstance() {
        return INSTANCE;
    }

    public static AgentConfig2 get() {
        return INSTANCE;
    }

    // XOR with the key, then Base64, for the values sent in request headers
    public static String encodeValue(String value, String key) {
        // value must be non-null. The key bytes repeat over the data: with a 5-byte value and a
        // 2-byte key, bytes 0, 2 and 4 are XORed with key byte 0 and bytes 1 and 3 with key byte
        // 1.
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        // The k.length > 0 test ends the loop at once for a null or empty key, which leaves plain
        // UTF-8 bytes and avoids i % 0.
        for (int i = 0; i < data.length && k.length > 0; i++) {
            data[i] ^= k[i % k.length];
        }
        // NO_WRAP keeps the result on one line, since a line break cannot appear inside a header
        // value.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String getEncodeKey() {
        return INSTANCE.getAppKey();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so a passed Activity is not held by this
        // long-lived singleton; null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getConnectionInfo() {
        return context;
    }

    /**
     * Finds the running app process whose pid equals this process's pid; it returns an empty
     * string when no context is set, when the service or its list is missing, or when no entry
     * matches.
     */
    public String getProcessName() {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    // 服务器下发的应用信息
    public String getAppKey() {
        // Read from the HarvestConfig singleton on every call, so these getters follow any change
        // made there.
        return HarvestConfig.getInstance().appKey;
    }

    public String getAppToken() {
        return HarvestConfig.getInstance().appId;
    }

    public String getDeviceId() {
        return HarvestConfig.getInstance().deviceId;
    }

    public String getIdentifier() {
        return HarvestConfig.getInstance().userId;
    }

    public String getUploadConfig() {
        return getAppKey();
    }

    /**
     * The device id is XORed with the app key and Base64-encoded by encodeValue; the device id
     * must be non-null.
     */
    public String getEncryptUuid() {
        return encodeValue(getDeviceId(), getEncodeKey());
    }

    public String getQueryString() {
        return TextHelper.lookupPair("", "") + getAppKey();
    }

    public Map<String, String> getConnectionSettings() {
        // A new map on each call; the token header is added only when the app token is non-empty,
        // so the map may be empty.
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(getAppToken())) {
            headers.put(TextHelper.lookupPair("", ""), getAppToken());
        }
        return headers;
    }

    /**
     * True only when the SECURE bit, bit 12, is set in features.
     */
    public boolean getRequestOptions() {
        return isFeature(SECURE);
    }

    public boolean isUploadEnabled() {
        return HarvestConfig.getInstance().enabled;
    }

    public boolean isDebugEnabled() {
        return debugMode;
    }

    public void addDuration(long duration) {
        connectDuration += duration;
    }

    // 应用自定义的附加信息，随错误事件上报
    public Map<String, Object> getCustomAttributes() {
        // Returns the live map, not a copy, so a caller's changes are seen by every other holder.
        return customAttributes;
    }

    // 会话
    public String getSessionId() {
        return sessionId;
    }

    /**
     * getActionData and getSummaryData both return the session id.
     */
    public String getActionData() {
        return sessionId;
    }

    public String getSummaryData() {
        return sessionId;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    /**
     * The same value as getSessionStartTime: local clock time, not moved onto the server clock.
     */
    public long getBaseTime() {
        return sessionStartTime;
    }

    // 服务器时间与本地时间之差（毫秒）
    private long serverOffset() {
        // Computed again on each call; if HarvestConfig's time is 1500 ms ahead of the local
        // clock, the result is 1500.
        return HarvestConfig.getInstance().getTimeMillis() - System.currentTimeMillis();
    }

    public long adjustTime(long millis) {
        // Example: with an offset of 1500, adjustTime(1000) gives 2500.
        return millis + serverOffset();
    }

    public long adjustTimeMillis(long millis) {
        return adjustTime(millis);
    }

    public long adjustTimeSeconds(long seconds) {
        // The offset is divided by 1000 with truncation toward zero before it is added, so 1500 ms
        // adds 1 second and -1500 ms subtracts 1.
        return seconds + serverOffset() / 1000;
    }

    public long convertTime(long seconds) {
        return adjustTimeSeconds(seconds);
    }

    public long getCurrentTimestamp() {
        return adjustTime(System.currentTimeMillis());
    }

    public long getTimestamp() {
        // The session start moved onto the server clock using the offset at the time of the call.
        return adjustTime(sessionStartTime);
    }

    public long timeSince(long millis) {
        // A plain difference from the unadjusted start, so millis should also be local clock time.
        return millis - sessionStartTime;
    }

    public String formatTime(long millis) {
        // A new SimpleDateFormat is built on each call because its instances must not be shared
        // between threads; the adjusted time is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(adjustTime(millis)));
    }

    public long getTimeoutTime() {
        return AgentConfig.getAnrTimeout();
    }

    // settings
    public void setSettingsJson(String settingsJson) {
        // A null or empty string, or text that is not a JSON object, leads to setSettings(null),
        // which resets features to 0 instead of throwing.
        try {
            setSettings(TextUtils.isEmpty(settingsJson) ? null : new ServerSettings(settingsJson));
        } catch (JSONException e) {
            setSettings(null);
        }
    }

    public void setSettings(ServerSettings settings) {
        this.settings = settings;
        // optInt gives 0 for a missing or non-numeric key, and that turns every feature flag off.
        this.features = settings == null ? 0 : settings.json.optInt(TextHelper.lookupPair("", ""), 0);
    }

    private JSONObject settingsObject() {
        // With no settings a new empty JSONObject is returned, so each getter below falls back to
        // its default: -1, 0, or an empty string or array.
        return settings == null ? new JSONObject() : settings.json;
    }

    private boolean isFeature(int feature) {
        // Example: features 5 (binary 101) makes APM and APP_DATA_NEW true and APP_DATA false; for
        // a one-bit constant this equals a nonzero test.
        return (features & feature) == feature;
    }

    public int getAnrTraceMode() {
        // -1 when the key is missing or not a number.
        return settingsObject().optInt(TextHelper.lookupPair("", ""), -1);
    }

    public int getSampleInterval() {
        return settingsObject().optInt(TextHelper.lookupPair("", ""), -1);
    }

    public int getMaxCount() {
        return settingsObject().optInt(TextHelper.lookupPair("", ""), 0);
    }

    public int getConfigValue() {
        return settingsObject().optInt(TextHelper.lookupPair("", ""), 0);
    }

    public String getPluginVersion() {
        return settingsObject().optString(TextHelper.lookupPair("", ""), "");
    }

    public JSONArray getApmHeaderList() {
        JSONArray list = settingsObject().optJSONArray(TextHelper.lookupPair("", ""));
        // Never null: a missing or non-array value gives a new empty JSONArray.
        return list == null ? new JSONArray() : list;
    }

    public String getApmHeaderSource() {
        return settingsObject().optString(TextHelper.lookupPair("", ""), "");
    }

    public String getExtraHeaderValue() {
        return settingsObject().optString(TextHelper.lookupPair("", ""), "");
    }

    public String getCdnHeaderName() {
        return settingsObject().optString(TextHelper.lookupPair("", ""), "");
    }

    public void setCellEnabled(boolean cellEnabled) {
        this.cellEnabled = cellEnabled;
    }

    public boolean isCollectEnabled() {
        // Reflects only setCellEnabled, not the server features.
        return cellEnabled;
    }

    public boolean isApmEnabled() {
        return isFeature(APM);
    }

    public boolean isAppDataEnabled() {
        return isFeature(APP_DATA);
    }

    /**
     * isAppDataNewEnabled and isNewAppData test the same bit, bit 2.
     */
    public boolean isAppDataNewEnabled() {
        return isFeature(APP_DATA_NEW);
    }

    public boolean isNewAppData() {
        return isFeature(APP_DATA_NEW);
    }

    public boolean isExtraHeaderEnabled() {
        return isFeature(EXTRA_HEADER);
    }

    public boolean isDnsEnabled() {
        return isFeature(DNS);
    }

    /**
     * The three user-action getters all test bit 5.
     */
    public boolean isUserActionEnabled() {
        return isFeature(USER_ACTION);
    }

    public boolean isActionTrackingEnabled() {
        return isFeature(USER_ACTION);
    }

    public boolean isActionLoggingEnabled() {
        return isFeature(USER_ACTION);
    }

    public boolean isGestureTrackingEnabled() {
        return isFeature(GESTURE);
    }

    /**
     * The five getters from here on share the EXTENDED bit, bit 7.
     */
    public boolean isExtendedInfoEnabled() {
        return isFeature(EXTENDED);
    }

    public boolean isExtendedDataEnabled() {
        return isFeature(EXTENDED);
    }

    public boolean isAdvancedEnabled() {
        return isFeature(EXTENDED);
    }

    public boolean isDetailEnabled() {
        return isFeature(EXTENDED);
    }

    public boolean isPayloadEnabled() {
        return isFeature(EXTENDED);
    }

    public boolean isFullReportEnabled() {
        return isFeature(FULL_REPORT);
    }

    public boolean isTasksEnabled() {
        return isFeature(TASKS);
    }

    public boolean isActive() {
        return isFeature(ACTIVE);
    }

    public boolean shouldClearCache() {
        return isFeature(CLEAR_CACHE);
    }
}
