/*
 * Switches off Logger2 output by clearing its static enabled flag; nothing here switches it back
 * on.
 */
package debug;

import app.log.Logger2;

/**
 * 调试开关：关闭调试日志 {@link Logger2}。
 */
public class DebugTools {

    public static void disable() {
        Logger2.enabled = false;
    }
}
