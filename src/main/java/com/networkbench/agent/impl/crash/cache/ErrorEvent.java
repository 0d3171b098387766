/*
 * Represents one reported error and serialises it both for upload and for storage. Builder
 * collects a message, a stacktrace array of per-thread entries, a description made from a map, a
 * level, a type and a random event id. build() then creates the event, which captures the clock,
 * build id, device info, runtime info and the agent's custom attributes. asJsonObject always
 * writes the core fields and adds runtime info, device info, the time text and an action summary
 * only when full reporting is enabled. toJsonString is the form CrashEventQueue stores under
 * getUniqueKey.
 */
package com.networkbench.agent.impl.crash.cache;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.CrashReporter;
import com.networkbench.agent.impl.crash.NBSErrorEventType;
import com.networkbench.agent.impl.data.AnomalousData;
import com.networkbench.agent.impl.data.ActionSummary;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ErrorEvent extends HarvestableObject
{
    public static final int FORMAT_VERSION = 2;
    public static final String TAG;
    private JsonArray stacktrace;
    private String description;
    public int eventId;
    /**
     * Builder limits: messages are cut to maxStringLength characters, descriptions longer than
     * maxJsonLength characters are replaced, and maxStackDepth is passed as the depth to the stack
     * trace helper.
     */
    public static int maxStringLength;
    public static int maxJsonLength;
    public static int maxStackDepth;
    /**
     * When positive, asJsonObject sends this value, treated as seconds, instead of the converted
     * timestamp.
     */
    private long reportedTime;
    private long timestamp;
    private long receivedAt;
    private int level;
    private String eventName;
    private int type;
    private String buildId;
    private JsonArray extraData;
    private JsonArray runtimeInfo;
    private String deviceInfo;
    private String occurredAtText;
    private Map attributes;
    /**
     * Read from the agent config when the event object is created, not when it is sent.
     */
    private String sessionId = AgentConfig2.getInstance().getSessionId();


    public JsonArray getStacktrace()
    {
        return stacktrace;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject localJsonObject = new JsonObject();
        // Example: a timestamp of 5250 ms converts to 5 s, because the conversion truncates, and
        // is then adjusted; a positive reportedTime is taken as seconds already and only adjusted.
        if (this.reportedTime <= 0L) {
            localJsonObject.add(wc.a_2.a("", ""), new JsonPrimitive(Long.valueOf(AgentConfig2.getInstance().adjustTimeSeconds(TimeUnit.SECONDS.convert(this.timestamp, TimeUnit.MILLISECONDS)))));
        } else {
            localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Long.valueOf(AgentConfig2.getInstance().adjustTimeSeconds(this.reportedTime))));
        }
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Integer.valueOf(this.level))  );
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Integer.valueOf(this.type))  );
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(this.eventName)  );
        localJsonObject.add( wc.a_2.a("", ""), this.stacktrace);
        // An empty array is emitted in this slot whatever the event holds.
        localJsonObject.add( wc.a_2.a("", ""), new JsonArray()
        );
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(this.buildId)  );
        // The full-report flag is checked twice, so full reports add one field before the
        // description and four after it.
        if (AgentConfig2.getInstance().isFullReportEnabled()) {
            localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive("") );
        }
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(this.description)  );
        if (AgentConfig2.getInstance().isFullReportEnabled()) {
            // A null runtimeInfo is sent as an empty array rather than left out.
            localJsonObject.add(wc.a_2.a("", ""), this.runtimeInfo == null ? new JsonArray() : this.runtimeInfo);
            localJsonObject.add(wc.a_2.a("", ""), new JsonPrimitive(this.deviceInfo)  );
            localJsonObject.add(wc.a_2.a("", ""), new JsonPrimitive(this.occurredAtText)  );
            // The summary is built when the event is serialised, from the agent's current action
            // data anchored at receivedAt, and is embedded as a JSON string, not as a nested
            // object.
            ActionSummary localActionSummary = new ActionSummary(AgentConfig2.getInstance(), AgentConfig2.getInstance().getActionData(), this.receivedAt);
            localJsonObject.add(wc.a_2.a("", ""), new JsonPrimitive(localActionSummary.asJsonObject().toString())  );
        }
        return localJsonObject;
    }

    /**
     * Private, so events come only from Builder.build. timestamp and receivedAt are read from the
     * clock separately here, and runtimeInfo is captured now, not at send time.
     */
    private ErrorEvent(String eventname, JsonArray stackTrace, String description, int level, int type, int eventId, String occurredAtText, Map attributes, JsonArray extraData)
    {
        this.eventName = eventname;
        this.stacktrace = stackTrace;
        this.description = description;
        this.timestamp = System.currentTimeMillis();
        this.level = level;
        this.type = type;
        this.buildId = NBSAgent.getBuildId();
        this.deviceInfo = AgentConfig.getDeviceInfo(AgentConfig2.getInstance().getContext(), false);
        refreshRuntimeInfo();
        this.eventId = eventId;
        this.occurredAtText = occurredAtText;
        this.attributes = attributes;
        this.extraData = extraData;
        this.receivedAt = System.currentTimeMillis();
    }

    /**
     * Uses a new default Gson each call, so map keys become object names and values are serialised
     * reflectively.
     */
    public static JsonElement mapToJson(Map<String, Object> map)
    {
        JsonElement localJsonElement = new Gson().toJsonTree(map);
        return localJsonElement;
    }

    /**
     * This string is what EventStore keeps for each event, so its layout is also the stored
     * layout.
     */
    public String toJsonString()
    {
        return asJson().toString();
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * Replaces the snapshot taken in the constructor with the current runtime info.
     */
    public void refreshRuntimeInfo()
    {
        this.runtimeInfo = AgentConfig.getRuntimeInfo();
    }

    /**
     * The decimal eventId is followed directly by the millisecond timestamp, e.g. id 42 at 1000 ms
     * gives 421000; this is both the store key and the removal key.
     */
    public String getUniqueKey()
    {
        return String.valueOf(this.eventId) + String.valueOf(this.timestamp);
    }

    static {
        TAG = wc.a_2.a("", "");
        ErrorEvent.maxStringLength = 1024;
        ErrorEvent.maxJsonLength = 131072;
        ErrorEvent.maxStackDepth = 100;
    }

    /**
     * Fluent builder whose setters return this. Thread id and name default to the thread that
     * creates it, so a builder describing another thread must be given that thread's values, as
     * fromAnomalousData does.
     */
    public static class Builder
    {
        private String message;
        private JsonArray stacktrace;
        private String description;
        private int level;
        private long threadId;
        private String threadName;
        private JsonArray extras;
        public int eventId;
        private String occurredAt;
        private int type;

        public Builder()
        {
            this.message = "";
            this.stacktrace = new JsonArray();
            this.description = "";
            this.level = 0;
            this.threadId = Thread.currentThread().getId();
            this.threadName = Thread.currentThread().getName();
            // A random id from 0 to 9999 that forms the first part of the event's unique key.
            this.eventId = AgentConfig.getRandom().nextInt(10000);
        }

        private JsonObject toDefaultJson()
        {
            JsonObject localJsonObject = new JsonObject();
            localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive( wc.a_2.a("", "") ));
            return localJsonObject;
        }

        /**
         * Appends one entry [threadId, threadName or empty, stack trace text] to stacktrace; a
         * null throwable adds nothing, and any failure while rendering is swallowed, so the
         * builder stays usable.
         */
        public Builder addThrowable(Throwable throwable)
        {
            if (throwable == null)
                return this;
            try
            {
                JsonArray localJsonArray = new JsonArray();
                localJsonArray.add(new JsonPrimitive(Long.valueOf(this.threadId)));
                localJsonArray.add(new JsonPrimitive(this.threadName != null ? this.threadName : ""));
                localJsonArray.add(new JsonPrimitive(AgentConfig.getStackTrace(ErrorEvent.maxStackDepth, throwable).toString()));
                this.stacktrace.add(localJsonArray);
            } catch (Throwable localThrowable) {
            }
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Formats the current time into occurredAt and records a custom-error occurrence with the
         * crash reporter; build copies occurredAt, which stays null unless this runs first.
         */
        public Builder stampAndReport() {
            long time = System.currentTimeMillis();
            this.occurredAt = AgentConfig2.getInstance().formatTime(time);
            CrashReporter.getInstance().recordError(NBSErrorEventType.customError, this.occurredAt);
            return this;
        }

        /**
         * Replaces the whole array, dropping entries added earlier by addThrowable or
         * addAttribute; later adds append to the array passed here.
         */
        public Builder setStackTrace(JsonArray stackTrace) {
            this.stacktrace = stackTrace;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Appends an entry [0, value or empty, key] to the stacktrace array, with 0 where
         * addThrowable puts the thread id; a null key adds nothing, and a failure is swallowed.
         */
        public Builder addAttribute(String string, String string2) {
            if (string == null)
                return this;
            try {
                JsonArray localJsonArray = new JsonArray();
                localJsonArray.add(new JsonPrimitive(Integer.valueOf(0)));
                localJsonArray.add(new JsonPrimitive(string2 != null ? string2 : ""));
                localJsonArray.add(new JsonPrimitive(string));
                this.stacktrace.add(localJsonArray);
            }
            catch (Throwable localThrowable) {}

            return this;
        }

        public Builder setMessage(String string) {
            if (string == null)
                return this;
            // Example: with maxStringLength 1024, a 1500-character message keeps its first 1024
            // characters; a null message leaves the current one unchanged.
            if (string.length() > ErrorEvent.maxStringLength)
                this.message = string.substring(0, ErrorEvent.maxStringLength);
            else
                this.message = string;
            return this;
        }

        public Builder setDescription(Map<String, Object> map) {
            // A null map keeps the current description, which starts as the empty string.
            if (map == null)
                return this;
            // Length is counted in characters of the serialised JSON: a result of 131073
            // characters exceeds maxJsonLength 131072 and is swapped.
            this.description = ErrorEvent.mapToJson(map).toString();
            // Oversized descriptions are replaced by a fixed placeholder object
            if (this.description.length() > ErrorEvent.maxJsonLength) {
                this.description = toDefaultJson().toString();
            }
            return this;
        }

        public ErrorEvent build() {
            // Custom attributes are read from the agent config at build time, not when the builder
            // was made.
            return new ErrorEvent(this.message, this.stacktrace, this.description, this.level, this.type, this.eventId, this.occurredAt, AgentConfig2.getInstance().getCustomAttributes(), this.extras);
        }

        public Builder fromAnomalousData(AnomalousData anomalousData) {
            // Appends the anomaly's type and throwable text to any message already set, without
            // the maxStringLength cut.
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(anomalousData.type);
            localStringBuilder.append(anomalousData.getThrowable());
            String str = message + wc.a_2.a("", "") + localStringBuilder.toString();
            this.message = str;
            this.threadId = anomalousData.getThreadId();
            this.threadName = anomalousData.getThreadName();
            this.extras = anomalousData.getImageUuid();
            // Must follow the thread assignments above, because addThrowable stamps its entry with
            // the builder's current threadId and threadName.
            addThrowable(anomalousData.getAllStacktrace());
            // Passing null leaves the description as it is.
            setDescription((Map)null);
            setLevel(2);
            // Stamps occurredAt and records the error, so the returned builder is ready for
            // build().
            stampAndReport();
            return this;
        }
    }
}
