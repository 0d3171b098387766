/*
 * Builds an HTTP data upload URL from looked-up fragments, the agent's HTTP data version and
 * AgentConfig2's query string. parseResponse keeps the body as the result message, tries
 * parseResult and then defers to HarvestRequest.parseResponse.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;

import strings.StringTable;

public class HttpDataRequest extends HarvestRequest {

    public HttpDataRequest(String url, boolean isZipper) {
        super(url, isZipper);
        setRequestPath(StringTable.lookupPair("", ""));
    }


    @Override
    public String buildPayload() {
        return buildUrl(StringTable.lookupPair("", "") + NBSAgent.getHttpDataVersion() + StringTable.lookupPair("", "") + AgentConfig2.getInstance().getQueryString());
    }




    @Override
    public HarvestResponse parseResponse(String body, HarvestResponse response) {
        response.setResultMessage(body);
        // A failed parse is ignored so the base class still processes the response.
        try {
            response.parseResult(body);
        } catch (Exception ignored) {
        }
        return super.parseResponse(body, response);
    }
}
