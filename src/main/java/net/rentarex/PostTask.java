/*
 * Runnable that sends one form POST through HttpUtil.doPostRequestByForm with the url and params
 * fixed at construction, then relays either the error code and message or the success message to
 * the stored callback. Which thread runs it is left to the caller.
 */
package net.rentarex;

import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;

import java.util.Map;

public class PostTask implements Runnable {
    public final HttpUtil.ResponseCallBack callback;

    public final Map<String, String> params;

    public final String url;

    public PostTask(Map<String, String> params, String url, HttpUtil.ResponseCallBack callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    /**
     * If the url is null or empty, or params or callback is null, run returns without a request
     * and the callback is never called.
     */
    @Override
    public void run() {
        // Posts the params as a form and forwards the result to the callback
        if (!TextUtils.isEmpty(this.url) && this.params != null && this.callback != null)
            HttpUtil.doPostRequestByForm(this.url, this.params, null, new HttpUtil.ResponseCallBack() {
                @Override
                public void onError(int errorCode, String error) {
                    PostTask.this.callback.onError(errorCode, error);
                }

                @Override
                public void onSuccess(String message) {
                    PostTask.this.callback.onSuccess(message);
                }
            });
    }
}
