package com.networkbench.agent.impl.plugin.log;

/**
 * 日志上传结果的回调：把结果记到探针日志
 */
public class AppSession extends SendLogResultLogger {
}
