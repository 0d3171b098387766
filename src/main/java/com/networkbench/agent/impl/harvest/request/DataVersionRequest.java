/*
 * Requests the data version. The URL is a looked-up prefix, the HTTP data version, a separator and
 * the app key, passed through buildUrl. The reply is stored and parsed into the response.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;

public class DataVersionRequest extends HarvestRequest {
    public DataVersionRequest(String host, boolean secure) {
        super(host, secure);
        setRequestPath(app.util4.TextHelper.lookupPair("" ,""));
    }

    @Override
    public String buildPayload() {
        String results = buildUrl(app.util4.TextHelper.lookupPair("" ,"") + NBSAgent.getHttpDataVersion() + app.util4.TextHelper.lookupPair("" ,"") + AgentConfig2.get().getAppKey());
        return results;
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        response.setResponseBody(payload);
        try {
            // A parse failure is dropped without logging. The raw body stays on the response, and
            // the base parseResponse returns it as it is.
            response.parseResult(payload);
        } catch (Exception e) {
        }
        return super.parseResponse(payload, response);
    }
}
