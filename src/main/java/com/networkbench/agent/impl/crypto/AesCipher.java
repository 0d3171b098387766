/*
 * Provides symmetric encryption helpers on the Bouncy Castle provider: random key generation,
 * encrypt and decrypt over byte arrays, and hex-string wrappers that convert inputs with ByteUtils
 * and text with a fixed charset. Every cipher call goes through createCipher, which builds a fresh
 * Cipher for each operation, so no cipher state is shared between calls. The wrappers differ in
 * how they fail: some throw, some print the stack trace and return "" or null, and encryptHex
 * returns null without logging.
 */
package com.networkbench.agent.impl.crypto;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

import strings.StringTable;

public class AesCipher {
    /**
     * KeyGenerator.init takes this as a size in bits, so generateKeyHex asks for 128-bit keys.
     */
    public static final int KEY_SIZE = 0x80;
    private static final String CHARSET = StringTable.lookupPair("", "");
    public static final String ALGORITHM = StringTable.lookupPair("", "");
    public static final String CIPHER_TRANSFORMATION = StringTable.lookupPair("", "");
    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Generates a key of KEY_SIZE bits and renders its encoded bytes as lowercase hex, two
     * characters per byte.
     */
    public static String generateKeyHex() throws Exception {
        return new String(toHex(generateKey(KEY_SIZE)));
    }

    /**
     * The key bytes are always wrapped with ALGORITHM, whatever transformation string is passed
     * in.
     */
    private static Cipher createCipher(String algorithm, int mode, byte[] keyValue) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm, new BouncyCastleProvider());
        Key sKeySpec = new SecretKeySpec(keyValue, ALGORITHM);
        cipher.init(mode, sKeySpec);
        return cipher;
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = createCipher(CIPHER_TRANSFORMATION, Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * Returns "" when decryption or charset decoding fails, so callers cannot tell a failure from
     * an empty plaintext.
     */
    public static String decryptToString(byte[] key, byte[] data) {
        String result = "";
        try {
            byte[] b = decrypt(key, data);
            result = new String(b, CHARSET);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = createCipher(CIPHER_TRANSFORMATION, Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * Each byte becomes its high nibble then its low nibble, e.g. 0xA7 gives 'a' then '7'. Masking
     * with 240 before the unsigned shift keeps negative bytes in 0..15.
     */
    public static char[] toHex(byte[] dig) {
        int d2 = dig.length;
        char[] out = new char[d2 << 1];
        int i = 0;
        for (int j = 0; i < d2; ++i) {
            int k = (dig[i] & 240) >>> 4;
            out[j++] = HEX_CHARS[k];
            k = 15 & dig[i];
            out[j++] = HEX_CHARS[k];
        }
        return out;
    }

    public static String decryptHex(String key, String secret) {
        byte[] keyBytes = ByteUtils.fromHexString(key);
        byte[] secretBytes = ByteUtils.fromHexString(secret);
        String result = "";
        try {
            byte[] b = decrypt(keyBytes, secretBytes);
            result = new String(b, CHARSET);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] generateKey(int size) throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM, new BouncyCastleProvider());
        kg.init(size, new SecureRandom());
        SecretKey secretKey = kg.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * Returns null on any failure, after printing the stack trace.
     */
    public static byte[] encryptSafe(byte[] keyBytes, byte[] messageBytes) {
        try {
            return encrypt(keyBytes, messageBytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static String encryptHex(String key, String keySource) {
        try {
            byte[] keyBytes = ByteUtils.fromHexString(key);
            byte[] encrypted = encrypt(keyBytes, keySource.getBytes(CHARSET));
            String result = ByteUtils.toHexString(encrypted);
            return result;
        } catch (Throwable throwable) {
        }
        return null;
    }

    /**
     * Decrypts expectedResult with expectedKey and compares the bytes with source encoded in
     * CHARSET. Bad hex, a bad key or bad ciphertext throws rather than returning false.
     */
    public static boolean verifyHex(String expectedKey, String expectedResult, String source) throws Exception {
        byte[] keyBytes = ByteUtils.fromHexString(expectedKey);
        byte[] expectedBytes = ByteUtils.fromHexString(expectedResult);
        byte[] result = decrypt(keyBytes, expectedBytes);
        return Arrays.equals(result, source.getBytes(CHARSET));
    }
}
