/*
 * Logan calls it once per upload attempt, passing -1 and a null body when the request throws
 * IOException.
 */
package com.networkbench.agent.impl.logtrack;

/**
 * 日志文件上传完成：HTTP 状态码和应答体
 */
public interface SendLogCallback {

    void onLogSendCompleted(int responseCode, byte[] responseBody);
}
