/*
 * Image resource names for the chart settings and the quote float window. Each is computed once by
 * TextHelper.lookupPair when the class loads and is fixed from then on.
 */
package channel.detail.where.job;

import app.util4.TextHelper;

/**
 * 图表设置与行情浮窗用到的图片资源文件名，取值隐藏
 */
public final class ThemeImages {

    public static final String a_icon_chart_type = TextHelper.lookupPair("", "");
    public static final String theme_chart_high = TextHelper.lookupPair("", "");
    /**
     * Each name ending in _p pairs with the entry above it, for example theme_chart_high_p with
     * theme_chart_high.
     */
    public static final String theme_chart_high_p = TextHelper.lookupPair("", "");
    public static final String theme_chart_price = TextHelper.lookupPair("", "");
    public static final String theme_chart_price_p = TextHelper.lookupPair("", "");
    public static final String theme_chart_redline = TextHelper.lookupPair("", "");
    public static final String theme_chart_redline_p = TextHelper.lookupPair("", "");
    public static final String theme_chart_open = TextHelper.lookupPair("", "");
    public static final String theme_chart_open_p = TextHelper.lookupPair("", "");
    public static final String theme_chart_loss_profit = TextHelper.lookupPair("", "");
    public static final String theme_chart_loss_profit_p = TextHelper.lookupPair("", "");
    /**
     * theme_chart_main_vice and lg_quote_float_logo have no _p partner, unlike the chart options
     * above.
     */
    public static final String theme_chart_main_vice = TextHelper.lookupPair("", "");
    public static final String lg_quote_float_logo = TextHelper.lookupPair("", "");
}
