/*
 * Static forwarders to MainApplication that pass the resource id and any extra values through
 * unchanged.
 */
package app.core;

/**
 * 取字符串资源，同 {@link MainApplication#getAppString}
 */
public class AppResources {

    public static String getAppString(int id) {
        return MainApplication.getAppString(id);
    }

    public static String getAppString(int id, Object... value) {
        return MainApplication.getAppString(id, value);
    }
}
