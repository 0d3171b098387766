package debug;

import app.log.Logger2;

/**
 * 调试日志 {@link Logger2} 的另一个入口。
 */
public class DebugLog extends Logger2 {
}
