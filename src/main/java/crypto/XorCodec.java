/*
 * XORs a byte array with a repeating key, optionally decoding the result as UTF-8.
 */
package crypto;

import java.nio.charset.StandardCharsets;

public final class XorCodec {

    /**
     * Changes data in place and returns that same array; non-empty data with an empty key fails on
     * reading key[0].
     */
    public static byte[] xor(byte[] data, byte[] key) {
        int dataLen = data.length;
        int keyLen = key.length;
        // 循环使用 key，对 data 原地逐字节异或
        for (int idx = 0, di = 0; di < dataLen; di++, idx++) {
            if (idx >= keyLen) {
                idx = 0;
            }

            data[di] ^= key[idx];
        }
        return data;
    }

    /**
     * data is overwritten by the call, so callers needing the input bytes must copy them first.
     */
    public String xorToString(byte[] data, byte[] key) {
        return new String(xor(data, key), StandardCharsets.UTF_8);
    }
}
