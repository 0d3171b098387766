package understanding.cloud.accept.variable;

/**
 * 页面滑动返回的控制。
 */
public interface ManufacturerCommand {

    /**
     * 滑动关闭页面
     */
    void close();

    /**
     * 设置可滑动返回的边缘
     */
    void setEdgeTrackingEnabled(int edgeFlags);
}
