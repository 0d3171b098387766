/*
 * Contract for data held until an asynchronous wait ends; isExpired and isRejected default to
 * isTimedOut and shouldDiscard.
 */
package com.networkbench.agent.impl.asyncaction.registry;

/**
 * 等待异步事件结束后再上报的数据
 */
public interface AsyncAction {

    // 等待时间已到，可以执行
    boolean isTimedOut();

    // 数据无效，不加入注册器
    boolean shouldDiscard();

    void execute();

    void onEvent(long timestamp, String className);

    default boolean isExpired() {
        return isTimedOut();
    }

    default boolean isRejected() {
        return shouldDiscard();
    }
}
