/*
 * Stand-in for the UC browser SDK com.uc.webview (not served by the registry here):
 * only the members that the app calls.
 */
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
