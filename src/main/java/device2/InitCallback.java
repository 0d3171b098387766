/*
 * Receives either the identifier string through onResult or a failure through onError.
 */
package device2;

/**
 * 设备标识获取结果回调
 */
public interface InitCallback {

    void onResult(String value);

    void onError(Exception e);
}
