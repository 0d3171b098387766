/*
 * Extends ChartAdapter with main and sub indicator setters and a sub-chart visibility switch. Its
 * default methods forward to ChartAdapter's own methods under other names, so an implementer only
 * supplies the adapter methods and these three.
 */
package controller;

import java.util.List;

import adapter.ChartAdapter;
import creature.ball.founder.lock.RelativelyLower;
import follow.western.downtown.layer.RadicalRise;
import format.PointEntry;
import kline.KLineItem;

/**
 * K 线主图与副图的控制器：{@link ChartAdapter} 的另一组名字，指标为 {@link RadicalRise}
 */
public interface ChartController extends ChartAdapter {

    void setMainIndicator(RadicalRise indicator);

    void setViceIndicator(RadicalRise indicator);

    void setViceVisible(boolean visible);

    default void setData(List<RelativelyLower> klineList) {
        // Passes the whole list to setKLineData unchanged.
        setKLineData(klineList);
    }

    /** 产品、周期类型与周期（秒） */
    default void setRequestInfo(int codeId, int intervalType, int interval) {
        setCodeInfo(codeId, intervalType, interval);
    }

    /** 追加一根 */
    default void appendTick(KLineItem item) {
        addItem(item);
    }

    /** 更新最后一根 */
    default void updateTick(KLineItem item) {
        updateItem(item);
    }

    default void setPriceFormat(PointEntry pointEntry) {
        setPointEntry(pointEntry);
    }

    /**
     * Both refresh and redraw call recalculate, so they behave the same.
     */
    default void refresh() {
        recalculate();
    }

    default void redraw() {
        recalculate();
    }
}
