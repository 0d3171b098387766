/*
 * Contract that Logan drives: logan_init once from init, logan_open with the day start in
 * milliseconds when the day changes, logan_write for each entry, and logan_flush before a send.
 */
package com.networkbench.agent.impl.logtrack;

/**
 * 日志写入协议：初始化、打开日志文件、写一条、刷盘
 */
interface LoganProtocolHandler {

    void logan_debug(boolean debug);

    void logan_flush();

    void logan_init(String cacheDir, String mCacheFileName, int mMaxFile, String encryptKey16, String encryptIv16);

    void logan_open(String filePath);

    void logan_write(String log, String threadName, long timestamp, String method, String fullPath, String sLevel, String uuid, int logType, int hasCompress);

    void setOnLoganProtocolStatus(OnLoganProtocolStatus listener);
}
