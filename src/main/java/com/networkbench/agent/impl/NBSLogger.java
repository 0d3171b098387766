/*
 * Static holder for a volatile LoganLogger; the getter returns whatever the field holds, null when
 * unset, and the class cannot be instantiated.
 */
package com.networkbench.agent.impl;

import com.networkbench.agent.impl.plugin.log.LoganLogger;

/**
 * 日志埋点的入口：日志回捞任务从这里取 LoganLogger，探针没开日志埋点时为空
 */
public final class NBSLogger {
    private static volatile LoganLogger logTraceWrapper;

    public static LoganLogger getLogTraceWrapper() {
        return logTraceWrapper;
    }

    private NBSLogger() {
    }
}
