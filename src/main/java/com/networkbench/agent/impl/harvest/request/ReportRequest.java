/*
 * Report request that adds only a fixed request path and a payload built from one looked-up
 * fragment to HeaderHarvestRequest.
 */
package com.networkbench.agent.impl.harvest.request;

import strings.StringTable;

public class ReportRequest extends HeaderHarvestRequest {
    public ReportRequest(String url, boolean isZipper) {
        super(url, isZipper);
        setRequestPath(StringTable.lookupPair("", ""));
    }

    @Override
    public String buildPayload() {
        return buildUrl(StringTable.lookupPair("", ""));
    }


}
