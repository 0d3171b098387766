/*
 * Abstract Android View that implements BubbleHost and only forwards its constructor; subclasses
 * supply the data, coordinate transforms and visible range.
 */
package chart.views.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chartview.BubbleHost;

/**
 * 图表控件的基类：数据、坐标转换与可见范围由子类提供。
 */
public abstract class BaseChartView extends View implements BubbleHost {

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
