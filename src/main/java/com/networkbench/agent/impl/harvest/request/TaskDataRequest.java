/*
 * Sends task data: the payload URL joins looked-up fragments with the task data version and the
 * agent query string. parseResponse keeps and logs the raw body, tries parseResult, logs any
 * failure and always ends in the base class parseResponse.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;

import strings.StringTable;

public class TaskDataRequest extends HarvestRequest {
    public TaskDataRequest(String url, boolean isZipper) {
        super(url, isZipper);
        setRequestPath(StringTable.lookupPair("", ""));
    }

    /**
     * Overloads the inherited buildUrl(String) with a no-argument version that supplies the full
     * query part.
     */
    private String buildUrl() {
        return buildUrl(StringTable.lookupPair("", "") + NBSAgent.getTaskDataVersion()
                + StringTable.lookupPair("", "") + AgentConfig2.getInstance().getQueryString());
    }


    @Override
    public String buildPayload() {
        return buildUrl();
    }


    @Override
    public HarvestResponse parseResponse(String body, HarvestResponse response) {
        response.setResponseBody(body);
        try {
            logger.debug(StringTable.lookupPair("", "") + body);
            // A parse failure is logged, and the base handling still runs on the same response.
            response.parseResult(body);
        } catch (Exception e) {
            logger.error(StringTable.lookupPair("", ""), e);
        }
        return super.parseResponse(body, response);
    }


}
