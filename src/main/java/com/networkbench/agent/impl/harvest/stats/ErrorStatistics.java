/*
 * Keeps per-type counters of agent errors in one shared instance.
 */
package com.networkbench.agent.impl.harvest.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计探针自身出错的次数
 */
public class ErrorStatistics {
    public static final int storageError = 1;
    private static final ErrorStatistics INSTANCE = new ErrorStatistics();
    private final Map<Integer, Integer> counts = new ConcurrentHashMap<Integer, Integer>();

    public static ErrorStatistics getInstance() {
        return INSTANCE;
    }

    // accumulate为true时计数加一，否则记为value
    public synchronized void record(int type, int value, boolean accumulate) {
        // Synchronized so the read and the put are not interleaved. Example: with accumulate, a
        // count of 3 becomes 4 and a missing entry becomes 1.
        Integer count = counts.get(type);
        counts.put(type, accumulate ? (count == null ? 1 : count + 1) : value);
    }
}
