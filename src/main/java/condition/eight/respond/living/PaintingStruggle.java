/*
 * Line chart view that swaps in a LeftAxis as its left axis and returns it with that narrower
 * type.
 */
package condition.eight.respond.living;

import android.content.Context;
import android.util.AttributeSet;

import chart.view.LineChartView;
import leftaxis.LeftAxis;

/**
 * 分时图控件：同 {@link LineChartView}，左纵轴为 {@link LeftAxis}
 */
public class PaintingStruggle extends LineChartView {

    public PaintingStruggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces the axis after the super constructor has run, so the cast in getAxisLeft
        // holds only while nothing else reassigns axisLeft.
        axisLeft = new LeftAxis();
    }

    @Override
    public LeftAxis getAxisLeft() {
        return (LeftAxis) axisLeft;
    }

    /** 清掉数据与高亮 */
    public void clear() {
        setData(null);
    }
}
