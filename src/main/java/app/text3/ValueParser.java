package app.text3;

/**
 * 文字转数字 {@link StringUtils#parseFloatOrZero} 的另一个入口。
 */
public class ValueParser extends StringUtils {
}
