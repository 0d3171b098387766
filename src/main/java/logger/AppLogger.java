package logger;

import app.log2.Logger2;

/**
 * 日志 {@link Logger2} 的另一个入口。
 */
public class AppLogger extends Logger2 {
}
