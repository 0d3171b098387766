package screen;

/**
 * 屏幕尺寸工具 {@link ScreenUtils} 的另一个名字
 */
public class ScreenMetrics extends ScreenUtils {
}
