/*
 * Callbacks that record an OkHttp request into an NBSTransactionState: onRequest for the request,
 * onResponse or onFailure for its outcome, plus two switches that callers can query.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 请求各阶段的采集
 */
public interface TransactionListener {

    boolean isNetworkEnabled();

    boolean isEnabled();

    void onRequest(Request request, NBSTransactionState state);

    void onResponse(Response response, NBSTransactionState state);

    void onFailure(NBSTransactionState state, IOException exception);
}
