/*
 * Async result listener: a typed value on success, or two strings on failure.
 */
package account;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(String errorMsg, String orgJson);
}
