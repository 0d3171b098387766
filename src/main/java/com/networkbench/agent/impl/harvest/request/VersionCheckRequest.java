/*
 * Checks for a newer agent version and only ever logs the outcome. The payload is built around the
 * configured host rather than through buildUrl. parseResponse keeps the body as the result
 * message, runs the check and returns whatever the base class produces.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;

import strings.StringTable;

import org.json.JSONObject;

public class VersionCheckRequest extends HarvestRequest {
    public VersionCheckRequest(String url, boolean isZipper) {
        super(url, isZipper);
        setRequestPath(StringTable.lookupPair("", ""));
    }


    /**
     * Walks the reply from status to nested body to type; an info line with the version and one
     * more body field is written only when status and type match their looked-up values (ignoring
     * case) and the version is non-empty and newer than the running agent. Invalid JSON or a
     * missing key throws JSONException, which is swallowed, so the check never changes the
     * response.
     */
    private void trimPrefix(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String status = resultJson.getString(StringTable.lookupPair("", ""));
            if (StringTable.lookupPair("", "").equalsIgnoreCase(status)) {
                JSONObject body = resultJson.getJSONObject(StringTable.lookupPair("", ""));
                String type = body.getString(StringTable.lookupPair("", ""));
                if (StringTable.lookupPair("", "").equalsIgnoreCase(type)) {
                    String latestVersion = body.getString(StringTable.lookupPair("", ""));
                    if (!TextUtils.isEmpty(latestVersion) && AgentConfig.isNewerVersion(
                            latestVersion, NBSAgent.getVersion())) {
                        logger.info(StringTable.lookupPair("", "") + latestVersion + StringTable.lookupPair("", "") + body.getString(StringTable.lookupPair("", "")));
                    }

                }

            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public String buildPayload() {
        // The host comes from AgentConfig2 at call time, so a changed host takes effect on the
        // next payload.
        return StringTable.lookupPair("", "") + AgentConfig2.getInstance().host
                + StringTable.lookupPair("", "");
    }

    @Override
    public HarvestResponse parseResponse(String result, HarvestResponse response) {
        response.setResultMessage(result);
        // The check runs only for its log output; its result is not stored in the response.
        trimPrefix(result);
        return super.parseResponse(result, response);
    }

}
