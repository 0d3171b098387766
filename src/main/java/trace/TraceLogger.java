package trace;

/**
 * 跟踪日志，同 {@link app.log.Logger2}（print(tag, message)）。
 */
public class TraceLogger extends app.log.Logger2 {
}
