package trace;

/**
 * 跟踪日志，同 {@link app.log.Logger2}（print(tag, message)）。
 */
public class Logger2 extends app.log.Logger2 {
}
