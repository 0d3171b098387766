package StringTable;

/**
 * {@link app.util4.TextHelper} 的别名，供写全名 StringTable.TextHelper 的调用。
 */
public final class TextHelper {

    public static String lookupPair(String first, String second) {
        return app.util4.TextHelper.lookupPair(first, second);
    }
}
