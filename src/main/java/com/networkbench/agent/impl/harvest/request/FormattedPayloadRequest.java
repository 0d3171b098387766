/*
 * Builds its URL by filling a MessageFormat pattern with three format arguments: the address from
 * buildUrl, the HTTP data version and the app key. The constructor sets no request path, so
 * getRequestPath returns null unless one is set later.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.text.MessageFormat;

public class FormattedPayloadRequest extends HarvestRequest {

    public FormattedPayloadRequest(String host, boolean secure) {
        super(host, secure);
    }

    @Override
    public String buildPayload() {
        return MessageFormat.format(app.util4.TextHelper.lookupPair("" ,""), buildUrl(app.util4.TextHelper.lookupPair("" ,"")), NBSAgent.getHttpDataVersion(), AgentConfig2.get().getAppKey());
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {

        response.setResponseBody(payload);

        try {
            response.parseResult(payload);
        } catch (Exception e) {
            // On a parse failure the full payload is logged as a warning, and the response is
            // still returned with its body set.
            logger.warn(app.util4.TextHelper.lookupPair("" ,"") + payload);
        }
        return super.parseResponse(payload, response);
    }
}
