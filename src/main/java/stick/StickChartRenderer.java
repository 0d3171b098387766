/*
 * Draws candles through CandleStickRenderer, keeping the same provider in a field typed as
 * StickProvider so it can be read without a cast.
 */
package stick;

import app.animation2.ScaleAnimator;
import app.chart.stick.StickProvider;
import candle.render.CandleStickRenderer;
import zoom.ZoomMatrix;

/**
 * 组合图里 StickProvider 数据的蜡烛图。
 */
public class StickChartRenderer extends CandleStickRenderer {

    public StickProvider chartProvider;

    public StickChartRenderer(StickProvider chart, ScaleAnimator animator, ZoomMatrix viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.chartProvider = chart;
    }
}
