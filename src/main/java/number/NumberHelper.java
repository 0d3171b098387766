package number;

import app.util.number.NumberUtils;

/**
 * 数字解析与比较 {@link NumberUtils} 的另一个入口。
 */
public class NumberHelper extends NumberUtils {
}
