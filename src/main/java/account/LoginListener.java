/*
 * Passes a result through any of six method names, each default forwarding to the next in a fixed
 * ring. An implementation must override at least one of them, or a call goes round the ring until
 * the stack overflows.
 */
package account;

/**
 * 通用结果回调，参数为回传的数据。
 * 各方法依次转给下一个，最后回到 onCallback：实现其中任意一个即可收到每一种调用。
 */
public interface LoginListener<T> {

    default void onCallback(T data) {
        onResult(data);
    }

    default void onResult(T data) {
        onSubmit(data);
    }

    default void onSubmit(T data) {
        onNext(data);
    }

    default void onNext(T data) {
        onData(data);
    }

    default void onData(T data) {
        onFilesUploaded(data);
    }

    default void onFilesUploaded(T data) {
        onCallback(data);
    }
}
