/*
 * Sends a string payload for one request and returns the collector's response.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.request.HarvestRequest;

public interface HarvestConnectionInterface {

    HarvestResponse sendDataStr(String data, HarvestRequest request);
}
