/*
 * Holds one network request's measurements and writes them as a JSON array with fixed positions,
 * so the order of the adds in asJsonArray is the format. Phase timings default to -1, meaning not
 * measured; getAllTime counts those as 0, and correctDataInfo raises totalTime to at least that
 * sum. Plugin data goes into a keyed map that is written as one object at the end of the array.
 * Several fields have accessors but are not written to the array: the header maps, the two okhttp
 * flags and addressAllStr.
 */
package com.networkbench.agent.impl.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求的上报数据
 */
public class ActionData extends HarvestableArray {
    /**
     * Public, mutable header maps; asJsonArray does not write them.
     */
    public HashMap<String, String> requestHeaderParam = new HashMap<String, String>();
    public HashMap<String, String> responseHeaderParam = new HashMap<String, String>();

    /**
     * Fields that start as empty strings can still be set to null; asJsonArray writes any null
     * string as an empty string.
     */
    private String suuid = "";
    /**
     * url, urlParams, appData and appDataNew start as null and are written as empty strings until
     * set.
     */
    private String url;
    private String urlParams;
    private int statusCode;
    private int errorCode;
    /**
     * correctDataInfo compares totalTime directly with the phase sum, so it must use the same unit
     * as the phase timings.
     */
    private int totalTime;
    private String carrier = "";
    private long bytesSent;
    private long bytesReceived;
    private String connectType = "";
    private String appData;
    private String appDataNew;
    private long timestamp;
    /**
     * Method and library default to GET and URLConnection when no setter runs.
     */
    private RequestMethodType requestMethod = RequestMethodType.GET;
    private HttpLibType httpLibType = HttpLibType.URLConnection;
    private String ip = "";
    /**
     * -1 marks a phase that was not measured; it is sent as -1 but counted as 0 in getAllTime.
     */
    private int time_to_dns = -1;
    private int time_to_connect = -1;
    private int time_ssl_handshake = -1;
    private int time_first_package = -1;
    private int remainPkTime = -1;
    /**
     * Queue time is sent but is not part of getAllTime, so it never raises totalTime.
     */
    private int timeToQueueTime;
    private String cdnVendorName = "";
    private int appPhase;
    private String contentType = "";
    private String dataTag = "";
    /**
     * okhttp3, ok2DnsFromThread and addressAllStr are read only through their accessors and never
     * appear in asJsonArray.
     */
    private boolean okhttp3;
    private boolean ok2DnsFromThread;
    private String addressAllStr = "";
    private String sessionId = "";
    /**
     * Plugin data by key, written as one JSON object at the end of the array; putting an existing
     * key replaces its object.
     */
    private final Map<String, JsonObject> unknown = new HashMap<String, JsonObject>();

    // 各阶段耗时之和
    public int getAllTime() {
        // Negative values, including the -1 default, add nothing. Example: dns -1, connect 30, ssl
        // 40, first package 100 and remaining 20 give 190.
        return Math.max(time_to_dns, 0) + Math.max(time_to_connect, 0) + Math.max(time_ssl_handshake, 0)
                + Math.max(time_first_package, 0) + Math.max(remainPkTime, 0);
    }

    // 总耗时不少于各阶段之和
    public void correctDataInfo() {
        // Example: a totalTime of 150 with phases summing to 190 becomes 190, while 200 is kept;
        // the value is only ever raised.
        if (totalTime < getAllTime()) {
            totalTime = getAllTime();
        }
    }

    @Override
    public JsonArray asJsonArray() {
        // Positions: 0 url, 1 params, 2 timestamp, 3 total time, 4 status, 5 error code, 6 method,
        // 7 library, 8 ip, 9 to 13 the five phases, 14 and 15 bytes sent and received, 16 to 24
        // the remaining strings, 25 phase, 26 queue time, 27 plugin object, 28 elements in all.
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(url == null ? "" : url));
        array.add(new JsonPrimitive(urlParams == null ? "" : urlParams));
        array.add(new JsonPrimitive(timestamp));
        // asJsonArray does not call correctDataInfo, so totalTime is sent as it stands unless a
        // caller corrects it first.
        array.add(new JsonPrimitive(totalTime));
        array.add(new JsonPrimitive(statusCode));
        array.add(new JsonPrimitive(errorCode));
        // Method and library are written by ordinal, so reordering either enum changes the numbers
        // sent.
        array.add(new JsonPrimitive(requestMethod.ordinal()));
        array.add(new JsonPrimitive(httpLibType.ordinal()));
        array.add(new JsonPrimitive(ip == null ? "" : ip));
        array.add(new JsonPrimitive(time_to_dns));
        array.add(new JsonPrimitive(time_to_connect));
        array.add(new JsonPrimitive(time_ssl_handshake));
        array.add(new JsonPrimitive(time_first_package));
        // Phases are sent raw, so an unmeasured phase appears here as -1, even though getAllTime
        // treated it as 0.
        array.add(new JsonPrimitive(remainPkTime));
        array.add(new JsonPrimitive(bytesSent));
        array.add(new JsonPrimitive(bytesReceived));
        array.add(new JsonPrimitive(appData == null ? "" : appData));
        array.add(new JsonPrimitive(contentType == null ? "" : contentType));
        array.add(new JsonPrimitive(cdnVendorName == null ? "" : cdnVendorName));
        array.add(new JsonPrimitive(sessionId == null ? "" : sessionId));
        array.add(new JsonPrimitive(suuid == null ? "" : suuid));
        array.add(new JsonPrimitive(carrier == null ? "" : carrier));
        array.add(new JsonPrimitive(connectType == null ? "" : connectType));
        array.add(new JsonPrimitive(appDataNew == null ? "" : appDataNew));
        array.add(new JsonPrimitive(dataTag == null ? "" : dataTag));
        array.add(new JsonPrimitive(appPhase));
        array.add(new JsonPrimitive(timeToQueueTime));
        // The map is copied entry by entry into a new JsonObject; an empty map still yields an
        // empty object, which keeps the array at 28 elements.
        JsonObject plugins = new JsonObject();
        for (Map.Entry<String, JsonObject> entry : unknown.entrySet()) {
            plugins.add(entry.getKey(), entry.getValue());
        }
        array.add(plugins);
        return array;
    }

    /**
     * Returns the live map, so entries put through it appear in the next serialization.
     */
    public Map<String, JsonObject> getUnknown() {
        return unknown;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getAppDataNew() {
        return appDataNew;
    }

    public void setAppDataNew(String appDataNew) {
        this.appDataNew = appDataNew;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public RequestMethodType getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(RequestMethodType requestMethod) {
        this.requestMethod = requestMethod;
    }

    public HttpLibType getHttpLibType() {
        return httpLibType;
    }

    public void setHttpLibType(HttpLibType httpLibType) {
        this.httpLibType = httpLibType;
    }

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public int getTime_to_dns() {
        return time_to_dns;
    }

    /**
     * Pass -1 to mark the phase as not measured, which keeps it out of getAllTime.
     */
    public void setTime_to_dns(int time_to_dns) {
        this.time_to_dns = time_to_dns;
    }

    public int getTime_to_connect() {
        return time_to_connect;
    }

    public void setTime_to_connect(int time_to_connect) {
        this.time_to_connect = time_to_connect;
    }

    public int getTime_ssl_handshake() {
        return time_ssl_handshake;
    }

    public void setTime_ssl_handshake(int time_ssl_handshake) {
        this.time_ssl_handshake = time_ssl_handshake;
    }

    public int getTime_first_package() {
        return time_first_package;
    }

    public void setTime_first_package(int time_first_package) {
        this.time_first_package = time_first_package;
    }

    public int getRemainPkTime() {
        return remainPkTime;
    }

    public void setRemainPkTime(int remainPkTime) {
        this.remainPkTime = remainPkTime;
    }

    public void setTimeToQueueTime(int timeToQueueTime) {
        this.timeToQueueTime = timeToQueueTime;
    }

    public void setCdnVendorName(String cdnVendorName) {
        this.cdnVendorName = cdnVendorName;
    }

    public void setAppPhase(int appPhase) {
        this.appPhase = appPhase;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    public boolean isOkhttp3() {
        return okhttp3;
    }

    public void setOkhttp3(boolean okhttp3) {
        this.okhttp3 = okhttp3;
    }

    public boolean isOk2DnsFromThread() {
        return ok2DnsFromThread;
    }

    public void setOk2DnsFromThread(boolean ok2DnsFromThread) {
        this.ok2DnsFromThread = ok2DnsFromThread;
    }

    public String getAddressAllStr() {
        return addressAllStr;
    }

    public void setAddressAllStr(String addressAllStr) {
        this.addressAllStr = addressAllStr;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
