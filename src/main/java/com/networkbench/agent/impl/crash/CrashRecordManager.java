/*
 * Keeps a synchronized in-memory set of keys already handled in this process, exposes
 * CrashReporter's recent events, and provides a parameter map with a size cap.
 */
package com.networkbench.agent.impl.crash;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 记录本进程已处理过的上报，避免重复发送
 */
public class CrashRecordManager {
    private static final Set<String> records = Collections.synchronizedSet(new HashSet<String>());

    public static void record(String key) {
        // Null keys are ignored, and isRecorded returns false for null.
        if (key != null) {
            records.add(key);
        }
    }

    public static boolean isRecorded(String key) {
        return key != null && records.contains(key);
    }

    // 最近发生的错误事件
    public static JsonElement getRecords() {
        return CrashReporter.getInstance().getEvents();
    }

    // 自定义参数，最多保留MAX_SIZE个
    public static class ParamMap extends LinkedHashMap<String, String> {
        private static final int MAX_SIZE = 20;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // Insertion order is kept, so adding a 21st key evicts the first key inserted.
            return size() > MAX_SIZE;
        }
    }
}
