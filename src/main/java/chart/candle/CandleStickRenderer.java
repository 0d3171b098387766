/*
 * Draws candlestick data onto an Android Canvas. drawData walks each data set and hands each
 * visible, non-empty one to drawDataSet. drawDataSet turns every entry in the visible index window
 * into either a wick-and-body candle or a high-low bar with open and close ticks, chosen by the
 * set's isShadow flag. Coordinates are built in value space in the shared float buffers, converted
 * in place by the set's Transformer, and drawn with the inherited mRenderPaint. drawHighlighted
 * passes highlight points to the inherited drawGridLines, and drawValues labels entries only while
 * few enough are visible for the current zoom.
 */
package chart.candle;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.animation2.ScaleAnimator;
import app.chart.grid.GridLineRenderer;
import app.format.ValueFormatter;
import app.model.RangeItem;
import app.util2.Measure;
import chart.style.ChartStyle;
import chart.style2.StyleSource;
import chart4.ChartData;
import chartview.CandleStickChart;
import transform.Transformer;
import chartutil.ChartUtils;
import zoom.ZoomMatrix;

public class CandleStickRenderer extends GridLineRenderer {

    public CandleStickChart chart;

    /**
     * Holds two vertical segments as x,y pairs: indices 0-3 run from the high to the body's upper
     * edge and 4-7 from the low to its lower edge; drawDataSet overwrites them for each entry.
     */
    public float[] lineBuf = new float[8];

    /**
     * Holds the body rectangle as left x, close, right x and open, in value space until converted.
     */
    public float[] bodyBuf = new float[4];

    /**
     * In bar mode this holds one vertical line from high to low.
     */
    public float[] highShadowBuf = new float[4];

    /**
     * In bar mode this holds the open tick, from the left of the x position to it.
     */
    public float[] openTickBuf = new float[4];

    /**
     * In bar mode this holds the close tick, from the right of the x position back to it.
     */
    public float[] closeTickBuf = new float[4];

    public CandleStickRenderer(CandleStickChart chart, ScaleAnimator animator, ZoomMatrix zoomMatrix) {
        super(animator, zoomMatrix);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {

        // The list is cast unchecked, so an element that is not a StyleSource throws
        // ClassCastException during iteration.
        for (StyleSource set : (List<StyleSource>) chart.getCandleData().getDataSets()) {

            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    public void drawDataSet(Canvas c, StyleSource dataSet) {

        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        // phaseX is clamped to 0..1 so the animated window never runs past maxx; phaseY is used as
        // is and scales every y value, so 0.5 draws each entry at half its values.
        float phaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));
        float phaseY = animator.getPhaseY();

        float shadowWidth = dataSet.getStrokeWidth();
        boolean showCandleBar = dataSet.isShadow();

        // The window is clamped to the set: a negative firstIndex starts at 0 and a lastIndex past
        // the end stops at the entry count, which is exclusive.
        int minx = Math.max(firstIndex, 0);
        int maxx = Math.min(lastIndex + 1, dataSet.getEntryCount());

        mRenderPaint.setStrokeWidth(dataSet.getTextSize());

        // Only the animated share of the window is drawn: with minx 10, maxx 30 and phaseX 0.5,
        // range is ceil(20 * 0.5 + 10) = 20, so entries 10 to 19 are drawn.
        int range = (int) Math.ceil((maxx - minx) * phaseX + minx);

        for (int j = minx; j < range; j++) {

            RangeItem e = dataSet.getEntryForIndex(j);

            int xIndex = e.getIndex();

            // Entries are fetched by position but placed by their own index, so an entry whose
            // index falls outside the window is skipped.
            if (xIndex < minx || xIndex >= maxx) {
                continue;
            }

            // open
            float open = e.getTop();

            // close
            float close = e.getBottom();

            // high
            float shadowH = e.getLeft();

            // low
            float shadowL = e.getRight();

            // With isShadow true each entry is drawn as a candle; otherwise the else branch draws
            // a bar with open and close ticks.
            if (showCandleBar) {
                lineBuf[0] = xIndex;
                lineBuf[2] = xIndex;
                lineBuf[4] = xIndex;
                lineBuf[6] = xIndex;

                // Each segment ends at the body's nearer edge: for a falling entry (open above
                // close) the high joins open and the low joins close, for a rising one the
                // reverse, and for equal values both segments end at open.
                if (open > close) {

                    lineBuf[1] = shadowH * phaseY;
                    lineBuf[3] = open * phaseY;
                    lineBuf[5] = shadowL * phaseY;
                    lineBuf[7] = close * phaseY;

                } else if (open < close) {

                    lineBuf[1] = shadowH * phaseY;
                    lineBuf[3] = close * phaseY;
                    lineBuf[5] = shadowL * phaseY;
                    lineBuf[7] = open * phaseY;

                } else {

                    lineBuf[1] = shadowH * phaseY;
                    lineBuf[3] = open * phaseY;
                    lineBuf[5] = shadowL * phaseY;
                    lineBuf[7] = lineBuf[3];
                }

                trans.pointValuesToPixel(lineBuf);

                // With isFilled the wick takes the direction color (getGravity when falling,
                // getAlpha when rising, getSize2 when unchanged), otherwise getColor; in each case
                // the value 1122867 switches to getColorAt(j) instead.
                if (dataSet.isFilled()) {

                    if (open > close) {
                        mRenderPaint.setColor(dataSet.getGravity() == 1122867
                                ? dataSet.getColorAt(j) : dataSet.getGravity());
                    } else if (open < close) {
                        mRenderPaint.setColor(dataSet.getAlpha() == 1122867
                                ? dataSet.getColorAt(j) : dataSet.getAlpha());
                    } else {
                        mRenderPaint.setColor(dataSet.getSize2() == 1122867
                                ? dataSet.getColorAt(j) : dataSet.getSize2());
                    }
                } else {
                    mRenderPaint.setColor(dataSet.getColor() == 1122867
                            ? dataSet.getColorAt(j) : dataSet.getColor());
                }

                // Wicks are always stroked, whatever body style is set later.
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(lineBuf, mRenderPaint);

                // The body is 0.8 units wide, narrowed by shadowWidth on each side: xIndex 3 with
                // shadowWidth 0.1 spans 2.7 to 3.3 before conversion.
                bodyBuf[0] = xIndex - 0.4f + shadowWidth;
                bodyBuf[1] = close * phaseY;
                bodyBuf[2] = xIndex + 0.4f - shadowWidth;
                bodyBuf[3] = open * phaseY;

                trans.pointValuesToPixel(bodyBuf);

                // draw body differently depending on up and down
                if (open > close) {

                    if (dataSet.getGravity() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColorAt(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getGravity());
                    }

                    mRenderPaint.setStyle(dataSet.getStrokeStyle());

                    // Falling bodies pass the open row as top and the close row as bottom, and use
                    // getStrokeStyle.
                    c.drawRect(bodyBuf[0], bodyBuf[3], bodyBuf[2], bodyBuf[1], mRenderPaint);

                } else if (open < close) {

                    if (dataSet.getAlpha() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColorAt(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getAlpha());
                    }

                    mRenderPaint.setStyle(dataSet.getFillStyle());

                    // Rising bodies pass close as top and open as bottom, and use getFillStyle.
                    c.drawRect(bodyBuf[0], bodyBuf[1], bodyBuf[2], bodyBuf[3], mRenderPaint);

                } else {

                    if (dataSet.getSize2() == 1122867) {
                        mRenderPaint.setColor(dataSet.getColorAt(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getSize2());
                    }

                    // Unchanged entries get a flat line at the shared level, drawn with the stroke
                    // style left over from the wick step.
                    c.drawLine(bodyBuf[0], bodyBuf[1], bodyBuf[2], bodyBuf[3], mRenderPaint);
                }
            } else {

                // Bar mode draws one vertical line from high to low, plus an open tick from the
                // left and a close tick from the right, each 0.5 units long less shadowWidth.
                highShadowBuf[0] = xIndex;
                highShadowBuf[1] = shadowH * phaseY;
                highShadowBuf[2] = xIndex;
                highShadowBuf[3] = shadowL * phaseY;

                openTickBuf[0] = xIndex - 0.5f + shadowWidth;
                openTickBuf[1] = open * phaseY;
                openTickBuf[2] = xIndex;
                openTickBuf[3] = open * phaseY;

                closeTickBuf[0] = xIndex + 0.5f - shadowWidth;
                closeTickBuf[1] = close * phaseY;
                closeTickBuf[2] = xIndex;
                closeTickBuf[3] = close * phaseY;

                // Set the color taking into account
                // whether opening price is less than the closing price or not.
                // That is how each vertical line are colored
                // and then draw all the lines.

                trans.pointValuesToPixel(highShadowBuf);
                trans.pointValuesToPixel(openTickBuf);
                trans.pointValuesToPixel(closeTickBuf);

                int color;

                // All three bar lines share one color, chosen by direction as in candle mode, with
                // 1122867 again falling back to getColorAt(j).
                if (open > close) {
                    color = dataSet.getGravity() == 1122867
                            ? dataSet.getColorAt(j) : dataSet.getGravity();

                } else if (open < close) {
                    color = dataSet.getAlpha() == 1122867
                            ? dataSet.getColorAt(j) : dataSet.getAlpha();
                } else {
                    color = dataSet.getSize2() == 1122867
                            ? dataSet.getColorAt(j) : dataSet.getSize2();
                }

                mRenderPaint.setColor(color);

                c.drawLine(
                        highShadowBuf[0],
                        highShadowBuf[1],
                        highShadowBuf[2],
                        highShadowBuf[3],
                        mRenderPaint);

                c.drawLine(
                        openTickBuf[0],
                        openTickBuf[1],
                        openTickBuf[2],
                        openTickBuf[3],
                        mRenderPaint);

                c.drawLine(
                        closeTickBuf[0],
                        closeTickBuf[1],
                        closeTickBuf[2],
                        closeTickBuf[3],
                        mRenderPaint);
            }
        }
    }


    @Override
    public void drawHighlighted(Canvas c, ChartStyle[] indices) {

        ChartData bd = chart.getCandleData();

        for (ChartStyle h : indices) {

            // A highlight size of -1 covers every data set; any other value selects only the set
            // at that index, as the half-open range size to size + 1.
            int startDataSetIndex = h.getSize()
                    == -1 ? 0 : h.getSize();

            int dataSetCount = h.getSize()
                    == -1 ? bd.getDataSetCount() : h.getSize() + 1;

            // Skips highlights whose set range is empty, such as a size of -1 when there are no
            // data sets.
            if ((dataSetCount - startDataSetIndex) < 1) {
                continue;
            }

            for (int i = startDataSetIndex; i < dataSetCount; i++) {

                int xIndex = h.getType();

                StyleSource set = (StyleSource) chart.getCandleData().getDataSetByIndex(i);

                if (set == null || !set.isHighlightEnabled()) {
                    continue;
                }

                // The highlight's type value is the x looked up, and the entry is dropped unless
                // its own index equals that x.
                RangeItem e = set.getEntryByX(xIndex);

                if (e == null || e.getIndex() != xIndex) {
                    continue;
                }

                float lowValue = e.getRight() * animator.getPhaseY();

                float highValue = e.getLeft() * animator.getPhaseY();

                // The highlight's x and its spacing value are converted together as one point and
                // passed to drawGridLines.
                float[] pts = new float[]{xIndex, h.getSpacing()};

                chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                drawGridLines(c, pts, set);
            }
        }
    }

    /**
     * Labels are drawn only while the total entry count is below maxVisibleCount scaled by the
     * zoom: 100 with scaleX 2 allows up to 199 entries.
     */
    @Override
    public void drawValues(Canvas c) {

        // draw values only when few enough entries are visible
        if (chart.getCandleData().getEntryCount() < chart.getMaxVisibleCount() * zoomMatrix.getScaleX()) {

            List<StyleSource> dataSets = chart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                StyleSource dataSet = dataSets.get(i);

                if (!dataSet.isEnabled() || dataSet.getEntryCount() == 0) {
                    continue;
                }

                prepareDataSet(dataSet);

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                int from = Math.max(firstIndex, 0);
                int to = Math.min(lastIndex + 1, dataSet.getEntryCount());

                // The loop treats pts as x,y pairs, where pair z belongs to entry z + from.
                float pts[] = trans.getValuesForDataSet(dataSet,
                        animator.getPhaseX(), animator.getPhaseY(), from, to);

                float space = ChartUtils.convertDpToPixel(5f);

                for (int j = 0; j < pts.length; j += 2) {

                    float x = pts[j];
                    float y = pts[j + 1];

                    // The first point that fails reachedRight ends the loop, so no later point in
                    // this set is labelled.
                    if (!zoomMatrix.reachedRight(x)) {
                        break;
                    }

                    // skip values outside the left and vertical bounds
                    if (!zoomMatrix.reachedLeft(x)
                            || !zoomMatrix.reachedVerticalEdges(y)) {
                        continue;
                    }

                    int z = j / 2;

                    RangeItem e = dataSet.getEntryForIndex(z + from);

                    // The label shows the entry's getLeft value 5 dp above its point, and its text
                    // color is looked up by z, the position within the window.
                    drawValue(c, dataSet.getValueFormatter(), e.getLeft(),
                            e, i, x, y - space, dataSet.getValueTextColorAt(z));
                }
            }
        }
    }

    /**
     * valuePaint's color is set again on every call because the same paint draws all labels.
     */
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Measure entry, int dataSetIndex, float x, float y, int color) {
        valuePaint.setColor(color);
        c.drawText(formatter.formatValue(value, entry, dataSetIndex, zoomMatrix), x, y, valuePaint);
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
