/*
 * Static helpers that read memory figures: system memory comes from ActivityManager.MemoryInfo and
 * heap figures from Runtime. fillInfo writes the total memory, the low-memory flag and the
 * available memory into a JSON object under keys from TextHelper.
 */
package com.networkbench.agent.impl.crash;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.JsonObject;

import app.util4.TextHelper;

/**
 * 出错时的内存信息
 */
public class CrashInfoUtils {

    public static void fillInfo(Context context, JsonObject info) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // Without a context or an ActivityManager, only the available-memory property is written,
        // and its value is -1.
        if (memoryInfo != null) {
            info.addProperty(TextHelper.lookupPair("", ""), memoryInfo.totalMem);
            info.addProperty(TextHelper.lookupPair("", ""), memoryInfo.lowMemory);
        }
        info.addProperty(TextHelper.lookupPair("", ""), getContextValue(context));
    }

    // 进程可用的最大堆内存
    public static long getInfoValue() {
        return Runtime.getRuntime().maxMemory();
    }

    // 系统可用内存
    public static long getContextValue(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // -1 signals that the memory info could not be read.
        return memoryInfo == null ? -1 : memoryInfo.availMem;
    }

    // 进程已用的堆内存
    public static long getCurrentValue() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated heap minus its free part; for example, 64 MB allocated and 24
        // MB free give 40 MB.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
