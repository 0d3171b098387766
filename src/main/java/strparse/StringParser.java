/*
 * Converts input text to a float through NumberUtils.parseFloatSafe and returns its result.
 */
package strparse;

import app.util.number.NumberUtils;

/**
 * 输入框文字转数字，不是数字时为 0
 */
public class StringParser {

    public static float parseFloatOrZero(String text) {
        return NumberUtils.parseFloatSafe(text);
    }
}
