/*
 * Immutable pair of K-line type and interval, plus a fixed table of ten periods; index finds a
 * period's slot in that table by identity.
 */
package period;

/**
 * K 线周期：类型（1 分钟线，5 日线，6 周线，7 月线）与间隔（分钟线的分钟数）。
 */
public class ChartPeriod {
    public static final int TYPE_MINUTE = 1;
    public static final int TYPE_DAY = 5;
    public static final int TYPE_WEEK = 6;
    public static final int TYPE_MONTH = 7;

    /** 1、5、15、30、60 分钟，2、4 小时，日、周、月 */
    public static final ChartPeriod[] PERIODS = {
            new ChartPeriod(TYPE_MINUTE, 1), new ChartPeriod(TYPE_MINUTE, 5),
            new ChartPeriod(TYPE_MINUTE, 15), new ChartPeriod(TYPE_MINUTE, 30),
            new ChartPeriod(TYPE_MINUTE, 60), new ChartPeriod(TYPE_MINUTE, 120),
            new ChartPeriod(TYPE_MINUTE, 240), new ChartPeriod(TYPE_DAY, 1),
            new ChartPeriod(TYPE_WEEK, 1), new ChartPeriod(TYPE_MONTH, 1)};
    /**
     * The same array as PERIODS, not a copy.
     */
    public static final ChartPeriod[] all = PERIODS;

    public final int type;
    public final int interval;

    /**
     * Values are not checked, so any type and interval are accepted.
     */
    public ChartPeriod(int type, int interval) {
        this.type = type;
        this.interval = interval;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same value as getType.
     */
    public int getKLineType() {
        return type;
    }

    public int getInterval() {
        return interval;
    }

    /** 在 PERIODS 中的位置，找不到时为 -1 */
    public int index() {
        for (int i = 0; i < PERIODS.length; i++) {
            // The comparison is by identity, not by value: PERIODS[1].index() is 1, but new
            // ChartPeriod(TYPE_MINUTE, 5).index() is -1.
            if (PERIODS[i] == this) {
                return i;
            }
        }
        return -1;
    }
}
