/*
 * Captures the app's cache and files directory paths once, at construction, so the getters return
 * these strings without touching the context again.
 */
package com.networkbench.agent.impl.util;

import android.content.Context;

/**
 * 日志埋点文件的存放位置：缓存目录和文件目录
 */
public class LogStorage {
    private final String cachePath;
    private final String filesDirPath;

    /**
     * context must be non-null.
     */
    public LogStorage(Context context) {
        this.cachePath = context.getCacheDir().getAbsolutePath();
        this.filesDirPath = context.getFilesDir().getAbsolutePath();
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getFilesDirPath() {
        return filesDirPath;
    }
}
