/*
 * Request callback: success gives a code, failure adds a message.
 */
package request;

/**
 * 只关心结果码的请求回调
 */
public interface CodeCallback {

    void onSuccess(int code);

    void onFailure(int code, String message);
}
