/*
 * Lists the K-line type codes in menu order and maps a menu position to one.
 */
package config;

/**
 * K线类型：蜡烛图、美国线、折线，次序同 R.array.chart_k_types
 */
public class ChartConfig {

    public static final int[] types = {0, 1, 2};
    public static final int defaultType = types[0];

    public static int typeAt(int position) {
        // Out-of-range positions such as -1 or 3 give defaultType, which is 0.
        return position >= 0 && position < types.length ? types[position] : defaultType;
    }
}
