/*
 * Counts agent-internal exceptions per type in a shared singleton and logs each one at debug
 * level.
 */
package com.networkbench.agent.impl.harvest.control;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计探针自身各模块捕获到的异常次数
 */
public class ExceptionCollector {
    public static final int TYPE_ACTION = 1;
    private static final Logger2 log = LoggerFactory.getLogger();
    private static final ExceptionCollector instance = new ExceptionCollector();
    private final Map<Integer, AtomicInteger> counts = new ConcurrentHashMap<Integer, AtomicInteger>();

    public static ExceptionCollector getInstance() {
        return instance;
    }

    public void report(int type, int code, boolean caught) {
        // Double-checked creation: the lock only guards adding a new counter. Two threads
        // reporting a new type therefore share one AtomicInteger, and neither overwrites the
        // other's count.
        AtomicInteger count = counts.get(type);
        if (count == null) {
            synchronized (counts) {
                count = counts.get(type);
                if (count == null) {
                    count = new AtomicInteger();
                    counts.put(type, count);
                }
            }
        }
        count.incrementAndGet();
        // The code and caught flag only go to the log; counts are kept by type alone.
        log.debug("agent exception, type " + type + ", code " + code + (caught ? ", caught" : ""));
    }
}
