/*
 * Custom View that draws a HeaderLayer itself. onDraw recomputes the plot rectangle from the
 * offsets, then draws in order the grid and x labels, each data set as a polyline with optional
 * fill, the highlight lines with their markers, and an optional border. X positions spread the
 * label count evenly over the width. Y positions map each set onto the range of the axis it
 * depends on. A touch picks the nearest x index of the first data set and either reports it to the
 * ResultCallback or highlights it.
 */
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

import app.style.BaseTextStyle;
import app.util2.Measure;
import axis.AxisModel;
import chart.ChartConfig;
import chart.axis.LabelAxis;
import chart.axis.RightAxis;
import chart.data.HeaderLayer;
import chart.listener.ResultCallback;
import chart.marker.InfoMarkerView;
import chart.marker.TooltipMarkerView;
import chart.marker.ValueMarkerView;
import chart.style.ChartStyle;
import chartutil.ChartUtils;
import model.ChartSeries;

/**
 * 折线图：左右两条纵轴、带时间标签的横轴，按下时高亮最近的数据点并显示标签。
 */
public class LineChartView extends View {

    /** 图例（此图只用到显示与否） */
    public static class Legend extends BaseTextStyle {
    }

    public LabelAxis xAxis = new LabelAxis();
    public RightAxis axisLeft = new RightAxis(AxisModel.AxisDependency.LEFT);
    public RightAxis axisRight = new RightAxis(AxisModel.AxisDependency.RIGHT);
    public Legend legend = new Legend();
    public HeaderLayer data;
    /**
     * Points to highlight: for each ChartStyle, getSize gives a data set index and getType the
     * entry index passed to getAt.
     */
    public ChartStyle[] highlighted;
    public ResultCallback selectedListener;
    public ValueMarkerView valueMarker;
    public InfoMarkerView infoMarker;
    public TooltipMarkerView tooltipMarker;
    public DecimalFormat valueFormat;
    public String noDataText = "";
    public String description = "";
    public float minOffset = ChartUtils.convertDpToPixel(15f);
    public float extraBottomOffset;
    public boolean scaleEnabled = true;
    public boolean drawBorders;
    public boolean logEnabled;
    public int borderColor = Color.BLACK;

    /**
     * A single Paint shared by this view's draw steps; each step sets the style, color and width
     * it needs, because earlier steps leave their settings in it.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Plot rectangle in pixels, recomputed in each onDraw; onTouchEvent uses the one from the last
     * draw, which is empty before the first draw.
     */
    public final RectF content = new RectF();

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinOffset(float offsetDp) {
        this.minOffset = ChartUtils.convertDpToPixel(offsetDp);
    }

    public void setExtraBottomOffset(float offsetDp) {
        this.extraBottomOffset = ChartUtils.convertDpToPixel(offsetDp);
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public LabelAxis getXAxis() {
        return xAxis;
    }

    public RightAxis getAxisLeft() {
        return axisLeft;
    }

    public RightAxis getAxisRight() {
        return axisRight;
    }

    public RightAxis getRendererLeftYAxis() {
        return axisLeft;
    }

    public RightAxis getRendererRightYAxis() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(ResultCallback listener) {
        this.selectedListener = listener;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public void setValueFormat(DecimalFormat format) {
        this.valueFormat = format;
    }

    public void setMarker(ValueMarkerView value, InfoMarkerView info, TooltipMarkerView tooltip) {
        this.valueMarker = value;
        this.infoMarker = info;
        this.tooltipMarker = tooltip;
    }

    public void setMarker(ValueMarkerView value, InfoMarkerView info, TooltipMarkerView tooltip, ChartSeries series) {
        setMarker(value, info, tooltip);
        invalidate();
    }

    public void setData(HeaderLayer data) {
        this.data = data;
        // Old highlights refer to data set and entry indices of the previous data, so they are
        // dropped.
        this.highlighted = null;
        invalidate();
    }

    public void highlightValues(ChartStyle[] styles) {
        this.highlighted = styles;
        invalidate();
    }

    public void highlightValue(ChartStyle style) {
        highlightValues(style == null ? null : new ChartStyle[]{style});
    }

    public int xCount() {
        // 0 without data, otherwise at least 1, so the divisor in xPixel stays positive.
        return data == null ? 0 : Math.max(data.getLabels().size(), 1);
    }

    public float xPixel(int index) {
        // Indices spread evenly from the left edge to the right edge: with 5 labels, left 15 and
        // width 400, index 2 lands at 15 + 400·2/4 = 215.
        return content.left + content.width() * index / Math.max(xCount() - 1, 1);
    }

    /** 纵轴的范围：设置了最大最小值时用设置的，否则取依附这一侧的数据的范围 */
    public float[] yRange(RightAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Object o : data.getDataSets()) {
            ChartConfig set = (ChartConfig) o;
            // Sets on the other axis are skipped; getWidth gives each set's minimum and getHeight
            // its maximum.
            if (set.getAlignment() == axis.getAxisDependency()) {
                min = Math.min(min, set.getWidth());
                max = Math.max(max, set.getHeight());
            }
        }
        if (axis.hasCustomMin) {
            min = axis.getCustomAxisMin();
        }
        if (axis.hasCustomMax) {
            max = axis.getCustomAxisMax();
        }
        // When no set is on this side and there are no custom bounds, min stays above max, so a
        // fixed 0–1 range is used.
        if (min > max) {
            return new float[]{0f, 1f};
        }
        // A flat range is widened by 1 so yPixel does not divide by zero: min 5 and max 5 give
        // 5–6.
        return new float[]{min, max == min ? min + 1f : max};
    }

    public float yPixel(float value, float[] range) {
        // Linear map with range[0] at the bottom and range[1] at the top: with range 0–10 and a
        // plot from 15 to 300, the value 5 lands at 300 − 285·0.5 = 157.5.
        return content.bottom - content.height() * (value - range[0]) / (range[1] - range[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        content.set(minOffset, minOffset, getWidth() - minOffset, getHeight() - minOffset - extraBottomOffset);
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Later steps paint over earlier ones, so lines sit above the grid and highlights above
        // the lines.
        drawGrid(canvas);
        for (Object o : data.getDataSets()) {
            drawDataSet(canvas, (ChartConfig) o);
        }
        drawHighlight(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
    }

    public void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(axisLeft.getGridLineWidth());
        paint.setColor(axisLeft.getGridColor());
        paint.setPathEffect(axisLeft.getGridDashPathEffect());
        // At least two lines, at the top and the bottom; with a label count of 5 and a height of
        // 280, they fall 70 px apart.
        int count = Math.max(axisLeft.getLabelCount(), 2);
        for (int i = 0; i < count; i++) {
            float y = content.top + content.height() * i / (count - 1);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        // Cleared so the grid's dash does not carry into the data lines.
        paint.setPathEffect(null);
        SparseArray<String> labels = xAxis.getLabels();
        if (labels == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.size(); i++) {
            // The SparseArray keys are x indices, so labels may skip indices; each label is
            // centered on its index, below the plot.
            float x = xPixel(labels.keyAt(i));
            canvas.drawText(labels.valueAt(i), x, content.bottom + xAxis.getTextSize() + xAxis.getYOffset(), paint);
        }
    }

    public void drawDataSet(Canvas canvas, ChartConfig set) {
        float[] range = yRange(set.getAlignment() == AxisModel.AxisDependency.LEFT ? axisLeft : axisRight);
        Path path = new Path();
        boolean started = false;
        float firstX = 0f;
        float lastX = 0f;
        for (int i = 0; i < set.getSize(); i++) {
            Measure e = set.getItem(i);
            // NaN points are skipped without breaking the path, so the line joins the points on
            // either side of the gap.
            if (Float.isNaN(e.getRatio())) {
                continue;
            }
            float x = xPixel(e.getCount());
            float y = yPixel(e.getRatio(), range);
            if (!started) {
                path.moveTo(x, y);
                firstX = x;
                started = true;
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
        }
        if (!started) {
            return;
        }
        if (set.isSelected()) {
            // The fill copies the line path and closes it straight down to the plot bottom at the
            // last and first drawn x.
            Path fill = new Path(path);
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColorRes());
            // The alpha is set after setColor, because setColor also replaces the alpha.
            paint.setAlpha(set.getTextColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // setColor also resets the alpha, so the fill alpha does not reach the line.
        paint.setColor(set.getCountAt(0));
        paint.setStrokeWidth(set.getAlpha());
        canvas.drawPath(path, paint);
    }

    public void drawHighlight(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        for (ChartStyle style : highlighted) {
            if (style == null || style.getSize() < 0 || style.getSize() >= data.getDataSets().size()) {
                continue;
            }
            ChartConfig set = (ChartConfig) data.getDataSets().get(style.getSize());
            Measure e = set.getAt(style.getType());
            if (e == null) {
                continue;
            }
            float x = xPixel(e.getCount());
            float y = yPixel(e.getRatio(), yRange(set.getAlignment() == AxisModel.AxisDependency.LEFT ? axisLeft : axisRight));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getCount());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (valueMarker != null) {
                // refreshContent comes first because it sets the text and size that draw uses to
                // place the marker.
                valueMarker.refreshContent(e);
                valueMarker.draw(canvas, x, y);
            }
            if (infoMarker != null) {
                infoMarker.refreshContent(e);
                // The bottom is placed at content.top plus the marker's height, so its top edge
                // lines up with the plot top.
                infoMarker.draw(canvas, x, content.top + infoMarker.getHeight());
            }
            if (tooltipMarker != null) {
                tooltipMarker.refreshContent(e);
                tooltipMarker.draw(canvas, x, content.bottom + tooltipMarker.getHeight());
            }
        }
    }

    /**
     * 按下或滑动时高亮最近的数据点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw the content rectangle is empty, so touches go to the default
        // handling.
        if (data == null || data.getDataSets().isEmpty() || content.width() <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Nearest x index: with 5 labels, left 15 and width 400, a touch at x 130 gives
            // round(115/400·4) = 1. A touch past either edge gives an index outside the labels.
            int index = Math.round((event.getX() - content.left) / content.width() * Math.max(xCount() - 1, 1));
            // Only the first data set is searched, so a selection always reports data set index 0.
            ChartConfig set = (ChartConfig) data.getDataSets().get(0);
            Measure e = set.getAt(index);
            // With a listener, the view only reports the point and leaves the highlighting to the
            // listener; without one, it highlights the point itself.
            if (e != null && selectedListener != null) {
                selectedListener.onSelected(e, 0, new ChartStyle(e.getCount(), e.getRatio(), 0, 0));
            } else if (e != null) {
                highlightValue(new ChartStyle(e.getCount(), e.getRatio(), 0, 0));
            }
            // Consuming the down is what lets the later MOVE events reach this view, so dragging
            // keeps updating the selection.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
