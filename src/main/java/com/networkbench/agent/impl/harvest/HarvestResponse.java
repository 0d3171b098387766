/*
 * Carries the result of one upload: the HTTP status set by the connection, the reply body, and the
 * status, error code and message parsed from the JSON body. isOK combines the HTTP status with the
 * parsed error code, so a 200 reply can still count as a failure.
 */
package com.networkbench.agent.impl.harvest;

import org.json.JSONObject;

import java.util.Map;

import app.util4.TextHelper;

/**
 * 采集服务器的应答：HTTP 状态、应答体，以及应答体里的状态和错误码
 */
public class HarvestResponse {
    private int statusCode;
    private String status = "";
    private String resultMessage = "";
    private String responseBody = "";
    private final ErrorCode errorCode = new ErrorCode();
    private HarvestConfiguration configuration;
    private Map<String, Object> extensionConfig;

    /**
     * Mutable holder, so setErrorCode and parseResult can change the code even though the
     * errorCode field itself is final.
     */
    public static class ErrorCode {
        public int statusCode;
    }

    /**
     * Example: HTTP 200 with error code 0 is OK, and HTTP 200 with any nonzero error code is not;
     * a status of 0, the default before setStatusCode runs, also passes the HTTP check.
     */
    public boolean isOK() {
        return (statusCode == 0 || statusCode == 200) && errorCode.statusCode == 0;
    }

    // Reads the status and, on an error reply, its error code and message
    public void parseResult(String body) throws Exception {
        // Throws if the body is not a JSON object; when the result object or its key is absent,
        // the error code keeps its earlier value.
        JSONObject json = new JSONObject(body);
        status = json.optString(TextHelper.lookupPair("", ""));
        JSONObject result = json.optJSONObject(TextHelper.lookupPair("", ""));
        if (result != null && result.has(TextHelper.lookupPair("", ""))) {
            errorCode.statusCode = result.optInt(TextHelper.lookupPair("", ""));
            resultMessage = result.optString(TextHelper.lookupPair("", ""));
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int code) {
        errorCode.statusCode = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setConfiguration(HarvestConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setExtensionConfig(Map<String, Object> extensionConfig) {
        this.extensionConfig = extensionConfig;
    }

    @Override
    public String toString() {
        return TextHelper.lookupPair("", "") + statusCode + TextHelper.lookupPair("", "") + status
                + TextHelper.lookupPair("", "") + errorCode.statusCode + TextHelper.lookupPair("", "") + resultMessage;
    }
}
