/*
 * Custom view that draws one product row straight onto the canvas: sub name and name text on the
 * left, an optional circled position number after them, and two rounded price blocks placed at
 * fixed fractions of the view width, each with a caption underneath. Callers set the public
 * strings through the setters and then call refresh, which invalidates the view so draw runs
 * again. A single Paint is shared by every drawing step, so each step sets its own color, size and
 * boldness before it draws. The enable flag switches the colors of both the name text and the
 * price blocks.
 */
package despite.tale.broken.provide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hyh.ph.bn.R;

import display.DensityUtil;
import app.util4.TextHelper;

public class NarrowJudgment extends View {

    //方块边框四个角的弧度
    private static final float RECT_R = 8;
    //绘笔
    public Paint paint;
    //产品名称
    public String productName = TextHelper.lookupPair("", "");
    //产品副名称
    public String productSubName = TextHelper.lookupPair("", "");
    //卖出价格
    public String sellPrice = TextHelper.lookupPair("", "");

    //买入价格
    public String buyPrice = TextHelper.lookupPair("", "");
    //卖出方块颜色
    public String sellPriceColor = TextHelper.lookupPair("", "");
    //买入方块颜色
    public String buyPriceColor = TextHelper.lookupPair("", "");
    //持仓数字
    public String positionNumber = TextHelper.lookupPair("", "");
    public String percent = TextHelper.lookupPair("", "");
    public String percentColor = TextHelper.lookupPair("", "");
    //卖出方块下方的文本
    public String highPriceColor = TextHelper.lookupPair("", "");
    //买入方块下方的文本
    public String lowPriceColor = TextHelper.lookupPair("", "");

    /**
     * 0 keeps the price blocks in the fixed color_chart_c and picks the first name color; any
     * other value uses the parsed block colors and the second name color.
     */
    public int enable = 0;


    /**
     * Both constructors create the paint, because every draw step reads it; inflating from XML
     * goes through the two-argument one.
     */
    public NarrowJudgment(Context context) {
        super(context);
        initPaint();
    }

    public NarrowJudgment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }



    /**
     * 刷新
     */
    public void refresh() {

        // invalidate only schedules a redraw; draw runs on the next frame using whatever the
        // fields hold at that point. It must be called on the UI thread.
        invalidate();
    }

    public final void initPaint() {
        // The one Paint reused by all draw methods; anti-aliasing is set here and again in
        // drawBuyBlock.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    }



    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background first, so the row is drawn on top of it, in the order
        // name, buy block, sell block.
        super.draw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        //绘制产品名
        drawProductName(canvas, viewHeight);
        //绘制买入
        drawBuyBlock(canvas, viewWidth, viewHeight);
        //绘制卖出
        drawSellBlock(canvas, viewWidth, viewHeight);
    }




    public final void drawBuyBlock(Canvas canvas, int viewWidth, int viewHeight) {
        // The multiply and divide run in int math before the cast, so the fraction is dropped:
        // width 1080 gives 1080*263/375 = 757, not 757.44.
        float left = (float) (viewWidth * 263 / 375 * 1.0);
        float top = DensityUtil.dpToPx(getContext(), 34);
        float top1 = DensityUtil.dpToPx(getContext(), 17);
        // Despite their names, right is the block width (96dp) and bottom is its height (25dp), so
        // the block spans 34dp to 59dp from the top; top1 (17dp) is the gap down to the caption
        // baseline.
        float right = DensityUtil.dpToPx(getContext(), 96);
        float bottom = DensityUtil.dpToPx(getContext(), 25);

        RectF rect = new RectF(left, top, left + right, top + bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 设置画笔的锯齿效果
        // A color that differs from the lookup default is used only when enable is nonzero; with
        // enable 0 the block takes color_chart_c, and with no color set it takes color_chart_b.
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        if(!buyPriceColor.equals(TextHelper.lookupPair("", ""))){
            if(enable == 0){
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_c));
            }else {
                paint.setColor(Color.parseColor(buyPriceColor));
            }
        }else{
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_b));}
        canvas.drawRoundRect(rect, RECT_R, RECT_R, paint);
        paint.setTextSize(DensityUtil.spToPx(getContext(), 16));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);

        String buyPriceText = buyPrice;
        Rect textBounds = new Rect();
        paint.getTextBounds(buyPriceText, 0, buyPriceText.length(), textBounds);

        // Centers the text in the block: with a 288px block and 120px of text, x = left + 84. y
        // places the baseline so that the text height sits midway down the block; a 75px block
        // with 33px text gives top + 21 + 33.
        float buyPriceX = left + (right - (textBounds.right - textBounds.left)) / 2;
        float buyPriceY = top + (rect.height() - textBounds.height()) / 2 + textBounds.height();
        canvas.drawText(buyPriceText, buyPriceX, buyPriceY, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.spToPx(getContext(), 12));
        // The caption under the buy block comes from lowPriceColor, which holds text, not a color.
        String buyPercent = lowPriceColor;
        Rect textBounds1 = new Rect();
        paint.getTextBounds(buyPercent, 0, buyPercent.length(), textBounds1);
        // The caption starts 7sp left of the price text, and its baseline is 34 + 25 + 17 = 76dp
        // from the top of the view.
        float buyPercentX = buyPriceX - DensityUtil.spToPx(getContext(), 7);
        float buyPercentY = top + bottom + top1;
        canvas.drawText(buyPercent, buyPercentX, buyPercentY, paint);
    }

    public final void drawProductName(Canvas canvas, int viewHeight) {
        int padding = DensityUtil.dpToPx(getContext(), 10);
        int left = DensityUtil.dpToPx(getContext(), 2);
        //产品主内容文本大小
        paint.setTextSize(DensityUtil.spToPx(getContext(), 15));
        //产品主内容绘制颜色
        if(enable == 0){
            // Both branches take their color from the lookup; enable only decides which of the two
            // is used.
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        }else {
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        }
        paint.setFakeBoldText(true);

        //main
        Rect baseRect = new Rect();
        // The sub name is measured first because its width decides where the name, and the circle
        // after it, go.
        paint.getTextBounds(productSubName, 0, productSubName.length(), baseRect);
        int baseLineY = DensityUtil.dpToPx(getContext(), 24);
        canvas.drawText(productSubName, left, baseLineY, paint);


        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.spToPx(getContext(), 12));
        Rect nameRect = new Rect();
        paint.getTextBounds(productName, 0, productName.length(), nameRect);
        // The name follows the sub name with a 5dp gap and shares its 24dp baseline, but is drawn
        // smaller and not bold.
        int mainLeft = left + baseRect.width() + DensityUtil.dpToPx(getContext(), 5);
        canvas.drawText(productName, mainLeft, baseLineY, paint);


        // The circle and number are drawn only when positionNumber differs from the lookup
        // default.
        if(!positionNumber.equals(TextHelper.lookupPair("", ""))){
            // The circle center is 3dp below the baseline, then raised by half the sub name
            // height, which lines it up with the text.
            int circleY = baseLineY + DensityUtil.dpToPx(getContext(), 3);
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            int radius = DensityUtil.dpToPx(getContext(), 9);
            // The circle's left edge is at 10dp + sub width + name width. The name ends at 2 + 5 =
            // 7dp + sub width + name width, so the circle starts 3dp after it.
            int circleX = DensityUtil.dpToPx(getContext(), 10) + baseRect.width() + nameRect.width() + radius;
            //绘制mark
            canvas.drawCircle(circleX, circleY - (baseRect.height() >> 1), radius, paint);

            //绘制subnumber
            paint.setTextSize(DensityUtil.spToPx(getContext(), 14));
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            paint.setFakeBoldText(false);
            Rect textBounds = new Rect();
            paint.getTextBounds(positionNumber, 0, positionNumber.length(), textBounds);
            // Centers the number in the circle: it is moved left by half its width and its
            // baseline is dropped by half its height below the circle center.
            canvas.drawText(positionNumber, circleX - (textBounds.width() >> 1), circleY - (baseRect.height() >> 1) + (textBounds.height() >> 1), paint);
        }
    }

    /**
     * Works the same way as drawBuyBlock, but sits at 145/375 of the width, falls back to
     * color_chart_a and takes its caption from highPriceColor.
     */
    public final void drawSellBlock(Canvas canvas, int viewWidth, int viewHeight) {
        float left = (float) (viewWidth * 145 / 375 * 1.0);
        float right = DensityUtil.dpToPx(getContext(), 96);
        float top1 = DensityUtil.dpToPx(getContext(), 17);
        float top = DensityUtil.dpToPx(getContext(), 34);
        float bottom = DensityUtil.dpToPx(getContext(), 25);

        RectF rect = new RectF(left, top, left + right, top + bottom);

        // Same choice as the buy block: with enable 0 a set color is replaced by color_chart_c,
        // and with no color set the block uses color_chart_a.
        if(!sellPriceColor.equals(TextHelper.lookupPair("", ""))){
            if(enable == 0){
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_c));
            }else {
                paint.setColor(Color.parseColor(sellPriceColor));
            }
        }else{
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_a));}
        canvas.drawRoundRect(rect, RECT_R, RECT_R, paint);

        // setStyle is not called here; the shared paint is still FILL from drawBuyBlock, which is
        // also Paint's default style.
        paint.setColor(Color.WHITE);

        paint.setTextSize(DensityUtil.spToPx(getContext(), 16));
        paint.setFakeBoldText(true);
        String buyPriceText = sellPrice;
        Rect textBounds = new Rect();
        paint.getTextBounds(buyPriceText, 0, buyPriceText.length(), textBounds);

        float buyPriceX = left + (right - (textBounds.right - textBounds.left)) / 2;
        float buyPriceY = top + (rect.height() - textBounds.height()) / 2 + textBounds.height();
        canvas.drawText(buyPriceText, buyPriceX, buyPriceY, paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.spToPx(getContext(), 12));
        // The caption under the sell block is read from highPriceColor.
        String buyPercent = highPriceColor;
        Rect textBounds1 = new Rect();
        paint.getTextBounds(buyPercent, 0, buyPercent.length(), textBounds1);
        float buyPercentX = buyPriceX - DensityUtil.spToPx(getContext(), 7);
        float buyPercentY = top + bottom + top1;
        canvas.drawText(buyPercent, buyPercentX, buyPercentY, paint);
    }







    /**
     * None of these setters redraw the view; call refresh after setting fields so the change shows
     * up.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSellPriceColor(String sellPriceColor) {
        this.sellPriceColor = sellPriceColor;
    }

    public void setBuyPriceColor(String buyPriceColor) {
        this.buyPriceColor = buyPriceColor;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercentColor(String percentColor) {
        this.percentColor = percentColor;
    }

    /**
     * Sets the caption text drawn under the sell block.
     */
    public void setHightPriceColor(String hightPriceColor) {
        this.highPriceColor = hightPriceColor;
    }

    /**
     * Sets the caption text drawn under the buy block.
     */
    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
    }

    /**
     * Affects only the next draw; call refresh afterwards.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

}
