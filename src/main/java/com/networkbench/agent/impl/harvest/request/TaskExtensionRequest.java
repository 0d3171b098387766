/*
 * Fetches task extension settings and stores them on the response. buildPayload uses the same URL
 * shape as the task config request. parseResponse runs parseExtension inside a catch-all, then
 * returns the response through the base class. parseExtension handles bad JSON, a missing type and
 * later errors each in its own try block, so each kind of failure stops at a different point.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.data.extension.ExtensionConfigParser;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.logging.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class TaskExtensionRequest extends HarvestRequest {
    public TaskExtensionRequest(String baseUrl, boolean secure) {
        super(baseUrl, secure);
        setRequestPath(app.util4.TextHelper.lookupPair("" ,""));
    }
    private void parseExtension(String payload, HarvestResponse response) {
        if (response == null || StringUtils.isEmpty(payload)) {
            return;
        }

        response.setResponseBody(payload);

        synchronized(this) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(payload);
            } catch (Throwable e) {
                // Bad JSON is logged and ends the call; the body has already been stored.
                logger.error(app.util4.TextHelper.lookupPair("" ,""), e);
                return;
            }


            String types = null;
            try {
                types = jsonObject.getString(app.util4.TextHelper.lookupPair("" ,""));
            } catch (Throwable e) {
                // A missing type field ends the call without any logging.
                return;
            }

            try {
                if (types.equals(app.util4.TextHelper.lookupPair("" ,""))) {
                    JSONObject jsonResult = jsonObject.getJSONObject(app.util4.TextHelper.lookupPair("" ,""));
                    try {
                        // A failure inside the extension parser is ignored on its own. A bad
                        // extension block leaves the extension config unset and never reaches the
                        // outer logger.
                        response.setExtensionConfig(ExtensionConfigParser.getInstance().parseJson(jsonResult));
                    } catch (Throwable ignored) {
                    }

                } else if (types.equals(app.util4.TextHelper.lookupPair("" ,""))) {
                    Gson gson = new GsonBuilder().create();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Map<String, Object> result = gson.fromJson(payload, type);
                    response.setStatus(app.util4.TextHelper.lookupPair("" ,""));
                    if (result.get(app.util4.TextHelper.lookupPair("" ,"")) instanceof Map) {
                        Map<String, Object> error = (Map<String, Object>) result.get(app.util4.TextHelper.lookupPair("" ,""));
                        // As in the config requests, Gson returns the error code as a Double,
                        // which is cut to an int: 403.0 becomes 403.
                        response.setErrorCode(((Double) error.get(app.util4.TextHelper.lookupPair("" ,""))).intValue());
                        response.setResultMessage(error.get(app.util4.TextHelper.lookupPair("" ,"")).toString());
                    }
                    logger.info(response.toString());
                }
            } catch (Throwable e) {
                // Errors in the error branch, such as a missing message field, are logged here,
                // and the status and error code set earlier are kept.
                logger.error(app.util4.TextHelper.lookupPair("" ,""), e);
            }
        }
    }

    private String buildTaskPayload(){
        return buildUrl(app.util4.TextHelper.lookupPair("" ,"") + NBSAgent.getTaskDataVersion() + app.util4.TextHelper.lookupPair("" ,"") + AgentConfig2.get().getAppKey());
    }

    @Override
    public String buildPayload() {
        return buildTaskPayload();
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        try {
            parseExtension(payload, response);
        } catch (Throwable e) {
            // Anything that escapes parseExtension is printed to standard error, and the response
            // is still returned.
            e.printStackTrace();
        }
        return super.parseResponse(payload, response);
    }
}
