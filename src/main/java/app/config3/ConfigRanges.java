/*
 * Reads a system property through ConfigValues and turns it into a boolean, int or long. It falls
 * back to a default when the property is absent, and throws IllegalStateException when a number is
 * malformed or outside its range.
 */
package app.config3;

/**
 * 带默认值与取值范围的系统属性
 */
public final class ConfigRanges {

    public static boolean booleanValue(String key, boolean defaultVal) {
        String value = ConfigValues.stringValue(key);
        return value == null ? defaultVal : Boolean.parseBoolean(value);
    }

    public static int intValue(String key, int defaultVal, int min, int max) {
        // The narrowing cast cannot lose data, because longValue returns either the int default or
        // a value inside the int range min..max.
        return (int) longValue(key, defaultVal, min, max);
    }

    public static long longValue(String key, long defaultVal, long min, long max) {
        String value = ConfigValues.stringValue(key);
        // The default is returned without a range check.
        if (value == null) {
            return defaultVal;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    // mask 的第 3 位：未给 min，取 1；第 4 位：未给 max，取最大值
    public static int intValueWithDefaults(String key, int defaultVal, int min, int max, int mask, Object unused) {
        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        // Bit 8 is cleared after max is widened to Integer.MAX_VALUE, so the long variant does not
        // widen it to Long.MAX_VALUE and break the int cast; for example, mask 12 reads with min 1
        // and max Integer.MAX_VALUE.
        return (int) longValueWithDefaults(key, defaultVal, min, max, mask & ~8, unused);
    }

    public static long longValueWithDefaults(String key, long defaultVal, long min, long max, int mask, Object unused) {
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Long.MAX_VALUE;
        }
        return longValue(key, defaultVal, min, max);
    }
}
