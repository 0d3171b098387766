/*
 * Static helpers that turn raw request facts into NBSTransactionState values. They map method
 * names to the enum and exceptions to numeric error codes. They also keep URL parameters only when
 * the detail setting allows, and collect values for configured header names.
 */
package com.networkbench.agent.impl.instrumentation;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.RequestMethodType;
import com.networkbench.agent.impl.util.AgentConfig2;

import org.json.JSONArray;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * 往一次网络请求的状态里填请求方法、错误码、URL 参数和要采集的请求头
 */
public final class NBSTransactionStateUtil {
    private static final int ERROR_OTHER = 900;
    private static final int ERROR_DNS = 901;
    private static final int ERROR_CONNECT = 902;
    private static final int ERROR_TIMEOUT = 903;
    private static final int ERROR_SSL = 905;

    public static void setRequestMethod(NBSTransactionState state, String method) {
        try {
            // Uppercased with Locale.US, so "post" maps to POST whatever the device locale. An
            // unknown name such as "PROPFIND", or a null method, throws and falls back to GET.
            state.setRequestMethod(RequestMethodType.valueOf(method.toUpperCase(Locale.US)));
        } catch (RuntimeException e) {
            state.setRequestMethod(RequestMethodType.GET);
        }
    }

    public static void setErrorCodeFromException(NBSTransactionState state, Exception e) {
        // Unmatched exception types keep 900; for example, a SocketTimeoutException gives 903 and
        // an SSLException gives 905.
        int code = ERROR_OTHER;
        if (e instanceof UnknownHostException) {
            code = ERROR_DNS;
        } else if (e instanceof SocketTimeoutException) {
            code = ERROR_TIMEOUT;
        } else if (e instanceof ConnectException) {
            code = ERROR_CONNECT;
        } else if (e instanceof SSLException) {
            code = ERROR_SSL;
        }
        state.setErrorCode(code);
        state.setException(e.toString());
    }

    // 不采集请求详情时不留 URL 参数
    public static void processParamsFilter(NBSTransactionState state, String urlParams) {
        state.setUrlParams(AgentConfig2.getInstance().isDetailEnabled() ? urlParams : "");
    }

    // 服务器配置的 APM 请求头，请求里带了的记下来
    public static void processHeaderParam(String url, NBSNetworkProcessHeader header, NBSTransactionState state) {
        // An empty URL skips header collection entirely.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONArray names = AgentConfig2.getInstance().getApmHeaderList();
        // Names with no value or an empty value are skipped; a repeated name overwrites the
        // earlier entry.
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            String value = header.getFilterHeader(name);
            if (!TextUtils.isEmpty(value)) {
                state.getApmsList().put(name, value);
            }
        }
    }

    private NBSTransactionStateUtil() {
    }
}
