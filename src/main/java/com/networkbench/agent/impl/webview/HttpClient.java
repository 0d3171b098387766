/*
 * Holds the details of a WebView resource request that got a response. It adds the body stream,
 * encoding, MIME type, reason phrase, response headers and a gesture flag to the request fields
 * inherited from RequestCallback, all filled through plain setters or the public fields.
 */
package com.networkbench.agent.impl.webview;

import java.io.InputStream;
import java.util.Map;

/**
 * WebView 中一次有应答的资源请求。
 */
public class HttpClient extends RequestCallback {

    /**
     * There is no setter for hasResponse, so callers assign the public field directly.
     */
    public boolean hasResponse;
    public boolean hasGesture;
    public InputStream data;
    public String encoding;
    public String mimeType;
    public String reasonPhrase;
    public Map<String, String> responseHeaders;

    public HttpClient(String url) {
        // The URL goes to the parent's final field and cannot change afterwards.
        super(url);
    }

    public void setHasGesture(boolean hasGesture) {
        this.hasGesture = hasGesture;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
