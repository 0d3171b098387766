/*
 * Holds the timing of one loaded resource along with its URL, initiator type, source tag and MIME
 * type, and serializes it as a keyless JSON array. Values are set on the nested Builder, whose
 * setters turn a null string into an empty one and store ints as given. build() passes the builder
 * to the private constructor, which copies each value out through the builder's static getters.
 * asJsonArray and toString emit the same 17 values in the same order, the first as JSON elements
 * and the second as text separated by TextHelper.lookupPair results.
 */
package com.networkbench.agent.impl.webview.timing;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class ResourceTimingRecord extends HarvestableArray {
    /**
     * Records from build() always hold non-null strings here, because the builder starts them
     * empty and its setters map null to empty. asJsonArray depends on that when it wraps them in
     * JsonPrimitive.
     */
    private String url;
    private String initiatorType;
    private String sourceTag;
    private String mimeType;
    private int recordType;
    private int duration;
    private int startTime;
    private int redirectStart;
    private int redirectEnd;
    private int fetchStart;
    private int domainLookupStart;
    private int domainLookupEnd;
    private int connectStart;
    private int connectEnd;
    private int requestStart;
    private int responseStart;
    private int responseEnd;

    /**
     * Order fixes meaning since the array has no keys. recordType is 0, url 1, initiatorType 2,
     * duration 3 and startTime 4. redirectStart and redirectEnd take 5 and 6, fetchStart 7,
     * domainLookupStart and domainLookupEnd 8 and 9, connectStart and connectEnd 10 and 11,
     * requestStart 12, responseStart 13 and responseEnd 14. sourceTag is 15 and mimeType 16. The
     * two trailing strings come after the ints even though they are declared earlier, so a value
     * added anywhere but the end moves later indices.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray arr = new JsonArray();
        arr.add(new JsonPrimitive(recordType));
        arr.add(new JsonPrimitive(url));
        arr.add(new JsonPrimitive(initiatorType));
        arr.add(new JsonPrimitive(duration));
        arr.add(new JsonPrimitive(startTime));
        arr.add(new JsonPrimitive(redirectStart));
        arr.add(new JsonPrimitive(redirectEnd));
        arr.add(new JsonPrimitive(fetchStart));
        arr.add(new JsonPrimitive(domainLookupStart));
        arr.add(new JsonPrimitive(domainLookupEnd));
        arr.add(new JsonPrimitive(connectStart));
        arr.add(new JsonPrimitive(connectEnd));
        arr.add(new JsonPrimitive(requestStart));
        arr.add(new JsonPrimitive(responseStart));
        arr.add(new JsonPrimitive(responseEnd));
        arr.add(new JsonPrimitive(sourceTag));
        arr.add(new JsonPrimitive(mimeType));

        return arr;
    }

    /**
     * Puts a TextHelper.lookupPair result before each of the 17 values and keeps the asJsonArray
     * order, so both forms line up field by field.
     */
    @Override
    public String toString() {
        String sb = "" +
                TextHelper.lookupPair("", "") +
                recordType +
                TextHelper.lookupPair("", "") +
                url +
                TextHelper.lookupPair("", "") +
                initiatorType +
                TextHelper.lookupPair("", "") +
                duration +
                TextHelper.lookupPair("", "") +
                startTime +
                TextHelper.lookupPair("", "") +
                redirectStart +
                TextHelper.lookupPair("", "") +
                redirectEnd +
                TextHelper.lookupPair("", "") +
                fetchStart +
                TextHelper.lookupPair("", "") +
                domainLookupStart +
                TextHelper.lookupPair("", "") +
                domainLookupEnd +
                TextHelper.lookupPair("", "") +
                connectStart +
                TextHelper.lookupPair("", "") +
                connectEnd +
                TextHelper.lookupPair("", "") +
                requestStart +
                TextHelper.lookupPair("", "") +
                responseStart +
                TextHelper.lookupPair("", "") +
                responseEnd +
                TextHelper.lookupPair("", "") +
                sourceTag +
                TextHelper.lookupPair("", "") +
                mimeType;

        return sb;
    }

    /**
     * Private, so only build() creates records. Ints are copied and Strings are immutable, so
     * later setter calls on the same builder do not alter a record already built.
     */
    private ResourceTimingRecord(Builder builder) {
        if (builder == null) {
            return;
        }
        url = Builder.getUrl(builder);
        initiatorType = Builder.getInitiatorType(builder);
        sourceTag = Builder.getSourceTag(builder);
        mimeType = Builder.getMimeType(builder);
        recordType = Builder.getRecordType(builder);
        duration = Builder.getDuration(builder);
        startTime = Builder.getStartTime(builder);
        redirectStart = Builder.getRedirectStart(builder);
        redirectEnd = Builder.getRedirectEnd(builder);
        fetchStart = Builder.getFetchStart(builder);
        domainLookupStart = Builder.getDomainLookupStart(builder);
        domainLookupEnd = Builder.getDomainLookupEnd(builder);
        connectStart = Builder.getConnectStart(builder);
        connectEnd = Builder.getConnectEnd(builder);
        requestStart = Builder.getRequestStart(builder);
        responseStart = Builder.getResponseStart(builder);
        responseEnd = Builder.getResponseEnd(builder);
    }

    /**
     * Every field starts at 0 or an empty string. A builder built with no setter calls yields a
     * record whose 17 array slots are all 0 or empty strings.
     */
    public static class Builder {
        private String initiatorType = "";
        private String url = "";
        private String mimeType = "";
        private int recordType = 0;
        private int duration = 0;
        private int startTime = 0;
        private int redirectStart = 0;
        private int redirectEnd = 0;
        private int fetchStart = 0;
        private int domainLookupStart = 0;
        private int domainLookupEnd = 0;
        private int connectStart = 0;
        private int connectEnd = 0;
        private int requestStart = 0;
        private int responseStart = 0;
        private int responseEnd = 0;
        private String sourceTag = "";

        /**
         * Static readers of the builder's private fields, taking the builder as an argument. The
         * record's constructor reads each value through one of them.
         */
        public static String getInitiatorType(ResourceTimingRecord.Builder builder) {
            return builder.initiatorType;
        }

        public static String getUrl(ResourceTimingRecord.Builder builder) {
            return builder.url;
        }

        public static String getSourceTag(ResourceTimingRecord.Builder builder) {
            return builder.sourceTag;
        }

        public static String getMimeType(ResourceTimingRecord.Builder builder) {
            return builder.mimeType;
        }

        public static int getRecordType(ResourceTimingRecord.Builder builder) {
            return builder.recordType;
        }

        public static int getDuration(ResourceTimingRecord.Builder builder) {
            return builder.duration;
        }

        public static int getStartTime(ResourceTimingRecord.Builder builder) {
            return builder.startTime;
        }

        public static int getRedirectStart(ResourceTimingRecord.Builder builder) {
            return builder.redirectStart;
        }

        public static int getRedirectEnd(ResourceTimingRecord.Builder builder) {
            return builder.redirectEnd;
        }

        public static int getFetchStart(ResourceTimingRecord.Builder builder) {
            return builder.fetchStart;
        }

        public static int getDomainLookupStart(ResourceTimingRecord.Builder builder) {
            return builder.domainLookupStart;
        }

        public static int getDomainLookupEnd(ResourceTimingRecord.Builder builder) {
            return builder.domainLookupEnd;
        }

        public static int getConnectStart(ResourceTimingRecord.Builder builder) {
            return builder.connectStart;
        }

        public static int getConnectEnd(ResourceTimingRecord.Builder builder) {
            return builder.connectEnd;
        }

        public static int getRequestStart(ResourceTimingRecord.Builder builder) {
            return builder.requestStart;
        }

        public static int getResponseStart(ResourceTimingRecord.Builder builder) {
            return builder.responseStart;
        }

        public static int getResponseEnd(ResourceTimingRecord.Builder builder) {
            return builder.responseEnd;

        }

        /**
         * Returns Builder, the same type the other setters spell as ResourceTimingRecord.Builder.
         * The value is serialized at index 0.
         */
        public Builder setRecordType(int val) {
            recordType = val;
            return this;
        }

        /**
         * Null becomes an empty string; serialized at index 2.
         */
        public ResourceTimingRecord.Builder setInitiatorType(String val) {
            initiatorType = val == null ? "" : val;
            return this;
        }

        /**
         * Null becomes an empty string; serialized at index 1.
         */
        public ResourceTimingRecord.Builder setUrl(String val) {
            url = val == null ? "" : val;
            return this;
        }

        /**
         * Stored as given at index 3. It is not derived from the start and end values set by the
         * other setters.
         */
        public ResourceTimingRecord.Builder setDuration(int val) {
            duration = val;
            return this;
        }

        /**
         * Null becomes an empty string; serialized at index 15.
         */
        public ResourceTimingRecord.Builder setSourceTag(String val) {
            sourceTag = val == null ? "" : val;
            return this;
        }

        /**
         * Stored as given at index 4.
         */
        public ResourceTimingRecord.Builder setStartTime(int val) {
            startTime = val;
            return this;
        }

        /**
         * Null becomes an empty string; serialized at index 16, the last slot.
         */
        public ResourceTimingRecord.Builder setMimeType(String val) {
            mimeType = val == null ? "" : val;
            return this;
        }

        /**
         * The start and end setters from here to setResponseEnd store values as given, with no
         * check that an end follows its start. They fill indices 5 to 14 in this order.
         */
        public ResourceTimingRecord.Builder setRedirectStart(int val) {
            redirectStart = val;
            return this;
        }

        public ResourceTimingRecord.Builder setRedirectEnd(int val) {
            redirectEnd = val;
            return this;
        }

        public ResourceTimingRecord.Builder setFetchStart(int val) {
            fetchStart = val;
            return this;
        }

        public ResourceTimingRecord.Builder setDomainLookupStart(int val) {
            domainLookupStart = val;
            return this;
        }

        public ResourceTimingRecord.Builder setDomainLookupEnd(int val) {
            domainLookupEnd = val;
            return this;
        }

        public ResourceTimingRecord.Builder setConnectStart(int val) {
            connectStart = val;
            return this;
        }

        public ResourceTimingRecord.Builder setConnectEnd(int val) {
            connectEnd = val;
            return this;
        }

        public ResourceTimingRecord.Builder setRequestStart(int val) {
            requestStart = val;
            return this;
        }

        public ResourceTimingRecord.Builder setResponseStart(int val) {
            responseStart = val;
            return this;
        }

        public ResourceTimingRecord.Builder setResponseEnd(int val) {
            responseEnd = val;
            return this;
        }

        /**
         * Returns a new independent record on each call. The builder keeps its values, so it can
         * be adjusted and built again.
         */
        public ResourceTimingRecord build() {
            return new ResourceTimingRecord(this);
        }
    }
}
