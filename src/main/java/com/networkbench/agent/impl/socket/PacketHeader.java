/*
 * Serializes a fixed 11-byte frame header in ByteBuffer's default big-endian order: three single
 * bytes, the body length as a 4-byte int, then the version and key lengths as 2-byte shorts.
 */
package com.networkbench.agent.impl.socket;

import java.nio.ByteBuffer;

/**
 * 上报帧的头：版本、加密、压缩三个标志字节，然后是数据体、版本串、密钥三段的长度
 */
public final class PacketHeader {
    private final byte version;
    private final byte encrypted;
    private final byte compressed;
    private final int bodyLength;
    private final int versionLength;
    private final int keyLength;

    public PacketHeader(byte version, byte encrypted, byte compressed, int bodyLength, int versionLength, int keyLength) {
        this.version = version;
        this.encrypted = encrypted;
        this.compressed = compressed;
        this.bodyLength = bodyLength;
        this.versionLength = versionLength;
        this.keyLength = keyLength;
    }

    public byte[] build() {
        // 3 + 4 + 2 + 2 = 11 bytes; the short casts keep only the low 16 bits, e.g. 70000 is
        // written as 4464.
        return ByteBuffer.allocate(11).put(version).put(encrypted).put(compressed).putInt(bodyLength)
                .putShort((short) versionLength).putShort((short) keyLength).array();
    }
}
