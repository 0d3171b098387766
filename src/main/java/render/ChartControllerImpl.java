/*
 * Feeds indicator data to the main and vice K-line charts. setMainIndicator and setViceIndicator
 * convert a RadicalRise with toLines and pass the result to the inherited setMainLines or
 * setViceLines. setViceVisible shows or removes the vice chart.
 */
package render;

import android.app.Activity;
import android.view.View;

import adapter.ChartAdapterImpl;
import controller.ChartController;
import follow.western.downtown.layer.MultiLineData;
import follow.western.downtown.layer.RadicalRise;
import old.scholarship.retire.DistinctTruck;
import old.scholarship.retire.IndicatorLine;
import old.soul.brush.KLineChart;

/**
 * 把 K 线数据与指标线交给图表页的主图和副图
 */
public class ChartControllerImpl extends ChartAdapterImpl implements ChartController {

    public ChartControllerImpl(KLineChart mainChart, KLineChart viceChart, Activity activity) {
        super(mainChart, viceChart, activity);
    }

    @Override
    public void setMainIndicator(RadicalRise indicator) {
        setMainLines(toLines(indicator));
    }

    @Override
    public void setViceIndicator(RadicalRise indicator) {
        setViceLines(toLines(indicator));
    }

    @Override
    public void setViceVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden vice chart also gives up its layout space.
        viceChart.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the indicator name, then for each DistinctTruck its name, colour, line values and
     * diff count into a new IndicatorLine. A null indicator returns a fresh MultiLineData with
     * nothing copied, so callers never get null back.
     */
    public static MultiLineData toLines(RadicalRise indicator) {
        MultiLineData lines = new MultiLineData();
        if (indicator != null) {
            lines.mName = indicator.mName;
            for (DistinctTruck truck : indicator.mLineList) {
                IndicatorLine line = new IndicatorLine();
                line.mName = truck.mName;
                line.mColor = truck.mColor;
                line.mLineData.mLines = truck.mLineData.mLines;
                line.mLineData.mDiffNum = truck.mLineData.mDiffNum;
                lines.mLineList.add(line);
            }
        }
        return lines;
    }
}
