/*
 * Wraps an output stream and adds each written byte count to the tracker after the underlying
 * write returns, so a write that throws is not counted.
 */
package com.networkbench.agent.impl.socket;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 统计写出的字节数
 */
public class TrackingOutputStream extends FilterOutputStream {
    private final SocketTransactionTracker tracker;

    public TrackingOutputStream(SocketTransactionTracker tracker, OutputStream out) {
        super(out);
        this.tracker = tracker;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        tracker.addBytesSent(1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Writing the range straight to out avoids FilterOutputStream's per-byte loop through
        // write(int), which would count each byte twice; write(byte[]) delegates here and is
        // counted once.
        out.write(buffer, offset, length);
        tracker.addBytesSent(length);
    }
}
