/*
 * Saves each captured ANR record to a disk cache keyed by its timestamp text, then hands it to a
 * plugin runner or adds it to the harvest data, and uploads records on one background executor.
 * reportAnr checks the ANR switch and calls reportBlockInfo, which saves and records the entry.
 * sendBlockInfo wraps one record with buildReportJson and queues an upload. resendPending walks
 * the whole cache, skips keys CrashRecordManager already holds, and queues uploads for the rest.
 * HarvestConnection.isSoDisable() picks the task type: UploadTask with the default address when
 * true, CrashUploadTask with the upload config otherwise.
 */
package com.networkbench.agent.impl.anr;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.ActionCache;
import com.networkbench.agent.impl.crash.CrashRecordManager;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.crash.CrashUploadTask;
import com.networkbench.agent.impl.crash.anomalous.AnomalousCallBackControl;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.base.AnrPluginRunner;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.socket.RequestMode;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.Base64Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ANR上报模块，该模块包括了对已捕获到的ANR进行上报，对上报缓存的读写，以及对上报本身的状态维护。
 */
public class AnrReporter {
    private static final String logTag = wc.a_2.a("", "");
    private static final Logger2 logger = LoggerFactory.getLogger();
    private static AnrReporter instance;

    /**
     * Stays null when the constructor gets a null context; resendPending checks the context before
     * touching it.
     */
    private ActionCache crashHandler;
    /**
     * Read by timestamp text in fillFromCache; this class only reads it, and it is public.
     */
    public ConcurrentHashMap<String, TextPair> pendingInfos = new ConcurrentHashMap<>();
    /**
     * Single thread, so queued uploads run one at a time in the order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    /**
     * The first resendPending call that passes its checks flips this to true, and nothing here
     * sets it back, so the cache walk happens at most once.
     */
    private static final AtomicBoolean anrRunning = new AtomicBoolean(false);

    private AnrReporter(Context context) {
        if (context != null)
            crashHandler = new CrashStoreImpl(context, wc.a_2.a("", ""));

        this.context = context;
    }

    public static AnrReporter getInstance() {
        if (instance == null) {
            instance = new AnrReporter(AgentConfig2.getInstance().getContext());
        }
        return instance;
    }

    /**
     * 把ANR信息保存到本地
     */
    private void saveToDisk(AnrHarvestData anrHarvestData) {
        String key = anrHarvestData.getTimestampText();
        String value = anrHarvestData.asJson().toString();
        crashHandler.put(key, value);
    }

    /**
     * When the map holds an entry for this record's timestamp, its primary text becomes deviceId,
     * its secondary text becomes appKey and count is set to 2; otherwise the record is left as it
     * is.
     */
    private void fillFromCache(AnrHarvestData data) {
        TextPair entry = pendingInfos.get(data.getTimestampText());
        if (entry != null) {
            data.deviceId = entry.primaryText;
            data.appKey = entry.secondaryText;
            data.count = 2;
        }
    }

    public void sendBlockInfo(AnrHarvestData anrHarvestData, boolean isNewMainThread) {
        // Must run before the record is serialised so the cached device id and app key reach the
        // JSON array.
        fillFromCache(anrHarvestData);
        JsonObject jsRootObject = buildReportJson(anrHarvestData.asJsonArray().toString(), AgentConfig2.getInstance().getPluginVersion());
        if (HarvestConnection.isSoDisable()) {
            try {
                // UploadTask takes the JSON as text with an empty last argument, while
                // CrashUploadTask takes the JsonObject itself plus the upload config.
                UploadTask uploadTask = new UploadTask(jsRootObject.toString(), crashHandler, anrHarvestData.getTimestampText(), AddressUtils.defaultAddress, RequestMode.ANR, "");
                runAsync(uploadTask, isNewMainThread);
            } catch (Exception e) {
                logger.error(wc.a_2.a("", ""), e);
            }
        } else {
            CrashUploadTask crashUploadTask = new CrashUploadTask(jsRootObject, crashHandler, anrHarvestData.getTimestampText(), RequestMode.ANR.getValue(), AgentConfig2.getInstance().getUploadConfig());
            runAsync(crashUploadTask, isNewMainThread);
        }
    }

    /**
     * 把ANR信息保存到本地，并交给插件处理或加入采集数据
     */
    public void reportBlockInfo(AnrHarvestData anrHarvestData, boolean isNewMainThread) {
        // The anomaly callback fires with code 2, the last stack trace and every thread's stack,
        // before the record is persisted.
        AnomalousCallBackControl.getInstance().answerAnomalousCallBack(2, anrHarvestData.buildLastStackTrace(), getStackArray(anrHarvestData), "");

        String key = anrHarvestData.getTimestampText();
        saveToDisk(anrHarvestData);
        logger.info(wc.a_2.a("", ""));
        // The Base64 form of the key is what resendPending passes to isRecorded, so this ANR is
        // skipped when the cache is walked.
        CrashRecordManager.record(Base64Util.encode(key));

        // With crashSeen set, the plugin runner handles the record; otherwise it waits in the
        // harvest data's blockInfos list.
        if (PluginManager.crashSeen) {
            PluginRunner pluginRunner = new AnrPluginRunner(anrHarvestData, isNewMainThread);
            PluginManager.runTasks(pluginRunner);
            pluginRunner.start();
        } else {
            Harvest.getInstance().getHarvestData().blockInfos.add(anrHarvestData);
        }
    }

    private void runAsync(Runnable run, boolean isNewMainThread) {
        executor.execute(run);
    }

    /**
     * 报告一个检查到的AnrInfo信息
     *
     * @param anrHarvestData ANR信息实体
     */
    public void reportAnr(AnrHarvestData anrHarvestData) {
        try {
            //判断ANR功能是否开启
            if (!Harvest.isAnr_enabled()) {
                return;
            }
            instance.reportBlockInfo(anrHarvestData, false);

        } catch (Exception ex) {
            logger.error(wc.a_2.a("", ""), ex);
        }
    }

    /**
     * 把未上报ANR重新上报重试
     */
    public void resendPending() {
        try {
            // Without a context there is no cache to read.
            if (context == null) {
                logger.info(wc.a_2.a("", ""));
                return;
            }

            if (!Harvest.isAnr_enabled()) {
                logger.warn(wc.a_2.a("", "") + Harvest.isAnr_enabled() + wc.a_2.a("", ""));
                return;
            }

            // When the config asks for it, the stored records are dropped before any resend.
            if (AgentConfig2.getInstance().shouldClearCache()) {
                logger.debug(wc.a_2.a("", ""));
                crashHandler.clear();
            }

            if (!anrRunning.compareAndSet(false, true)) {
                anrRunning.set(true);
                return;
            }

            Map<String, String> results = crashHandler.getAll();

            if (results != null) {
                logger.info(wc.a_2.a("", "") + results.size());
                int count = 0;
                for (Map.Entry<String, String> entry : results.entrySet()) {
                    // Keys recorded by reportBlockInfo, or queued by an earlier step of this loop,
                    // are skipped.
                    if (CrashRecordManager.isRecorded(entry.getKey())) {
                        logger.info(wc.a_2.a("", "") + entry.getKey());
                        continue;
                    }
                    // Stored values are Base64 text; a value that decodes to null is skipped
                    // without being removed or recorded.
                    final String rawData = Base64Util.decode(entry.getValue());
                    if (rawData != null) {
                        JsonObject newCrashJsonObject;
                        try {
                            newCrashJsonObject = buildReportJson(rawData, AgentConfig2.getInstance().getPluginVersion());
                        } catch (JsonParseException e) {
                            logger.warn(wc.a_2.a("", ""));
                            crashHandler.remove(entry.getKey());
                            continue;
                        }
                        if (HarvestConnection.isSoDisable()) {
                            UploadTask uploadTask = new UploadTask(newCrashJsonObject.toString(), crashHandler, Base64Util.decode(entry.getKey()), AddressUtils.defaultAddress, RequestMode.ANR, "");
                            executor.execute(uploadTask);
                        } else {
                            CrashUploadTask crashUploadTask = new CrashUploadTask(newCrashJsonObject, crashHandler, Base64Util.decode(entry.getKey()), RequestMode.ANR.getValue(), AgentConfig2.getInstance().getUploadConfig());
                            executor.execute(crashUploadTask);
                        }
                        // Recorded as soon as the task is queued, before the upload runs, so the
                        // isRecorded check skips this key afterward.
                        CrashRecordManager.record(entry.getKey());
                        logger.info(wc.a_2.a("", "") + (++count));
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(wc.a_2.a("", ""), ex);
        }
    }

    /**
     * 构建上报的JSON数据
     */
    public JsonObject buildReportJson(String crashData, String pluginVersion) throws JsonParseException {
        // The data must be a JSON array, and it is wrapped once more: for example, "[1,2]" becomes
        // a log field of [[1,2]].
        if (crashData != null) {
            JsonObject rootObject = new JsonObject();
            JsonArray loadRpm = new JsonParser().parse(crashData).getAsJsonArray();
            JsonArray log = new JsonArray();
            log.add(loadRpm);
            rootObject.add(wc.a_2.a("", ""), log);
            // Report property, device and app information are added only when no plugin version is
            // set; isSoDisable picks the plain or socket array form of the two info blocks.
            if (TextUtils.isEmpty(pluginVersion)) {
                if (HarvestConnection.isSoDisable()) {
                    rootObject.addProperty(wc.a_2.a("", ""), NBSAgent.getImpl().getReportProperty());
                    rootObject.add(wc.a_2.a("", ""), NBSAgent.getDeviceInformation().asJsonArray());
                    rootObject.add(wc.a_2.a("", ""), NBSAgent.getApplicationInformation().asJsonArray());
                } else {
                    rootObject.addProperty(wc.a_2.a("", ""), NBSAgent.getImpl().getReportProperty());
                    rootObject.add(wc.a_2.a("", ""), NBSAgent.getDeviceInformation().asSocketJsonArray());
                    rootObject.add(wc.a_2.a("", ""), NBSAgent.getApplicationInformation().asSocketJsonArray());
                }
            }
            return rootObject;
        }
        throw new IllegalArgumentException(wc.a_2.a("", ""));
    }

    /**
     * Parses the text as an object and returns the first element of the first array inside the
     * named field; it throws if the field is missing or either array is empty.
     */
    private String extractFirstId(String loadRpm) {
        JsonObject loadObject = new JsonParser().parse(loadRpm).getAsJsonObject();
        String id = loadObject.get(wc.a_2.a("", "")).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsString();
        return id;
    }

    /**
     * Turns every captured thread stack into the JSON array passed to the anomaly callback.
     */
    private JsonArray getStackArray(AnrHarvestData anom) {
        return AgentConfig.stackTracesToJsonArray(anom.threadStackTraces);
    }
}
