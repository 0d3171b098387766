/*
 * IOException for a failed lookup whose message joins the hostname, a looked-up text and the given
 * message.
 */
package com.networkbench.agent.impl.plugin.dns;

import app.util4.TextHelper;

import java.io.IOException;

public class DnsException extends IOException {
	public DnsException(String hostname, String message) {
		super(hostname + TextHelper.lookupPair("", "") + message);
	}
}
