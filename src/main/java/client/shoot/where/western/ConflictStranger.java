/*
 * Draws one horizontal progress row per OrderList item, stacked from top to bottom. Each row has a
 * full-width track, a fill whose length comes from the item's 0 to 100 value, the value text, a
 * right-aligned text and a reformatted date at the left edge. Data is set with setDataItemResult
 * and is drawn again after refresh calls invalidate. One Paint is shared, so the colour is set
 * again before each shape or text.
 */
package client.shoot.where.western;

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
 * @des: 多颜色进度条
 */

public class ConflictStranger extends View {

    public Paint paint;

    /**
     * The pixel height of each row, set from 20 dp in initPaints.
     */
    public float barHeight = 0;

    public OrderList dataSet = null;

    public ConflictStranger(Context context) {
        super(context);
        initPaints();
    }

    public ConflictStranger(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Parses with one pattern and formats with another. It returns the input unchanged when
     * parsing throws.
     */
    public final String reformatDate(String s) {
        SimpleDateFormat originalFormat = new SimpleDateFormat(TextHelper.lookupPair("", "")); // 原始格式
        try {
            Date date = originalFormat.parse(s);
            SimpleDateFormat newFormat = new SimpleDateFormat(TextHelper.lookupPair("", "")); // 新格式
            return newFormat.format(date);
        } catch (Exception e) {
            return s; 
        }
    }

    public final void drawBars(Canvas canvas, int viewWidth, int viewHeight) {

        // The track runs between 90 dp from the left and 45 dp from the right, which leaves room
        // for the texts on both sides.
        int leftMargin = DensityUtil.dpToPx(getContext(), 90);
        int rightMargin = DensityUtil.dpToPx(getContext(), 45);

        int n = dataSet.getSize() - 1;

        // Spreads the row tops so the last row ends at the bottom edge. For example, a height of
        // 220, a barHeight of 20 and 5 items (n = 4) give tops 0, 50, 100, 150 and 200.
        float barMargin = (viewHeight - barHeight) / n;
        // One value unit is a hundredth of the track width. With a 300 px track, a value of 40
        // fills 120 px.
        float valueScale = (viewWidth - leftMargin - rightMargin) / 100f;

        float percentRadius = DensityUtil.dpToPx(getContext(), 2);

        for (int i = 0; i <= n; i++) {
            Order result = dataSet.getItem(i);
            if (result == null) continue;

            float top = i * barMargin;
            String value = result.getField(TextHelper.lookupPair("", ""));
            float endX = StringUtils.parseFloatOrZero(value) * valueScale; 

            paint.setColor(getContext().getResources().getColor(R.color.color_chart_ratio_color2));
            // Paints the full-width track first, so the shorter fill drawn next sits on top of it.
            canvas.drawRoundRect(leftMargin, top, viewWidth - rightMargin, top + barHeight, percentRadius, percentRadius, paint);
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_ratio_color1));
            canvas.drawRoundRect(leftMargin, top, endX + leftMargin, top + barHeight, percentRadius, percentRadius, paint);


            int le = DensityUtil.dpToPx(getContext(), 50);
            paint.setColor(getContext().getResources().getColor(R.color.color_k));
            Rect bounds = new Rect();

            String str1 = value + TextHelper.lookupPair("", "");
            paint.getTextBounds(str1, 0, str1.length(), bounds);
            // Centres the text baseline in the row. With a barHeight of 60 and a text height of
            // 30, y = top + 30 + 15 = top + 45.
            float y = top + (bounds.height() + ((barHeight - bounds.height()) / 2f));

            canvas.drawText(str1, le, y, paint);

            String str2 = result.getField(TextHelper.lookupPair("", "")) ;
            if (ChartSettings.initialized){
                paint.setColor(getContext().getResources().getColor(R.color.color_e));
            }else {
                paint.setColor(getContext().getResources().getColor(R.color.color_b));
            }

            Rect bounds1 = new Rect();
            String str3 = str2 + TextHelper.lookupPair("", "");
            paint.getTextBounds(str3, 0, str3.length(), bounds1);
            float wwwwwe = DensityUtil.dpToPx(getContext(), 1);
            // Right-aligns the text, leaving a 1 dp gap from the right edge of the view.
            canvas.drawText( str3, (viewWidth - (bounds1.width() + wwwwwe)), y, paint);

            if (ChartSettings.initialized){
                paint.setColor(getContext().getResources().getColor(R.color.color_night_657186));
            }else {
                paint.setColor(getContext().getResources().getColor(R.color.color_999999));
            }

            // The date is drawn from x = 0 on the same baseline as the other texts in this row.
            canvas.drawText( reformatDate(result.getField(TextHelper.lookupPair("", ""))), 0, y, paint);

        }
    }

    public final void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.spToPx(getContext(), 12));
        paint.setColor(getContext().getResources().getColor(R.color.color_h));
        paint.setFakeBoldText(false);
        barHeight = DensityUtil.dpToPx(getContext(), 20);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Skips drawing while the data set is missing or empty, so drawBars always has at least
        // one item.
        if (dataSet == null || dataSet.getSize() < 1) return;

        int width = getWidth();
        int height = getHeight();
        drawBars(canvas, width, height);
    }

    public void setDataItemResult(OrderList pli) {
        dataSet = pli;
    }

    public void refresh() {
        invalidate(); 
    }
}
