/*
 * d goes through Logger2.info and error through Logger2.errorWithTag, adding nothing.
 */
package log;

/**
 * 只带消息的日志，标签用 {@link Logger2#tag}。
 */
public class LogUtil {

    public static void d(String message) {
        Logger2.info(Logger2.tag, message);
    }

    public static void error(String message) {
        Logger2.errorWithTag(message);
    }
}
