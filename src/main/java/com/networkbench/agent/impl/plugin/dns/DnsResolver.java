/*
 * Resolves a hostname with one UDP DNS query to a fixed server. resolve picks a random query id,
 * has ActivityBannerAdapter build the request bytes, sends them through sendQuery and hands the
 * reply, the same id and the hostname to ActivityBannerAdapter.parseResponse, whose records it
 * returns.
 */
package com.networkbench.agent.impl.plugin.dns;

import app.util4.TextHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;

public final class DnsResolver {

	private static final SecureRandom RANDOM = new SecureRandom();

	public final InetAddress server;

	public DnsResolver(InetAddress server) {
		this.server = server;
	}

	public DnsRecord[] resolve(String hostname) throws IOException {
		final int queryId;
		synchronized (RANDOM) {
			// Keeps the low 16 bits, the size of a DNS message id; e.g. nextInt() of -1 gives
			// 65535. The lock serialises use of the shared generator.
			queryId = RANDOM.nextInt() & 0xFFFF;
		}
		byte[] query = ActivityBannerAdapter.buildQuery(hostname, queryId);
		byte[] response = sendQuery(query);
		if (response == null) {
			throw new DnsException(hostname, TextHelper.lookupPair("", ""));
		}
		return ActivityBannerAdapter.parseResponse(response, queryId, hostname);
	}

	private byte[] sendQuery(byte[] query) throws IOException {
		final DatagramSocket socket = new DatagramSocket();
		try {
			final DatagramPacket request = new DatagramPacket(query, query.length, server, 53);
			// Receive waits at most 3000 ms, then throws SocketTimeoutException, an IOException
			// that leaves resolve.
			socket.setSoTimeout(3000);
			socket.connect(server, 53);
			socket.send(request);
			DatagramPacket response = new DatagramPacket(new byte[1500], 1500);
			socket.receive(response);
			// getData returns the whole 1500-byte array, not only the bytes actually received.
			return response.getData();
		} finally {
			socket.close();
		}
	}
}
