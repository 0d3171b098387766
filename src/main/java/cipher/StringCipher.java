/*
 * Static decode that returns the result of TextHelper.lookupPair for the two strings, unchanged.
 */
package cipher;

import app.util4.TextHelper;

/**
 * TextHelper.lookupPair 的别名。
 */
public final class StringCipher {

    public static String decode(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }
}
