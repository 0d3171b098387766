/*
 * lookupPair passes both strings unchanged to TextHelper.lookupPair and returns its result.
 */
package strings;

import app.util4.TextHelper;

/**
 * TextHelper.lookupPair 的别名。
 */
public final class AppE {

    public static String lookupPair(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }
}
