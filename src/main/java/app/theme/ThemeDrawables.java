/*
 * Six static string constants in base and _p pairs, each computed once at class load by
 * TextHelper.lookupPair and final afterwards.
 */
package app.theme;

import app.util4.TextHelper;

/**
 * 随主题切换的图表类型图标（assets 里的路径），_p 为选中状态。
 */
public class ThemeDrawables {
    public static final String theme_chart_type_k = TextHelper.lookupPair("", "");
    public static final String theme_chart_type_k_p = TextHelper.lookupPair("", "");
    public static final String theme_chart_type_line = TextHelper.lookupPair("", "");
    public static final String theme_chart_type_line_p = TextHelper.lookupPair("", "");
    public static final String theme_chart_type_line2 = TextHelper.lookupPair("", "");
    public static final String theme_chart_type_line2_p = TextHelper.lookupPair("", "");
}
