package charttype;

/**
 * K 线主图的画法：蜡烛、美国线、折线
 */
public enum ChartType {
    CANDLE, BAR, LINE
}
