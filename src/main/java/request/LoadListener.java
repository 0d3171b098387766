/*
 * Adapts ResultCallback to a load listener. The default onCode and onMessage forward to onLoaded
 * and onError, so implementers write only those two.
 */
package request;

/**
 * 加载的结果：出错时交回错误码与提示，成功时交回状态（即 {@link callback.ResultCallback} 的 onMessage / onCode）
 */
public interface LoadListener extends callback.ResultCallback {

    void onError(int errCode, String msg);

    void onLoaded(int status);

    default void onCode(int code) {
        onLoaded(code);
    }

    default void onMessage(int code, String message) {
        onError(code, message);
    }
}
