/*
 * Copies one failed HTTP transaction event into final fields at construction and serializes it as
 * a JSON array for harvesting. Plugin results can be added later through the live concurrent map
 * that getPluginData returns. That map is read only when asJsonArray or toString-free
 * serialization runs, so results added before then appear in the output.
 */
package com.networkbench.agent.impl.data;

import com.networkbench.agent.impl.event.http.HttpTransactionEvent;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util4.TextHelper;

/**
 * 一次出错的网络请求
 */
public class HttpErrorData extends HarvestableArray {
    private final String url;
    private final int statusCode;
    private final int errorCode;
    private final String description;
    private final String stackTrace;
    private final long time;
    private final Map<String, JsonObject> pluginData = new ConcurrentHashMap<String, JsonObject>();

    public HttpErrorData(HttpTransactionEvent event) {
        // Null url, response body and stack trace become empty strings, so asJsonArray never
        // passes null to a JsonPrimitive.
        this.url = event.getUrl() == null ? "" : event.getUrl();
        this.statusCode = event.getStatusCode();
        this.errorCode = event.getErrorCode();
        // The description holds the response body, not a separate message.
        this.description = event.getResponseBody() == null ? "" : event.getResponseBody();
        this.stackTrace = event.getStackTrace2() == null ? "" : event.getStackTrace2();
        this.time = event.getTime();
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    // 插件对该请求的诊断结果
    public Map<String, JsonObject> getPluginData() {
        return pluginData;
    }

    @Override
    public JsonArray asJsonArray() {
        // Element order is fixed: url, time, status, error code, description, stack trace, then a
        // plugin object. For example, a 500 response with no plugins gives [url, time, 500,
        // errorCode, body, trace, {}].
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(url));
        array.add(new JsonPrimitive(time));
        array.add(new JsonPrimitive(statusCode));
        array.add(new JsonPrimitive(errorCode));
        array.add(new JsonPrimitive(description));
        array.add(new JsonPrimitive(stackTrace));
        JsonObject plugins = new JsonObject();
        // Plugin objects are copied by reference into a new object on each call.
        for (Map.Entry<String, JsonObject> entry : pluginData.entrySet()) {
            plugins.add(entry.getKey(), entry.getValue());
        }
        array.add(plugins);
        return array;
    }

    @Override
    public String toString() {
        return TextHelper.lookupPair("", "") + url + TextHelper.lookupPair("", "") + statusCode
                + TextHelper.lookupPair("", "") + errorCode;
    }
}
