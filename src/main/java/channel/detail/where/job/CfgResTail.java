/*
 * Chart title bar icon names, each taken straight from the matching LegitimateTo constant.
 */
package channel.detail.where.job;

/**
 * 图表页标题栏图标的资源文件名，同 {@link LegitimateTo}
 */
public final class CfgResTail {

    public static final String a_icon_chart_cal = LegitimateTo.a_icon_chart_cal;
    public static final String a_icon_kline = LegitimateTo.a_icon_kline;
}
