/*
 * Interface only: each method is a notification the chart side acts on. Both tick callbacks
 * deliver the price tick together with the main and sub indicator lines.
 */
package handler;

import follow.western.downtown.layer.RadicalRise;
import kline.KlineData;
import quote.PriceTick;

/**
 * K 线图控制器接收的事件：K 线数据、指标线、最新报价，以及精度与周期的变化。
 */
public interface ChartHandler {

    void appendData(RadicalRise lines, boolean isLeftOrMain);

    void onEntryChanged(PriceTick tick, RadicalRise mainLines, RadicalRise subLines);

    void onEntryAdded(PriceTick tick, RadicalRise mainLines, RadicalRise subLines);

    void refresh();

    void applyTimeRange(int decimal);

    void setDecimalPlaces(int decimal);

    void setData(KlineData data);

    void onTabChanged(int tabIdx);
}
