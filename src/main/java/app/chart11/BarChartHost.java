/*
 * Declares what a bar chart exposes to the code that draws or handles it: scale and highlight
 * switches, bar data, shadow, orientation, per-axis inversion and a visible-value limit.
 */
package app.chart11;

import axis.AxisModel;
import chartview.BubbleHost;
import discount.ItemDiscount;

public interface BarChartHost extends BubbleHost {

  boolean isScaleXEnabled();

  boolean isScaleYEnabled();

  boolean isHighlightEnabled();

  ItemDiscount getBarData();

  boolean isDrawBarShadow();

  boolean isHorizontal();

  boolean isInverted(AxisModel.AxisDependency axis);

  int getMaxVisibleCount();
}
