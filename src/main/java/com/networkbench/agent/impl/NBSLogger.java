package com.networkbench.agent.impl;

import android.content.Context;

import com.networkbench.agent.impl.plugin.log.ActivityBannerAdapter;
import com.networkbench.agent.impl.plugin.log.LoganLogger;
import com.networkbench.agent.impl.util.LogStorage;

/**
 * 日志埋点的入口：服务器下发日志配置后创建 LoganLogger，之后由日志回捞任务取用
 */
public final class NBSLogger {
    private static volatile LoganLogger logTraceWrapper;

    public static void init(Context context, String appKey, ActivityBannerAdapter config) {
        logTraceWrapper = new LoganLogger(appKey, new LogStorage(context), config);
    }

    public static LoganLogger getLogTraceWrapper() {
        return logTraceWrapper;
    }

    private NBSLogger() {
    }
}
