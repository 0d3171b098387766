/*
 * Works out which x-index range a chart should draw by snapping the chart's visible window outward
 * to multiples of `views`. It also holds the rise, fall and flat colours, which start from strings
 * returned by `TextHelper.lookupPair` and can be replaced through the setters. One `ZoomMatrix` is
 * shared under three field names.
 */
package app.chart4;

import android.graphics.Color;
import chartview.BubbleHost;
import app.util4.TextHelper;
import zoom.ZoomMatrix;

public abstract class ChartRangeBase {

	public int riseColor = Color.parseColor(TextHelper.lookupPair("", ""));
	public int fallColor = Color.parseColor(TextHelper.lookupPair("", ""));
	public int flatColor = Color.parseColor(TextHelper.lookupPair("", ""));
	public int startIndex = 0;
	public int endIndex = 0;
	public boolean enabled = true;
	public ZoomMatrix renderer;
	// 子类对视口用的名字
	public ZoomMatrix viewPortHandler;
	public ZoomMatrix zoomMatrix;

	public ChartRangeBase(ZoomMatrix render) {
		super();
		// All three fields point at the same `ZoomMatrix`, so a subclass sees the same object
		// whichever name it uses.
		this.renderer = this.viewPortHandler = this.zoomMatrix = render;
	}

	/**
	 * Example with views=10, visible 23..57, xChartMax 100: 23%10≠0 gives leftSpace 0, so start=20
	 * and end=min(50+10,100)=60. With left at 30, leftSpace is 10, so start=20. The start is
	 * clamped at 0 and the end at getXChartMax().
	 */
	public void computeRange(BubbleHost seekBarChart, int views) {
		// 根据当前可见范围计算需要显示的区间，并按 views 对齐
		int current_left = seekBarChart.getLowestVisibleXIndex();
		int current_right = seekBarChart.getHighestVisibleXIndex();
		int leftSpace = current_left % views == 0 ? views : 0;
		int rightSpace = views;

		// 得到图标需要显示的范围
		startIndex = Math.max(current_left / views * views - leftSpace, 0);
		endIndex = Math.min(current_right / views * views + rightSpace, (int) seekBarChart.getXChartMax());
	}

	public int getFallColor() {
		return fallColor;
	}

	public int getRiseColor() {
		return riseColor;
	}

	public int getFlatColor() {
		return flatColor;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setFallColor(int fallColor) {
		this.fallColor = fallColor;
	}

	public void setRiseColor(int riseColor) {
		this.riseColor = riseColor;
	}

	public void setFlatColor(int flatColor) {
		this.flatColor = flatColor;
	}

}
