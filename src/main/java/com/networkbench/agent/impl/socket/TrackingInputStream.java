/*
 * Wraps an input stream and adds each successfully read byte count to the shared tracker.
 */
package com.networkbench.agent.impl.socket;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 统计读到的字节数
 */
public class TrackingInputStream extends FilterInputStream {
    private final SocketTransactionTracker tracker;

    public TrackingInputStream(SocketTransactionTracker tracker, InputStream in) {
        super(in);
        this.tracker = tracker;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // -1 marks the end of the stream and is not counted.
        if (b != -1) {
            tracker.addBytesReceived(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // Only positive counts are added, so end of stream and zero-length reads add nothing;
        // FilterInputStream.read(byte[]) delegates here, so it is counted too.
        if (n > 0) {
            tracker.addBytesReceived(n);
        }
        return n;
    }
}
