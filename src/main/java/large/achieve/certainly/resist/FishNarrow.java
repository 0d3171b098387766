/*
 * A custom View that draws one product quote row on a Canvas. On the left it shows the product
 * names and an optional position badge. On the right it draws two rounded price blocks, with sell
 * placed at 160/375 and buy at 269/375 of the width, each with a smaller text line below. The
 * setters only store strings and the enabled flag, so callers must call redraw afterwards to
 * repaint. All drawing shares one Paint object, and each draw step resets the colour, size and
 * bold flag it needs, because the previous step leaves them changed.
 */
package large.achieve.certainly.resist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util4.TextHelper;

import hyh.ph.bn.R;

import display.DensityUtil;

public class FishNarrow extends View {
    /**
     * Shared by every draw step and created once in initPaint by both constructors, with
     * anti-aliasing on.
     */
    public Paint paint;
    public String productName = TextHelper.lookupPair("", "");
    public String productSubName = TextHelper.lookupPair("", "");
    public String sellPrice = TextHelper.lookupPair("", ""),buyPrice = TextHelper.lookupPair("", ""), sellPriceColor = TextHelper.lookupPair("", ""), buyPriceColor = TextHelper.lookupPair("", "");
    public String positionNumber = TextHelper.lookupPair("", ""), percent = TextHelper.lookupPair("", ""), percentColor = TextHelper.lookupPair("", ""),
            hightPriceColor = TextHelper.lookupPair("", ""), lowPriceColor = TextHelper.lookupPair("", "");
    /**
     * Treated as a flag, where 0 means disabled. When it is 0, the name colour changes, and the
     * price blocks use color_chart_c in place of their given colours.
     */
    public int enabled = 0;

    /**
     * 设置买一价
     */
    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * 设置买一价背景色
     */
    public void setBuyPriceColor(String buyPriceColor) {
        this.buyPriceColor = buyPriceColor;
    }

    /**
     * This setter and the others below only store their value without invalidating, so a change
     * stays off screen until redraw or another invalidate.
     */
    public void setEnable(int enable) {
        this.enabled = enable;
    }

    public void setHightPriceColor(String hightPriceColor) {
        this.hightPriceColor = hightPriceColor;
    }

    public void setLowPriceColor(String lowPriceColor) {
        this.lowPriceColor = lowPriceColor;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercentColor(String percentColor) {
        this.percentColor = percentColor;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSubName(String productSubName) {
        this.productSubName = productSubName;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellPriceColor(String sellPriceColor) {
        this.sellPriceColor = sellPriceColor;
    }

    public FishNarrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint( );
    }

    public FishNarrow(Context context) {
        super(context);
        initPaint( );
    }

    // 赋值刷新调用
    public void redraw ( ) {
        invalidate( );
    }

    public final void initPaint ( ) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw (Canvas canvas) {
        // Order matters only for overlap: the labels are drawn first, then the buy block, then the
        // sell block, then drawExtra, which draws nothing.
        super.draw(canvas);
        int width = getWidth( );
        int height = getHeight( );
        drawLabels(canvas, height);
        drawBuyBlock(canvas, width, height);
        drawSellBlock(canvas, width, height);
        drawExtra(canvas);
    }

    public final void drawExtra (Canvas canvas) {

    }

    // 绘制产品名称与持仓数量
    public final void drawLabels (Canvas canvas, int height) {
        float leftPadding = DensityUtil.dp(getContext( ), 10);
        float padding = DensityUtil.dp(getContext( ), 2);
        paint.setTextSize(DensityUtil.sp(getContext( ), 17));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse as a
        // colour, and draw would then fail.
        if (enabled == 0) {
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else {
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        }
        paint.setFakeBoldText(true);
        Rect rect = new Rect( );
        paint.getTextBounds(productSubName, 0, productSubName.length( ), rect);

        // Computes the baseline of the bold sub-name text. For example, with a height of 200 px
        // and text 40 px tall, (200 - 80) >> 1 = 60, plus 40 gives 100, which is the vertical
        // middle.
        int startY = ((height - (rect.height( ) << 1)) >> 1) + (rect.height( ));
        //name
        canvas.drawText(productSubName, padding, startY - DensityUtil.dp(getContext( ), 5), paint);
        paint.setFakeBoldText(false);
        //sub
        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.sp(getContext( ), 13));
        Rect rect2 = new Rect( );
        paint.getTextBounds(productName, 0, productName.length( ), rect2);
        canvas.drawText(productName, padding, startY + rect2.height( ) + leftPadding, paint);

        // The badge is drawn only when positionNumber differs from a looked-up marker value.
        if (!positionNumber.equals(TextHelper.lookupPair("", ""))) {
            float subLocation = startY - DensityUtil.dp(getContext( ), 3);
            //position circle
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            float radiusWidth = DensityUtil.dp(getContext( ), 9);
            // Centres the circle one padding plus one radius to the right of the sub-name's width.
            // It is raised half a text height, which keeps it level with the sub-name.
            canvas.drawCircle(rect.width( ) + padding + radiusWidth + padding, subLocation - (rect.height( ) >> 1), radiusWidth, paint);
            //position text
            paint.setTextSize(DensityUtil.sp(getContext( ), 14));
            paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
            paint.setFakeBoldText(false);
            Rect rectNumber = new Rect( );
            paint.getTextBounds(positionNumber, 0, positionNumber.length( ), rectNumber);
            // Centres the number in the circle by moving it half its measured width left and half
            // its height down from the circle's centre.
            canvas.drawText(positionNumber, rect.width( ) + padding + radiusWidth + padding - (rectNumber.width( ) >> 1), subLocation - (rect.height( ) >> 1) + (rectNumber.height( ) >> 1), paint);

        }

    }


    // sell label 卖出价
    public final void drawSellBlock (Canvas canvas, int width, int height) {

        float drawableRadius = 8;
        // The integer product is divided before the cast, so the result truncates. For example, a
        // width of 1080 gives 172800 / 375 = 460, not 460.8.
        float startX = (float) (160 * width / 375 * 1.0);
        float rectWidth = DensityUtil.dp(getContext( ), 90);
        float leftPercentPadding = DensityUtil.dp(getContext( ), 19);
        float startY = DensityUtil.dp(getContext( ), 12);
        float rectHeight = DensityUtil.dp(getContext( ), 30);
        // Colour rule: when sellPriceColor differs from the looked-up marker, the block uses
        // color_chart_c if disabled and the parsed sellPriceColor otherwise. When it matches the
        // marker, it falls back to color_chart_a.
        if (!sellPriceColor.equals(TextHelper.lookupPair("", ""))) {
            if (enabled == 0) {
                paint.setColor(getContext( ).getResources( ).getColor(R.color.color_chart_c));
            } else {
                paint.setColor(Color.parseColor(sellPriceColor));
            }
        } else {
            paint.setColor(getContext( ).getResources( ).getColor(R.color.color_chart_a));
        }
        RectF rectF = new RectF(startX, startY, startX + rectWidth, startY + rectHeight);
        canvas.drawRoundRect(rectF, drawableRadius, drawableRadius, paint);
        //绘制实心文字
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.sp(getContext( ), 19));
        paint.setFakeBoldText(false);
        Rect rect = new Rect( );
        String drawablePrice = sellPrice;
        paint.getTextBounds(drawablePrice, 0, drawablePrice.length( ), rect);
        // Centres the price horizontally in the 90dp block. For example, a 180 px block and 100 px
        // text give an x of startX + 40.
        float drawablePriceX = startX + (rectWidth - (rect.right - rect.left)) / 2;
        // Places the baseline so the measured text height sits in the middle of the block's
        // height.
        canvas.drawText(drawablePrice, drawablePriceX, startY + (rectF.height( ) - rect.height( )) / 2 + rect.height( ), paint);
        paint.setFakeBoldText(false);

        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.sp(getContext( ), 13));
        Rect rect2 = new Rect( );
        paint.getTextBounds(hightPriceColor, 0, hightPriceColor.length( ), rect2);
        float weight = DensityUtil.sp(getContext( ), 7);
        // The hightPriceColor string is drawn as text 19dp below the block's bottom edge, starting
        // 7sp left of the price text.
        canvas.drawText(hightPriceColor, drawablePriceX - weight, startY + rectHeight + leftPercentPadding, paint);


    }

    // buy label 买入价
    public final void drawBuyBlock (Canvas canvas, int width, int height) {

        float drawableRadius = 8;
        // The buy block reuses the sell block's layout at 269/375 of the width. For example, a
        // width of 1080 gives 290520 / 375 = 774 after truncation.
        float startX = (float) (269 * width / 375 * 1.0);
        float rectWidth = DensityUtil.dp(getContext( ), 90);
        float leftPercentPadding = DensityUtil.dp(getContext( ), 19);
        float startY = DensityUtil.dp(getContext( ), 12);
        float rectHeight = DensityUtil.dp(getContext( ), 30);
        RectF rectF = new RectF(startX, startY, startX + rectWidth, startY + rectHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Follows the same colour rule as the sell block, except that a matching marker falls back
        // to color_chart_b.
        if (!buyPriceColor.equals(TextHelper.lookupPair("", ""))) {
            if (enabled == 0) {
                paint.setColor(getContext( ).getResources( ).getColor(R.color.color_chart_c));
            } else {
                paint.setColor(Color.parseColor(buyPriceColor));
            }
        } else {
            paint.setColor(getContext( ).getResources( ).getColor(R.color.color_chart_b));
        }
        canvas.drawRoundRect(rectF, drawableRadius, drawableRadius, paint);

        paint.setTextSize(DensityUtil.sp(getContext( ), 19));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(false);
        Rect rect = new Rect( );
        String drawablePrice = buyPrice;
        paint.getTextBounds(drawablePrice, 0, drawablePrice.length( ), rect);
        float drawablePriceX = startX + (rectWidth - (rect.right - rect.left)) / 2;
        canvas.drawText(drawablePrice, drawablePriceX, startY + (rectF.height( ) - rect.height( )) / 2 + rect.height( ), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);

        paint.setColor(Color.parseColor(TextHelper.lookupPair("", "")));
        paint.setTextSize(DensityUtil.sp(getContext( ), 13));
        Rect rect2 = new Rect( );
        paint.getTextBounds(lowPriceColor, 0, lowPriceColor.length( ), rect2);
        float weight = DensityUtil.sp(getContext( ), 7);
        // The lowPriceColor string is drawn as text under the buy block, at the same offsets as
        // the line under the sell block.
        canvas.drawText(lowPriceColor, drawablePriceX - weight, startY + rectHeight + leftPercentPadding, paint);
    }


}
