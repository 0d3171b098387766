package touch;

/**
 * 图表触摸的辅助类型
 */
public class TouchHelper {

    /** 触摸点在图表上的位置 */
    public static class TouchPosition {
    }
}
