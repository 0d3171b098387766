/*
 * Base class for every request type. It holds the host and the secure flag, turns a path into a
 * full URL, can attach a debug header, and supplies hooks that do nothing by default. Subclasses
 * usually set their request path in the constructor and must implement buildPayload. They override
 * parseResponse, recordDuration or onConnected only when needed; the defaults return the response
 * unchanged or do nothing.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.logging.StringUtils;

import java.net.HttpURLConnection;

public abstract class HarvestRequest {

    public final Logger2 logger = LoggerFactory.getLogger();
    public String baseUrl;
    private boolean secure;
    private String requestPath;

    public HarvestRequest(String baseUrl, boolean secure) {
        this.baseUrl = baseUrl;
        this.secure = secure;
    }

    // Drops a two-character prefix from the value before it is sent as a header
    private String trimPrefix(String origin) {
        return origin.startsWith(app.util4.TextHelper.lookupPair("" ,"")) ? origin.substring(2) : origin;
    }

    public String buildUrl(String payload) {
        // A payload that begins with the looked-up marker is joined straight onto baseUrl. Any
        // other payload gets one of two looked-up prefixes in front of baseUrl.
        if (payload.startsWith(app.util4.TextHelper.lookupPair("" ,""))) {
            return baseUrl + payload;
        } else {
            // prefix depends on whether the request is secure
            return (secure ? app.util4.TextHelper.lookupPair("" ,"") : app.util4.TextHelper.lookupPair("" ,"")) + baseUrl + payload;
        }
    }


    public abstract String buildPayload();

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    public String getRequestPath() {
        return requestPath;
    }

    /**
     * The header is added only when debug mode is on and ConfigRequest.pendingHeader is not empty.
     * The value that is logged and sent is the trimmed one. The same connection object is
     * returned.
     */
    public HttpURLConnection applyRequestHeaders(HttpURLConnection conn) {
        if (AgentConfig2.get().debugEnabled) {
            logger.info(app.util4.TextHelper.lookupPair("" ,"") + ConfigRequest.pendingHeader);
            if (!StringUtils.isEmpty(ConfigRequest.pendingHeader)) {
                String headerValue = trimPrefix(ConfigRequest.pendingHeader);
                logger.info(app.util4.TextHelper.lookupPair("" ,"") + headerValue);
                conn.setRequestProperty(app.util4.TextHelper.lookupPair("" ,""), headerValue);
            }
        }

        return conn;
    }

    /**
     * The default keeps the response as it is. Overrides either call this at the end or return the
     * response themselves.
     */
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        return response;
    }

    /**
     * Both hooks do nothing here; ConfigRequest overrides recordDuration to store an elapsed time.
     */
    public void recordDuration(long duration){}

    public void onConnected(HttpURLConnection conn){}
}
