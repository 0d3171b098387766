/*
 * Holds page tags and animation image names for the chart pages. Some are copied from
 * LegitimateTo, and the rest are resolved through TextHelper.lookupPair once, when the class
 * initializes.
 */
package constants;

import app.util4.TextHelper;
import channel.detail.where.job.LegitimateTo;

/**
 * 图表页用到的动画图片名与页面标记，取值隐藏
 */
public final class ChartConstants {
    public static final String KLINE_PORT_PAGE = LegitimateTo.KLINE_PORT_PAGE;
    public static final String TIME_PORT_PAGE = LegitimateTo.TIME_PORT_PAGE;
    /**
     * A value produced by a method call is not a compile-time constant, so other classes read it
     * at run time instead of inlining it.
     */
    public static final String DETAIL_PORT_PAGE = TextHelper.lookupPair("", "");
    public static final String icon_anim_kchart = LegitimateTo.icon_anim_kchart;
    public static final String icon_anim_kchart_night = TextHelper.lookupPair("", "");
    public static final String icon_anim_vice = TextHelper.lookupPair("", "");
    public static final String icon_anim_vice_night = TextHelper.lookupPair("", "");
}
