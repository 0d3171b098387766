/*
 * Formats doubles with HALF_UP rounding to precision places, then trims trailing zeros but never
 * below minDigits places.
 */
package format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格格式：按小数位数格式化数值，末尾的 0 至少保留 minDigits 位。
 */
public class PointEntry {

    public int minDigits;
    public int precision;

    public PointEntry(int precision) {
        this(precision, precision);
    }

    public PointEntry(int minDigits, int precision) {
        this.minDigits = minDigits;
        this.precision = precision;
    }

    public String format(double value) {
        BigDecimal number = BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP);
        // With minDigits 2 and precision 5, 1.2 becomes 1.20000, strips to 1.2, then pads back to
        // 1.20. When the two values are equal, nothing is stripped.
        if (number.scale() > minDigits) {
            number = number.stripTrailingZeros();
            if (number.scale() < minDigits) {
                number = number.setScale(minDigits);
            }
        }
        return number.toPlainString();
    }

    public String formatValue(double value) {
        return format(value);
    }
}
