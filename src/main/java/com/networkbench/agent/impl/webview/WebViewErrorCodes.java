/*
 * Maps a WebViewClient loading error code to the probe's own status code in the 900 range.
 */
package com.networkbench.agent.impl.webview;

import android.webkit.WebViewClient;

/**
 * WebView 的加载错误码换成探针的错误状态码
 */
public final class WebViewErrorCodes {

    public static int toStatusCode(int errorCode) {
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                return 901;
            case WebViewClient.ERROR_CONNECT:
                return 902;
            case WebViewClient.ERROR_TIMEOUT:
                return 903;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return 905;
            // Any other code, including ERROR_UNKNOWN or a code added to WebViewClient later,
            // falls back to 900.
            default:
                return 900;
        }
    }

    private WebViewErrorCodes() {
    }
}
