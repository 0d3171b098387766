/*
 * Accumulates the data of one network request while instrumentation code fills it through setters,
 * then turns it into a TransactionData once. The start time and session id are fixed when the
 * object is created. end marks the state complete, fixes the end time and, if a URL was set,
 * builds the TransactionData; after that the total time stops changing. Timing fields start at -1
 * and stay there unless a setter supplies a value. getTransactionData ends the request on first
 * use.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.data.transaction.TransactionData;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.HashMap;
import java.util.Map;

import app.util4.TextHelper;

/**
 * 一次网络请求从开始到结束收集到的数据；结束时生成 TransactionData
 */
public class NBSTransactionState {
    /**
     * Filled by callers directly; end passes both maps to the TransactionData constructor.
     */
    public HashMap<String, String> requestHeaderParam = new HashMap<String, String>();
    public HashMap<String, String> responseHeaderParam = new HashMap<String, String>();
    /**
     * Public and returned by getRemainPkTime; end passes it to TransactionData.
     */
    public int remainPackage;

    /**
     * Set at construction, so creating the state marks the start of the request.
     */
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private boolean complete;
    private TransactionData transactionData;
    /**
     * Captured once here, so a session change during the request does not alter it.
     */
    private final String sessionId = AgentConfig2.getInstance().getSessionId();

    private String url;
    private String urlParams;
    private String allGetRequestParams;
    private String carrier = "";
    private String connectType = "";
    private String suuid = "";
    private String requestHeaderIdValue;
    private final Map<String, String> apmsList = new HashMap<String, String>();
    /**
     * Defaults used when the instrumentation never sets a method or library: GET and
     * URLConnection.
     */
    private RequestMethodType requestMethod = RequestMethodType.GET;
    private HttpLibType httpLibType = HttpLibType.URLConnection;
    private boolean okhttp3;
    private boolean ok2DnsFromThread;
    private int statusCode;
    private int errorCode;
    private String exception;
    /**
     * Starts as an empty error, so end can read its body and message without a null check.
     */
    private ErrorData errorData = new ErrorData("", new HashMap<String, Object>(), "");
    private long bytesSent;
    private long bytesReceived;
    private String appData;
    private String appDataNew;
    private String contentType;
    private String cdnVendorName = "";
    private String ipAddress = "";
    private String addressAllStr = "";
    private String dataTag = "";
    private int appPhase;
    /**
     * These four timings start at -1 and keep that value until their setters run.
     */
    private int dnsElapse = -1;
    private int tcpHandShakeTime = -1;
    private int sslHandShakeTime = -1;
    private int firstPacketPeriod = -1;
    private int timeToQueueTime;

    public static class ErrorData {
        public final String message;
        public final Map<String, Object> headers;
        public final String body;

        public ErrorData(String message, Map<String, Object> headers, String body) {
            // A null message becomes empty; headers and body are kept as given.
            this.message = message == null ? "" : message;
            this.headers = headers;
            this.body = body;
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isError() {
        // Any nonzero error code counts, such as 903 from a socket timeout in
        // NBSTransactionStateUtil.
        return errorCode != 0;
    }

    /**
     * Returns the okhttp3 flag, so only requests marked by setokhttp3 count as self-timed.
     */
    public boolean isSelfTimed() {
        return okhttp3;
    }

    /**
     * Ends the request and discards the result; the TransactionData stays reachable through
     * getTransactionData.
     */
    public void setEndState() {
        end();
    }

    // 结束请求并生成 TransactionData；没有 url 时不生成
    public TransactionData end() {
        // Idempotent: later calls return the first result without touching endTime.
        if (complete) {
            return transactionData;
        }
        // Marked complete before the URL check, so a request without a URL ends once and every
        // later call returns null.
        complete = true;
        endTime = System.currentTimeMillis();
        if (url == null) {
            return null;
        }
        // The host extracted from the URL fills both host arguments of the TransactionData.
        String host = AgentConfig.getHost(url);
        transactionData = new TransactionData(host, url, statusCode, errorCode, errorCode, startTime, endTime,
                appData, url, connectType, requestMethod, httpLibType, errorCode, ipAddress, tcpHandShakeTime,
                sslHandShakeTime, firstPacketPeriod, urlParams, "", 0, errorData.body, errorData.message,
                remainPackage, requestHeaderParam, responseHeaderParam, host, bytesSent, carrier, getTotalTime());
        // Runs after the constructor, so the object it updates already holds the constructor's
        // values.
        transactionData.updateFromState(this);
        return transactionData;
    }

    public TransactionData getTransactionData() {
        // The first call on an unfinished request ends it, so merely reading the data stops the
        // clock.
        return complete ? transactionData : end();
    }

    public int getTotalTime() {
        // Measures to now while running and to endTime once complete. For example, start 1000 and
        // end 1350 give 350 ms; the long difference is truncated to int.
        return (int) ((complete ? endTime : System.currentTimeMillis()) - startTime);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Must be set before end runs; a null URL makes end return null.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public void setAllGetRequestParams(String allGetRequestParams) {
        this.allGetRequestParams = allGetRequestParams;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getConnectType() {
        return connectType;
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

    public boolean isOkhttp3() {
        return okhttp3;
    }

    public void setokhttp3(boolean okhttp3) {
        this.okhttp3 = okhttp3;
    }

    public boolean isOk2DnsFromThread() {
        return ok2DnsFromThread;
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

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setErrorDataInfo(String message, Map<String, Object> headers, String body) {
        // Replaces the whole ErrorData, applying its null-message rule.
        this.errorData = new ErrorData(message, headers, body);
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

    public void setBytesReceivedContent(int bytesReceived) {
        // Takes an int and widens it to the long field.
        this.bytesReceived = bytesReceived;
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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCdnVendorName() {
        return cdnVendorName;
    }

    public void setCdnVendorName(String cdnVendorName) {
        this.cdnVendorName = cdnVendorName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAddressAllStr() {
        return addressAllStr;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setUUid(String suuid) {
        this.suuid = suuid;
    }

    public void setRequestHeaderIdValue(String requestHeaderIdValue) {
        this.requestHeaderIdValue = requestHeaderIdValue;
    }

    public Map<String, String> getApmsList() {
        return apmsList;
    }

    public String getDataTag() {
        return dataTag;
    }

    public int getAppPhase() {
        return appPhase;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getDnsElapse() {
        return dnsElapse;
    }

    public void setDnsElapse(int dnsElapse) {
        this.dnsElapse = dnsElapse;
    }

    /**
     * Alias of getDnsElapse; the getTime* methods below likewise return the same fields as the
     * plain getters.
     */
    public int getTimeToDns() {
        return dnsElapse;
    }

    public int getTcpHandShakeTime() {
        return tcpHandShakeTime;
    }

    public void setTcpHandShakeTime(int tcpHandShakeTime) {
        this.tcpHandShakeTime = tcpHandShakeTime;
    }

    public int getTimeToConnect() {
        return tcpHandShakeTime;
    }

    public int getSslHandShakeTime() {
        return sslHandShakeTime;
    }

    public void setSslHandShakeTime(int sslHandShakeTime) {
        this.sslHandShakeTime = sslHandShakeTime;
    }

    public int getTimeSslHandshake() {
        return sslHandShakeTime;
    }

    public int getFirstPacketPeriod() {
        return firstPacketPeriod;
    }

    public void setFirstPacketPeriod(int firstPacketPeriod) {
        this.firstPacketPeriod = firstPacketPeriod;
    }

    public int getTimeFirstPackage() {
        return firstPacketPeriod;
    }

    public int getRemainPkTime() {
        return remainPackage;
    }

    public int getTimeToQueueTime() {
        return timeToQueueTime;
    }

    @Override
    public String toString() {
        // The total time shown keeps growing until end runs.
        return TextHelper.lookupPair("", "") + url + TextHelper.lookupPair("", "") + statusCode
                + TextHelper.lookupPair("", "") + errorCode + TextHelper.lookupPair("", "") + getTotalTime();
    }
}
