package network;

import app.network.NetworkUtils;

/**
 * 网络状态检查 {@link NetworkUtils} 的另一个入口。
 */
public class NetworkState extends NetworkUtils {
}
