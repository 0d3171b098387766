/*
 * Failures are ignored unless an implementation overrides onError or onFailure, because both have
 * empty-ending defaults.
 */
package account;

/**
 * 请求回调：成功时回传数据，失败时回传错误码与信息（onFailure 转给 onError）。
 */
public interface RequestCallback extends ResultCallback<Object> {

    @Override
    default void onFailure(String errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }

    default void onError(String errorCode, String errorMsg) {
    }
}
