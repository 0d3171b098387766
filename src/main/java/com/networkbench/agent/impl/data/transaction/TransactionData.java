/*
 * Holds the measurements of one monitored network request: timings, byte counts, status and error
 * codes, handshake and packet phases, headers and bodies. Most fields come in through the
 * constructor and are read through getters. A second group of accessors, for event and action
 * statistics, reads the same fields under other names, so several pairs return the same value.
 * Only resultCode is guarded by a lock. updateFromState refreshes the phase timings from a
 * transaction state, but only for OkHttp3 requests.
 */
package com.networkbench.agent.impl.data.transaction;

import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig2;
import app.util4.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class TransactionData {
    private final long startTime;
    private final long endTime;
    private final String uri;
    private final String origin;
    private final String domain;
    private final String host;
    private final long bytesSent;
    private int statusCode;
    private int retryCount;
    /**
     * setResultCode, getResultCode and getResultCodeRaw synchronize on this object; every other
     * field is read and written without it, and toString reads resultCode directly.
     */
    private final Object lock = new Object();
    private int resultCode;
    private int code;
    private RequestMethodType requestMethod;
    private HttpLibType httpLibType;
    private String requestParams;
    private String responseParams;
    private String responseBodyText;
    private String statusText;
    private int errorType;
    private String errorMessage = "";
    private int tcpHandShakeTime;
    private int sslHandShakeTime;
    private int firstPacketPeriod;
    private String clientAddress;
    private int responseCount;
    private String networkType = "";
    private Map attributes;
    private boolean cached;
    private boolean compressed = false;
    private String contentType;
    private String contentEncoding;
    private int configValue;
    private int remainPackage;

    private boolean secure = false;
    public String appData;
    private long duration;
    public HashMap<String, String> requestHeaders;
    public HashMap<String, String> responseHeaders;

    /**
     * Takes every value positionally, so callers must keep the argument order exactly. retryCount
     * always starts at 0. configValue is copied from the AgentConfig2 singleton at construction,
     * so a later config change does not alter an existing record.
     */
    public TransactionData(String host2, String uri2, int statusCode2, int code2, int resultCode2, long startTime2, long endTime2, String appData2, String origin2, String networkType2, RequestMethodType requestMethod2, HttpLibType httpLibType2, int errorType2, String clientAddress2, int tcpHandShakeTime2, int sslHandShakeTime2, int firstPacketPeriod2, String requestParams2, String responseParams2, int responseCount2, String responseBodyText2, String statusText2, int remainPackage2, HashMap requestHeaders2, HashMap responseHeaders2, String domain2, long bytesSent2, String carrierName, long duration2) {
        this.host = host2;
        this.uri = uri2;
        this.statusCode = statusCode2;
        this.code = code2;
        this.resultCode = resultCode2;
        this.startTime = startTime2;
        this.endTime = endTime2;
        this.appData = appData2;
        this.domain = domain2;
        this.bytesSent = bytesSent2;
        this.origin = origin2;
        this.requestMethod = requestMethod2;
        this.httpLibType = httpLibType2;
        this.errorType = errorType2;
        this.clientAddress = clientAddress2;
        this.tcpHandShakeTime = tcpHandShakeTime2;
        this.sslHandShakeTime = sslHandShakeTime2;
        this.firstPacketPeriod = firstPacketPeriod2;
        this.requestParams = requestParams2;
        this.responseParams = responseParams2;
        this.responseCount = responseCount2;
        this.responseBodyText = responseBodyText2;
        this.statusText = statusText2;
        this.remainPackage = remainPackage2;
        this.requestHeaders = requestHeaders2;
        this.responseHeaders = responseHeaders2;
        this.retryCount = 0;
        this.networkType = networkType2;

        this.configValue = AgentConfig2.getInstance().getConfigValue();
        this.duration = duration2;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public int getRemainPackage() {
        return this.remainPackage;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public long getDuration() {
        return this.duration;
    }

    public Map getAttributes() {
        return this.attributes;
    }

    public int getConfigValue() {
        return this.configValue;
    }

    public String getResponseBodyText() {
        return this.responseBodyText;
    }

    public String getResponseParams() {
        return this.responseParams;
    }

    /**
     * A stored 0 is reported as -1, so this getter never returns 0; getResultCodeRaw returns the
     * stored value as is. Example: after setResultCode(0) this returns -1, while the raw getter
     * returns 0.
     */
    public int getResultCode() {
        int tempcode = 0;
        synchronized (this.lock) {
            tempcode = this.resultCode;
            if (tempcode == 0) {
                tempcode = -1;
            }
        }
        return tempcode;
    }

    /**
     * Appends 19 fields, each after a label from TextHelper.lookupPair. resultCode appears raw
     * here, not mapped as in getResultCode. Headers, bodies, network type and the flag fields are
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TextHelper.lookupPair("", "")).append(this.host);
        sb.append(TextHelper.lookupPair("", "")).append(this.uri);
        sb.append(TextHelper.lookupPair("", "")).append(this.statusCode);
        sb.append(TextHelper.lookupPair("", "")).append(this.code);
        sb.append(TextHelper.lookupPair("", "")).append(this.resultCode);
        sb.append(TextHelper.lookupPair("", "")).append(this.startTime);
        sb.append(TextHelper.lookupPair("", "")).append(this.endTime);
        sb.append(TextHelper.lookupPair("", "")).append(this.appData);
        sb.append(TextHelper.lookupPair("", "")).append(this.origin);
        sb.append(TextHelper.lookupPair("", "")).append(this.requestMethod);
        sb.append(TextHelper.lookupPair("", "")).append(this.requestParams);
        sb.append(TextHelper.lookupPair("", "")).append(this.responseParams);
        sb.append(TextHelper.lookupPair("", "")).append(this.errorType);
        sb.append(TextHelper.lookupPair("", "")).append(this.tcpHandShakeTime);
        sb.append(TextHelper.lookupPair("", "")).append(this.sslHandShakeTime);
        sb.append(TextHelper.lookupPair("", "")).append(this.firstPacketPeriod);
        sb.append(TextHelper.lookupPair("", "")).append(this.remainPackage);
        sb.append(TextHelper.lookupPair("", "")).append(this.bytesSent);
        sb.append(TextHelper.lookupPair("", "")).append(this.retryCount);

        return sb.toString();
    }

    public int getResultCodeRaw() {
        int resultCode2;
        synchronized (this.lock) {
            resultCode2 = this.resultCode;
        }
        return resultCode2;
    }

    public void setRemainPackage(int remainPackage2) {
        this.remainPackage = remainPackage2;
    }

    public void setResponseParams(String responseParams2) {
        this.responseParams = responseParams2;
    }

    public void setRequestParams(String requestParams2) {
        this.requestParams = requestParams2;
    }

    public void setClientAddress(String clientAddress2) {
        this.clientAddress = clientAddress2;
    }

    public void setFirstPacketPeriod(int firstPacketPeriod2) {
        this.firstPacketPeriod = firstPacketPeriod2;
    }

    public void setCode(int code2) {
        this.code = code2;
    }

    public void setResultCode(int resultCode2) {
        synchronized (this.lock) {
            this.resultCode = resultCode2;
        }
    }

    public void setStatusCode(int statusCode2) {
        this.statusCode = statusCode2;
    }

    public void setResponseCount(int responseCount2) {
        this.responseCount = responseCount2;
    }

    public void setDuration(long duration2) {
        this.duration = duration2;
    }

    public void setErrorType(int errorType2) {
        this.errorType = errorType2;
    }

    public void setSslHandShakeTime(int sslHandShakeTime2) {
        this.sslHandShakeTime = sslHandShakeTime2;
    }

    public void setTcpHandShakeTime(int tcpHandShakeTime2) {
        this.tcpHandShakeTime = tcpHandShakeTime2;
    }

    public void setErrorMessage(String errorMessage2) {
        this.errorMessage = errorMessage2;
    }

    public void setContentEncoding(String contentEncoding2) {
        this.contentEncoding = contentEncoding2;
    }

    public void setAttributes(Map attributes2) {
        this.attributes = attributes2;
    }

    public void setCached(boolean cached2) {
        this.cached = cached2;
    }

    public void setCompressed(boolean compressed2) {
        this.compressed = compressed2;
    }

    public void setResponseBodyText(String responseBodyText2) {
        this.responseBodyText = responseBodyText2;
    }

    public void setContentType(String contentType2) {
        this.contentType = contentType2;
    }

    public void setRequestMethod(RequestMethodType requestMethod2) {
        this.requestMethod = requestMethod2;
    }

    public void setHttpLibType(HttpLibType httpLibType2) {
        this.httpLibType = httpLibType2;
    }

    public void setSecure(boolean secure2) {
        this.secure = secure2;
    }

    /**
     * For OkHttp3 transactions, overwrites the TCP, SSL, first-packet and remaining-packet timings
     * with the state's values. For other libraries the values set earlier stay.
     */
    public void updateFromState(NBSTransactionState currentTransaction) {
        if (currentTransaction.isOkhttp3()) {
            this.tcpHandShakeTime = currentTransaction.getTcpHandShakeTime();
            this.sslHandShakeTime = currentTransaction.getSslHandShakeTime();
            this.remainPackage = currentTransaction.remainPackage;
            this.firstPacketPeriod = currentTransaction.getFirstPacketPeriod();
        }
    }

    public HttpLibType getHttpLibType() {
        return this.httpLibType;
    }

    public long getBytesSent() {
        return this.bytesSent;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isCached() {
        return this.cached;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public String getContentEncoding() {
        return this.contentEncoding;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getRequestParams() {
        return this.requestParams;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public String getClientAddress() {
        return this.clientAddress;
    }

    public int getTcpHandShakeTime() {
        return this.tcpHandShakeTime;
    }

    public int getSslHandShakeTime() {
        return this.sslHandShakeTime;
    }

    public int getFirstPacketPeriod() {
        return this.firstPacketPeriod;
    }

    public int getResponseCount() {
        return this.responseCount;
    }

    public RequestMethodType getRequestMethod() {
        return this.requestMethod;
    }

    public String getHost() {
        return this.host;
    }

    public int getCode() {
        return this.code;
    }

    public String getOrigin() {
        return this.origin;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Only an end time of exactly -1 becomes 0; any other value, including other negatives, passes
     * through unchanged.
     */
    public long getEndTime() {
        long endTime2 = this.endTime;
        return endTime2 == -1 ? 0 : endTime2;
    }

    public String getAppData() {
        return this.appData;
    }

    public String getDomain() {
        return this.domain;
    }
    // 以下供事件与动作统计读取；-1 表示这一层没有测到
    public String attributesJson;
    /**
     * Starts empty, is set only through setActionName, and is read back by getExtraAttributeValue.
     */
    private String actionName = "";

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setLibType(HttpLibType httpLibType) {
        setHttpLibType(httpLibType);
    }

    /**
     * getUrl, getQuery and getErrorCode return uri, requestParams and code under the names the
     * statistics readers expect.
     */
    public String getUrl() {
        return this.uri;
    }

    public String getQuery() {
        return this.requestParams;
    }

    public int getErrorCode() {
        return this.code;
    }

    /**
     * Bytes received and content length both come from responseCount, as a long or as decimal
     * text. Example: 2048 gives 2048L and "2048".
     */
    public long getBytesReceived() {
        return this.responseCount;
    }

    public String getContentLength() {
        return String.valueOf(this.responseCount);
    }

    /**
     * This record stores no DNS or queue timing, so both getters return -1 in every case.
     */
    public int getDnsTime() {
        return -1;
    }

    public int getQueueTime() {
        return -1;
    }

    /**
     * Connect time and handshake time both report the TCP handshake; the SSL handshake is reported
     * only through getSslTime.
     */
    public int getConnectTime() {
        return this.tcpHandShakeTime;
    }

    public int getHandshakeTime() {
        return this.tcpHandShakeTime;
    }

    public int getSslTime() {
        return this.sslHandShakeTime;
    }

    /**
     * First-packet time and wait time share firstPacketPeriod.
     */
    public int getFirstPacketTime() {
        return this.firstPacketPeriod;
    }

    public int getWaitTime() {
        return this.firstPacketPeriod;
    }

    /**
     * Remaining-packet time and receive time share remainPackage.
     */
    public int getRemainingPacketTime() {
        return this.remainPackage;
    }

    public int getReceiveTime() {
        return this.remainPackage;
    }

    /**
     * Returns the constant's name() text, or null when no method is set, so callers get no
     * exception for an unset method.
     */
    public String getHttpMethod() {
        return this.requestMethod == null ? null : this.requestMethod.name();
    }

    public HttpLibType getLibraryType() {
        return this.httpLibType;
    }

    /**
     * Reports the address stored in clientAddress.
     */
    public String getServerAddress() {
        return this.clientAddress;
    }

    public int getRequestHeaderSize() {
        return headerSize(this.requestHeaders);
    }

    public int getResponseHeaderSize() {
        return headerSize(this.responseHeaders);
    }

    /**
     * Counts only the characters of each key and value, with no separators, so the result is a
     * rough size. A null map gives 0, and a null key or value counts as 4, the length of
     * String.valueOf's "null". Example: one entry Host to a.com gives 4 + 5 = 9.
     */
    private static int headerSize(Map<String, String> headers) {
        int size = 0;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                size += String.valueOf(entry.getKey()).length() + String.valueOf(entry.getValue()).length();
            }
        }
        return size;
    }

    public String getResponseBody() {
        return this.responseBodyText;
    }

    /**
     * Returns the same map as getAttributes, with no copy made.
     */
    public Map getProperties() {
        return this.attributes;
    }

    /**
     * The attribute value reads appData, the extra attribute reads actionName, and getExtraData
     * reads the public attributesJson field, which nothing in this class assigns.
     */
    public String getAttributeValue() {
        return this.appData;
    }

    public String getExtraAttributeValue() {
        return this.actionName;
    }

    public String getExtraData() {
        return this.attributesJson;
    }

    /**
     * Trace id and trace data both return responseParams.
     */
    public String getTraceId() {
        return this.responseParams;
    }

    public String getTraceData() {
        return this.responseParams;
    }

    /**
     * Read from the AgentConfig2 singleton on every call rather than stored with the record.
     */
    public String getAppId() {
        return AgentConfig2.getInstance().getAppKey();
    }

    /**
     * Queries the package manager on each call; any Throwable, such as a null context, yields an
     * empty string.
     */
    public String getAppVersion() {
        try {
            android.content.Context context = AgentConfig2.getInstance().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    // 成功的请求不记录调用栈
    public boolean isSkipStackTrace() {
        // Success means a status from 1 to 399 and a code of 0. Example: 304 with code 0 skips the
        // trace, while 404, or 200 with a nonzero code, keeps it.
        return this.statusCode > 0 && this.statusCode < 400 && this.code == 0;
    }
}
