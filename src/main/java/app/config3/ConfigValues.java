/*
 * Thin wrappers over the JVM: the processor count as a default, and system properties read without
 * letting a SecurityException escape.
 */
package app.config3;

/**
 * 系统属性的读取
 */
public final class ConfigValues {

    public static int defaultInt() {
        return Runtime.getRuntime().availableProcessors();
    }

    // 读不到或无权读取时为 null
    public static String stringValue(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }
}
