/*
 * Looks up socket-level timings by host:port key. Total and SSL handshake times live in static
 * maps, package timings in the singleton's instance map, all ConcurrentHashMaps. A null key
 * short-circuits to the missing-value result, since ConcurrentHashMap.get rejects null. Missing
 * entries read as -1, except in getTotalTime, where they read as 0.
 */
package com.networkbench.agent.impl.socket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 host:port 保存套接字层测得的耗时，没有记录时返回-1
 */
public class SocketStats {
    private static final SocketStats INSTANCE = new SocketStats();
    /**
     * Public and non-final, so callers may replace the whole map as well as its entries.
     */
    public static Map<String, String> hostIpMap = new ConcurrentHashMap<String, String>();
    private static final Map<String, Integer> totalTimes = new ConcurrentHashMap<String, Integer>();
    private static final Map<String, Integer> sslHandshakeTimes = new ConcurrentHashMap<String, Integer>();
    private final Map<String, PackageTiming> packageTimings = new ConcurrentHashMap<String, PackageTiming>();

    public static SocketStats getInstance() {
        return INSTANCE;
    }

    public static int getTotalTime(String key) {
        Integer time = key == null ? null : totalTimes.get(key);
        return time == null ? 0 : time;
    }

    public static int getSslHandshakeTime(String key) {
        Integer time = key == null ? null : sslHandshakeTimes.get(key);
        return time == null ? -1 : time;
    }

    public PackageTiming getPackageTiming(String key) {
        // Null for a null or unknown key; the two getters below turn that into -1.
        return key == null ? null : packageTimings.get(key);
    }

    public int getFirstPackageTime(String key) {
        PackageTiming timing = getPackageTiming(key);
        return timing == null ? -1 : timing.getFirstPackageTime();
    }

    public int getRemainPackageTime(String key) {
        PackageTiming timing = getPackageTiming(key);
        return timing == null ? -1 : timing.getRemainPackageTime();
    }
}
