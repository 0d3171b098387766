/*
 * Fetches task configuration. It follows the same parse path as ConfigRequest, but puts the task
 * data version in the URL. parseResponse sets status 0, then parseConfig reads the type field. It
 * either stores a HarvestConfiguration built from the nested result object or copies the error
 * code and message from the nested error map. All parse failures are caught and logged as
 * warnings.
 */
package com.networkbench.agent.impl.harvest.request;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class TaskConfigRequest extends HarvestRequest {

    public TaskConfigRequest(String host, boolean secure) {
        super(host, secure);
        setRequestPath(app.util4.TextHelper.lookupPair("" ,""));
    }

    private String buildTaskPayload(){
        // The URL is a looked-up prefix, the task data version, a separator and the app key.
        // String concatenation turns a null app key into the text "null".
        return buildUrl(app.util4.TextHelper.lookupPair("" ,"") + NBSAgent.getTaskDataVersion() + app.util4.TextHelper.lookupPair("" ,"") + AgentConfig2.get().getAppKey());
    }

    @Override
    public String buildPayload() {
        return buildTaskPayload();
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        response.setStatusCode(0);
        parseConfig(response, payload);
        return response;
    }

    public void parseConfig(HarvestResponse response, String payload) {

        // TextUtils.isEmpty is true for null or zero length, so either case ends the call before
        // the body is stored.
        if (response == null || TextUtils.isEmpty(payload)) {
            return;
        }
        response.setResponseBody(payload);
        // Synchronizing on this makes parses wait only for others on the same instance. Instances
        // built by the factory are separate, so they do not block each other.
        synchronized (this) {
            try {

                JSONObject jsonObject = new JSONObject(payload);

                String types = jsonObject.getString(app.util4.TextHelper.lookupPair("" ,""));

                // Only two type values are handled. Any other value leaves the response with just
                // its body and status code 0.
                if (types.equals(app.util4.TextHelper.lookupPair("" ,""))) {
                    JSONObject jsonResult = jsonObject.getJSONObject(app.util4.TextHelper.lookupPair("" ,""));
                    response.setConfiguration(new HarvestConfiguration().parseHarvestConfigFromResult(jsonResult));
                } else if (types.equals(app.util4.TextHelper.lookupPair("" ,""))) {
                    Gson gson = new GsonBuilder().create();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Map<String, Object> result = gson.fromJson(payload, type);
                    response.setStatus(app.util4.TextHelper.lookupPair("" ,""));
                    if (result.get(app.util4.TextHelper.lookupPair("" ,"")) instanceof Map) {
                        Map<String, Object> error = (Map<String, Object>) result.get(app.util4.TextHelper.lookupPair("" ,""));
                        // Gson reads numbers in an untyped map as Double, hence the cast: a code
                        // of 500.0 becomes 500. A missing code fails on unboxing, and the outer
                        // catch logs that failure.
                        response.setErrorCode(((Double) error.get(app.util4.TextHelper.lookupPair("" ,""))).intValue());
                        response.setResultMessage(error.get(app.util4.TextHelper.lookupPair("" ,"")).toString());
                    }
                    logger.info(response.toString());
                }

            } catch (Throwable e) {
                logger.warn(app.util4.TextHelper.lookupPair("" ,"") + e.toString());

            }
        }
    }
}
