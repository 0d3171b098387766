/*
 * Fetches agent configuration and turns the JSON reply into fields on a HarvestResponse.
 * buildPayload appends the HTTP data version to a looked-up path through buildUrl. parseResponse
 * sets the status code to 0 and hands the body to parseConfig. parseConfig reads a type field and
 * then either builds a HarvestConfiguration from a nested result object or copies an error code
 * and message onto the response. When debugging is on, HarvestRequest.applyRequestHeaders reads
 * the static pendingHeader, so that value is shared by every request type.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.logging.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class ConfigRequest extends HarvestRequest {
    public static final String CONFIG_PATH = app.util4.TextHelper.lookupPair("" ,"");
    private final Logger2 log = LoggerFactory.getLogger();
    /**
     * Shared by all request instances; while it is empty, applyRequestHeaders adds no header.
     */
    public static String pendingHeader = "";
    public static String pendingValue = "";

    public ConfigRequest(String host, boolean secure) {
        super(host, secure);
        setRequestPath(app.util4.TextHelper.lookupPair("" ,""));
    }

    @Override
    public String buildPayload() {

        String results = buildUrl(app.util4.TextHelper.lookupPair("" ,"") + NBSAgent.getHttpDataVersion());

        return results;
    }

    @Override
    public HarvestResponse parseResponse(String payload, HarvestResponse response) {
        // The status code is set to 0 whatever the payload holds; parseConfig only fills in the
        // body, configuration, status, error code and message.
        response.setStatusCode(0);
        parseConfig(response, payload);
        return response;
    }

    @Override
    public void recordDuration(long duration){
        // The argument is subtracted from the current time, so it must be a start timestamp in
        // milliseconds; a start of 1000 read at 1250 records 250.
        AgentConfig2.get().addDuration(System.currentTimeMillis() - duration);
    }

    public void parseConfig(HarvestResponse response, String payload) {

        // A null response or an empty payload returns at once with nothing set, not even the
        // response body.
        if (response == null || StringUtils.isEmpty(payload)) {
            return;
        }
        response.setResponseBody(payload);
        // The lock is this request object, so concurrent parses through the same instance run one
        // at a time.
        synchronized (this) {
            try {

                JSONObject jsonObject = new JSONObject(payload);

                String types = jsonObject.getString(app.util4.TextHelper.lookupPair("" ,""));

                if (types.equals(app.util4.TextHelper.lookupPair("" ,""))) {
                    JSONObject jsonResult = jsonObject.getJSONObject(app.util4.TextHelper.lookupPair("" ,""));
                    response.setConfiguration(new HarvestConfiguration().parseHarvestConfigFromResult(jsonResult));
                } else if (types.equals(app.util4.TextHelper.lookupPair("" ,""))) {
                    Gson gson = new GsonBuilder().create();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    // The error branch parses the whole payload a second time with Gson into an
                    // untyped map. Gson reads JSON numbers in such a map as Double, which is why
                    // the code is cast to Double and cut with intValue: 401.0 becomes 401.
                    Map<String, Object> result = gson.fromJson(payload, type);
                    response.setStatus(app.util4.TextHelper.lookupPair("" ,""));
                    if (result.get(app.util4.TextHelper.lookupPair("" ,"")) instanceof Map) {
                        Map<String, Object> error = (Map<String, Object>) result.get(app.util4.TextHelper.lookupPair("" ,""));
                        response.setErrorCode(((Double) error.get(app.util4.TextHelper.lookupPair("" ,""))).intValue());
                        response.setResultMessage(error.get(app.util4.TextHelper.lookupPair("" ,"")).toString());
                    }
                    log.info(response.toString());
                }

            } catch (Throwable e) {
                // Any failure, such as bad JSON or a missing type or result field, is only logged
                // as a warning. Fields set before the failure stay on the response.
                log.warn(app.util4.TextHelper.lookupPair("" ,"") + e.toString());

            }
        }
    }
}
