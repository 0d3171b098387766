package network;

import app.network.NetworkUtils;

/**
 * 网络检查 {@link NetworkUtils} 的另一个入口。
 */
public class NetworkChecker extends NetworkUtils {
}
