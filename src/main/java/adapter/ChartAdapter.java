/*
 * Declares what a K-line screen hands to its charts: the bar list, main and sub indicator lines,
 * product and period info, updates to the latest bar, and display settings, plus redraw and clear.
 */
package adapter;

import java.util.List;

import creature.ball.founder.lock.RelativelyLower;
import follow.western.downtown.layer.MultiLineData;
import format.PointEntry;
import kline.KLineItem;

/**
 * K 线主图与副图的数据接口：K 线数据、指标线、实时更新的最后一根。
 */
public interface ChartAdapter {

    void setKLineData(List<RelativelyLower> klineList);

    void setMainLines(MultiLineData lines);

    void setViceLines(MultiLineData lines);

    /** 产品、周期类型与周期（秒） */
    void setCodeInfo(int codeId, int intervalType, int interval);

    /** 更新最后一根 */
    void updateItem(KLineItem item);

    /** 追加一根 */
    void addItem(KLineItem item);

    void setPointEntry(PointEntry pointEntry);

    void setPrecision(int precision);

    void setHighlightEnabled(boolean enabled);

    /** 重新计算显示范围 */
    void recalculate();

    void clear();
}
