/*
 * Builds an HTTP error event payload, routed to the HTTP_ERROR handler, from the TransactionData
 * held by an NBSTransactionState. The constructor copies the transaction's URL, status, method,
 * headers, body, trace id and related fields into this object and stamps the current time. Unless
 * the transaction asks to skip it, the constructor also records a pruned stack trace of the
 * calling thread. Setters let callers adjust some fields after construction, and getters expose
 * them to the event's consumers.
 */
package com.networkbench.agent.impl.event.http;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.data.transaction.TransactionData;
import com.networkbench.agent.impl.dispatch.EventHandlers;
import com.networkbench.agent.impl.dispatch.EventPayload;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import strings.StringTable;

public class HttpTransactionEvent extends EventPayload {
	private static Logger2 logger2 = LoggerFactory.getLogger();
	private String url;
	private int statusCode;
	private String category;
	private String stackTrace;
	private Map<String, Object> extras;
	private String appVersion;
	private String query;
	private String tag;
	private String contentType;
	/**
	 * Both header maps start empty, and stay that way when the constructor returns early on a null
	 * URL. Otherwise the constructor replaces them with the transaction's own maps.
	 */
	public HashMap<String, String> requestHeaders = new HashMap<>();
	public HashMap<String, String> responseHeaders = new HashMap<>();
	private int errorCode;
	private RequestMethodType method;
	private String appId;
	private String contentLength;
	private String responseBody;
	private Map properties;
	private String traceId;
	/**
	 * Stays URLConnection if the constructor returns early on a null URL; otherwise it takes the
	 * transaction's value.
	 */
	private HttpLibType libType = HttpLibType.URLConnection;

    /**
     * Only the superclass call runs unconditionally. When the transaction URL is null, every field
     * except the defaults above stays null or zero, including the time.
     */
    public HttpTransactionEvent(NBSTransactionState stateTuple, String category, Map<String, Object> param, String tag) {
        super(EventHandlers.HTTP_ERROR);
        TransactionData transactionData = stateTuple.getTransactionData();
        String url = transactionData.getUrl();
        String query = transactionData.getQuery();

        // Without a URL the remaining fields stay unset.
        if (url == null) return;
        this.url = url;
        // A stored 0 is reported as -1, while any other code passes through unchanged; for
        // example, 0 becomes -1 and 404 stays 404.
        this.statusCode = transactionData.getStatusCode() == 0 ? -1 : transactionData.getStatusCode();
        this.setTime(System.currentTimeMillis());
        // Skipping yields an empty string rather than null, so callers can tell "skipped" apart
        // from "never built" (null URL).
        if (transactionData.isSkipStackTrace()) {
            this.stackTrace = "";
        } else {
            this.stackTrace = captureStackTrace();
        }
        this.category = category;
        this.extras = param;
        this.appVersion = transactionData.getAppVersion();
        this.query = query;
        this.tag = tag;
        this.method = transactionData.getRequestMethod();
        this.contentType = transactionData.getContentType();
        this.appId = transactionData.getAppId();
        this.libType = transactionData.getHttpLibType();
        this.errorCode = transactionData.getErrorCode();
        this.contentLength = transactionData.getContentLength();
        // These are reference assignments, so this event and the TransactionData share the same
        // map objects, and later changes through either are visible in both.
        this.requestHeaders = transactionData.requestHeaders;
        this.responseHeaders = transactionData.responseHeaders;
        this.responseBody = transactionData.getResponseBody();
        this.properties = transactionData.getProperties();
        this.traceId = transactionData.getTraceId();
    }

    // only called within constructor
    private String captureStackTrace() {
        // The array runs from the innermost frames (getStackTrace itself, this method, the
        // constructor) outward to the thread's entry point.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        int elIndex = 0;
        int pruneFrames = 0;
        // Frames rejected by isInternalFrame are skipped and do not count toward the limit, while
        // each kept frame is written on its own line. With a limit of 3, the loop stops right
        // after the third kept frame, however many internal frames came before it.
        for (StackTraceElement el : elements) {
            if (!isInternalFrame(el)) {
                sb.append(el.toString());
                if (elIndex <= elements.length - 1) {
                    sb.append("\n");
                }
                pruneFrames++;
                // Because the check happens after incrementing, a limit of 0 or less still keeps
                // exactly one frame.
                if (pruneFrames >= NBSAgent.getStackTraceLimit()) {
                    break;
                }
            }
            elIndex++;
        }
        return sb.toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map getProperties() {
        return properties;
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public String toString() {
        // Joins the fields with labels from the string table and then runs replaceAll over the
        // whole text. replaceAll treats its first argument as a regular expression, not a literal.
        return (StringTable.lookupPair("", "") + url
                + StringTable.lookupPair("", "") + statusCode
                + StringTable.lookupPair("", "") + category
                + StringTable.lookupPair("", "") + stackTrace
                + StringTable.lookupPair("", "") + tag + StringTable.lookupPair("", "")
                + query + StringTable.lookupPair("", "") + appVersion
                + StringTable.lookupPair("", "") + contentType
                + StringTable.lookupPair("", "") + errorCode
                + StringTable.lookupPair("", "") + method
                + StringTable.lookupPair("", "") + appId
                + StringTable.lookupPair("", "") + errorCode)
                .replaceAll(StringTable.lookupPair("", ""), StringTable.lookupPair("", ""));
    }

    public void setProperties(Map properties) {
        this.properties = properties;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * A frame counts as internal when its class name matches the first prefix on its own, or when
     * both the class and method names match one of the two prefix pairs. Any other frame is kept
     * in the trace.
     */
    private boolean isInternalFrame(StackTraceElement el) {
        String clz = el.getClassName();
        String methodName = el.getMethodName();
        if (clz.startsWith(StringTable.lookupPair("", ""))) {
            return true;
        }
        if (clz.startsWith(StringTable.lookupPair("", ""))
                && methodName.startsWith(StringTable.lookupPair("", ""))) {
            return true;
        }
        if (clz.startsWith(StringTable.lookupPair("", ""))
                && methodName.startsWith(StringTable.lookupPair("", ""))) {
            return true;
        }

        return false;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getContentLength() {
        return contentLength;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public RequestMethodType getMethod() {
        return method;
    }

    public String getQuery() {
        return query;
    }

    public HttpLibType getLibType() {
        return libType;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns "" when the trace was skipped, the captured trace otherwise, and null when the
     * constructor returned early on a null URL.
     */
    public String getStackTrace2() {
        return stackTrace;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getTag() {
        return tag;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAppId() {
        return appId;
    }

    public String getTraceId() {
        return traceId;
    }

}
