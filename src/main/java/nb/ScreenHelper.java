package nb;

import screen.ScreenUtils;

/**
 * 屏幕与状态栏尺寸 {@link ScreenUtils} 的另一个入口。
 */
public class ScreenHelper extends ScreenUtils {
}
