/*
 * Encrypts, decrypts, gzips and gunzips byte arrays for the socket client, using one key and one
 * IV held in static fields for the whole process. setKey decodes a hex string into the key bytes
 * and setIv stores the IV string; both ignore null, so the last non-null value stays in effect.
 * encrypt and decrypt build a new Cipher on every call from the transformation and algorithm
 * names. Until setKey has been called, encrypt returns an empty array. gzip and gunzip work
 * entirely in memory.
 */
package com.networkbench.agent.impl.socket;

import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import strings.StringTable;

public final class PayloadCodec {
    /**
     * Both names are resolved once, when the class loads, from the string table.
     */
    private static final String TRANSFORMATION = StringTable.lookupPair("", "");
    private static final String ALGORITHM = StringTable.lookupPair("", "");
    private static com.networkbench.agent.impl.logging.Logger2 logger = AgentConfig2.logger;
    /**
     * Kept as a string; its getBytes() result, in the platform default encoding, is the IV in both
     * directions.
     */
    private static String iv;
    private static byte[] key;

    public static byte[] encrypt(byte[] in) throws Exception {
        // Empty input or an unset key gives a zero-length result instead of an exception, so
        // callers see an empty array when encryption is not configured.
        if (in == null || in.length == 0 || key == null) {
            return new byte[0];
        }
        SecretKeySpec sk = new SecretKeySpec(key, ALGORITHM);
        IvParameterSpec IV = new IvParameterSpec(iv.getBytes());
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, sk, IV);
        byte[] res = cipher.doFinal(in);
        return res;
    }

    public static byte[] decrypt(byte[] in) throws Exception {
        if (in == null || in.length == 0) {
            return new byte[0];
        }
        SecretKeySpec sk = new SecretKeySpec(key, ALGORITHM);
        try {
            IvParameterSpec IV = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, sk, IV);
            byte[] res = cipher.doFinal(in);
            return res;
        } catch (Throwable e) {
            throw new RuntimeException(StringTable.lookupPair("", ""), e);
        }
    }

    public static byte[] gzip(byte[] input) {
        if (input == null || input.length == 0) {
            // Empty input gives null, not an empty array, unlike encrypt.
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(input);
            // close writes the gzip trailer; reading out before close would give an incomplete
            // stream.
            gzip.close();
        } catch (IOException e) {
            // On an IOException, the bytes written so far are returned.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static byte[] gunzip(byte[] input) {
        if (input == null || input.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];

            int n;
            // read returns -1 at end of stream; each pass copies a chunk of up to 256 bytes.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static void setIv(String iv) {
        if (iv != null) {
            PayloadCodec.iv = iv;
        }
    }

    public static String getIv() {
        return iv;
    }

    public static void setKey(String key) {
        if (key != null) {
            // The key length that the cipher accepts is the byte length of this decoded hex.
            PayloadCodec.key = AgentConfig.hexToBytes(key);
        }
    }
}
