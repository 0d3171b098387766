/*
 * Stand-in for the Netease NOS upload SDK (com.netease.cloud.nos.yidun, not served here), used by
 * the face-check SDK's AliveDetectUtils: upload settings, kept and unused.
 */
package com.netease.cloud.nos.yidun.core;

public class AcceleratorConf {
    public int chunkRetryCount;
    public int connectionTimeout;
    public int lbsConnectionTimeout;
    public int soTimeout;
    public int chunkSize;
    public boolean monitorThread;

    public void setChunkRetryCount(int chunkRetryCount) {
        this.chunkRetryCount = chunkRetryCount;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setLbsConnectionTimeout(int lbsConnectionTimeout) {
        this.lbsConnectionTimeout = lbsConnectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setMonitorThread(boolean monitorThread) {
        this.monitorThread = monitorThread;
    }
}
