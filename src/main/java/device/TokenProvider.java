/*
 * Fetching a device identifier fails at once: the callback's onError receives an
 * UnsupportedOperationException.
 */
package device;

import android.content.Context;

import device2.InitCallback;

/**
 * 获取设备标识（OAID）：本机没有提供 OAID 的服务，回调失败
 */
public class TokenProvider {

    public static void fetch(Context context, InitCallback callback) {
        callback.onError(new UnsupportedOperationException("no OAID provider"));
    }
}
