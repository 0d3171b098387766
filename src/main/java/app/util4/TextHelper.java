/*
 * Turns a pair of encoded strings into text by decoding each with TextEncoder (flag 0) and
 * combining the two results with the shared XorCodec. decode, decrypt and getLiteral only forward
 * to lookupPair.
 */
package app.util4;

import crypto.XorCodec;
import encoding.TextEncoder;

public final class TextHelper {
    public static final XorCodec codec = new XorCodec();

    public static String lookupPair(String first, String second) {
        return codec.xorToString(TextEncoder.decode(first, 0), TextEncoder.decode(second, 0));
    }

    public static String decode(String first, String second) {
        return lookupPair(first, second);
    }

    public static String decrypt(String first, String second) {
        return lookupPair(first, second);
    }

    public static String getLiteral(String first, String second) {
        return lookupPair(first, second);
    }
}
