/*
 * Shows msg as a toast popup; context must be a BaseActivity.
 */
package app.util;

import android.content.Context;

import base.BaseActivity;

public class ToastHelper {

    public static void showToast(Context context, String msg) {

        BaseActivity hostActivity = (BaseActivity) context;
        if (hostActivity != null) {
            hostActivity.showToastPopWindow(msg);
        }
    }
}
