/*
 * Draws a one-row product quote strip as a custom View: on the left a bold sub-name with the name
 * below it and an optional circular count badge, in the middle the average price with a second
 * line of text under it, and on the right a filled rounded box holding the rate price, an optional
 * arrow bitmap and a line of text under it. Callers set the public string fields through the
 * setters and call refresh() to repaint. Every draw step shares one Paint and sets its own text
 * size, color and boldness before drawing, because those settings carry over from the previous
 * step.
 */
package recording.transportation.just.hot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.core.MainApplication;
import display.DensityUtil;
import app.image2.ImageLoader;
import screen.ScreenUtils;
import app.util4.TextHelper;

import channel.detail.where.job.LegitimateTo;

import hyh.ph.bn.R;

/**
 * 边界块
 */

public class BorderPiece extends View {

    /**
     * One Paint reused by all draw methods; it is created by initPaint() in both constructors, so
     * it exists before the first draw.
     */
    public Paint paint;
    public Bitmap arrow;
    /**
     * Each string field starts as TextHelper.lookupPair("", ""), and the draw methods compare
     * positionNumber, avgColor and ratePriceColor against that same call to choose a branch.
     */
    public String productName = TextHelper.lookupPair("", "");// 商品名称
    public String productSubName = TextHelper.lookupPair("", "");// 商品副名称
    public String ratePrice = TextHelper.lookupPair("", "");// 提成价格
    public String avgPrice = TextHelper.lookupPair("", "");// 均价
    public String avgColor = TextHelper.lookupPair("", "");// 均价颜色
    public String ratePriceColor = TextHelper.lookupPair("", "");// 提成价格颜色
    public String positionNumber = TextHelper.lookupPair("", "");//持仓数
    public String hightPriceColor = TextHelper.lookupPair("", "");//最高价
    public String lowPriceColor = TextHelper.lookupPair("", "");//最低价
    /**
     * Read for the average-price color: when avgColor is set, 0 selects R.color.color_chart_c and
     * any other value parses avgColor itself.
     */
    public int enable = 0;// 为0时使用默认配色
    public Bitmap arrowDownA;
    public Bitmap arrowUpA;
    public Bitmap arrowDownB;
    public Bitmap arrowUpB;


    /**
     * This constructor loads no arrow bitmaps, so all four stay null unless assigned elsewhere.
     */
    public BorderPiece(Context context) {
        super(context);
        initPaint();
    }

    public BorderPiece(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // Arrow edge length in pixels is seven times ScreenUtils' scale, truncated to int; all
        // four arrows are decoded at this size.
        final int size = (int) (ScreenUtils.getInstance().getScale(MainApplication.getApp()) * 7);
        arrowDownA = ImageLoader.loadScaledBitmap(MainApplication.getApp(), LegitimateTo.arrow_white_down, size);
        arrowUpA = ImageLoader.loadScaledBitmap(MainApplication.getApp(), LegitimateTo.arrow_white_up, size);
        arrowDownB = ImageLoader.loadScaledBitmap(MainApplication.getApp(), LegitimateTo.arrow_white_down, size);
        arrowUpB = ImageLoader.loadScaledBitmap(MainApplication.getApp(), LegitimateTo.arrow_white_up, size);
    }

    /**
     * The setters only store values, so callers invoke this afterwards to schedule onto the next
     * frame a draw() that reads them.
     */
    public void refresh() {
        invalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        // The superclass draws the background first, so everything below is painted on top of it.
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        //商品代码名称
        drawProductInfo(canvas, height);

        //均价块
        drawPriceTag(canvas, width, height);

        //提成块
        drawRateBox(canvas, width, height);
        //前景块
        drawForeground(canvas);
    }

    /**
     * 画商品信息
     *
     * @param canvas
     * @param height
     */
    public final void drawProductInfo(Canvas canvas, int height) {
        float locationY;
        Rect subNameRect;
        Rect mBoundRect;
        float closeTextY;
        final float infoTextY = DensityUtil.dpToPx(getContext(), 10);
        final float infoTextX = DensityUtil.dpToPx(getContext(), 2);
        {
            //商品副名称
            paint.setTextSize(DensityUtil.spToPx(getContext(), 16));
            if (enable == 0) {
                paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            } else {
                paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }
            paint.setFakeBoldText(true);
            subNameRect = new Rect();
            paint.getTextBounds(productSubName, 0, productSubName.length(), subNameRect);
            // Gives height/2 with integer math: for height 100 and text height 20, ((100 - 40) >>
            // 1) + 20 = 50, so this baseline sits on the view's midline.
            closeTextY = ((height - subNameRect.height() * 2) >> 1) + subNameRect.height();
            // The sub-name baseline is raised 5dp above the midline, while the name below is
            // placed relative to closeTextY.
            canvas.drawText(productSubName, infoTextX, closeTextY - DensityUtil.dpToPx(getContext(), 5), paint);
        }

        {
            //商品名称
            paint.setFakeBoldText(false);
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            paint.setTextSize(DensityUtil.spToPx(getContext(), 13));
            mBoundRect = new Rect();
            paint.getTextBounds(productName, 0, productName.length(), mBoundRect);
            canvas.drawText(productName, infoTextX, mBoundRect.height() + closeTextY + infoTextY, paint);
        }

        {
            // The badge is drawn only when positionNumber differs from the default lookup value.
            if (!positionNumber.equals(TextHelper.lookupPair("", ""))) {
                float fixPadding = 3;
                locationY = closeTextY - DensityUtil.dpToPx(getContext(), fixPadding);
                paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
                //画一个小圆
                int radius = DensityUtil.dpToPx(getContext(), 9);
                // Circle center x is infoTextX + sub-name width (the text's end) plus another
                // infoTextX gap plus the radius, so the circle's left edge starts 2dp after the
                // sub-name; its center y is half a text height above locationY.
                canvas.drawCircle(subNameRect.width() + infoTextX + radius + infoTextX, locationY - (subNameRect.height() >> 1), radius, paint);
                //画里边的字
                paint.setTextSize(DensityUtil.spToPx(getContext(), 14));
                paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
                paint.setFakeBoldText(false);
                mBoundRect = new Rect();
                paint.getTextBounds(positionNumber, 0, positionNumber.length(), mBoundRect);
                // Subtracting half the text width and adding half its height centers the count
                // inside the circle drawn above.
                canvas.drawText(positionNumber, subNameRect.width() + infoTextX + radius + infoTextX - (mBoundRect.width() >> 1), locationY - (subNameRect.height() >> 1) + (mBoundRect.height() >> 1), paint);
            }
        }
    }

    public final void drawPriceTag(Canvas canvas, int width, int height) {

        final float tagTextSize = 18;
        final float tagBoxWidth = 90;
        final float tagBoxHeight = 30;
        // Integer division runs before the multiply by 1.0, so the fraction is dropped: width 1080
        // gives 1080 * 163 / 375 = 469.
        final float tagBoxX = (float) (width * 163 / 375 * 1.0);
        final float tagBoxY = 12;
        final float locationY = 19;

        float priceBoxX = tagBoxX;
        float priceBoxY = DensityUtil.dpToPx(getContext(), tagBoxY);
        float priceBoxWidth = DensityUtil.dpToPx(getContext(), tagBoxWidth);
        float priceBoxHeight = DensityUtil.dpToPx(getContext(), tagBoxHeight);

        float tagY = DensityUtil.dpToPx(getContext(), locationY);
        // Baseline of the lower text: box bottom plus 19dp.
        float tagY2 = priceBoxHeight + priceBoxY + tagY;

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // avgColor must be a valid color string whenever enable is not 0.
        if (!avgColor.equals(TextHelper.lookupPair("", ""))) {
            if (enable == 0) {
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_c));
            } else {
                paint.setColor(Color.parseColor(avgColor));
            }
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_chart_a));
        }
        // No box is drawn here; rectF is used only for its height when centering the price text.
        RectF rectF = new RectF(priceBoxX, priceBoxY, priceBoxWidth + priceBoxX, priceBoxY + priceBoxHeight);
        paint.setTextSize(DensityUtil.spToPx(getContext(), tagTextSize));
        paint.setFakeBoldText(true);
        String tempString = avgPrice;
        Rect bounrect = new Rect();
        paint.getTextBounds(tempString, 0, tempString.length(), bounrect);
        float x = priceBoxX + (priceBoxWidth - bounrect.width()) / 2;
        // Text is centered in the box: with box top 36, box height 90 and text height 40, the
        // baseline is 36 + 25 + 40 = 101.
        float y = priceBoxY + ((rectF.height() - bounrect.height()) / 2) + bounrect.height();
        canvas.drawText(tempString, x, y, paint);

        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.spToPx(getContext(), 13));
        bounrect = new Rect();
        String tempStr = hightPriceColor;
        paint.getTextBounds(tempStr, 0, tempStr.length(), bounrect);
        // The second line starts 7sp left of the centered price x, at tagY2.
        canvas.drawText(tempStr, x - DensityUtil.spToPx(getContext(), 7), tagY2, paint);
    }

    public final void drawRateBox(Canvas canvas, int width, int height) {

        final float tagBoxWidth = 90;
        final float tagBoxHeight = 30;
        // Same truncating integer math as the average tag: width 1080 gives 1080 * 269 / 375 =
        // 774.
        final float tagBoxX = (float) (width * 269 / 375 * 1.0);
        final float tagBoxY = 12;
        final float tagTextSize = 18;
        final float locationY = 19;

        final float priceBoxX = tagBoxX;
        final float priceBoxY = DensityUtil.dpToPx(getContext(), tagBoxY);
        final float priceBoxWidth = DensityUtil.dpToPx(getContext(), tagBoxWidth);
        final float priceBoxHeight = DensityUtil.dpToPx(getContext(), tagBoxHeight);

        final float tagY = DensityUtil.dpToPx(getContext(), locationY);
        final float tagY2 = priceBoxHeight + priceBoxY + tagY;
        //圆角矩形
        RectF rectF = new RectF(priceBoxX, priceBoxY, priceBoxWidth + priceBoxX, priceBoxY + priceBoxHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        {
            //圆角矩形背景色
            if (!ratePriceColor.equals(TextHelper.lookupPair("", ""))) {
                paint.setColor(Color.parseColor(ratePriceColor));
            } else {
                paint.setColor(getContext().getResources().getColor(R.color.color_chart_b));
            }
            // Corner radii are 8 raw pixels, not converted from dp.
            canvas.drawRoundRect(rectF, 8, 8, paint);
        }

        {
            //文字
            paint.setColor(Color.WHITE);
            paint.setTextSize(DensityUtil.spToPx(getContext(), tagTextSize));
            paint.setStyle(Paint.Style.FILL);
            paint.setFakeBoldText(false);
            String tempString = ratePrice;
            Rect bounrect = new Rect();
            paint.getTextBounds(tempString, 0, tempString.length(), bounrect);
            float x = priceBoxX + (priceBoxWidth - bounrect.width()) / 2;
            float y = priceBoxY + ((rectF.height() - bounrect.height()) / 2) + bounrect.height();
            // The rate price is drawn 4dp left of its centered position, while the arrow below is
            // placed from the unshifted x.
            canvas.drawText(tempString, x - DensityUtil.dpToPx(getContext(), 4), y, paint);

            if (arrow != null) {
                // The arrow is skipped while null; it sits 5px after the text bounds' right edge
                // and is centered vertically in the box.
                canvas.drawBitmap(arrow, x + bounrect.right + 5, priceBoxY + ((rectF.height() - arrow.getHeight()) / 2), null);
            }

            paint.setFakeBoldText(false);
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            paint.setTextSize(DensityUtil.spToPx(getContext(), 13));
            bounrect = new Rect();
            String tempStr = lowPriceColor;
            paint.getTextBounds(tempStr, 0, tempStr.length(), bounrect);
            // Mirrors the average tag: 13sp text 7sp left of the centered x, on the tagY2
            // baseline.
            canvas.drawText(tempStr, x - DensityUtil.spToPx(getContext(), 7), tagY2, paint);
        }
    }

    //前景块
    public final void drawForeground(Canvas canvas) {

    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setRatePrice(String ratePrice) {
        this.ratePrice = ratePrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAvgColor(String avgColor) {
        this.avgColor = avgColor;
    }

    public void setRatePriceColor(String ratePriceColor) {
        this.ratePriceColor = ratePriceColor;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setHightPriceColor(String hightPriceColor) {
        this.hightPriceColor = hightPriceColor;
    }

    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * States 1 to 4 pick an arrow (1 up A, 2 up B, 3 down B, 4 down A); 0 and any other value
     * leave the current arrow unchanged. No redraw is requested here, so call refresh() after it.
     */
    public void setRaiseOrDown(int state) {
        switch (state) {
            case 0:
                break;
            case 1:
                arrow = arrowUpA;
                break;
            case 2:
                arrow = arrowUpB;
                break;
            case 3:
                arrow = arrowDownB;
                break;
            case 4:
                arrow = arrowDownA;
                break;
            default:
                break;
        }
    }
}
