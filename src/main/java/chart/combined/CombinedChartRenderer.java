/*
 * Combines several chart-type renderers into one. createRenderers builds one child for each
 * draw-order entry whose data exists, keeping that order. Every draw and buffer call is passed to
 * each child in list order, so later children paint over earlier ones. Highlights are split so
 * each child receives only the entries for its own data layer. The chart is held through a
 * WeakReference, and drawHighlighted does nothing once the chart has been collected.
 */
package chart.combined;

import android.graphics.Canvas;

import app.animation2.ScaleAnimator;
import app.chart.render.BarChartRenderer;
import app.chart.bubble.BubbleRenderer;
import chart.candle.CandleStickRenderer;
import chart.views.base.widget.BaseChartView;
import chart.views.combined.widget.CombinedChartView;
import app.filter.FilterChain;
import base.BaseList;
import chartview.BubbleHost;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import line.LineChartRenderer;
import renderer.ChartRenderer;
import scatter.ScatterChartRenderer;
import stick.StickChartRenderer;
import chart.style.ChartStyle;
import zoom.ZoomMatrix;

public class CombinedChartRenderer extends ChartRenderer {
    /**
     * List order is draw order, taken from the chart's getDrawOrder.
     */
    public List<ChartRenderer> renderers;
    /**
     * A weak reference, so this renderer does not keep the chart view alive.
     */
    public WeakReference<BaseChartView> chart;

    /**
     * Children are built once, here; data set on the chart later gets no renderer unless
     * createRenderers is called again.
     */
    public CombinedChartRenderer(CombinedChartView chart, ScaleAnimator chartAnimator, ZoomMatrix view) {
        super(chartAnimator, view);
        this.chart = new WeakReference(chart);
        this.createRenderers(chart, chartAnimator, view);
    }

    @Override
    public void drawHighlighted(Canvas c, ChartStyle[] indices) {
        BaseChartView chart = (BaseChartView)this.chart.get();
        if (null != chart) {
            Iterator iterator = this.renderers.iterator();

            while(iterator.hasNext()) {
                ChartRenderer renderer = (ChartRenderer)iterator.next();
                BaseList data = null;
                if (renderer instanceof BarChartRenderer) {
                    data = ((BarChartRenderer)renderer).chart.getBarData();
                } else if (renderer instanceof LineChartRenderer) {
                    data = ((LineChartRenderer)renderer).chart.getLineData();
                } else if (renderer instanceof CandleStickRenderer) {
                    data = ((CandleStickRenderer)renderer).chart.getCandleData();
                } else if (renderer instanceof ScatterChartRenderer) {
                    data = ((ScatterChartRenderer)renderer).chart.getScatterData();
                } else if (renderer instanceof BubbleRenderer) {
                    ((BubbleRenderer)renderer).chart.getBubbleData();
                } else if (renderer instanceof StickChartRenderer) {
                    data = ((StickChartRenderer)renderer).chartProvider.getStickData();
                }

                // The child's position in the combined data's layer list, or -1 when its data is
                // null or not in that list.
                int dataIndex = data == null ? -1 : ((FilterChain)chart.getData()).getLayers().indexOf(data);
                List<ChartStyle> dataHighlights = new ArrayList();
                ChartStyle[] highlights = indices;
                int count = indices.length;

                for(int index = 0; index < count; ++index) {
                    ChartStyle h = highlights[index];
                    // A highlight whose getColor matches the layer index or is -1 goes to this
                    // child. For example, highlights with values 0, 1 and -1 and a dataIndex of 1
                    // give the child the 1 and -1 entries, and a child with dataIndex -1 receives
                    // only the -1 entries.
                    if (h.getColor() == dataIndex || h.getColor() == -1) {
                        dataHighlights.add(h);
                    }
                }

                // The child is called even when nothing matched, and then gets an empty array.
                renderer.drawHighlighted(c, (ChartStyle[])dataHighlights.toArray(new ChartStyle[dataHighlights.size()]));
            }

        }
    }

    /**
     * Replaces any earlier list and skips chart types whose data is null. For example, an order of
     * LINE then BAR with only bar data yields a single BarChartRenderer.
     */
    public void createRenderers(CombinedChartView chart, ScaleAnimator animator, ZoomMatrix viewPortHandler) {
        this.renderers = new ArrayList();

        CombinedChartView.DrawOrder[] orders = chart.getDrawOrder();
        int count = orders.length;

        for(int index = 0; index < count; ++index) {
            CombinedChartView.DrawOrder order = orders[index];
            switch(order) {
            case BAR:
                if (chart.getBarData() != null) {
                    this.renderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                }
                break;
            case BUBBLE:
                // no renderer is created for bubble data
                chart.getBubbleData();
                break;
            case LINE:
                if (chart.getLineData() != null) {
                    this.renderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                }
                break;
            case CANDLE:
                if (chart.getCandleData() != null) {
                    this.renderers.add(new CandleStickRenderer(chart, animator, viewPortHandler));
                }
                break;
            case SCATTER:
                if (chart.getScatterData() != null) {
                    this.renderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
                }
                break;
            case STICK:
                if (chart.getStickData() != null) {
                    this.renderers.add(new StickChartRenderer(chart, animator, viewPortHandler));
                }
            }
        }

    }

    /**
     * Each child gets the same host and layer index.
     */
    @Override
    public void initBuffers(BubbleHost host, int layerIndex) {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            ChartRenderer renderer = (ChartRenderer)iterator.next();
            renderer.initBuffers(host, layerIndex);
        }

    }

    @Override
    public void drawData(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            ChartRenderer renderer = (ChartRenderer)iterator.next();
            renderer.drawData(c);
        }

    }

    @Override
    public void drawValues(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            ChartRenderer renderer = (ChartRenderer)iterator.next();
            renderer.drawValues(c);
        }

    }

    @Override
    public void drawExtras(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            ChartRenderer renderer = (ChartRenderer)iterator.next();
            renderer.drawExtras(c);
        }

    }

    @Override
    public void clearBuffers() {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            ChartRenderer renderer = (ChartRenderer)iterator.next();
            renderer.clearBuffers();
        }

    }
}
