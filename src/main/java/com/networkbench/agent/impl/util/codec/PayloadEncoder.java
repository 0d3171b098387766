/*
 * Computes the SHA-256 digest of a byte array as a data check value; the class offers only this
 * static method and cannot be instantiated.
 */
package com.networkbench.agent.impl.util.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 新日志协议的数据校验值：SHA-256 摘要
 */
public final class PayloadEncoder {

    public static byte[] encode(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private PayloadEncoder() {
    }
}
