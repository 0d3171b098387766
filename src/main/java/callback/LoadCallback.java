package callback;

/**
 * 加载结果回调，同 {@link ResultCallback}
 */
public interface LoadCallback extends ResultCallback {
}
