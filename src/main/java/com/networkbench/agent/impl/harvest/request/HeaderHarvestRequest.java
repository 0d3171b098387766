/*
 * A request whose URL is a single looked-up path passed through buildUrl, and which never sends
 * the debug header.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.harvest.HarvestResponse;

import java.net.HttpURLConnection;

public class HeaderHarvestRequest extends HarvestRequest {
    public HeaderHarvestRequest(String url, boolean secure) {
        super(url, secure);
        setRequestPath(app.util4.TextHelper.lookupPair("" ,""));
    }

    @Override
    public String buildPayload() {
        return buildUrl(app.util4.TextHelper.lookupPair("" ,""));
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        // The raw payload goes into the result message rather than the response body. Parse errors
        // are logged and ignored.
        response.setResultMessage(payload);
        try {
            response.parseResult(payload);
        } catch (Throwable e) {
            logger.error(app.util4.TextHelper.lookupPair("" ,""), e);
        }
        return super.parseResponse(payload, response);
    }

    @Override
    public HttpURLConnection applyRequestHeaders(HttpURLConnection conn) {
        return conn;
    }
}
