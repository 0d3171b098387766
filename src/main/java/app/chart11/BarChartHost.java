package app.chart11;

import app.chart.BubbleHost;
import discount.ItemDiscount;

public interface BarChartHost extends BubbleHost {

  boolean isScaleXEnabled();

  boolean isScaleYEnabled();

  boolean isHighlightEnabled();

  ItemDiscount getBarData();
}
