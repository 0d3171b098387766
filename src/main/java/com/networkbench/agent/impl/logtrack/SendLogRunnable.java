/*
 * Gives Logan's sender a handshake for each file. Logan sets the file and calls run, then blocks
 * in awaitFinish until finish is called or the timeout passes.
 */
package com.networkbench.agent.impl.logtrack;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 上传一个日志文件；sendLog 可以异步完成，完成时调用 finish()，Logan 才接着发下一个
 */
public abstract class SendLogRunnable implements Runnable {
    private File logFile;
    /**
     * Starts at count zero, so awaitFinish called before any run returns at once.
     */
    private CountDownLatch done = new CountDownLatch(0);

    public abstract void sendLog(File logFile);

    void setLogFile(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void run() {
        // A new latch is made for each run because a latch cannot be reset once counted down. If
        // finish is never called, awaitFinish waits the full timeout.
        done = new CountDownLatch(1);
        sendLog(logFile);
    }

    protected void finish() {
        done.countDown();
    }

    boolean awaitFinish(long timeoutMs) throws InterruptedException {
        return done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
