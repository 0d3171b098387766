/*
 * One indicator line with a name, a draw type, a color and its values. LineValues keeps the points
 * and how many fewer there are than candles.
 */
package old.scholarship.retire;

import java.util.ArrayList;

/**
 * 指标中的一条线：名称、画法、颜色与各点的值
 */
public class DistinctTruck {
    public String mName;
    public int mType;
    public int mColor;
    public LineValues mLineData = new LineValues();

    public static class LineValues {
        public ArrayList<Double> mLines = new ArrayList<>();
        // 与 K 线条数相差的点数
        public int mDiffNum;
    }
}
