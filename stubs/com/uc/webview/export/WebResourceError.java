/*
 * Stand-in for the UC browser SDK com.uc.webview (not served by the registry here):
 * only the members that the app calls.
 */
package com.uc.webview.export;

public abstract class WebResourceError {

    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
