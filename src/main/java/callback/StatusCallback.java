package callback;

/**
 * 账号状态加载的结果（失败 onMessage，成功 onCode），同 {@link ResultCallback}。
 */
public interface StatusCallback extends ResultCallback {
}
