/*
 * Routes chart data to a main and a sub KChartView. The bar list, precision and highlight flag go
 * to both views, and each view gets its own indicator lines. Bar updates only store lastItem and
 * invalidate both views. codeId, the interval fields and pointEntry are kept but are not passed to
 * the charts here.
 */
package adapter;

import android.app.Activity;

import java.util.List;

import creature.ball.founder.lock.RelativelyLower;
import follow.western.downtown.layer.MultiLineData;
import format.PointEntry;
import kline.KLineItem;
import old.soul.brush.KChartView;

/**
 * 把 K 线数据与指标线交给主图和副图
 */
public class ChartAdapterImpl implements ChartAdapter {

    public KChartView mainChart;
    public KChartView viceChart;
    public PointEntry pointEntry;
    public KLineItem lastItem;
    public int codeId;
    public int intervalType;
    public int interval;

    public ChartAdapterImpl(KChartView mainChart, KChartView viceChart, Activity activity) {
        this.mainChart = mainChart;
        this.viceChart = viceChart;
    }

    @Override
    public void setKLineData(List<RelativelyLower> klineList) {
        mainChart.setData(klineList);
        viceChart.setData(klineList);
    }

    @Override
    public void setMainLines(MultiLineData lines) {
        mainChart.lines = lines;
    }

    @Override
    public void setViceLines(MultiLineData lines) {
        viceChart.lines = lines;
    }

    @Override
    public void setCodeInfo(int codeId, int intervalType, int interval) {
        // Only stored; neither chart reads these values in this class.
        this.codeId = codeId;
        this.intervalType = intervalType;
        this.interval = interval;
    }

    // K 线列表与行情数据共用，最后一根已更新，只需重画
    @Override
    public void updateItem(KLineItem item) {
        lastItem = item;
        recalculate();
    }

    @Override
    public void addItem(KLineItem item) {
        // Nothing is appended here either; only the reference is kept, and both charts are
        // redrawn.
        lastItem = item;
        recalculate();
    }

    @Override
    public void setPointEntry(PointEntry pointEntry) {
        this.pointEntry = pointEntry;
    }

    @Override
    public void setPrecision(int precision) {
        mainChart.priceDigits = precision;
        viceChart.priceDigits = precision;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mainChart.highlightEnabled = enabled;
        viceChart.highlightEnabled = enabled;
    }

    @Override
    public void recalculate() {
        // Only schedules a redraw of each view; no range is computed in this class.
        mainChart.invalidate();
        viceChart.invalidate();
    }

    @Override
    public void clear() {
        // Both charts switch to their empty state; stored fields such as lastItem are left
        // unchanged.
        mainChart.showEmpty();
        viceChart.showEmpty();
    }
}
