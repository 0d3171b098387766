/*
 * Carries the details of a WebView resource request. The URL is fixed at construction, and the
 * main-frame flag, status code, description, method and request headers are set afterwards.
 */
package com.networkbench.agent.impl.webview;

import java.util.Map;

/**
 * WebView 中一次失败的资源请求。
 */
public class RequestCallback {

    /**
     * Assigned only by the constructor, and null if the caller passes null.
     */
    public final String url;
    /**
     * There is no setter for this flag, so it is written directly.
     */
    public boolean isForMainFrame;
    public int statusCode;
    public String description;
    public String method;
    public Map<String, String> requestHeaders;

    public RequestCallback(String url) {
        this.url = url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }
}
