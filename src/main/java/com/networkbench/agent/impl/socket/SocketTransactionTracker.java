/*
 * Accumulates connection facts for one socket: the address and connect time set by its owner, and
 * the byte counts added by the tracking streams. The counters change under the object's lock.
 * record copies the totals into an NBSTransactionState and skips an empty address, so the state's
 * address is left untouched.
 */
package com.networkbench.agent.impl.socket;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

/**
 * 一个 socket 上的连接数据：对端地址、建连耗时、收发字节数
 */
public class SocketTransactionTracker {
    private String remoteAddress = "";
    private int connectTime;
    private boolean inputTracking;
    private long bytesSent;
    private long bytesReceived;

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    // 新的输入流开始计数时为 false，读到第一个字节后为 true
    public void setInputTracking(boolean inputTracking) {
        this.inputTracking = inputTracking;
    }

    public synchronized void addBytesSent(long count) {
        bytesSent += count;
    }

    public synchronized void addBytesReceived(long count) {
        bytesReceived += count;
        // Set on every received batch, so once a byte arrives it stays true until the owner resets
        // it.
        inputTracking = true;
    }

    public synchronized void record(NBSTransactionState state) {
        if (!remoteAddress.isEmpty()) {
            state.setIpAddress(remoteAddress);
        }
        state.setBytesSent(bytesSent);
        // The received total is narrowed to int by the cast for this setter.
        state.setBytesReceivedContent((int) bytesReceived);
    }

    @Override
    public synchronized String toString() {
        // Appends ", no input yet" only while no byte has arrived since the last reset.
        return remoteAddress + " connect " + connectTime + "ms, sent " + bytesSent + ", received " + bytesReceived
                + (inputTracking ? "" : ", no input yet");
    }
}
