/*
 * Single-method callback that receives a command name and an integer status code.
 */
package com.networkbench.agent.impl.logtrack;

/**
 * 日志协议层的状态回调：命令名和状态码（负数为错误）
 */
public interface OnLoganProtocolStatus {

    void loganProtocolStatus(String cmd, int code);
}
