/*
 * Builds and parses raw DNS messages as byte arrays. buildQuery writes a 12-byte header and one
 * class-IN question for an A record. parseResponse checks that the response carries the same id,
 * skips the question section, and turns A and CNAME answers into DnsRecord entries with an expiry
 * time. Multi-byte fields are big-endian 16-bit values handled by readShort and writeShort.
 */
package com.networkbench.agent.impl.plugin.dns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS 报文：组 A 记录查询报文，解析应答里的 A 和 CNAME 记录
 */
final class ActivityBannerAdapter {

	static byte[] buildQuery(String hostname, int id) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(512);
		// The id is written high byte first, and ByteArrayOutputStream.write keeps only the low 8
		// bits; id 0x1234 gives 0x12, then 0x34.
		out.write(id >> 8);
		out.write(id);
		out.write(0x01); // 期望递归
		out.write(0x00);
		writeShort(out, 1); // 一个问题
		writeShort(out, 0);
		writeShort(out, 0);
		writeShort(out, 0);
		// Each label is written as its length byte followed by its bytes, so "a.bc" becomes 1 'a'
		// 2 'b' 'c'. The zero byte after the loop ends the name.
		for (String label : hostname.split("\\.")) {
			byte[] bytes = label.getBytes();
			out.write(bytes.length);
			out.write(bytes, 0, bytes.length);
		}
		out.write(0);
		writeShort(out, DnsRecord.TYPE_A);
		writeShort(out, 1); // IN
		return out.toByteArray();
	}

	static DnsRecord[] parseResponse(byte[] response, int id, String hostname) throws IOException {
		if (response.length < 12 || readShort(response, 0) != id) {
			throw new DnsException(hostname, "bad response id");
		}
		// RCODE is the low four bits of the fourth header byte, and any nonzero value, such as 3,
		// is thrown as an error.
		int rcode = response[3] & 0x0F;
		if (rcode != 0) {
			throw new DnsException(hostname, "rcode " + rcode);
		}
		int questions = readShort(response, 4);
		int answers = readShort(response, 6);
		int pos = 12;
		for (int i = 0; i < questions; i++) {
			// Each question is a name followed by a 2-byte type and a 2-byte class, hence the +4.
			pos = skipName(response, pos) + 4;
		}
		long now = System.currentTimeMillis();
		List<DnsRecord> records = new ArrayList<DnsRecord>();
		for (int i = 0; i < answers; i++) {
			pos = skipName(response, pos);
			int type = readShort(response, pos);
			// After the name, each answer holds type (2 bytes), class (2), TTL (4) and data length
			// (2), 10 bytes in all. The TTL is rebuilt from two shorts; 0x0000 and 0x012C give 300
			// s.
			int ttl = (readShort(response, pos + 4) << 16) | readShort(response, pos + 6);
			int length = readShort(response, pos + 8);
			pos += 10;
			// Only 4-byte A data is kept; answers of other types are skipped by their length.
			if (type == DnsRecord.TYPE_A && length == 4) {
				byte[] address = new byte[4];
				System.arraycopy(response, pos, address, 0, 4);
				// Expiry is the parse time plus the TTL in seconds; TTL 300 gives now + 300 000
				// ms.
				records.add(new DnsRecord(InetAddress.getByAddress(address).getHostAddress(), type, ttl, now + ttl * 1000L));
			} else if (type == DnsRecord.TYPE_CNAME) {
				StringBuilder name = new StringBuilder();
				readName(response, pos, name);
				records.add(new DnsRecord(name.toString(), type, ttl, now + ttl * 1000L));
			}
			pos += length;
		}
		return records.toArray(new DnsRecord[0]);
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	private static int readShort(byte[] data, int pos) {
		return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
	}

	private static int skipName(byte[] data, int pos) {
		while (true) {
			int length = data[pos] & 0xFF;
			if (length == 0) {
				return pos + 1;
			}
			// A byte with both top bits set starts a 2-byte compression pointer, which ends the
			// name at this point.
			if ((length & 0xC0) == 0xC0) {
				return pos + 2;
			}
			pos += length + 1;
		}
	}

	// 读出一个域名（支持压缩指针）
	private static void readName(byte[] data, int pos, StringBuilder name) {
		int start = pos;
		while (pos < data.length) {
			int length = data[pos] & 0xFF;
			if (length == 0) {
				return;
			}
			if ((length & 0xC0) == 0xC0) {
				if (pos + 1 >= data.length) {
					return;
				}
				int pointer = ((length & 0x3F) << 8) | (data[pos + 1] & 0xFF);
				// Each pointer must point strictly before the start of the current name part, so
				// jumps only move backward and a looping pointer ends the read.
				if (pointer >= start) {
					return;
				}
				start = pointer;
				pos = pointer;
				continue;
			}
			// A label that runs past the end of the array ends the read with what has been
			// gathered so far.
			if (pos + 1 + length > data.length) {
				return;
			}
			if (name.length() > 0) {
				name.append('.');
			}
			name.append(new String(data, pos + 1, length));
			pos += length + 1;
		}
	}

	private ActivityBannerAdapter() {
	}
}
