/*
 * Wraps a TransactionData as an HTTP transaction event payload routed to the HTTP_TRANSACTION
 * handler. Start time, status code and URL are read from or written to that data. On construction,
 * the transaction's attribute and extra-attribute strings are merged into the data's
 * attributesJson. The wrapper therefore writes back into the data object it holds instead of
 * keeping its own copy.
 */
package com.networkbench.agent.impl.event.http;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.transaction.TransactionData;
import com.networkbench.agent.impl.dispatch.EventHandlers;
import com.networkbench.agent.impl.dispatch.EventPayload;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig2;

import org.json.JSONObject;

import strings.StringTable;

public class TransactionEvent extends EventPayload {

	private TransactionData transactionData;
	private NBSTransactionState transactionState;
	public long timestamp;
	public String label;

	public TransactionEvent(TransactionData transactionData) {
		super(EventHandlers.HTTP_TRANSACTION);
		this.transactionData = transactionData;
		// Attributes go first, then extra attributes; both accumulate under the same configured
		// key.
		this.putAttribute(transactionData.getAttributeValue());
		this.putAttribute(transactionData.getExtraAttributeValue());
	}

	/**
	 * The delegating constructor runs first, so attributes are already merged before
	 * transactionState is set.
	 */
	public TransactionEvent(NBSTransactionState transactionState) {
		this(transactionState.getTransactionData());
		this.transactionState = transactionState;
	}

	public NBSTransactionState getTransactionState() {
		return transactionState;
	}

	// 请求开始的时间
	public long getStartTime() {
		return transactionData.getStartTime();
	}

	/**
	 * Returns the transaction's start time, not the public timestamp field, which nothing here
	 * assigns.
	 */
	public long getTimestamp() {
		return transactionData.getStartTime();
	}

	public void setTransactionData(TransactionData transactionData) {
		this.transactionData = transactionData;
	}

	// URL with its query, cut to at most 1024 characters
	public String getUrl() {
		String url = transactionData.getUrl();
		String query = transactionData.getQuery();

		if (!TextUtils.isEmpty(query)) {
			url += StringTable.lookupPair("", "") + query;
		}

		// The length cap applies after the query is appended; for example, a 1500-character URL
		// plus query is cut to its first 1024 characters. A null URL with an empty query comes
		// back as "".
		if (!TextUtils.isEmpty(url) && url.length() > 1024) {
			url = url.substring(0, 1024);
		}

		return url == null ? "" : url;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(StringTable.lookupPair("", ""));
		sb.append(transactionData.toString());
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Parses the existing attributesJson, or starts from an empty object, then calls accumulate
	 * under the configured attributeKey. The first value is stored as a plain string, the second
	 * turns it into a JSON array of both, and later values are appended. Empty values are ignored,
	 * and any failure leaves attributesJson unchanged.
	 */
	public void putAttribute(String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			if (!TextUtils.isEmpty(transactionData.attributesJson)) {
				jsonObject = new JSONObject(
						transactionData.attributesJson);
			}
			jsonObject.accumulate(AgentConfig2.getInstance().attributeKey,
					value);
			transactionData.attributesJson = jsonObject.toString();
		} catch (Throwable e) {
		}

	}

	public void setStatusCode(int statusCode) {
		this.transactionData.setStatusCode(statusCode);
	}

	public TransactionData getTransactionData() {
		return transactionData;
	}

    public int getStatusCode() {
        return transactionData.getStatusCode();
    }
}
