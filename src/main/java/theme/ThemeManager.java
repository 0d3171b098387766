/*
 * One shared instance holds chart colors that start as fixed defaults; applyColorMode overwrites
 * them from resources, so readers see the defaults until it has run with a non-null context.
 */
package theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import hyh.ph.bn.R;

/**
 * 图表的日间 / 夜间配色：边框、网格、坐标文字与数据线的颜色。
 */
public class ThemeManager {

    public static final ThemeManager instance = new ThemeManager();

    public int borderColor = Color.LTGRAY;
    public int lineColor = Color.LTGRAY;
    public int gridColor = Color.LTGRAY;
    public int labelColor = Color.GRAY;
    public int axisTextColor = Color.GRAY;
    public float axisTextSize = 10f;
    public int highLineColor = Color.RED;
    public int lowLineColor = Color.GREEN;
    public int fillColor = Color.RED;

    public static ThemeManager getInstance() {
        return instance;
    }

    /**
     * 按日间（light 为 true）或夜间模式取颜色
     */
    public void applyColorMode(boolean light, Context context) {
        // A null context leaves every color at its previous value.
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        // Border, line and grid share one color, as do label and axis text; only these two groups
        // depend on light, the high, low and fill colors come from the same resources in both
        // modes, and axisTextSize is never changed here.
        borderColor = lineColor = gridColor = res.getColor(light ? R.color.color_line : R.color.color_night_line);
        labelColor = axisTextColor = res.getColor(light ? R.color.color_text : R.color.color_night_text);
        highLineColor = res.getColor(R.color.color_chart_a);
        lowLineColor = res.getColor(R.color.color_chart_b);
        fillColor = res.getColor(R.color.color_chart_c);
    }
}
