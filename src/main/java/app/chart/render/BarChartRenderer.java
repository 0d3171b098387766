/*
 * Draws a bar chart whose bars are laid out as rectangles in a shared buffer per data set, plus
 * optional text labels next to each bar end. initBuffers must run before drawDataSet, because
 * drawDataSet reads buffers[index] by data set position. drawDataSet fills that buffer from the
 * data set, converts it to pixels with the axis Transformer and paints shadow, fill and border
 * rectangles. drawValues converts entry positions to pixels the same way and places each formatted
 * label on one side or the other of its point, depending on the value's sign, the chart
 * orientation and axis inversion.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import app.chart11.BarChartHost;
import app.animation2.ScaleAnimator;
import transform.Transformer;
import app.config.AppConfig;
import app.format.ValueFormatter;
import chartutil.ChartUtils;
import app.chart.base.BaseRenderer;
import strings.StringTable;
import chart7.StackedBarRenderer;
import discount.ItemDiscount;
import graphics.shape.Shape;
import zoom.ZoomMatrix;

public class BarChartRenderer extends ChartRenderer {

    public BarChartRenderer(BarChartHost host, ScaleAnimator anim, ZoomMatrix zoom) {
        super(host, anim, zoom);
        // Left alignment makes each label's x its starting edge, which is why the offsets below
        // subtract the text measure to put a label before its point.
        this.valuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void drawValues(Canvas canvas)
    {
        // Labels are skipped entirely when isReadyToDraw reports too many entries for the current
        // zoom.
        if (isReadyToDraw()) {
            List<AppConfig> dataSets = chart.getBarData().getDataSets();
            // Fixed 5dp gap kept between a bar end and its label.
            float valueOffsetPlus = ChartUtils.convertDpToPixel(5.0F);
            // isInverted and isReversed together pick which side of the point each label goes on.
            boolean isInverted = chart.isHorizontal();

            for (int dataSetIndex = 0; dataSetIndex < chart.getBarData().getDataSetCount(); dataSetIndex++) {
                AppConfig dataSet = dataSets.get(dataSetIndex);
                if (dataSet.isDrawValuesEnabled() && dataSet.getEntryCount() != 0) {
                    boolean isReversed = chart.isInverted(dataSet.getDependency());

                    // apply the text-styling defined by the DataSet
                    prepareDataSet(dataSet);

                    // Half of a measured sample string; it is added to each label's y so the text
                    // sits lower than the bar's point by that amount.
                    float fontHeight = ChartUtils.calcTextWidth(valuePaint, StringTable.lookupPair("", "")) / 2.0f;

                    ValueFormatter formatter = dataSet.getValueFormatter();

                    Transformer trans = chart.getTransformer(dataSet.getDependency());
                    float[] valuePoints;
                    // Interleaved x,y pixel pairs, one pair per entry, so index j maps to entry
                    // j/2.
                    valuePoints = transformValues(trans, dataSet, dataSetIndex);

                    // Enabled data sets may hold stacked entries, matching initBuffers, which
                    // reserves columnCount rectangles per entry for them.
                    if (dataSet.isEnabled()) {
                        // The animator's Y scale limits how many labels appear: with 10 entries
                        // (length 20) and scale 0.5, j < 9.5 gives j = 0..8, five labels.
                        for (int j = 0; j < (valuePoints.length - 1) * animator.getScaleY(); j += 2) {
                            int entryIndex = j / 2;
                            Shape entry = dataSet.getEntryForIndex(entryIndex);
                            // check if we work with single-values or with stacked-values !?
                            float[] allValues = entry.getPoints();
                            // Entries without a points array are drawn as a single value.
                            if (allValues == null) {
                                // The first point failing reachedTop stops the whole loop, so no
                                // later entry gets a label either.
                                if (!viewport.reachedTop(valuePoints[j + 1])) {
                                    break;
                                }
                                if (viewport.reachedHorizontalEdges(valuePoints[j])) {

                                    if (viewport.reachedBottom(valuePoints[j + 1])) {
                                        float ratio = entry.getRatio();
                                        String formattedValue = formatter.formatValue(ratio, entry, dataSetIndex, viewport);
                                        float textWidth = ChartUtils.calcTextHeight(valuePaint, formattedValue);
                                        // With textWidth 30 and offset 5, not inverted: positive
                                        // labels go 35px before the point, negative ones 5px
                                        // after.
                                        float posOffset = isInverted
                                            ? valueOffsetPlus
                                            : -(textWidth + valueOffsetPlus);
                                        float negOffset = isInverted
                                            ? -(textWidth + valueOffsetPlus)
                                            : valueOffsetPlus;

                                        // Reversal mirrors the sides: the 30/5 example becomes pos
                                        // = 35 - 30 = 5 and neg = -5 - 30 = -35.
                                        if (isReversed) {
                                            posOffset = -posOffset - textWidth;
                                            negOffset = -negOffset - textWidth;
                                        }

                                        float px = valuePoints[j] + (ratio >= 0.0f ? posOffset : negOffset);
                                        float py = valuePoints[j + 1] + fontHeight;

                                        drawValue(canvas, formattedValue, px, py, dataSet.getValueTextColor(j / 2));
                                    }
                                }
                            } else {
                                // Twice as long as the values so it can be passed as x,y pairs to
                                // the Transformer; only the even slots are filled below.
                                float[] transformed = new float[allValues.length * 2];
                                float posY = 0.0f;
                                // Negative pieces start from the negated entry x rather than from
                                // zero.
                                float negY = -entry.getX();
                                // positive values stack up from zero, negative ones from the entry's base
                                for (int zz = 0, idx = 0; zz < transformed.length; zz += 2, idx++) {
                                    float value = allValues[idx];
                                    float y;
                                    // Values {2, -1, 3} with entry x 0 give positions 2, 0 and 5;
                                    // a further negative piece would start at 1, since subtracting
                                    // -1 raised negY.
                                    if (value >= 0.0f) {
                                        posY += value;
                                        y = posY;
                                    } else {
                                        y = negY;
                                        negY -= value;
                                    }
                                    // Stack positions are scaled by the animator's X phase before
                                    // conversion.
                                    transformed[zz] = y * animator.getScaleX();
                                }
                                // Converts in place, so transformed now holds pixel coordinates.
                                trans.pointValuesToPixel(transformed);

                                for (int k = 0; k < transformed.length; k += 2) {
                                    float value = allValues[k / 2];
                                    String formattedValue = formatter.formatValue(value, entry, dataSetIndex, viewport);
                                    float textWidth = ChartUtils.calcTextHeight(valuePaint, formattedValue);
                                    float posOffset = isInverted
                                        ? valueOffsetPlus
                                        : -(textWidth + valueOffsetPlus);
                                    float negOffset = isInverted
                                        ? -(textWidth + valueOffsetPlus)
                                        : valueOffsetPlus;

                                    if (isReversed) {
                                        posOffset = -posOffset - textWidth;
                                        negOffset = -negOffset - textWidth;
                                    }

                                    // Each stack piece gets its own x, while py reuses the entry's
                                    // pixel y, so all pieces of one bar share a row.
                                    float px = (value >= 0.0f ? posOffset : negOffset) + transformed[k];
                                    float py = valuePoints[j + 1];

                                    // This break leaves only the loop over stack pieces; the outer
                                    // entry loop continues.
                                    if (!viewport.reachedTop(py)) {
                                        break;
                                    }

                                    if (viewport.reachedHorizontalEdges(px)) {
                                        if (viewport.reachedBottom(py)) {
                                            // Color is chosen per entry, so all pieces of one
                                            // stack share it.
                                            drawValue(canvas, formattedValue, px, py + fontHeight, dataSet.getValueTextColor(j / 2));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Unlike the enabled branch, the bound here uses the full array length.
                        for (int j = 0; j < valuePoints.length * animator.getScaleY(); j += 2) {
                            if (!viewport.reachedTop(valuePoints[j + 1])) {
                                break;
                            }

                            if (viewport.reachedHorizontalEdges(valuePoints[j])) {
                                if (viewport.reachedBottom(valuePoints[j + 1])) {
                                    int entryIndex = j / 2;
                                    Shape e = dataSet.getEntryForIndex(entryIndex);

                                    float val = e.getRatio();
                                    String formattedValue = formatter
                                        .formatValue(val, e, dataSetIndex, viewport);

                                    float valueTextWidth = ChartUtils
                                        .calcTextHeight(valuePaint, formattedValue);
                                    float posOffset = isInverted
                                        ? valueOffsetPlus
                                        : -(valueTextWidth + valueOffsetPlus);
                                    float negOffset = isInverted
                                        ? -(valueTextWidth + valueOffsetPlus)
                                        : valueOffsetPlus;

                                    if (isReversed) {
                                        posOffset = -posOffset - valueTextWidth;
                                        negOffset = -negOffset - valueTextWidth;
                                    }

                                    float px = valuePoints[j] + (val >= 0.0f ? posOffset : negOffset);
                                    float py = valuePoints[j + 1];

                                    drawValue(canvas, formattedValue,
                                        px, py + fontHeight,
                                        dataSet.getValueTextColor(entryIndex));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initBuffers() {
        ItemDiscount barData = chart.getBarData();
        buffers = new StackedBarRenderer[barData.getDataSetCount()];

        for (int i = 0; i < buffers.length; i++) {
            AppConfig set = (AppConfig) barData.getDataSetByIndex(i);

            // Four floats per rectangle: 12 entries with 3 columns reserve 12 * 4 * 3 = 144
            // floats; a disabled set gets 48.
            int width = set.getEntryCount() * 4 * (set.isEnabled() ? set.getColumnCount() : 1);

            buffers[i] = new StackedBarRenderer(
                width, barData.getWidth(), barData.getDataSetCount(), set.isEnabled());
        }
    }

    @Override
    public void drawDataSet(Canvas canvas, AppConfig dataSet, int index)
    {
        Transformer trans = chart.getTransformer(dataSet.getDependency());

        shadowPaint.setColor(dataSet.getRowCount());
        strokePaint.setColor(dataSet.getMaxItems());
        // The border width comes from the data set in dp and is converted to pixels.
        strokePaint.setStrokeWidth(ChartUtils.convertDpToPixel(dataSet.getRatio()));

        // A zero or negative width turns off the border pass below.
        boolean drawBorder = dataSet.getRatio() > 0.0F;

        // The buffer receives the animator's Y scale as its first phase and X scale as its second.
        float phaseX = animator.getScaleY();
        float phaseY = animator.getScaleX();
        BaseRenderer buffer = buffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarWidth(dataSet.getScale());
        buffer.setDataSetIndex(index);
        buffer.setInverted(chart.isInverted(dataSet.getDependency()));

        // Fills buffer.buffer with left, top, right, bottom quadruples, one per bar rectangle.
        buffer.feed(dataSet);

        // Converts the rectangles to pixels in place before they are drawn.
        trans.pointValuesToPixel(buffer.buffer);

        for (int k = 0; k < buffer.size(); k += 4) {

            // A bar whose bottom edge fails reachedTop ends drawing for the rest of this set; one
            // whose top fails reachedBottom is only skipped.
            if (!viewport.reachedTop(buffer.buffer[k + 3])) {
                break;
            }
            if (!viewport.reachedBottom(buffer.buffer[k + 1])) {
                continue;
            }
            // The shadow spans the full viewport width between the bar's top and bottom.
            if (chart.isDrawBarShadow()) {
                canvas.drawRect(
                    viewport.getLeft2(),
                    buffer.buffer[k + 1],
                    viewport.getRight(),
                    buffer.buffer[k + 3],
                    shadowPaint
                );
            }

            // k/4 is the rectangle's index, so colors cycle per bar.
            fillPaint.setColor(dataSet.getColor(k / 4));
            canvas.drawRect(
                buffer.buffer[k],
                buffer.buffer[k + 1],
                buffer.buffer[k + 2],
                buffer.buffer[k + 3],
                fillPaint
            );

            if (drawBorder) {
                canvas.drawRect(buffer.buffer[k], buffer.buffer[k + 1], buffer.buffer[k + 2], buffer.buffer[k + 3], strokePaint);
            }
        }
    }

    @Override
    public void prepareBarRect(float y, float left, float right, float inset, Transformer trans) {
        // The rectangle is one unit tall around y minus the inset on each side: y 3 and inset 0.1
        // give 2.6 to 3.4, before the animator's X phase is applied.
        barRect.set(left, y - 0.5f + inset, right, y + 0.5f - inset);
        trans.rectToPixelPhase(barRect, animator.getScaleX());
    }

    public void drawValue(Canvas canvas, String text, float x, float y, int color) {
        // The paint is shared across labels, so its color is set again on every call.
        valuePaint.setColor(color);
        canvas.drawText(text, x, y, valuePaint);
    }

    @Override
    public float[] transformValues(Transformer trans, AppConfig dataSet, int index) {
        return trans.generateTransformedValuesBar(dataSet, index, chart.getBarData(), animator.getScaleX());
    }

    @Override
    public boolean isReadyToDraw() {
        // With a max of 100 and viewport Y scale 2, labels appear only while the chart has fewer
        // than 200 entries.
        return chart.getBarData().getEntryCount() < chart.getMaxVisibleCount() * viewport.getScaleY();
    }
}
