/*
 * Checks connectivity by fetching ConnectivityManager through a decoded system-service name, then
 * asking for the active network. isNetworkAvailable returns true only when an active network
 * exists and reports itself connected; with no active network it returns false. The cast expects
 * the decoded name to resolve to the connectivity service.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util4.TextHelper;

/**
 * 一个帮助测试互联网状态的实用类
 */
public class NetworkUtil {

    /**
     * Each label is decoded once, when the class is first loaded.
     */
    public static final String firstLabel = TextHelper.decode("", "");
    public static final String secondLabel = TextHelper.decode("", "");
    public static final String thirdLabel = TextHelper.decode("", "");
    public static final String fourthLabel = TextHelper.decode("", "");
    public static final String fifthLabel = TextHelper.decode("", "");
    public static final String sixthLabel = TextHelper.decode("", "");

    /**
     * 检查网络是否可用的方法。
     *
     * @param context 应用程序的上下文对象。
     * @return 如果网络可用，则返回 true；否则返回 false。
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取系统服务中的 ConnectivityManager 对象
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(TextHelper.decode("", ""));

        // 获取当前活动的网络信息
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        // 如果 activeNetworkInfo 不为 null 且网络连接状态为 true，则表示网络可用
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
