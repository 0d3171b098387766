/*
 * Probes the class path for OkHttp classes.
 */
package com.networkbench.agent.impl.instrumentation;

/**
 * 检查应用里的网络库：OkHttp 有 EventListener（3.11 起）才能采集 TCP 各阶段耗时
 */
public final class NetworkLibInit {

    public static boolean checkOkhttpVersionForTcp() {
        try {
            // Class.forName also initializes the class when it is present; only its absence
            // returns false.
            Class.forName("okhttp3.EventListener$Factory");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private NetworkLibInit() {
    }
}
