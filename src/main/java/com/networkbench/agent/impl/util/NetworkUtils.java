/*
 * Answers questions about the current network through a context that is passed in or stored in
 * AgentConfig2, and filters requests before they are recorded by collector host, status code and
 * timing. Each network query goes through activeNetwork, which turns any failure into null, so
 * callers then see no network. Connect timings are passed on to IpCache, with failures stored as
 * -1. Methods that read the stored context return empty or false until AgentConfig2.setContext has
 * been called.
 */
package com.networkbench.agent.impl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.Harvest;

import java.io.IOException;
import java.util.Locale;

/**
 * 网络状态，以及上报前对请求的筛选
 */
public class NetworkUtils {
    private static final int MAX_TIME = 600000;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // 探测只在应用的主进程里做
    public static boolean isUsable(String processName) {
        Context context = AgentConfig2.getInstance().getContext();
        // A process whose name equals the package name is the app's default main process; a
        // connected network is also required.
        return context != null && context.getPackageName().equals(processName) && isNetworkAvailable(context);
    }

    public static String getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getCarrier() {
        Context context = AgentConfig2.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String normalizeHost(String host) {
        // host must be non-null; "Example.COM." becomes "example.com" through trimming,
        // lowercasing in Locale.US and removing one trailing dot.
        String result = host.trim().toLowerCase(Locale.US);
        return result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
    }

    public static boolean isValidTime(int time) {
        // Accepts 0 through 599999; negative values, such as the -1 stored for failed connects,
        // are rejected.
        return time >= 0 && time < MAX_TIME;
    }

    // 探针自己发给采集服务器的请求不记录
    public static boolean isIgnoredUrl(String url) {
        String host = AgentConfig.getCollectorHost();
        // An empty URL counts as ignored; the collector host is matched as a substring anywhere in
        // the URL.
        return TextUtils.isEmpty(url) || (!TextUtils.isEmpty(host) && url.contains(host));
    }

    public static boolean isBlockedUrl(String url) {
        return isIgnoredUrl(url);
    }

    // 配置为忽略的错误：该 URL 的这个状态码按成功处理
    public static boolean isIgnoredStatus(int statusCode, String url) {
        return ErrorRuleMatcher.matches(url, statusCode, Harvest.getInstance().getConfiguration().getIgnoreErrRules());
    }

    public static boolean isSpecialStatus(int statusCode, String url) {
        return isIgnoredStatus(statusCode, url);
    }

    // 错误列表只保留 HTTP 错误和网络错误
    public static boolean isValidStatus(int statusCode) {
        // Example: 404 and -1 pass; 200 and 302 do not.
        return statusCode >= 400 || statusCode == -1;
    }

    // 4xx、5xx 的 HTTP 错误；调用方用它数失败的请求
    public static boolean isHttpError(int statusCode) {
        return statusCode >= 400;
    }

    public static boolean isErrorStatus(int statusCode) {
        return isHttpError(statusCode);
    }

    public static void reportConnect(String address, String hostName, int connectTime, int port, boolean failed) {
        // A failed connect is stored as -1 instead of the measured time.
        IpCache.putConnect(hostName, port, address, failed ? -1 : connectTime);
    }

    public static void reportConnectFailure(String address, boolean failed, String hostName, IOException e) {
        // With port 0, putConnect writes only the entry keyed by address, with -1, and nothing
        // under the host name.
        IpCache.putConnect(hostName, 0, address, -1);
    }
}
