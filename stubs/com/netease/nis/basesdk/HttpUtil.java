package com.netease.nis.basesdk;

import java.util.Map;

/**
 * Stand-in for the Netease base SDK's HttpUtil (com.netease.nis:basesdk, not served here).
 * No network: every request answers through onError.
 */
public class HttpUtil {

    public interface ResponseCallBack {
        void onError(int errorCode, String error);

        void onSuccess(String message);
    }

    public static void doPostRequestByForm(String url, Map<String, String> params, Map<String, String> headers, ResponseCallBack callBack) {
        callBack.onError(-1, "no network");
    }
}
