/*
 * Stand-in for the Netease face-check SDK (com.netease.nis.alivedetected, not served here), used by
 * its AliveDetectUtils: hands the end of an upload to the HttpUtil callback.
 */
package com.netease.nis.alivedetected.util;

import com.netease.nis.basesdk.HttpUtil;

public class UploadCallback {
    public final HttpUtil.ResponseCallBack callBack;

    public UploadCallback(HttpUtil.ResponseCallBack callBack) {
        this.callBack = callBack;
    }

    public void onFailure(int errorCode, String error) {
        callBack.onError(errorCode, error);
    }
}
