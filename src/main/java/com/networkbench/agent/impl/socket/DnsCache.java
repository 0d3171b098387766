/*
 * Process-wide map from domain name to its most recently resolved IP, backed by a
 * ConcurrentHashMap, so threads read and write without locking and null keys or values are
 * rejected.
 */
package com.networkbench.agent.impl.socket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 最近一次解析结果：域名 → IP
 */
public final class DnsCache {
    public static final Map<String, String> cache = new ConcurrentHashMap<String, String>();

    private DnsCache() {
    }
}
