package app.constants;

import app.util4.TextHelper;

/**
 * 字符串常量
 */
public abstract class StringKeys {
    public static final String firstKey = TextHelper.lookupPair("", "");
    public static final String secondKey = TextHelper.lookupPair("", "");
    public static final String thirdKey = TextHelper.lookupPair("", "");
    public static final String fourthKey = TextHelper.lookupPair("", "");
    public static final String fifthKey = TextHelper.lookupPair("", "");

    public abstract void refresh();
}
