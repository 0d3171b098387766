package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import di.d0_2;
import di.q_2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class TrackedResponseBody extends ResponseBody {
    private static final Logger2 log = LoggerFactory.getLogger();
    private final ResponseBody body;
    private di.h_2 bufferedSource;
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
    public di.h_2 source() {
        if (bufferedSource == null) {
            bufferedSource = q_2.d(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private d0_2 wrapSource(di.h_2 delegate) {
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
