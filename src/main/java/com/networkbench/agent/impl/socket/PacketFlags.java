/*
 * Masking with 0xFF makes the flag byte unsigned; bit 0 drives isEncrypted and bit 1 isCompressed,
 * each returned as 0 or 1, so 0x03 gives 1 for both.
 */
package com.networkbench.agent.impl.socket;

/**
 * 应答帧的标志字节：第 0 位为已加密，第 1 位为已压缩
 */
public final class PacketFlags {
    private final int flags;

    private PacketFlags(int flags) {
        this.flags = flags;
    }

    public static PacketFlags fromByte(byte b) {
        return new PacketFlags(b & 0xFF);
    }

    public int isEncrypted() {
        return flags & 1;
    }

    public int isCompressed() {
        return (flags >> 1) & 1;
    }
}
