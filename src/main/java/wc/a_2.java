/*
 * Static helper a passes both arguments to TextHelper.lookupPair and returns its result.
 */
package wc;

import app.util4.TextHelper;

/**
 * TextHelper.lookupPair 的别名。
 */
public final class a_2 {

    public static String a(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }
}
