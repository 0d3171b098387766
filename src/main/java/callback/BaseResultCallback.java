package callback;

/**
 * 请求结果回调（失败 onMessage，成功 onCode），同 {@link ResultCallback}
 */
public interface BaseResultCallback extends ResultCallback {
}
