/*
 * Exposes TextHelper.lookupPair under four method names, lookupPair, decode, read and $, which all
 * behave identically.
 */
package strings;

import app.util4.TextHelper;

/**
 * TextHelper.lookupPair 的别名，以及几个隐藏的常量。
 */
public final class StringTable {

    /**
     * Each of these six constants is computed once, when the class is first loaded, by a
     * lookupPair call; later reads reuse the stored result.
     */
    public static final String codeOne = TextHelper.lookupPair("", "");
    public static final String codeFour = TextHelper.lookupPair("", "");
    public static final String codeFive = TextHelper.lookupPair("", "");
    public static final String codeSix = TextHelper.lookupPair("", "");
    public static final String H5 = TextHelper.lookupPair("", "");
    public static final String tmpTitleThree = TextHelper.lookupPair("", "");

    public static String lookupPair(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }

    public static String decode(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }

    public static String read(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }

    public static String $(String first, String second) {
        return TextHelper.lookupPair(first, second);
    }
}
