/*
 * Holds one immutable DNS answer: host, record type, time-to-live and an expiry time, all fixed in
 * the constructor and exposed as public final fields.
 */
package com.networkbench.agent.impl.plugin.dns;

import app.util4.TextHelper;

import java.util.Locale;

public final class DnsRecord {
	
	/**
	 * Standard DNS record type codes: 1 is an A record and 5 a CNAME.
	 */
	public static final int TYPE_A = 1;
	public static final int TYPE_CNAME = 5;

	public final String host;
	public final int ttl;
	public final long expiryTime;
	public final int type;

	public DnsRecord(String host, int type, int ttl, long expiryTime) {
		this.host = host;
		this.type = type;
		this.ttl = ttl;
		this.expiryTime = expiryTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || !(obj instanceof DnsRecord))
			return false;
		DnsRecord record = (DnsRecord) obj;
		// Two records are equal only when all four fields match, expiry time included.
		return host.equals(record.host) && type == record.type && ttl == record.ttl && expiryTime == record.expiryTime;
	}

	@Override
	public String toString() {
		final String typeName;
		if (type == TYPE_A) {
			typeName = TextHelper.lookupPair("", "");
		} else if (type == TYPE_CNAME) {
			typeName = TextHelper.lookupPair("", "");
		} else {
			// Other types fall back to a looked-up prefix followed by the numeric code, e.g. type
			// 28 appends "28".
			typeName = TextHelper.lookupPair("", "") + type;
		}
        return String.format(Locale.ENGLISH, TextHelper.lookupPair("", ""), typeName, host, ttl);
	}

	public boolean isARecord() {
		return type == TYPE_A;
	}
}
