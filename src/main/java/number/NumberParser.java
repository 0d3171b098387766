package number;

import app.text3.StringUtils;

/**
 * 文字转数字 {@link StringUtils#parseFloatOrZero} 的另一个入口。
 */
public class NumberParser extends StringUtils {
}
