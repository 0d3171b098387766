// Stand-in for ByteUtils of older Bouncy Castle releases (bcprov up to 1.70), which bcprov-jdk18on 1.86
// no longer ships; only the hex conversions that the agent's crypto code calls.
package org.bouncycastle.pqc.math.linearalgebra;

import org.bouncycastle.util.encoders.Hex;

public final class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] fromHexString(String s) {
        return Hex.decode(s);
    }

    public static String toHexString(byte[] input) {
        return Hex.toHexString(input);
    }
}
