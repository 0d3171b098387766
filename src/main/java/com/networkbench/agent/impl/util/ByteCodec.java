/*
 * Turns a byte array into the lowercase hexadecimal text of its MD5 digest, 32 characters for any
 * input.
 */
package com.networkbench.agent.impl.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 旧日志协议的数据校验值：MD5 的十六进制串
 */
public final class ByteCodec {

    public static String encode(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking after the shift removes sign extension: byte 0xAB is -85, -85 >> 4 is -6,
            // and -6 & 0xF is 10, which gives 'a'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private ByteCodec() {
    }
}
