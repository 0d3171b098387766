/*
 * Combined chart view that paints several chart kinds on top of each other. Each kind's data comes
 * from one layer of the FilterChain returned by getData(). Each typed getter returns null when
 * there is no data, so every renderer must handle a missing layer. drawOrder lists the kinds in
 * the order they are painted.
 */
package chart.views.combined.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.bubble.BubbleDataHost;
import app.chart.scatter.ScatterDataProvider;
import app.chart.stick.StickProvider;
import app.chart11.BarChartHost;
import app.filter.FilterChain;
import app.list.SingleItemList;
import chart.data.HeaderLayer;
import chart.holder.ChartHolder;
import chart.views.base.widget.BaseChartView;
import chartview.CandleStickChart;
import discount.ItemDiscount;
import model.Holder;

/**
 * 组合图：按绘制顺序叠加各种图，各图的数据取自 FilterChain 的各层。
 */
public abstract class CombinedChartView extends BaseChartView
        implements BarChartHost, BubbleDataHost, CandleStickChart, ScatterDataProvider, StickProvider {

    /** 各种图的绘制顺序 */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER, STICK
    }

    /**
     * Defaults to every DrawOrder constant in declaration order, so BAR is painted first; the
     * field is public, so callers may replace the array to reorder or drop kinds.
     */
    public DrawOrder[] drawOrder = DrawOrder.values();

    public CombinedChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    public FilterChain getLayers() {
        // The cast has no type check: a null from getData() passes through as null, but any other
        // non-FilterChain object throws ClassCastException.
        return (FilterChain) getData();
    }

    public HeaderLayer getLineData() {
        // Lines are drawn from the first layer, while bars use the second.
        return getLayers() == null ? null : getLayers().getFirstLayer();
    }

    @Override
    public ItemDiscount getBarData() {
        return getLayers() == null ? null : getLayers().getSecondLayer();
    }

    @Override
    public Holder getScatterData() {
        return getLayers() == null ? null : getLayers().getThirdLayer();
    }

    @Override
    public SingleItemList getCandleData() {
        return getLayers() == null ? null : getLayers().getFourthLayer();
    }

    @Override
    public app.orders.SingleItemList getStickData() {
        return getLayers() == null ? null : getLayers().getFifthLayer();
    }

    @Override
    public ChartHolder getBubbleData() {
        // Bubble data comes from the extra layer rather than a numbered one.
        return getLayers() == null ? null : getLayers().getExtraLayer();
    }
}
