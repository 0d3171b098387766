/*
 * Draws a line chart of an OrderList whose values lie on a 0 to 100 scale. Data is handed in with
 * setDataItemResult and shown on the next pass after refresh calls invalidate. Each draw pass
 * paints the two axes, then ten Y labels, then one circle per item joined by segments. All three
 * steps share one Paint, so each step sets its own colour and stroke before drawing. Items are
 * placed in reverse, so the last item sits at the left edge and the first at the right.
 */
package client.shoot.where.introduce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import orders.OrderList;

import model.Order;

import hyh.ph.bn.R;

import display.DensityUtil;

import app.util4.TextHelper;

import app.text3.StringUtils;

import chart6.ChartSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 折线图
 */

public class MannerStrengthen extends View {
    public Paint paint;
    public float paddingLeft = 0;
    public float paddingBottom = 0;
    public float labelWidth = 0;
    public float paddingRight = 0;
    public float lineWidth = 0;
    public OrderList dataSet = null;

    public MannerStrengthen(Context context) {
        super(context);
        initDimensions();
    }

    public MannerStrengthen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    /**
     * Builds the shared Paint and turns the fixed dp and sp sizes into pixels for this device.
     * Both constructors call it, so the fields are set before any draw.
     */
    public final void initDimensions() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.spToPx(getContext(), 9));
        paint.setColor(getContext().getResources().getColor(R.color.color_h));
        paint.setFakeBoldText(true);

        paddingLeft = DensityUtil.dpToPx(getContext(), 25);
        paddingBottom = DensityUtil.dpToPx(getContext(), 18);
        labelWidth =  DensityUtil.dpToPx(getContext(), 15);
        paddingRight = DensityUtil.dpToPx(getContext(), 25);
        lineWidth = DensityUtil.dpToPx(getContext(), 1);
    }

    /**
     * Parses the text with one pattern and writes it back out with another. If parsing fails for
     * any reason, the input comes back unchanged, so a bad date still shows as its raw text.
     */
    public final String reformatDate(String s) {
        SimpleDateFormat originalFormat = new SimpleDateFormat(TextHelper.lookupPair("", ""));

        try {
            Date date = originalFormat.parse(s);
            SimpleDateFormat newFormat = new SimpleDateFormat(TextHelper.lookupPair("", ""));
            return newFormat.format(date);
        } catch (Exception e) {
            return s; 
        }
    }

    /**
     * The axis colour depends on ChartSettings.initialized. The Y axis runs from the top down to
     * the baseline at viewHeight minus paddingBottom. The X axis runs along that baseline to the
     * right edge.
     */
    public final void drawAxes(Canvas canvas, int viewWidth, int viewHeight) {
        if (ChartSettings.initialized){
            paint.setColor(getContext().getResources().getColor(R.color.color_night_2A374C));
        }else {
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_line_F2F2F2));
        }
        paint.setStrokeWidth(lineWidth);

        canvas.drawLine(paddingLeft, 0, paddingLeft, viewHeight - paddingBottom, paint);
        canvas.drawLine(paddingLeft, viewHeight - paddingBottom, viewWidth, viewHeight - paddingBottom, paint);
    }

    public final void drawYLabels(Canvas canvas, int viewWidth, int viewHeight) {
        // Splits the plot height into ten bands. For example, a plot 500 px high gives 50 px
        // bands, so "90" sits at y 50 and "0" sits at y 500 on the baseline.
        float yLabelHeight = (viewHeight - paddingBottom) / 10;

        if (ChartSettings.initialized){
            paint.setColor(getContext().getResources().getColor(R.color.color_night_657186));
        }else {
            paint.setColor(getContext().getResources().getColor(R.color.color_999999));
        }

        for (int i = 1; i <= 10; i++) {
            int value = 100 - i * 10;
            canvas.drawText( value + "", 0, i * yLabelHeight, paint);
        }
    }

    /**
     * n is the last index. Dividing by max(n, 1) keeps a single-item list from dividing by zero,
     * and that one item is drawn at chartLeft.
     */
    public final void drawBars(Canvas canvas, int viewWidth, int viewHeight) {
        int n = dataSet.getSize() - 1;
        float chartLeft = paddingLeft + labelWidth;
        float barWidth = (viewWidth - chartLeft - paddingRight) / Math.max(n, 1);
        // Maps a value of 100 to the full plot height. With a 500 px plot, a value of 50 gives y =
        // 500 - 50 * 5 = 250.
        float valueScale = (viewHeight - paddingBottom) / 100f;
        float smallCircleRadius = DensityUtil.dpToPx(getContext(), 4);

        for (int i = n; i >= 0; i--) {
            Order result = dataSet.getItem(i);
            if (result == null) continue;

            String xLabel = reformatDate(result.getField(TextHelper.lookupPair("", "")));
            // (n - i) reverses the order. With 4 items, index 3 lands at chartLeft and index 0 at
            // chartLeft + 3 * barWidth.
            float x = chartLeft + (n - i) * barWidth;

            if (ChartSettings.initialized){
                paint.setColor(getContext().getResources().getColor(R.color.color_night_657186));
            }else {
                paint.setColor(getContext().getResources().getColor(R.color.color_999999));
            }

            Rect bounds = new Rect();
            // The text bounds are measured here so the circle below can be centred over this
            // label.
            paint.getTextBounds(xLabel, 0, xLabel.length(), bounds);
            canvas.drawText( xLabel, x, viewHeight - lineWidth, paint);

            String label = result.getField(TextHelper.lookupPair("", ""));
            float y = viewHeight - paddingBottom - StringUtils.parseFloatOrZero(label) * valueScale;
            // keep the point inside the plot area
            float textY;
            if (y < smallCircleRadius) {
                textY = smallCircleRadius; 
            } else if (y > (viewHeight - paddingBottom) - smallCircleRadius) {
                textY = (viewHeight - paddingBottom) - smallCircleRadius; 
            } else {
                textY = y;
            }

            paint.setColor(getContext().getResources().getColor(R.color.color_k));

            // Shifts the point by half the label width, so it sits above the middle of its date
            // label.
            float v = x + bounds.width() / 2;
            canvas.drawCircle(v, textY, smallCircleRadius, paint);

            // Each item draws the segment toward index i - 1, which lies one step to the right.
            // Index 0 has no such segment. The segment starts at the clamped point and ends at the
            // neighbour's unclamped y.
            if (i - 1 >= 0){
                Order result1 = dataSet.getItem(i - 1);
                // A null neighbour skips only the segment, because this item's circle has already
                // been drawn.
                if (result1 == null) continue;
                String value = result1.getField(TextHelper.lookupPair("", ""));
                float y1 = viewHeight - paddingBottom - StringUtils.parseFloatOrZero(value) * valueScale;
                paint.setStrokeWidth(lineWidth);
                canvas.drawLine(v, textY,
                        chartLeft  + (n - (i - 1)) * barWidth + bounds.width() / 2, y1, paint);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn until a non-empty data set is present, so drawBars never sees an empty
        // list.
        if (dataSet == null || dataSet.getSize() < 1) return;

        int width = getWidth();
        int height = getHeight();
        drawAxes(canvas, width, height);
        drawYLabels(canvas, width, height);
        drawBars(canvas, width, height);
    }

    public void setDataItemResult(OrderList pli) {
        dataSet = pli;
    }

    public void refresh() {
        invalidate(); 
    }
}
