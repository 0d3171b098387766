/*
 * Measures TCP connect latency to host:port by opening and closing a fresh socket count times, at
 * least once, with each attempt bounded by options.timeoutMs. The host is resolved once up front,
 * and a resolution failure propagates as IOException before any callback. Failed attempts are
 * skipped, and the minimum and the average cover successful connects only. The result, with the
 * total elapsed time and the active network type, goes to the callback synchronously.
 */
package com.networkbench.agent.impl.plugin.probe2.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP 方式的 ping：向主机的端口建连 count 次，统计最短、平均和总耗时
 */
public final class PingTool {

    public interface PingCallback {
        void onResult(PingResult result);
    }

    public static class PingResult {
        public String address = "";
        /**
         * Wall time of the whole call in ms, including resolution and failed attempts.
         */
        public int totalTime;
        public int minLatency;
        /**
         * Mean over successful connects only, e.g. times of 10 and 30 plus one failure give 20.0.
         */
        public double avgLatency;
        public String networkName = "";

        @Override
        public String toString() {
            return address + " min " + minLatency + " avg " + avgLatency + " total " + totalTime + " " + networkName;
        }
    }

    public static void ping(String host, int port, int count, ProbeOptions options, PingCallback callback) throws IOException {
        PingResult result = new PingResult();
        long start = System.currentTimeMillis();
        InetAddress address = InetAddress.getByName(host);
        result.address = address.getHostAddress();
        // MAX_VALUE seeds the minimum; it is replaced by 0 below when nothing succeeded.
        int min = Integer.MAX_VALUE;
        long sum = 0;
        int succeeded = 0;
        // Math.max makes a count of 0 or less still run one attempt.
        for (int i = 0; i < Math.max(count, 1); i++) {
            long begin = System.currentTimeMillis();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(address, port), options.timeoutMs);
                // Time is taken only after connect returns, so failed or timed-out attempts never
                // reach min or sum.
                int time = (int) (System.currentTimeMillis() - begin);
                min = Math.min(min, time);
                sum += time;
                succeeded++;
            } catch (IOException e) {
                // 这一次没连上
            } finally {
                socket.close();
            }
        }
        // With no successful connect, both latencies report 0.
        result.minLatency = succeeded > 0 ? min : 0;
        result.avgLatency = succeeded > 0 ? (double) sum / succeeded : 0;
        result.totalTime = (int) (System.currentTimeMillis() - start);
        result.networkName = networkTypeName();
        callback.onResult(result);
    }

    /**
     * Returns the active network's type name, or an empty string when the context, the manager or
     * an active network is missing.
     */
    private static String networkTypeName() {
        Context context = AgentConfig2.getInstance().getContext();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    private PingTool() {
    }
}
