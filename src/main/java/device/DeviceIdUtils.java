package device;

/**
 * 设备标识 {@link DeviceUtils} 的另一个入口。
 */
public class DeviceIdUtils extends DeviceUtils {
}
