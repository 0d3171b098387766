/*
 * Forwards device-check messages unchanged to the shared debug logger.
 */
package device2;

/**
 * 设备检查的日志，同 {@link log.LogUtil#d}
 */
public class LogUtil {

    public static void log(String message) {
        log.LogUtil.d(message);
    }
}
