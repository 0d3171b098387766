/*
 * Counts the bytes passing through a wrapped okio Source. At end of stream it stores the total in
 * the transaction state, but only when the response declared no length (contentLength below zero)
 * or tracked is set.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 响应体的数据源：读完时把实际读到的字节数记入请求状态（响应没给长度，或带了探针的追踪头时）
 */
class TrackedSource extends ForwardingSource {
    private final NBSTransactionState state;
    private final boolean tracked;
    private final long contentLength;
    private long total;

    TrackedSource(NBSTransactionState state, Source delegate, boolean tracked, long contentLength) {
        super(delegate);
        this.state = state;
        this.tracked = tracked;
        this.contentLength = contentLength;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long n = super.read(sink, byteCount);
        // -1 marks end of stream. The total is stored only then, so a body closed before its end
        // leaves the state unchanged; the total is narrowed to int.
        if (n != -1) {
            total += n;
        } else if (contentLength < 0 || tracked) {
            state.setBytesReceivedContent((int) total);
        }
        return n;
    }
}
