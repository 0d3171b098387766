/*
 * Builds HttpURLConnections to the collector with fixed 30-second timeouts and identifying
 * headers. It also tells whether the current process is the app's main process.
 */
package com.networkbench.agent.impl.harvest;

import android.content.Context;

import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 建立到采集服务器（host）的 HTTP 连接，带上设备和加密标识的请求头
 */
public class InitUrlConnection {
    private static final int TIMEOUT_MS = 30 * 1000;
    private final String userHeaderValue;
    private final String encryptUuid;

    public InitUrlConnection(String host, String userHeaderValue, String encryptUuid) {
        this.userHeaderValue = userHeaderValue;
        this.encryptUuid = encryptUuid;
    }

    /**
     * Returns the connection unconnected with caching off; the caller still sets the method,
     * writes the body and connects.
     */
    public HttpURLConnection configureConnectionForLogTrack(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setUseCaches(false);
        conn.setRequestProperty("User-Agent", userHeaderValue);
        conn.setRequestProperty("X-Uuid", encryptUuid);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        return conn;
    }

    // 当前进程是否为应用的主进程（进程名与包名相同）
    public static boolean isMainProcess() {
        Context context = AgentConfig2.getInstance().getContext();
        if (context == null) {
            return true;
        }
        // cmdline is NUL-terminated, so the loop stops at a 0 byte, at end of file (-1) or after
        // 256 bytes; a longer name is compared in truncated form.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int n;
            while (length < buffer.length && (n = in.read()) > 0) {
                buffer[length++] = (byte) n;
            }
            return context.getPackageName().equals(new String(buffer, 0, length));
        } catch (IOException e) {
            // An unreadable cmdline, like a missing context above, is treated as the main process.
            return true;
        }
    }
}
