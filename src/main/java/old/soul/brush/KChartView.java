/*
 * Draws a candlestick chart of as many of the latest RelativelyLower bars as fit the content
 * rectangle at candleWidth each, scaled so their highest high meets the top and their lowest low
 * meets the bottom. Indicator lines, up to four horizontal price lines and a cursor line for the
 * highlighted bar are drawn over the candles, then max and min labels. Touch moves the highlight
 * and reports it to the ChartStateListener, which also hears when the visible time range changes.
 * onSizeChanged sets the content rectangle, so nothing scales until layout.
 */
package old.soul.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import axis.AxisModel;
import axis.ChartAxis;
import chart.style.ChartStyle;
import creature.ball.founder.lock.RelativelyLower;
import follow.western.downtown.layer.MultiLineData;
import listener.ChartStateListener;
import old.scholarship.retire.IndicatorLine;
import time.TimeFormatter;

/**
 * K 线图：最近的 K 线、指标线与持仓标线；按住时十字线落在手指所在的一根上
 */
public class KChartView extends View {

    // 手指是否按在图上（拖动中）
    public static boolean isTouching = false;

    /**
     * Sets the decimal places for the max and min labels. With 2 the format becomes "%.2f", which
     * prints 1234.5678 as 1234.57.
     */
    public int priceDigits = 2;
    public List<RelativelyLower> data = new ArrayList<RelativelyLower>();
    public MultiLineData lines;
    public ChartStyle[] styles;
    public ChartAxis axisLeft = new ChartAxis();
    public AxisModel axisRight = new AxisModel();
    public ChartAxis xAxis = new ChartAxis();
    public ViewPort viewPort = new ViewPort();
    public ChartStateListener listener;
    public boolean loading = false;
    public boolean autoScroll = false;
    public boolean highlightEnabled = true;
    // 实心 K 线，否则空心
    public boolean fillMode = true;
    /**
     * Holds the index into data of the bar under the cursor, or null for none. onDraw draws it
     * only when that bar is visible.
     */
    public Integer highlight;
    public List<Map<String, String>> positionLines;
    /**
     * Starts as four zeros, so no price line is drawn until setPositionLines is called.
     */
    public float[] positionPrices = new float[4];
    public int borderColor = Color.GRAY;
    /**
     * Holds the horizontal pixels per bar, set to 6 dp in the constructor. Each candle body is two
     * thirds of this width.
     */
    public float candleWidth;
    /**
     * Holds the begin and end times last reported, joined, so onRangeChanged fires only when they
     * differ.
     */
    public String rangeText = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        candleWidth = 6 * density;
        paint.setTextSize(10 * density);
    }

    public void setOnChartStateListenner(ChartStateListener listener) {
        this.listener = listener;
    }

    public void setData(List<RelativelyLower> data) {
        this.data = data;
        invalidate();
    }

    public void setStyles(ChartStyle[] styles) {
        this.styles = styles;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    // 持仓标线：买入价、卖出价、卖出止损、买入止损，0 为不画
    public void setPositionLines(List<Map<String, String>> positions, float buyPrice, float sellPrice, float sellStop, float buyStop) {
        positionLines = positions;
        positionPrices = new float[]{buyPrice, sellPrice, sellStop, buyStop};
        invalidate();
    }

    /**
     * Does not range-check the index. onDraw ignores it unless it falls on a visible bar.
     */
    public void setHighlight(Integer index) {
        highlight = index;
        invalidate();
    }

    public void resetPosition() {
        highlight = null;
        invalidate();
    }

    public void refreshLastPoint() {
        invalidate();
    }

    /**
     * Clears bars and indicator lines, after which onDraw draws only the border.
     */
    public void showEmpty() {
        data = new ArrayList<RelativelyLower>();
        lines = null;
        invalidate();
    }

    public ChartAxis getAxisLeft() {
        return axisLeft;
    }

    public AxisModel getAxisRight() {
        return axisRight;
    }

    public ChartAxis getXAxis() {
        return xAxis;
    }

    public ViewPort getViewPortHandler() {
        return viewPort;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float density = getResources().getDisplayMetrics().density;
        viewPort.width = w;
        viewPort.height = h;
        // Leaves 50 dp at the right, where the max and min labels go, and 16 dp at the bottom. At
        // density 3.0 a 1080 by 600 px view gets a 930 by 552 rect.
        viewPort.contentRect.set(0, 0, w - 50 * density, h - 16 * density);
    }

    /**
     * Finds the first bar drawn. The count that fits is the rect width over candleWidth, rounded
     * down and capped at the list size, and the last that many bars are shown. With 100 bars, a
     * 930 px rect and 18 px candles, 51 fit and the first is 49; with 30 bars it is 0.
     */
    public final int firstVisible() {
        int visible = Math.min(data.size(), (int) (viewPort.contentRect.width() / candleWidth));
        return data.size() - visible;
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = viewPort.contentRect;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRect(rect, paint);
        int first = firstVisible();
        if (data.size() == 0) {
            return;
        }
        // Takes the price range of the visible bars only, so the vertical scale changes as the
        // window moves.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = first; i < data.size(); i++) {
            max = Math.max(max, data.get(i).highPrice);
            min = Math.min(min, data.get(i).lowPrice);
        }
        // Pixels per price unit: a 552 px rect over prices 100 to 110 gives 55.2. When every
        // visible high and low is equal the scale is 0, and every price maps to the top edge.
        double scale = max > min ? rect.height() / (max - min) : 0;
        paint.setColor(axisRight.gridColor);
        canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), paint);
        for (int i = first; i < data.size(); i++) {
            RelativelyLower item = data.get(i);
            // Each bar's center sits (k + 0.5) candle widths from the left edge, where k is its
            // place in the window.
            float x = rect.left + (i - first + 0.5f) * candleWidth;
            // Bars whose close (lastPrice) is at or above the open are red, and falling bars are
            // green.
            paint.setColor(item.lastPrice >= item.openPrice ? Color.RED : Color.GREEN);
            paint.setStyle(fillMode ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawLine(x, priceToY(item.highPrice, max, scale), x, priceToY(item.lowPrice, max, scale), paint);
            float top = priceToY(Math.max(item.openPrice, item.lastPrice), max, scale);
            float bottom = priceToY(Math.min(item.openPrice, item.lastPrice), max, scale);
            // The body runs from the higher to the lower of open and close and is at least 1 px
            // tall, so a flat bar still shows.
            canvas.drawRect(x - candleWidth / 3, top, x + candleWidth / 3, Math.max(bottom, top + 1), paint);
        }
        if (lines != null) {
            for (IndicatorLine line : lines.mLineList) {
                paint.setColor(line.mColor);
                // Aligns the values to the end of data, so value j belongs to bar j + offset. With
                // 100 bars and 80 values, offset is 20 and bar 20 gets the first value.
                int offset = data.size() - line.mLineData.mLines.size();
                // Each segment joins bar i - 1 to bar i, so drawing starts one past the later of
                // the window start and the first bar that has a value.
                for (int i = Math.max(first, offset) + 1; i < data.size(); i++) {
                    float x = rect.left + (i - first + 0.5f) * candleWidth;
                    canvas.drawLine(x - candleWidth, priceToY(line.mLineData.mLines.get(i - 1 - offset), max, scale),
                            x, priceToY(line.mLineData.mLines.get(i - offset), max, scale), paint);
                }
            }
        }
        for (float price : positionPrices) {
            // Draws a line only for a nonzero price inside the visible high-low range, so it stays
            // within the rect.
            if (price != 0 && price <= max && price >= min) {
                paint.setColor(Color.BLUE);
                float y = priceToY(price, max, scale);
                canvas.drawLine(rect.left, y, rect.right, y, paint);
            }
        }
        if (highlight != null && highlight >= first && highlight < data.size()) {
            paint.setColor(Color.GRAY);
            float x = rect.left + (highlight - first + 0.5f) * candleWidth;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        }
        paint.setColor(axisRight.textColor);
        // Places the max label one text height below the top so it is not cut off, and the min
        // label on the bottom edge, both right of the rect.
        canvas.drawText(String.format("%." + priceDigits + "f", max), rect.right + 2, rect.top + paint.getTextSize(), paint);
        canvas.drawText(String.format("%." + priceDigits + "f", min), rect.right + 2, rect.bottom, paint);
        String begin = TimeFormatter.getInstance().format(data.get(first).priceTime);
        String end = TimeFormatter.getInstance().format(data.get(data.size() - 1).priceTime);
        // Compares the visible window's begin and end times with the last report, so the listener
        // hears only real changes, such as a new bar shifting the window.
        if (listener != null && !rangeText.equals(begin + end)) {
            rangeText = begin + end;
            listener.onRangeChanged(begin, end);
        }
    }

    /**
     * Maps a price to y: max lands on the rect top and each unit below it adds scale pixels. With
     * top 0, max 110 and scale 55.2, price 105 maps to y 276.
     */
    public final float priceToY(double price, double max, double scale) {
        return viewPort.contentRect.top + (float) ((max - price) * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener gets every event first, whatever this view then does with it.
        if (listener != null) {
            listener.onTouch(event);
        }
        int action = event.getActionMasked();
        // Lifting or cancelling the touch clears the cursor and tells the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            highlight = null;
            if (listener != null) {
                listener.onCursorReleased();
            }
        } else if (highlightEnabled && data.size() > 0) {
            // Finds the bar under the finger as the window start plus the x offset over
            // candleWidth, clamped to a valid index, so a touch right of the last bar picks the
            // last bar. With first 49, left 0, candleWidth 18 and x 100, the index is 49 + 5 = 54.
            int index = firstVisible() + (int) ((event.getX() - viewPort.contentRect.left) / candleWidth);
            highlight = Math.max(0, Math.min(index, data.size() - 1));
            if (listener != null) {
                listener.onIndexSelected(highlight);
                listener.onCursorMoved(data.get(highlight).lastPrice, data.get(highlight));
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }

    /**
     * 绘图区在视图中的位置
     */
    public static class ViewPort {
        public RectF contentRect = new RectF();
        public float width;
        public float height;

        /**
         * Once onSizeChanged has run, these give the 50 dp label column at the right and the 16 dp
         * margin at the bottom.
         */
        public float offsetRight() {
            return width - contentRect.right;
        }

        public float offsetBottom() {
            return height - contentRect.bottom;
        }
    }
}
