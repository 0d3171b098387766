/*
 * A ResponseBody decorator that keeps the wrapped body's metadata and close behaviour but routes
 * every byte read through a TrackedSource carrying the transaction state, tracked flag and
 * declared content length.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class TrackedResponseBody extends ResponseBody {
    private static final Logger2 log = LoggerFactory.getLogger();
    private final ResponseBody body;
    private BufferedSource bufferedSource;
    private NBSTransactionState transactionState;
    private boolean tracked = false;


    public TrackedResponseBody(ResponseBody body, NBSTransactionState transactionState,boolean isTracked) {
        this.body = body;
        this.transactionState = transactionState;
        this.tracked = isTracked;
    }

    @Override
    public long contentLength() {
        return body!=null?body.contentLength():0;
    }

    @Override
    public BufferedSource source() {
        // The TrackedSource is made on the first source() call and reused afterwards, so
        // body.source() is read only once from here.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(BufferedSource delegate) {
        // The length passed is body.contentLength(), which OkHttp reports as -1 when unknown.
        return new TrackedSource(transactionState, delegate,tracked,body.contentLength());
    }

    @Override
    public void close() {
        body.close();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

}
