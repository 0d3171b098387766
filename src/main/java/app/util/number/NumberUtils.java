/*
 * Static helpers that turn numbers into display strings, parse strings into numbers without
 * throwing, do decimal arithmetic and compare values at a scale. Formatting patterns and regular
 * expressions come from lookupPair at call time, and the scaled variants splice the scale between
 * two looked-up parts. Several formatters share one shape: a near-zero check through isZero, a
 * small nudge added to the magnitude, then separate patterns for negative and non-negative values.
 * formatAmount hands off to formatRounded or formatFixed depending on the text it produced. The
 * parsers return 0 on null, empty, non-matching or unparseable input.
 */
package app.util.number;

import static app.util4.TextHelper.lookupPair;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    public final static DecimalFormat decimalFormat = new DecimalFormat(lookupPair("", ""));
    public static int defaultScale = 2;

    /**
     * String.valueOf switches to exponent notation for large or tiny values; for example,
     * 10000000.0 gives 1.0E7.
     */
    public static String doubleToString(double stringValue) {
        String valueOf = String.valueOf(stringValue);
        return valueOf;
    }

    public static String formatFixedValue(double d2) {
        String format;

        // Anything within 1e-10 of zero, including -0.0, returns fixed text, so tiny negatives
        // never reach the negative pattern.
        if (isZero(d2)) {
            format = lookupPair("", "");
            return format;
        }

        double d1 = 1.0E-4;

        // The sign is carried by the choice of pattern, not by the number. For example, -2.5
        // becomes 2.5001 and is formatted with the negative pattern.
        d1 = Math.abs(d2) + d1;
        if (d2 < 0) {
            format = String.format(lookupPair("", ""), new Object[]{Double.valueOf(d1)});
        } else {
            format = String.format(lookupPair("", ""), new Object[]{Double.valueOf(d1)});
        }
        return format;
    }

    /**
     * Gives the same result as formatFixedValue, written with a single return.
     */
    public static String formatFixed(double d2) {
        String format;

        if (isZero(d2)) {
            format = lookupPair("", "");
        } else {
            double d1 = 1.0E-4;

            d1 = Math.abs(d2) + d1;
            if (d2 < 0) {
                format = String.format(lookupPair("", ""), new Object[]{Double.valueOf(d1)});
            } else {
                format = String.format(lookupPair("", ""), new Object[]{Double.valueOf(d1)});
            }
        }
        return format;
    }

    public static String formatScaledDouble(double d2, int scale) {
        // The pattern is built as prefix, scale, suffix; for scale 3, the digit 3 sits between the
        // two looked-up parts.
        return String.format(lookupPair("", "") + scale + lookupPair("", ""), d2);
    }

    public static String formatScaledFloat(float f, int scale) {
        return String.format(lookupPair("", "") + scale + lookupPair("", ""), f);
    }

    public static String formatScaled(int scale, double d2) {
        return String.format(lookupPair("", "") + scale + lookupPair("", ""), d2);
    }

    public static String formatAmount(double d2) {
        String format = lookupPair("", "");
        if (isZero(d2)) {
            return format;
        }
        double d1 = 1.0E-4;

        d1 = Math.abs(d2) + d1;
        if (d2 < 0) {
            format = String.format(lookupPair("", ""), new Object[]{Double.valueOf(d1)});
        } else {
            format = String.format(lookupPair("", ""), new Object[]{Double.valueOf(d1)});
        }
        // Both fallbacks receive the original d2, not the nudged magnitude, so they redo their own
        // zero check and sign handling.
        if (format.endsWith(lookupPair("", ""))) {
            return formatRounded(d2);
        }
        if (format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", "")) ||
                format.endsWith(lookupPair("", ""))
        ) {
            return formatFixed(d2);
        }
        return format;
    }

    /**
     * Adds 0.01 to the magnitude and rounds to a whole number. For example, 1.2 gives 1, and -3.7
     * becomes 3.71, rounds to 4 and gets the looked-up prefix in front.
     */
    public static String formatRounded(double d2) {
        if (isZero(d2)) {
            return lookupPair("", "");
        }
        double d1 = 0.01;

        d1 = Math.abs(d2) + d1;
        if (d2 < 0) {
            return lookupPair("", "") + Math.round(d1);
        }
        return String.valueOf(Math.round(d1));
    }

    public static double roundToDouble(int scale, double d2) {
        String str = lookupPair("", "") + scale + lookupPair("", "");
        // This method catches nothing, so formatted text that Double.valueOf cannot read throws
        // NumberFormatException to the caller.
        return Double.valueOf(String.format(str, d2));
    }

    public static float roundToFloat(int scale, float f) {
        String str = lookupPair("", "") + scale + lookupPair("", "");
        return Float.valueOf(String.format(str, f));
    }

    public static float parseFloat(String str) {
        return parseFloatSafe(str);
    }

    public static float parseFloatSafe(String str) {
        try {
            if (str == null || str.length() <= 0) {
                return 0;
            }

            // When the marker is present, exactly one leading character is removed before the
            // checks below.
            if (str.contains(lookupPair("", ""))) {
                str = str.substring(1);
            }
            // A regex match of length 1 returns 0 instead of being parsed. Text that fails the
            // regex is retried as an integer, so it gives 0 unless parseIntSafe accepts it.
            if (str.contains(lookupPair("", ""))) {
                if (str.matches(lookupPair("", ""))) {
                    if (str.length() > 1) {
                        return Float.valueOf(str);
                    } else {
                        return 0;
                    }
                } else {
                    return parseIntSafe(str);
                }
            } else {
                if (str.matches(lookupPair("", ""))) {
                    if (str.length() > 1) {
                        return Float.valueOf(str);
                    } else {
                        return 0;
                    }
                } else {
                    return parseIntSafe(str);
                }
            }
        } catch (Exception e) {
        }
        // Reached after any caught exception, for example from Float.valueOf, so those cases also
        // give 0.
        return 0;
    }

    /**
     * Makes the same checks as parseFloatSafe but does not remove a leading character.
     */
    public static double parseDoubleSafe(String str) {
        try {
            if (str == null || str.length() <= 0) {
                return 0;
            }

            if (str.contains(lookupPair("", ""))) {
                if (str.matches(lookupPair("", ""))) {
                    if (str.length() > 1) {
                        return Double.valueOf(str);
                    } else {
                        return 0;
                    }
                } else {
                    return parseIntSafe(str);
                }
            } else {
                if (str.matches(lookupPair("", ""))) {
                    if (str.length() > 1) {
                        return Double.valueOf(str);
                    } else {
                        return 0;
                    }
                } else {
                    return parseIntSafe(str);
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static long parseLongSafe(String str) {
        long value = 0;
        try {
            if (str != null && str.length() > 0) {
                if (str.contains(lookupPair("", ""))) {
                    if (str.matches(lookupPair("", ""))) {
                        // value stays 0 unless the text matches. An overflow in Long.parseLong is
                        // caught and also leaves 0.
                        value = Long.parseLong(str);
                    }
                } else {
                    if (str.matches(lookupPair("", ""))) {
                        value = Long.parseLong(str);
                    }
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static int parseIntSafe(String str) {
        int value = 0;
        try {
            if (str != null && str.length() > 0) {
                if (str.contains(lookupPair("", ""))) {
                    if (str.matches(lookupPair("", ""))) {
                        // If the text passes the regex but is outside the int range, for example
                        // 99999999999, Integer.valueOf throws and the method returns 0.
                        value = Integer.valueOf(str);
                    }
                } else {
                    if (str.matches(lookupPair("", ""))) {
                        value = Integer.valueOf(str);
                    }
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static String multiplyAll(double a, double b, double c, double d) {
        // String.valueOf gives the shortest decimal text, so 0.1 enters BigDecimal as exactly 0.1
        // rather than its binary expansion. Example: 1.5, 2, 0.5 and 1.01 multiply to 1.515, which
        // rounds half up to 1.52.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(a));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(b));
        BigDecimal bigDecimal3 = new BigDecimal(String.valueOf(c));
        BigDecimal bigDecimal4 = new BigDecimal(String.valueOf(d));
        return bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3).multiply(bigDecimal4).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String multiplyDivide(double a, double b, double c, double d) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(a));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(b));
        BigDecimal bigDecimal3 = new BigDecimal(String.valueOf(c));
        BigDecimal bigDecimal4 = new BigDecimal(String.valueOf(d));
        // divide keeps the scale of the product and rounds toward positive infinity, then setScale
        // rounds half up to 2 places. Example: 1, 1, 1 and 3 give 1.000 / 3.0 = 0.334, then 0.33.
        // A zero d throws ArithmeticException.
        return bigDecimal.multiply(bigDecimal2).multiply(bigDecimal3).divide(bigDecimal4, BigDecimal.ROUND_CEILING).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String multiplyToString(double scale, double amount) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(scale));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(amount));
        // Example: 2.5 and 1.333 give 3.3325, shown as 3.33. toPlainString keeps exponent notation
        // out of the result.
        return bigDecimal.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double addDouble(double first, double second) {
        // Adding the decimal texts gives 0.1 + 0.2 = 0.3 instead of 0.30000000000000004.
        return new BigDecimal(Double.toString(first)).add(new BigDecimal(Double.toString(second))).doubleValue();
    }

    public static float addFloat(float first, float second) {
        return new BigDecimal(Float.toString(first)).add(new BigDecimal(Float.toString(second))).floatValue();
    }

    public static double subtractDouble(double first, double second) {
        // Example: 0.3 - 0.1 gives 0.2 rather than 0.19999999999999998.
        return new BigDecimal(Double.toString(first)).subtract(new BigDecimal(Double.toString(second))).doubleValue();
    }

    public static float subtractFloat(float first, float second) {
        return new BigDecimal(Float.toString(first)).subtract(new BigDecimal(Float.toString(second))).floatValue();
    }

    /**
     * NaN fails both comparisons and returns 0.
     */
    public static int signum(double value) {
        if (value > 0) return 1;
        if (value < 0) return -1;
        return 0;
    }

    public static String parseAndFormat(String text, int scale) {
        // Unparseable text becomes 0 and is formatted like any other value.
        return formatScaledDouble(parseDoubleSafe(text), scale);
    }

    // 判断是否接近零
    public static boolean isZero(double value) {
        // Both bounds are strict and NaN fails them, so NaN is not treated as zero.
        return value < 0.0000000001 && value > -0.0000000001;
    }

    /**
     * double 精确相等比较方法
     */
    public static boolean equalsAtScale(double d1, double d2, int scale) {
        // Compares after scaling and rounding to whole numbers: at scale 2, 1.004 and 1.001 both
        // become 100 and count as equal. Math.round saturates at Long.MAX_VALUE, so very large
        // values at high scales all compare as equal.
        double factor = Math.pow(10, scale);
        return Math.round(d1 * factor) == Math.round(d2 * factor);
    }

    /**
     * 精度比较大于
     */
    public static boolean isEqual(float f1, float f2, int scale) {
        // The floats are widened to double and tested for equality at the given scale through
        // equalsAtScale.
        return equalsAtScale(f1, f2, scale);
    }

    public static boolean isGreaterAtScale(double d1, double d2, int scale) {
        double factor = Math.pow(10, scale);
        // At scale 1, 2.06 and 2.01 round to 21 and 20, so the result is true.
        return Math.round(d1 * factor) > Math.round(d2 * factor);
    }

    /**
     * 精度比较小于
     */
    public static boolean isLessAtScale(double d1, double d2, int scale) {
        // Works like isGreaterAtScale with the comparison reversed.
        double factor = Math.pow(10, scale);
        return Math.round(d1 * factor) < Math.round(d2 * factor);
    }

}
