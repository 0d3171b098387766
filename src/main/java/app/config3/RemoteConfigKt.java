package app.config3;

public final class RemoteConfigKt {

    // Get default int value
    public static final int getDefaultInt() {
        return ConfigValues.defaultInt();
    }

    // Get integer value
    public static final int getIntValue(String key, int defaultVal, int min, int max) {
        return ConfigRanges.intValue(key, defaultVal, min, max);
    }

    // Get long value
    public static final long getLongValue(String key, long defaultVal, long min, long max) {
        return ConfigRanges.longValue(key, defaultVal, min, max);
    }

    // Get string value
    public static final String getStringValue(String key) {
        return ConfigValues.stringValue(key);
    }

    // Get boolean value
    public static final boolean getBooleanValue(String key, boolean defaultVal) {
        return ConfigRanges.booleanValue(key, defaultVal);
    }

    // Get integer value with default handling
    public static int getIntValueWithDefault(String key, int defaultVal, int min, int max, int fallbackMin, Object fallbackVal) {
        return ConfigRanges.intValueWithDefaults(key, defaultVal, min, max, fallbackMin, fallbackVal);
    }

    // Get long value with default handling
    public static long getLongValueWithDefault(String key, long defaultVal, long min, long max, int fallbackMin, Object fallbackVal) {
        return ConfigRanges.longValueWithDefaults(key, defaultVal, min, max, fallbackMin, fallbackVal);
    }
}
