/*
 * Key-value store contract: put, remove, clear, and read every entry back as a map.
 */
package com.networkbench.agent.impl.crash;

import java.util.Map;

/**
 * 待上报数据的本地缓存，键和值都以Base64保存
 */
public interface ActionCache {

    void put(String key, String value);

    void remove(String key);

    void clear();

    Map<String, String> getAll();
}
