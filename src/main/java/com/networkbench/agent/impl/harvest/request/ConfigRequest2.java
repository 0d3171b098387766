/*
 * Requests configuration from the server and feeds the JSON reply into the shared HarvestConfig
 * singleton. parseResponse hands the body to parseBody, which keeps the raw text, decodes it with
 * Gson into a map and branches on its status entry. One status value stores the body in
 * preferences and applies the config; another records an error code and message. onConnected
 * separately passes a response header value to HarvestConfig as the server time.
 */
package com.networkbench.agent.impl.harvest.request;

import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig2;
import prefs.PreferenceStore;
import com.networkbench.agent.impl.logging.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import strings.StringTable;

import java.net.HttpURLConnection;
import java.util.Map;

public class ConfigRequest2 extends HarvestRequest {
    /**
     * Header name is looked up once and shared by every instance; onConnected reads it.
     */
    private static final String headerName = StringTable.lookupPair("", "");

    public ConfigRequest2(String url, boolean isZipper) {
        super(url, isZipper);
        setRequestPath(StringTable.lookupPair("", ""));
    }


    /**
     * Sets the error status first, so it stays set even when the nested entry is not a map. Gson
     * decodes untyped JSON numbers as Double, hence the cast and intValue: a code of 401 arrives
     * as 401.0 and becomes 401.
     */
    private void parseErrorResponse(HarvestResponse response, Map<String, Object> result) {
        response.setStatus(StringTable.lookupPair("", ""));

        if (result.get(StringTable.lookupPair("", "")) instanceof Map) {
            Map<String, Object> body = (Map<String, Object>) result.get(StringTable.lookupPair("", ""));
            response.setErrorCode(((Double) body.get(StringTable.lookupPair("", ""))).intValue());
            response.setResultMessage(body.get(StringTable.lookupPair("", "")).toString());
        }
    }

    /**
     * Stores the whole raw body, and only when it is non-empty, through a PreferenceStore built on
     * the agent context.
     */
    private void trimPrefix(String result) {
        if (!StringUtils.isEmpty(result)) {
            PreferenceStore sp = new PreferenceStore(AgentConfig2.getInstance().getContext());
            sp.putString(StringTable.lookupPair("", ""), result);
        }
    }


    @Override
    public String buildPayload() {
        return buildUrl(StringTable.lookupPair("", ""));
    }

    @Override
    public HarvestResponse parseResponse(String body, HarvestResponse response) {
        // Any exception from decoding or casting is logged, and the response is returned with
        // whatever parseBody had set before it failed.
        try {
            parseBody(response, body);
        } catch (Exception e) {
            logger.error(StringTable.lookupPair("", ""), e);
        }
        return response;
    }

    private void parseBody(HarvestResponse response, String body) {
        // The raw body is recorded before decoding, so it is kept even when the JSON cannot be
        // parsed.
        response.setResponseBody(body);
        logger.debug(StringTable.lookupPair("", "") + body);

        Gson gson = new GsonBuilder().create();
        // The anonymous TypeToken subclass captures the generic type so Gson yields a Map<String,
        // Object>.
        java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> result = gson.fromJson(body, type);
        // Gson returns null for an empty body; both that case and an empty object leave only the
        // raw body set.
        if (result == null || result.size() == 0) {
            logger.debug(StringTable.lookupPair("", ""));
            return;
        }
        String status = (String) result.get(StringTable.lookupPair("", ""));
        // On success the body is stored before the config is applied. A status matching neither
        // value leaves the response status untouched.
        if (StringTable.lookupPair("", "").equals(status)) {
            trimPrefix(body);
            applyStatus(response, result);
        } else if (StringTable.lookupPair("", "").equals(status)) {
            parseErrorResponse(response, result);
        }
    }

    @Override
    public void onConnected(HttpURLConnection connection) {
        String headerValue = connection.getHeaderField(headerName);
        // Only a present header is forwarded; a missing one leaves the current time base
        // unchanged.
        if (headerValue != null) {
            HarvestConfig.getInstance().updateServerTime(connection.getHeaderField(headerName));
        }

    }


    /**
     * Sets the success status, uses the looked-up entry as the result message (or "" when the key
     * is absent), then pushes the whole map into HarvestConfig.
     */
    private void applyStatus(HarvestResponse response, Map<String, Object> result) {
        response.setStatus(StringTable.lookupPair("", ""));
        logger.debug(StringTable.lookupPair("", "") + result.get(StringTable.lookupPair("", "")));
        response.setResultMessage(result.containsKey(StringTable.lookupPair("", "")) ? result.get(StringTable.lookupPair("", "")).toString() : "");
        applyConfig(result);
    }

    private void applyConfig(Map<String, Object> result) {
        HarvestConfig.getInstance().applyConfig(result);
    }
}
