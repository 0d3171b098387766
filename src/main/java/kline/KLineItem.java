/*
 * Mutable holder of one candle's time, open, high, low and close prices and two change values,
 * with no logic.
 */
package kline;

/**
 * 实时更新的最后一根 K 线
 */
public class KLineItem {
    public String time;
    public float open;
    public float high;
    public float low;
    public float close;
    public double range;
    public double change;
}
