/*
 * Thin subclass of KChartView that gives its operations other names: each method either forwards
 * to a KChartView call or sets a flag. The two lock flags are only stored here.
 */
package old.soul.brush;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.Map;

import chart.style.ChartStyle;

/**
 * 图表页的 K 线图 {@link KChartView} 的另一组名字，另记缩放与滚动是否锁定
 */
public class KLineChart extends KChartView {

    // 手指是否按在图上（拖动中）
    public static boolean touching = false;

    /**
     * Set only through setZoomLocked and setScrollLocked; nothing in this class reads either lock.
     */
    public boolean zoomLocked = false;
    public boolean scrollLocked = false;

    public KLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearChart() {
        showEmpty();
    }

    public void notifyDataSetChanged() {
        // postInvalidate queues the redraw, so this may be called from a non-UI thread.
        postInvalidate();
    }

    public void resetZoom() {
        resetPosition();
    }

    public void highlightValue(Integer index) {
        setHighlight(index);
    }

    public void highlightValues(ChartStyle[] styles) {
        setStyles(styles);
    }

    public void setPriceMarks(List<Map<String, String>> positions, float buyPrice, float sellPrice, float sellStop, float buyStop) {
        setPositionLines(positions, buyPrice, sellPrice, sellStop, buyStop);
    }

    public void setHighlightMode(boolean enabled) {
        // Unlike setFillMode, this does not request a redraw.
        highlightEnabled = enabled;
    }

    public void setFillMode(boolean enabled) {
        fillMode = enabled;
        invalidate();
    }

    public void setZoomLocked(boolean locked) {
        zoomLocked = locked;
    }

    public void setScrollLocked(boolean locked) {
        scrollLocked = locked;
    }
}
