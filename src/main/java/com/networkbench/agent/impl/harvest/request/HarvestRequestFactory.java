/*
 * Maps each HarvestMethod value to the request class that handles it. The host path and the secure
 * flag go straight to that class's constructor, where they become baseUrl and the scheme choice.
 * Each call returns a new instance, so requests built by separate calls never share instance
 * fields or locks. The caller then uses the returned object's buildPayload, applyRequestHeaders
 * and parseResponse.
 */
package com.networkbench.agent.impl.harvest.request;

public class HarvestRequestFactory {
    public static boolean enabled = true;

    public static HarvestRequest create(HarvestMethod type, String path, boolean secure) {

        if (type == null) {
            // A null type is rejected up front, because a switch on a null enum value would throw
            // a NullPointerException.
            throw new IllegalArgumentException(app.util4.TextHelper.lookupPair("" ,""));
        }

        // This stays null for any HarvestMethod constant that has no case below, so callers must
        // handle a null return.
        HarvestRequest request = null;

        switch (type) {
            // The path argument becomes the request's baseUrl, not its request path. Most classes
            // set their request path in their own constructor.
            case CONFIG2:
                request = new ConfigRequest2(path, secure);
                break;
            case CONFIG:
                request = new ConfigRequest(path, secure);
                break;
            case DATA_VERSION:
                request = new DataVersionRequest(path, secure);
                break;
            case HEADER:
                request = new HeaderHarvestRequest(path, secure);
                break;
            case VERSION_CHECK:
                request = new VersionCheckRequest(path, secure);
                break;
            case FORMATTED:
                request = new FormattedRequest(path, secure);
                break;
            // This case gets a subclass of the FORMATTED request that swaps in its own request
            // path and format patterns.
            case VERSIONED_FORMATTED:
                request = new VersionedFormattedRequest(path, secure);
                break;
            case HTTP_DATA:
                request = new HttpDataRequest(path, secure);
                break;
            case HTTP_DATA_RESULT:
                request = new HttpDataResultRequest(path, secure);
                break;
            case AGENT_VERSION:
                request = new AgentVersionRequest(path, secure);
                break;
            case REPORT:
                request = new ReportRequest(path, secure);
                break;
            case TASK_EXTENSION:
                request = new TaskExtensionRequest(path, secure);
                break;
            case TASK_CONFIG:
                request = new TaskConfigRequest(path, secure);
                break;
            case TASK_DATA:
                request = new TaskDataRequest(path, secure);
                break;
            case HTTP_UPLOAD:
                request = new HttpUploadRequest(path, secure);
                break;
            case FORMATTED_PAYLOAD:
                request = new FormattedPayloadRequest(path, secure);
                break;

        }

        return request;
    }
}
