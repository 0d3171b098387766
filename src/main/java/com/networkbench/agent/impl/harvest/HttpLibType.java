/*
 * Network library or WebView source that produced a recorded request.
 */
package com.networkbench.agent.impl.harvest;

public enum HttpLibType {
    URLConnection,
    HttpClient,
    OkHttp,
    Webview,
    WebviewAJAX,
    WebViewResource
}
