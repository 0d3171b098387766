/*
 * Failed-request event built from a transaction state; it passes a fresh empty map and an empty
 * string as its other two values.
 */
package com.networkbench.agent.impl.event.http;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.util.HashMap;

/**
 * 一次失败的网络请求，类别为它的异常信息
 */
public class HttpEvent extends HttpTransactionEvent {

	public HttpEvent(NBSTransactionState state) {
		super(state, state.getException(), new HashMap<String, Object>(), "");
	}
}
