/*
 * Lets a socket wrapper copy its connection data into an NBSTransactionState.
 */
package com.networkbench.agent.impl.socket;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/**
 * 能把自己的连接数据记入一次网络请求的 socket
 */
public interface TrackableSocket {

    void recordTransaction(NBSTransactionState state);
}
