/*
 * Immutable pair of millisecond times for one connection, first packet and remaining packets;
 * SocketStats keeps one per host:port key and unwraps each field, giving -1 when absent.
 */
package com.networkbench.agent.impl.socket;

/**
 * 一个连接上首包与剩余包的耗时（毫秒）
 */
public class PackageTiming {
    private final int firstPackageTime;
    private final int remainPackageTime;

    public PackageTiming(int firstPackageTime, int remainPackageTime) {
        this.firstPackageTime = firstPackageTime;
        this.remainPackageTime = remainPackageTime;
    }

    public int getFirstPackageTime() {
        return firstPackageTime;
    }

    public int getRemainPackageTime() {
        return remainPackageTime;
    }
}
