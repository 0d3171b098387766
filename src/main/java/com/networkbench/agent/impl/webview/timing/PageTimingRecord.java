/*
 * Holds one page's load timing, counts and sizes and turns them into a keyless JSON array for
 * harvesting. Values are collected on the nested Builder through chained setters, and build()
 * passes the builder to the private constructor, which copies each value out through the builder's
 * static getters. After that the scalar fields have no setters, while the two TimingEntryList
 * members start empty and are handed out by their getters. asJsonArray writes the scalars in a
 * fixed order followed by both lists, and toString writes the same values as text with
 * TextHelper.lookupPair results between them.
 */
package com.networkbench.agent.impl.webview.timing;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class PageTimingRecord extends HarvestableArray {

    /**
     * Never null in a built record: the builder starts these as empty strings and its setters
     * replace null with an empty string. That keeps asJsonArray from passing null to a
     * JsonPrimitive constructor.
     */
    private String pageUrl;
    private String pageTitle;
    private String referrer;
    private String netType;

    private int errorCode;
    private int startTime;
    private int redirectTime;
    private int dnsTime;
    private int tcpTime;
    private int sslTime;
    private int requestTime;
    private int responseTime;
    private int domParseTime;
    private int domReadyTime;
    private int loadTime;
    private int firstPaintTime;
    private int firstContentTime;
    private int resourceCount;
    private int imageCount;
    private int scriptCount;
    private int styleCount;
    private int xhrCount;
    private int fetchCount;
    /**
     * For cacheHit and statusCode, -1 means the builder's setter was given 0. A value of 0 means
     * the setter was never called, because the builder field then keeps its default.
     */
    private int cacheHit;
    private int statusCode;
    private int transferSize;
    private int encodedSize;
    private int decodedSize;
    private int memoryUsed;
    private int recordType;

    /**
     * Created empty and never reassigned. The constructor does not touch them, so they only gain
     * entries through the list objects returned by getResources and getEvents.
     */
    private TimingEntryList resources = new TimingEntryList();
    private TimingEntryList events = new TimingEntryList();

    /**
     * Position carries the meaning because the array has no keys. recordType is index 0, pageUrl
     * 1, pageTitle 2 and startTime 3. The other timings take 4 to 14 and the counts 15 to 20, then
     * cacheHit 21, statusCode 22, the three sizes 23 to 25, memoryUsed 26, referrer 27, netType 28
     * and errorCode 29. The two lists sit at 30 and 31, for 32 elements in all. Inserting or
     * moving one add shifts every later index.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray arr = new JsonArray();
        arr.add(new JsonPrimitive(recordType));
        arr.add(new JsonPrimitive(pageUrl));
        arr.add(new JsonPrimitive(pageTitle));
        arr.add(new JsonPrimitive(startTime));
        arr.add(new JsonPrimitive(redirectTime));
        arr.add(new JsonPrimitive(dnsTime));
        arr.add(new JsonPrimitive(tcpTime));
        arr.add(new JsonPrimitive(sslTime));
        arr.add(new JsonPrimitive(requestTime));
        arr.add(new JsonPrimitive(responseTime));
        arr.add(new JsonPrimitive(domParseTime));
        arr.add(new JsonPrimitive(domReadyTime));
        arr.add(new JsonPrimitive(loadTime));
        arr.add(new JsonPrimitive(firstPaintTime));
        arr.add(new JsonPrimitive(firstContentTime));
        arr.add(new JsonPrimitive(resourceCount));
        arr.add(new JsonPrimitive(imageCount));
        arr.add(new JsonPrimitive(scriptCount));
        arr.add(new JsonPrimitive(styleCount));
        arr.add(new JsonPrimitive(xhrCount));
        arr.add(new JsonPrimitive(fetchCount));
        arr.add(new JsonPrimitive(cacheHit));
        arr.add(new JsonPrimitive(statusCode));
        arr.add(new JsonPrimitive(transferSize));
        arr.add(new JsonPrimitive(encodedSize));
        arr.add(new JsonPrimitive(decodedSize));
        arr.add(new JsonPrimitive(memoryUsed));
        arr.add(new JsonPrimitive(referrer));
        arr.add(new JsonPrimitive(netType));
        arr.add(new JsonPrimitive(errorCode));
        // Each list is nested as a single element whatever its length, so the array stays at 32
        // elements even when both lists are empty.
        arr.add(resources.asJsonArray());
        arr.add(events.asJsonArray());
        return arr;
    }

    /**
     * Concatenates the scalar fields and then both lists' own toString output into one string. A
     * TextHelper.lookupPair result is placed before every value, and the string is rebuilt on each
     * call.
     */
    @Override
    public String toString() {
        String sb = "" +
                TextHelper.lookupPair("", "") +
                recordType +
                TextHelper.lookupPair("", "") +
                pageUrl +
                TextHelper.lookupPair("", "") +
                pageTitle +
                TextHelper.lookupPair("", "") +
                startTime +
                TextHelper.lookupPair("", "") +
                redirectTime +
                TextHelper.lookupPair("", "") +
                dnsTime +
                TextHelper.lookupPair("", "") +
                tcpTime +
                TextHelper.lookupPair("", "") +
                sslTime +
                TextHelper.lookupPair("", "") +
                requestTime +
                TextHelper.lookupPair("", "") +
                responseTime +
                TextHelper.lookupPair("", "") +
                domParseTime +
                TextHelper.lookupPair("", "") +
                domReadyTime +
                TextHelper.lookupPair("", "") +
                loadTime +
                TextHelper.lookupPair("", "") +
                firstPaintTime +
                TextHelper.lookupPair("", "") +
                firstContentTime +
                TextHelper.lookupPair("", "") +
                resourceCount +
                TextHelper.lookupPair("", "") +
                imageCount +
                TextHelper.lookupPair("", "") +
                scriptCount +
                TextHelper.lookupPair("", "") +
                styleCount +
                TextHelper.lookupPair("", "") +
                xhrCount +
                TextHelper.lookupPair("", "") +
                fetchCount +
                TextHelper.lookupPair("", "") +
                cacheHit +
                TextHelper.lookupPair("", "") +
                statusCode +
                TextHelper.lookupPair("", "") +
                transferSize +
                TextHelper.lookupPair("", "") +
                encodedSize +
                TextHelper.lookupPair("", "") +
                decodedSize +
                TextHelper.lookupPair("", "") +
                memoryUsed +
                TextHelper.lookupPair("", "") +
                referrer +
                TextHelper.lookupPair("", "") +
                errorCode +
                TextHelper.lookupPair("", "") +
                netType +
                TextHelper.lookupPair("", "") +
                resources.toString() +
                TextHelper.lookupPair("", "") +

                events.toString();
        return sb;
    }


    /**
     * Reached only from Builder.build() because it is private. Ints are copied and Strings are
     * immutable, so changing or reusing the builder afterward leaves this record as it was. The
     * two lists are not set here and stay as their field initializers made them.
     */
    private PageTimingRecord(Builder builder) {
        pageUrl = Builder.getPageUrl(builder);
        pageTitle = Builder.getPageTitle(builder);
        referrer = Builder.getReferrer(builder);
        netType = Builder.getNetType(builder);

        errorCode = Builder.getMemoryLimit(builder);
        startTime = Builder.getStartTime(builder);
        redirectTime = Builder.getRedirectTime(builder);
        dnsTime = Builder.getDnsTime(builder);
        tcpTime = Builder.getTcpTime(builder);
        sslTime = Builder.getSslTime(builder);
        requestTime = Builder.getRequestTime(builder);
        responseTime = Builder.getResponseTime(builder);
        domParseTime = Builder.getDomParseTime(builder);
        domReadyTime = Builder.getDomReadyTime(builder);
        loadTime = Builder.getLoadTime(builder);
        firstPaintTime = Builder.getFirstPaintTime(builder);
        firstContentTime = Builder.getFirstContentTime(builder);
        resourceCount = Builder.getResourceCount(builder);
        imageCount = Builder.getImageCount(builder);
        scriptCount = Builder.getScriptCount(builder);
        styleCount = Builder.getStyleCount(builder);
        xhrCount = Builder.getXhrCount(builder);
        fetchCount = Builder.getFetchCount(builder);
        cacheHit = Builder.getCacheHit(builder);
        statusCode = Builder.getStatusCode(builder);
        transferSize = Builder.getTransferSize(builder);
        encodedSize = Builder.getEncodedSize(builder);
        decodedSize = Builder.getDecodedSize(builder);
        memoryUsed = Builder.getMemoryUsed(builder);
        recordType = Builder.getRecordType(builder);
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Returns the record's own list, not a copy, so entries a caller adds appear in the next
     * asJsonArray (index 30) and toString.
     */
    public TimingEntryList getResources() {
        return resources;
    }

    /**
     * Same live-list behaviour as getResources, for the list written at index 31.
     */
    public TimingEntryList getEvents() {
        return events;
    }

    /**
     * Chainable collector: every setter returns this. Ints left unset stay 0 and unset strings
     * stay empty. The only input changes are null strings becoming empty and a 0 passed to
     * setCacheHit or setStatusCode becoming -1. Everything else is stored as given, with no range
     * checks.
     */
    public static class Builder {
        private String pageUrl = "";
        private String pageTitle = "";
        private String referrer = "";
        private String netType = "";

        private int memoryLimit;
        private int startTime;
        private int redirectTime;
        private int dnsTime;
        private int tcpTime;
        private int sslTime;
        private int requestTime;
        private int responseTime;
        private int domParseTime;
        private int domReadyTime;
        private int loadTime;
        private int firstPaintTime;
        private int firstContentTime;
        private int resourceCount;
        private int imageCount;
        private int scriptCount;
        private int styleCount;
        private int xhrCount;
        private int fetchCount;
        private int cacheHit;
        private int statusCode;
        private int transferSize;
        private int encodedSize;
        private int decodedSize;
        private int memoryUsed;

        private int recordType;


        /**
         * Returns Builder, the same type the other setters spell as PageTimingRecord.Builder, so
         * it chains with them. The value goes to index 0 of the array.
         */
        public Builder setRecordType(int val) {
            recordType = val;
            return this;
        }


        /**
         * A null title becomes an empty string, so index 2 of the array always holds a string.
         */
        public PageTimingRecord.Builder setPageTitle(String val) {
            pageTitle = val == null ? "" : val;
            return this;
        }


        /**
         * This and the timing setters through setFirstContentTime store values unchanged, with no
         * check on sign or on their order relative to each other. In this setter order they fill
         * indices 4 to 14.
         */
        public PageTimingRecord.Builder setRedirectTime(int val) {
            redirectTime = val;
            return this;
        }


        public PageTimingRecord.Builder setDnsTime(int val) {
            dnsTime = val;
            return this;
        }


        public PageTimingRecord.Builder setTcpTime(int val) {
            tcpTime = val;
            return this;
        }


        public PageTimingRecord.Builder setSslTime(int val) {
            sslTime = val;
            return this;
        }


        public PageTimingRecord.Builder setRequestTime(int val) {
            requestTime = val;
            return this;
        }


        public PageTimingRecord.Builder setResponseTime(int val) {
            responseTime = val;
            return this;
        }


        public PageTimingRecord.Builder setDomParseTime(int val) {
            domParseTime = val;
            return this;
        }


        public PageTimingRecord.Builder setDomReadyTime(int val) {
            domReadyTime = val;
            return this;
        }


        public PageTimingRecord.Builder setLoadTime(int val) {
            loadTime = val;
            return this;
        }


        public PageTimingRecord.Builder setFirstPaintTime(int val) {
            firstPaintTime = val;
            return this;
        }


        public PageTimingRecord.Builder setFirstContentTime(int val) {
            firstContentTime = val;
            return this;
        }


        /**
         * The count setters down to setFetchCount also store values as given and fill indices 15
         * to 20 in this order.
         */
        public PageTimingRecord.Builder setResourceCount(int val) {
            resourceCount = val;
            return this;
        }


        public PageTimingRecord.Builder setImageCount(int val) {
            imageCount = val;
            return this;
        }


        public PageTimingRecord.Builder setScriptCount(int val) {
            scriptCount = val;
            return this;
        }


        public PageTimingRecord.Builder setStyleCount(int val) {
            styleCount = val;
            return this;
        }


        public PageTimingRecord.Builder setXhrCount(int val) {
            xhrCount = val;
            return this;
        }


        public PageTimingRecord.Builder setFetchCount(int val) {
            fetchCount = val;
            return this;
        }


        // zero is stored as -1
        public PageTimingRecord.Builder setCacheHit(int val) {
            // Example: 0 becomes -1, while 1 or 5 are kept as given and land at index 21.
            cacheHit = (val == 0) ? -1 : val;
            return this;
        }


        // zero is stored as -1
        public PageTimingRecord.Builder setStatusCode(int val) {
            // Example: setStatusCode(0) stores -1 and setStatusCode(404) stores 404. Negative
            // values pass through unchanged, so a call with -1 gives the same stored value as a
            // call with 0.
            statusCode = (val == 0) ? -1 : val;
            return this;
        }


        /**
         * The size setters store values as given. Transfer, encoded and decoded sizes fill indices
         * 23, 24 and 25, and setMemoryUsed below fills 26.
         */
        public PageTimingRecord.Builder setTransferSize(int val) {
            transferSize = val;
            return this;
        }


        public PageTimingRecord.Builder setEncodedSize(int val) {
            encodedSize = val;
            return this;
        }


        public PageTimingRecord.Builder setDecodedSize(int val) {
            decodedSize = val;
            return this;
        }

        public PageTimingRecord.Builder setMemoryUsed(int val) {
            memoryUsed = val;
            return this;
        }

        public PageTimingRecord.Builder setMemoryLimit(int val) {
            memoryLimit = val;
            return this;
        }

        /**
         * A null URL becomes an empty string. The value sits at index 1 and is what getPageUrl
         * returns.
         */
        public PageTimingRecord.Builder setPageUrl(String val) {
            pageUrl = val == null ? "" : val;
            return this;
        }

        /**
         * Stored as given at index 3, ahead of the other timing values.
         */
        public PageTimingRecord.Builder setStartTime(int val) {
            startTime = val;
            return this;
        }

        /**
         * Null becomes an empty string; serialized at index 27.
         */
        public PageTimingRecord.Builder setReferrer(String val) {
            referrer = val == null ? "" : val;
            return this;
        }

        /**
         * Null becomes an empty string; serialized at index 28.
         */
        public PageTimingRecord.Builder setNetType(String val) {
            netType = val == null ? "" : val;
            return this;
        }

        /**
         * These static accessors take the builder as an argument and return its private fields.
         * The record's constructor reads each builder value through one of them.
         */
        public static String getPageUrl(PageTimingRecord.Builder builder) {
            return builder.pageUrl;
        }

        public static String getPageTitle(PageTimingRecord.Builder builder) {
            return builder.pageTitle;
        }

        public static String getReferrer(PageTimingRecord.Builder builder) {
            return builder.referrer;
        }

        public static String getNetType(PageTimingRecord.Builder builder) {
            return builder.netType;
        }

        public static int getMemoryLimit(PageTimingRecord.Builder builder) {
            return builder.memoryLimit;
        }

        public static int getStartTime(PageTimingRecord.Builder builder) {
            return builder.startTime;
        }

        public static int getRedirectTime(PageTimingRecord.Builder builder) {
            return builder.redirectTime;
        }

        public static int getDnsTime(PageTimingRecord.Builder builder) {
            return builder.dnsTime;
        }

        public static int getTcpTime(PageTimingRecord.Builder builder) {
            return builder.tcpTime;
        }

        public static int getSslTime(PageTimingRecord.Builder builder) {
            return builder.sslTime;
        }

        public static int getRequestTime(PageTimingRecord.Builder builder) {
            return builder.requestTime;
        }

        public static int getResponseTime(PageTimingRecord.Builder builder) {
            return builder.responseTime;
        }

        public static int getDomParseTime(PageTimingRecord.Builder builder) {
            return builder.domParseTime;
        }

        public static int getDomReadyTime(PageTimingRecord.Builder builder) {
            return builder.domReadyTime;
        }

        public static int getLoadTime(PageTimingRecord.Builder builder) {
            return builder.loadTime;
        }

        public static int getFirstPaintTime(PageTimingRecord.Builder builder) {
            return builder.firstPaintTime;
        }

        public static int getFirstContentTime(PageTimingRecord.Builder builder) {
            return builder.firstContentTime;
        }

        public static int getResourceCount(PageTimingRecord.Builder builder) {
            return builder.resourceCount;
        }

        public static int getImageCount(PageTimingRecord.Builder builder) {
            return builder.imageCount;
        }

        public static int getScriptCount(PageTimingRecord.Builder builder) {
            return builder.scriptCount;
        }

        public static int getStyleCount(PageTimingRecord.Builder builder) {
            return builder.styleCount;
        }

        public static int getXhrCount(PageTimingRecord.Builder builder) {
            return builder.xhrCount;
        }

        public static int getFetchCount(PageTimingRecord.Builder builder) {
            return builder.fetchCount;
        }

        public static int getCacheHit(PageTimingRecord.Builder builder) {
            return builder.cacheHit;
        }

        public static int getStatusCode(PageTimingRecord.Builder builder) {
            return builder.statusCode;
        }

        public static int getTransferSize(PageTimingRecord.Builder builder) {
            return builder.transferSize;
        }

        public static int getEncodedSize(PageTimingRecord.Builder builder) {
            return builder.encodedSize;
        }

        public static int getDecodedSize(PageTimingRecord.Builder builder) {
            return builder.decodedSize;
        }

        public static int getMemoryUsed(PageTimingRecord.Builder builder) {
            return builder.memoryUsed;
        }

        public static int getRecordType(PageTimingRecord.Builder builder) {
            return builder.recordType;
        }


        /**
         * Each call creates a fresh record from the builder's current values without resetting the
         * builder. One builder can therefore produce several independent records.
         */
        public PageTimingRecord build() {
            return new PageTimingRecord(this);
        }
    }
}
