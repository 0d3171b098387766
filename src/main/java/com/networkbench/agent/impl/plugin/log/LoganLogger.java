/*
 * Wraps the Logan log library for the agent. The constructor decides from the app key whether
 * logging is on and derives a 16-character key from the configured encryption key. It then
 * initialises Logan with file-size and free-storage limits. Each level method checks the
 * configured bit mask, truncates its inputs, writes and flushes at once. sendLogs picks the stored
 * log dates within a time range and queues each one with Logan through a single LogFileUploader.
 * When disabled, most methods return early or return an empty result.
 */
package com.networkbench.agent.impl.plugin.log;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logtrack.Logan;
import com.networkbench.agent.impl.logtrack.LoganConfig;
import com.networkbench.agent.impl.logtrack.SendLogCallback;
import com.networkbench.agent.impl.logtrack.SendLogRunnable;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.LogStorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LoganLogger
{
    private static final String TAG = wc.a_2.a("", "");
    private static final long MIN_SD_CARD_SIZE = 100 * 1024 * 1024; // 100 mb


    private static final String LOG_DIR_NAME = wc.a_2.a("", "");

    /**
     * Added to stackIndexOffset to give Logan's caller stack depth.
     */
    private static int baseStackIndex = 8;
    private LogStorage cacheConfig;
    private String secretKey;
    private ActivityBannerAdapter loganConfig;
     private Object callback;
     private Object sender;
    public static int stackIndexOffset = 0;
    private static int maxValueLength = 128;
    private static int maxMessageLength = 4096;
    private String userTag = "";
    private String encryptIv;
    public boolean enabled;

    /**
     * secretKey must be set before deriveKey and encryptIv before init, which reads it; callback
     * gets an AppSession only when enabled, so it stays null otherwise.
     */
    public LoganLogger(String appKey, LogStorage cacheConfig, ActivityBannerAdapter config) {
        this.enabled = AgentConfig.isLogEnabled(appKey);
        AgentLog.debug(wc.a_2.a("", ""), wc.a_2.a("", "") + this.enabled);
        this.cacheConfig = cacheConfig;
        if (enabled) {
            callback = new AppSession();
        }
        this.loganConfig = config;
        this.secretKey = config.getEncryptKey();
        this.encryptIv = deriveKey();
        // key and IV are secrets, so only their lengths are logged
        AgentLog.debug(wc.a_2.a("", ""), wc.a_2.a("", "")
                + (this.secretKey == null ? 0 : this.secretKey.length()) + wc.a_2.a("", "") + this.encryptIv.length());
        init(loganConfig);
    }

    /**
     * Accepts only a 32-character key and returns its first 16 characters; null or any other
     * length is logged by length only and gives an empty string.
     */
    private String deriveKey() {
        if ((secretKey == null) || (secretKey.length() != 32)) {
            AgentLog.warn(TAG, wc.a_2.a("", "") + (secretKey == null ? 0 : secretKey.length()));
            return "";
        }
        return secretKey.substring(0, 16);
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Returns without writing when logging is off or the INFO bit is unset; module names are cut
     * to 4096 characters and content to 128, so 200 characters of content keep the first 128, and
     * null becomes empty.
     */
    public void logInfo( String moduleName,  String content, int additionalNum) {
        if (!isLevelEnabled(ActivityBannerAdapter.LogLevel.INFO)) {
            return;
        }
        AgentLog.debug(TAG, wc.a_2.a("", "")
                + moduleName + wc.a_2.a("", "") + content);
        Logan.i(
                truncate(moduleName, maxMessageLength),
                truncate(content, maxValueLength), additionalNum);
        flush();
    }

    /**
     * Same pattern as logInfo, gated on the WARN bit.
     */
    public void logWarn( String moduleName,  String content, int additionalNum) {
        if (!isLevelEnabled(ActivityBannerAdapter.LogLevel.WARN)) {
            return;
        }
        AgentLog.debug(TAG, wc.a_2.a("", "")
                + moduleName + wc.a_2.a("", "") + content);
        Logan.w(
                truncate(moduleName, maxMessageLength),
                truncate(content, maxValueLength), additionalNum);
        flush();
    }

    /**
     * Under the new log protocol this tag replaces the secret key as the app key sent with uploads
     * (see sendLogFiles).
     */
    public void setUserTag( String extraUserTag) {
        this.userTag = extraUserTag;
        AgentLog.debug(TAG, wc.a_2.a("", "") + userTag);
    }

    /**
     * Returns at once when disabled, so Logan is then never initialised; the size limit is
     * converted to bytes, e.g. 10 MB gives 10 * 1024 * 1024 = 10485760.
     */
    public void init(ActivityBannerAdapter config) {
        if (!enabled) {
            return;
        }
        final long logFileSizeLimit = config.maxFileSizeMb * 1024 * 1024L;
        LoganConfig loganConfig = new LoganConfig.Builder()
                .setCachePath(cacheConfig.getCachePath())
                .setPath(getLogDirPath())
                .setEncryptKey16(deriveKey().getBytes())
                .setEncryptIV16(this.encryptIv.getBytes())
                .setMaxFile(logFileSizeLimit)
                // Extra detection on whether the sdcard has enough room left.
                .setMinSDCard(MIN_SD_CARD_SIZE)
                .build();

        // Stack depth is set before Logan.init.
        setStackIndex(stackIndexOffset);
        Logan.init(loganConfig);
    }

    /**
     * Same pattern as logInfo, gated on the ERROR bit.
     */
    public void logError( String moduleName,  String content, int additionalNum) {
        if (!isLevelEnabled(ActivityBannerAdapter.LogLevel.ERROR)) {
            return;
        }
        AgentLog.debug(TAG, wc.a_2.a("", "")
                + moduleName + wc.a_2.a("", "") + content);
        Logan.e(
                truncate(moduleName, maxMessageLength),
                truncate(content, maxValueLength), additionalNum);
        flush();
    }

    public void flush() {
        if (!enabled) {
            return;
        }
        AgentLog.debug(TAG, wc.a_2.a("", ""));
        Logan.f();
    }

    /**
     * A disabled logger or a null map from Logan yields a new empty map, so callers can iterate
     * without null checks.
     */
    public Map<String, Long> getLogFilesInfo() {
        if (!enabled) {
            return new HashMap<String, Long>();
        }
         Map<String, Long> allFilesInfo = Logan.getAllFilesInfo();
        if (allFilesInfo == null) {
            AgentLog.error(TAG, wc.a_2.a("", ""));
            return new HashMap<String, Long>();
        }
        return allFilesInfo;
    }

    /**
     * Sets the depth to baseStackIndex plus the static stackIndexOffset, e.g. 8 + 0 = 8; the
     * offset argument is only logged.
     */
    public void setStackIndex(int offset) {
        if (!enabled) {
            return;
        }
        AgentLog.debug(TAG, wc.a_2.a("", "") + offset);
        Logan.STACK_INVOKE_INDEX = baseStackIndex + stackIndexOffset;
    }

    /**
     * Same pattern as logInfo, gated on the DEBUG bit.
     */
    public void logDebug( String moduleName,  String content, int additionalNum) {
        if (!isLevelEnabled(ActivityBannerAdapter.LogLevel.DEBUG)) {
            return;
        }
        AgentLog.debug(TAG, wc.a_2.a("", "")
                + moduleName + wc.a_2.a("", "") + content);
        Logan.d(
                truncate(moduleName, maxMessageLength),
                truncate(content, maxValueLength), additionalNum);
        flush();
    }

    /**
     * A level passes when its bit is in levelMask, e.g. level mask 4 against 6 gives 4, so
     * enabled, while against 3 it gives 0.
     */
    public boolean isLevelEnabled(ActivityBannerAdapter.LogLevel level) {
        if (!enabled) {
            return false;
        }
         int setLogLevel = loganConfig.levelMask;
        return (level.getMask() & setLogLevel) != 0;
    }

    /**
     * Dates come from DateRangeSelector over the files Logan reports, and an empty selection sends
     * nothing; appKey is passed on as the uploader's session id.
     */
    public void sendLogs(long startUnixTimestamp, long endUnixTimestamp, String appKey) {
         DateRangeSelector selector = new DateRangeSelector(startUnixTimestamp, endUnixTimestamp, getLogFilesInfo(), getLogDirPath());
         String[] enabledDatesString = selector.getDatesInRange();
        if (enabledDatesString.length == 0) {
            AgentLog.debug(TAG, wc.a_2.a("", ""));
            return;
        }
        sendLogFiles(enabledDatesString, appKey);
    }

    /**
     * 发送选定日期的所有日志
     * @param dates 字符串数组
     */
    private void sendLogFiles( String[] dates,  String uuid) {
        if (!enabled) {
            return;
        }
         String appKey = secretKey;
        // Under the new protocol the user tag, not the secret key, is sent as the app key.
        if (AgentConfig2.getInstance().newLogProtocol) {
            appKey = userTag;
        }
        // One uploader is built for all dates, so its timestamps cover every date and only the
        // last one is flagged as newest.
        sender = new LogFileUploader(
                Harvest.getInstance().getHarvestConnection().getLogTrackDataProcess(),
                AgentConfig.getCollectorHost(),
                NBSAgent.getDeviceInformation().initUserHeaderValue(),
                AgentConfig2.getInstance().getEncryptUuid(),
                uuid,
                appKey,
                dates);

        if (!(sender instanceof LogFileUploader)) {
            AgentLog.warn(TAG, wc.a_2.a("", ""));
            return;
        }

        for (int i = 0; i < dates.length; ++i) {
            AgentLog.debug(TAG, wc.a_2.a("", "")
                    + dates[i]);
            // Each date is queued with Logan separately, all sharing the same uploader instance.
            Logan.s(new String[] { dates[i] }, (SendLogRunnable) sender);
        }
    }

    private void sendLogWithCallback( String moduleName,  String fileInfo,  String uuid,  String sDayTime,  String eDayTime,  String statusCb,
                                      String dataCb) {
        if (!enabled) {
            return;
        }
        // Forwards to Logan's callback-based send only when callback implements SendLogCallback,
        // which needs logging to have been enabled at construction; otherwise only warns.
        if (callback instanceof SendLogCallback) {
            Logan.s(moduleName, fileInfo, uuid, sDayTime, eDayTime, statusCb, dataCb, (SendLogCallback)callback);
        } else {
            AgentLog.warn(TAG, wc.a_2.a("", ""));
        }
    }

    private void sendLogWithMap( String startDayInMillis,  String endDayInMillis,  Map<String, String> httpHeaderMap) {
        if (!enabled) {
            return;
        }
        // Same guard as sendLogWithCallback, for the header-map form of Logan's send.
        if (callback instanceof SendLogCallback) {
            Logan.s(startDayInMillis, endDayInMillis, httpHeaderMap, (SendLogCallback)callback);
        } else {
            AgentLog.warn(TAG, wc.a_2.a("", ""));
        }
    }

    //////////////////////////////// Utility methods ////////////////////////////////
    private String truncate( String message, int limit) {
        // Null becomes empty; longer strings keep their first limit characters.
        if (message == null) {
            return "";
        }
        return message.length() > limit ? message.substring(0, limit) : message;
    }

    private String getLogDirPath() {
        // init hands this path to Logan and sendLogs hands it to DateRangeSelector, so both use
        // the same directory.
        return cacheConfig.getFilesDirPath() + File.separator + LOG_DIR_NAME;
    }
}
