/*
 * Builds the record of one ANR event and turns it into the positional JSON array that the harvest
 * layer uploads. A caller creates it with the event time, then fills the public fields (sampled
 * stackTraces, sessionId, deviceId, appKey). It then calls collectFrames, refreshInfo and
 * recordAnrTime before asJsonArray, because that method only reads what those steps stored. The
 * stack section depends on the configured ANR trace mode. In mode -1 the string frames in
 * anrFrames go out per main-thread entry through collectThreadInfo. In any other mode the raw
 * samples are grouped by identical stack and appended as one JSON string.
 */
package com.networkbench.agent.impl.anr;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.crash.CrashInfoUtils;
import com.networkbench.agent.impl.crash.CrashRecordManager;
import com.networkbench.agent.impl.crash.CrashReporter;
import com.networkbench.agent.impl.crash.NBSErrorEventType;
import com.networkbench.agent.impl.data.ActionSummary;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.ActionDatas;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnrHarvestData extends HarvestableArray {
    private static final String TAG = StringTable.TextHelper.lookupPair("", "");
    private static Logger2 logger = com.networkbench.agent.impl.logging.LoggerFactory.getLogger();
    private static String ignoredPrefix = StringTable.TextHelper.lookupPair("", "");

    /**
     * Substrings that mark a frame string as ignorable; containsIgnored matches them anywhere in
     * the text, not just at the start.
     */
    private static final String[] ignoredFrames =
            {StringTable.TextHelper.lookupPair("", ""), StringTable.TextHelper.lookupPair("", ""), StringTable.TextHelper.lookupPair("", ""), StringTable.TextHelper.lookupPair("", "")};

    /**
     * Sent as an extra in the summary object when extended info is enabled.
     */
    public int count = 1;
    private long timestamp;
    public String sessionId;
    public List<com.networkbench.agent.impl.sampling.ActionRecord> stackTraces;
    public Map<Thread, StackTraceElement[]> threadStackTraces;

    public StringList<String> anrFrames;

    /**
     * Only a starting value; the constructor replaces it with the configured depth.
     */
    private int stackDepth = 100;
    private SecureRandom random = AgentConfig.createSecureRandom();
    private String infoJson = null;
    private String screenName = "";

    /**
     * Taken once in the constructor from the harvest's current page name, so a later page change
     * does not move this event to another page.
     */
    private String currentPage;
    public String deviceId = StringTable.TextHelper.lookupPair("", "");
    public String appKey = StringTable.TextHelper.lookupPair("", "");
    private String anrTime = "";
    private HashMap<String, JsonObject> jsonObjects;

    private Map stackTraceMap;

    /**
     * Reads the stack depth from the harvest configuration at construction time, so the harvest
     * configuration must already exist; a configured depth of 0 means "not set" and falls back to
     * 100.
     */
    public AnrHarvestData(long timestamp) throws AgentException {
        this.timestamp = timestamp;
        this.anrFrames = new StringList<>();
        currentPage = Harvest.currentActivityOrFragmentName;
        jsonObjects = new HashMap();
        stackDepth = Harvest.getInstance().getConfiguration().getStackDepth();
        if (stackDepth == 0) {
            stackDepth = 100;
        }
    }

    /**
     * Returns frames only in trace mode -1; in every other mode it returns an empty array and the
     * stack data travels in the grouped section at the end of asJsonArray instead. Each entry is a
     * triple of main-thread id, main-thread name and one frame string from anrFrames, so
     * collectFrames must run first or the array stays empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private JsonArray collectThreadInfo() {
        JsonArray stackTraces = new JsonArray();
        if (AgentConfig2.getInstance().getAnrTraceMode() == -1) {
            Iterator it = anrFrames.iterator();

            while (it.hasNext()) {
                String frame = (String) it.next();
                JsonArray anrFrames = new JsonArray();
                anrFrames.add(new JsonPrimitive(Long.valueOf(Looper.getMainLooper().getThread().getId())));
                anrFrames.add(new JsonPrimitive(Looper.getMainLooper().getThread().getName()));
                anrFrames.add(new JsonPrimitive(frame));
                stackTraces.add(anrFrames);
            }
            AgentLog.debug(TAG, StringTable.TextHelper.lookupPair("", "") + this.stackTraces.size());
        }
        return stackTraces;
    }

    /**
     * A non-positive configured timeout falls back to the ANR timestamp itself, so both time
     * fields in asJsonArray then carry the same value.
     */
    private long getTimeoutMillis() {
        long timeoutTime = AgentConfig2.getInstance().getTimeoutTime();
        if (timeoutTime <= 0) {
            return timestamp;
        } else {
            return timeoutTime;
        }
    }

    /**
     * Builds the JSON text that asJsonArray sends as the info field. It holds device/context
     * values (a fuller set when extended info is enabled), the stored crash records, the feature
     * array and the actions that followed this ANR.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private String buildInfoJson() {
        JsonObject features = new JsonObject();
        features.addProperty(StringTable.TextHelper.lookupPair("", ""), 0);
        features.addProperty(StringTable.TextHelper.lookupPair("", ""), 0);
        if (AgentConfig2.getInstance().isExtendedInfoEnabled()) {
            CrashInfoUtils.fillInfo(AgentConfig2.getInstance().getContext(), features);
            features.addProperty(StringTable.TextHelper.lookupPair("", ""), CrashInfoUtils.getInfoValue());
        } else {
            features.addProperty(StringTable.TextHelper.lookupPair("", ""), CrashInfoUtils.getContextValue(AgentConfig2.getInstance().getContext()));
            features.addProperty(StringTable.TextHelper.lookupPair("", ""), CrashInfoUtils.getCurrentValue());
        }

        JsonElement mbCrashEvents = CrashRecordManager.getRecords();
        logger.debug(StringTable.TextHelper.lookupPair("", "") + mbCrashEvents.toString());
        features.add(StringTable.TextHelper.lookupPair("", ""), mbCrashEvents);

        JsonArray features1 = AgentConfig.getFeatureArray();
        features.add(StringTable.TextHelper.lookupPair("", ""), features1);

        features.add(StringTable.TextHelper.lookupPair("", ""), buildActionDatas());

        return features.toString();
    }

    /**
     * Must be called before asJsonArray for the info field to be filled; until then that slot is
     * sent as an empty string.
     */
    public void refreshInfo() {
        infoJson = buildInfoJson();
    }

    /**
     * The result is read by position, so the order of the adds below is part of the upload format
     * and must not change. Two optional tails follow the fixed slots: the ANR time and summary
     * when extended info is on, then the grouped stacks when the trace mode is not -1.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public JsonArray asJsonArray() {
        JsonArray anr = new JsonArray();
        // Milliseconds are truncated to whole seconds before conversion; for example 1700000001999
        // ms becomes 1700000001 s.
        anr.add(new JsonPrimitive(AgentConfig2.getInstance().convertTime(TimeUnit.SECONDS.convert(timestamp, TimeUnit.MILLISECONDS))));//ANR时间
        anr.add(new JsonPrimitive(AgentConfig2.getInstance().convertTime(TimeUnit.SECONDS.convert(getTimeoutMillis(), TimeUnit.MILLISECONDS)))); //超时时间
        anr.add(new JsonPrimitive(AgentConfig.getReservedValue()));//保留字段
        anr.add(new JsonPrimitive(deviceId));//设备ID
        anr.add(new JsonPrimitive((currentPage == null) ? "" : currentPage));//场景面
        anr.add(new JsonPrimitive(appKey));//应用KEY
        anr.add(collectThreadInfo());//主线程ID,主线程名称,主线程调用栈
        // The parent-page slot repeats the captured current page, and the child-page slot takes
        // whatever setScreenName stored.
        anr.add(new JsonPrimitive((currentPage == null) ? "" : currentPage));//父页面
        anr.add(new JsonPrimitive(screenName));//子页面
        anr.add(new JsonPrimitive(sessionId));//sessionid
        anr.add(NetworkUtils.getConnectionType(AgentConfig2.getInstance().getContext()));//链接方式
        anr.add(NetworkUtils.getCarrier());//运营商
        anr.add(new JsonPrimitive((infoJson == null) ? "" : infoJson));
        anr.add(new JsonPrimitive(""));
        // Gson stores a null element as JSON null, so this slot is kept as an explicit placeholder
        // rather than skipped.
        anr.add((JsonElement) null);
        if (jsonObjects != null) {
            anr.add(AgentConfig.toJsonObject(jsonObjects));//jsonObject
        } else {
            anr.add(new JsonObject());
        }
        if (AgentConfig2.getInstance().isExtendedInfoEnabled()) {
            // anrTime stays empty unless recordAnrTime ran before serialization.
            anr.add(new JsonPrimitive(anrTime));
            ActionSummary e = new ActionSummary(AgentConfig2.getInstance(), AgentConfig2.getInstance().getSummaryData());
            e.getExtras().add(StringTable.TextHelper.lookupPair("", ""), new JsonPrimitive(count));
            e.getExtras().add(StringTable.TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig.getStatusValue()));
            e.getExtras().add(StringTable.TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().getAnrTraceMode()));
            anr.add(new JsonPrimitive(e.asJsonObject().toString()));
        }

        if (AgentConfig2.getInstance().getAnrTraceMode() != -1) {
            // The stack groups are serialized to a string and sent as one primitive, not as nested
            // JSON.
            anr.add(new JsonPrimitive(buildStackGroups(stackTraces, stackDepth).toString()));
        }

        return anr;
    }

    public HashMap<String, JsonObject> getJsonObjects() {
        return jsonObjects;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Uses only the most recent sample, the last element of stackTraces, and formats it with the
     * same main-thread triple as collectThreadInfo; an absent or empty sample list yields an empty
     * array.
     */
    public JsonArray buildLastStackTrace() {
        JsonArray stackTraces = new JsonArray();
        if (this.stackTraces != null && this.stackTraces.size() > 0) {
            com.networkbench.agent.impl.sampling.ActionRecord stackTrace = this.stackTraces.get(this.stackTraces.size() - 1);
            if (stackTrace != null) {
                String stackStr = buildStackString(stackDepth, stackTrace.getStackTrace(), 0).toString();
                JsonArray anrFrames = new JsonArray();
                anrFrames.add(new JsonPrimitive(Long.valueOf(Looper.getMainLooper().getThread().getId())));
                anrFrames.add(new JsonPrimitive(Looper.getMainLooper().getThread().getName()));
                anrFrames.add(new JsonPrimitive(stackStr == null ? "" : stackStr));
                stackTraces.add(anrFrames);
            }
        }
        return stackTraces;
    }

    /**
     * Returns false when frames are missing or fewer than two were collected. Otherwise it returns
     * true unless any collected frame contains one of the ignoredFrames substrings, in which case
     * the whole event counts as having only ignored frames.
     */
    public boolean hasNonIgnoredFrames() {
        boolean hasIgnoredFrames = true;

        if (anrFrames == null) {
            return false;
        }
        if (anrFrames.size() <= 1) {
            return false;
        }
        Iterator it = anrFrames.iterator();
        while (it.hasNext()) {
            String frame = (String) it.next();
            if (frame == null) {
                continue;
            }
            if (containsIgnored(frame)) {
                hasIgnoredFrames = false;
            } else {
                if (frame.contains(StringTable.TextHelper.lookupPair("", ""))) {
                    if (anrFrames.size() == 1) {
                        hasIgnoredFrames = false;
                    }
                }
            }
        }
        return hasIgnoredFrames;
    }

    /**
     * Requires stackTraces to be set. Each sample whose top frame starts with an ignored prefix is
     * dropped whole, and each remaining sample becomes one multi-line string in anrFrames, with
     * empty strings left out.
     */
    public void collectFrames() {
        for (com.networkbench.agent.impl.sampling.ActionRecord record : stackTraces) {
            StackTraceElement[] elements = record.getStackTrace();
            if (elements.length > 0 && isIgnoredFrame(elements[0].toString())) {
                continue;
            }
            String stackStr = buildStackString(stackDepth, elements, 0).toString();
            if (!TextUtils.isEmpty(stackStr)) {
                anrFrames.addItem(stackStr);
            }
        }
    }

    /**
     * 本次ANR时间之后的action；
     * 按照ANR输出的action个数进行输出限制。
     *
     * @return actionArray
     */
    public JsonArray buildActionDatas() {
        JsonArray actionArray = new JsonArray();
        ActionDatas actionDatas = Harvest.getInstance().getHarvestData().getActionDatas();
        // The limit works as follows: -1 disables action output, 0 means no limit, and a positive
        // n keeps at most n action arrays.
        int actionLimit = HarvestConfiguration.getDefaultHarvestConfiguration().getAnrAction();
        if (actionLimit == -1) {
            return actionArray;
        }
        for (ActionData action : actionDatas.getActionDatas()) {
            // Only actions strictly later than the ANR timestamp are kept; an action with the same
            // millisecond is skipped.
            if (action.getTimestamp() <= timestamp) {
                continue;
            }
            if (actionLimit != 0) {
                // The limit counts arrays actually added, so actions whose timing data is null do
                // not use up the quota; with a limit of 2, the loop stops as soon as two arrays
                // are stored.
                if (actionLimit <= actionArray.size()) {
                    break;
                }
            }

            ActionTimingArray actionTimingArray = new ActionTimingArray(action, timestamp, action.getTimestamp());
            JsonArray data = actionTimingArray.asJsonArray();
            if (data != null) {
                actionArray.add(data);
            }
        }

        return actionArray;
    }

    /**
     * Uses the wall clock at call time, not the constructor timestamp, and records the same text
     * with the crash reporter as an ANR event.
     */
    public void recordAnrTime() {
        anrTime = AgentConfig2.getInstance().formatTime(System.currentTimeMillis());
        CrashReporter.getInstance().recordEvent(NBSErrorEventType.anr, anrTime);
    }

    /**
     * Matches only at the start of the frame text, against two prefixes; a null line is never
     * ignored.
     */
    private boolean isIgnoredFrame(String line) {
        if (line == null) {
            return false;
        }
        if (line.startsWith(ignoredPrefix)) {
            return true;
        }
        if (line.startsWith(StringTable.TextHelper.lookupPair("", ""))) {
            return true;
        }

        return false;
    }

    private boolean containsIgnored(String line) {
        if (line != null) {
            for (String property : ignoredFrames) {
                if (line.contains(property)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * @param stackDepth   最多输出的堆栈层数
     * @param stackTrace   StackTraceElement
     * @param removeLevels 最上几层调用删除的层级
     */
    private StringBuilder buildStackString(int stackDepth, StackTraceElement[] stackTrace, int removeLevels) {
        // Returns an empty builder, and so an empty string to callers, when depth is 0, the trace
        // is missing or empty, or removeLevels skips every frame.
        StringBuilder stackSB = new StringBuilder();
        if (stackDepth == 0 || stackTrace == null || stackTrace.length == 0 || removeLevels >= stackTrace.length) {
            logger.debug(StringTable.TextHelper.lookupPair("", ""));
            return stackSB;
        }
        // Each frame examined counts toward the depth, including frames that the prefix check
        // below leaves out of the text.
        int count = 0;
        for (int i = removeLevels; i < stackTrace.length; i++) {
            if (count < stackDepth) {
                count++;
                String stackLines = stackTrace[i].toString();
                if (!stackLines.startsWith(StringTable.TextHelper.lookupPair("", ""))) {
                    stackSB.append(StringTable.TextHelper.lookupPair("", "") + stackTrace[i] + "\n");
                }
            } else {
                // When frames remain beyond the depth, the number left is appended between two
                // marker texts, but only if some frame text was written; for example 150 frames at
                // depth 100 stops at i = 100 and appends 50.
                if (!TextUtils.isEmpty(stackSB)) {
                    stackSB.append(StringTable.TextHelper.lookupPair("", ""));
                    stackSB.append(stackTrace.length - i);
                    stackSB.append(StringTable.TextHelper.lookupPair("", ""));
                }
                break;
            }
        }
        return stackSB;
    }

    public void setThreadStackTraces(Map<Thread, StackTraceElement[]> stackTraces) {
        this.threadStackTraces = stackTraces;
    }

    public void setStackTraceMap(Map stackTraceMap) {
        this.stackTraceMap = stackTraceMap;
    }

    /**
     * Collapses identical samples into groups, each holding a count and the stack array; for
     * samples A, B, A the result holds A with count 2 and B with count 1. Any exception thrown
     * while building ends the work and returns the groups built so far, possibly none.
     */
    public JsonArray buildStackGroups(List<com.networkbench.agent.impl.sampling.ActionRecord> actionRecords, int stackDepth) {
        JsonArray stackGroups = new JsonArray();
        try {
            if (actionRecords == null || actionRecords.size() == 0) {
                return stackGroups;
            }
            // Gson's JsonArray compares by content, so arrays built from equal stacks act as the
            // same map key; HashMap iteration order means group order in the output is not fixed.
            Map<JsonArray, Integer> stackGroupMap = new HashMap();
            com.networkbench.agent.impl.sampling.ActionRecord firstRecord = actionRecords.get(0);
            JsonArray firstArray = buildStackArray(firstRecord.getStackTrace(), stackDepth);
            // A single sample becomes one group with count 1 without using the map.
            if (actionRecords.size() == 1) {
                JsonObject stackGroup = new JsonObject();
                stackGroup.add(StringTable.TextHelper.lookupPair("", ""), new JsonPrimitive(1));
                stackGroup.add(StringTable.TextHelper.lookupPair("", ""), firstArray);
                stackGroups.add(stackGroup);
                return stackGroups;
            }
            stackGroupMap.put(firstArray, 1);
            for (int index = 1; index < actionRecords.size(); index++) {
                com.networkbench.agent.impl.sampling.ActionRecord actionRecord = actionRecords.get(index);
                StackTraceElement[] element = actionRecord.getStackTrace();
                JsonArray stackArray = buildStackArray(element, stackDepth);
                if (stackGroupMap.containsKey(stackArray)) {
                    int stackCount = stackGroupMap.get(stackArray);
                    stackGroupMap.put(stackArray, stackCount + 1);
                } else {
                    stackGroupMap.put(stackArray, 1);
                }
            }

            for (JsonArray stackArray : stackGroupMap.keySet()) {
                JsonObject stackGroup = new JsonObject();
                stackGroup.add(StringTable.TextHelper.lookupPair("", ""), new JsonPrimitive(stackGroupMap.get(stackArray)));
                stackGroup.add(StringTable.TextHelper.lookupPair("", ""), stackArray);
                stackGroups.add(stackGroup);
            }

        } catch (Throwable ignored) {

        }
        return stackGroups;
    }


    /**
     * @param stackTrace StackTraceElement[]
     * @param stackDepth int 最多输出的堆栈层数
     * @return JsonArray
     */
    public JsonArray buildStackArray(StackTraceElement[] stackTrace, int stackDepth) {
        // The array runs from the outermost caller toward the top frame, so when the stack is cut
        // it is the innermost calls that are dropped.
        JsonArray stackArray = new JsonArray();
        if (stackTrace == null || stackTrace.length == 0) {
            return stackArray;
        }
        // Starting at 1 and incrementing before the check allows exactly stackDepth frames: with
        // depth 3 and five frames, the third added frame raises count to 4 and ends the loop. The
        // marker is added then even if no frames remain, for example when the stack holds exactly
        // three frames.
        int count = 1;
        for (int i = stackTrace.length - 1; i >= 0; --i) {
            count++;
            StackTraceElement stackLine = stackTrace[i];
            JsonPrimitive stackLineJson = new JsonPrimitive(stackLine.toString());
            stackArray.add(stackLineJson);
            if (count > stackDepth) {
                stackArray.add(new JsonPrimitive(StringTable.TextHelper.lookupPair("", "")));
                break;
            }
        }
        return stackArray;
    }

    /**
     * Returns the constructor timestamp in milliseconds as decimal text.
     */
    public String getTimestampText() {
        return timestamp + "";
    }
}
