/*
 * Builds a formatted URL whose arguments depend on whether an app key is configured, then parses
 * the reply into the response.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.text.MessageFormat;

public class FormattedRequest extends HarvestRequest {

    public FormattedRequest(String host, boolean secure) {
        super(host, secure);
        setRequestPath(app.util4.TextHelper.lookupPair("" ,""));
    }

    @Override
    public String buildPayload() {

        // TextUtils.isEmpty treats null and a zero-length key alike, and both take the
        // two-argument pattern: the built URL and the HTTP data version. Otherwise a different
        // pattern also gets the app key as its third argument.
        if (TextUtils.isEmpty(AgentConfig2.get().getAppKey()))
            return MessageFormat.format(app.util4.TextHelper.lookupPair("" ,""), buildUrl(app.util4.TextHelper.lookupPair("" ,"")), NBSAgent.getHttpDataVersion());
        else
            return MessageFormat.format(app.util4.TextHelper.lookupPair("" ,""), buildUrl(app.util4.TextHelper.lookupPair("" ,"")), NBSAgent.getHttpDataVersion(), AgentConfig2.get().getAppKey());
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        // This parser never sets the response body, and it ignores any Throwable from parseResult.
        try {
            response.parseResult(payload);
        } catch (Throwable throwable) {
        }
        return super.parseResponse(payload, response);
    }
}
