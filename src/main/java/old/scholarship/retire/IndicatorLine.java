/*
 * A serializable indicator line. KChartView draws its values against the latest candles, putting
 * value j on candle j plus the candle count minus the value count.
 */
package old.scholarship.retire;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 指标的一条线：名称、颜色与各点的值（可比 K 线少，mDiffNum 为少的条数）
 */
public class IndicatorLine implements Serializable {
    public String mName;
    public int mColor;
    public LineData mLineData = new LineData();

    public static class LineData implements Serializable {
        public ArrayList<Double> mLines = new ArrayList<Double>();
        public int mDiffNum;
    }
}
