/*
 * Renders the view's text as a scrolling marquee. While animating is true, onDraw compares
 * direction with TextHelper.lookupPair keys and picks one of four move methods. Each draws at (x,
 * y), shifts the position by speed pixels and wraps it at the edges. onDraw then calls invalidate,
 * so the step repeats on the next frame. onLayout supplies the text, the view size and the start
 * position for the current direction. When animating is false, normal TextView drawing is used.
 */
package knife.gentleman.barrel.slice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util4.TextHelper;

public class MarqueeTextView extends AppCompatTextView {
    /**
     * Holds the TextView's own Paint, so the view's text size and typeface also apply to the
     * marquee text.
     */
    public Paint    paint   = null;
    public float    textWidth    = 0;
    public float    fontSize     = 0;
    public int      speed   = 2; // 滚动速度
    public float    x       = 0; // 当前的绘制x坐标
    public float    y       = 0; // 当前的绘制y坐标
    public int      viewWidth    = 0;
    public int      viewHeight   = 0;
    public int      textColor    = 0;
    public String   direction    = TextHelper.lookupPair("", ""); // 滚动方向
    public String   text         = ""; // 该控件显示的文字
    public boolean  animating   = false;

    /**
     * 构造方法。初始化自身的变量
     *
     * @param context
     */
    public MarqueeTextView(Context context)
    {
        super(context);
        paint = super.getPaint();
    }
    /**
     * 构造方法。初始化自身的变量
     *
     * @param context
     * @param attrs
     */
    public MarqueeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = super.getPaint();
    }
    /**
     * 获取滚动速度
     *
     * @return
     */
    public int getSpeed()
    {
        return speed;
    }
    /**
     * 设置滚动速度
     *
     * @param speed
     *            - 滚动速度，每次绘制移动的像素
     */
    public void setSpeed(int speed)
    {
        this.speed = speed;
    }
    /**
     * 设置滚动文本方向
     *
     * @param direction
     *            - 滚动文本方向
     */
    public void setDirection(String direction)
    {
        this.direction = direction;
    }
    /**
     * 获取滚动文字的方向
     */
    public String getDirection()
    {
        return direction;
    }
    /**
     * 记录文字颜色
     */
    @Override
    public void setTextColor(int textColor)
    {
        // Only records the value in textColor; the superclass setter is not called, so the paint's
        // color is left unchanged.
        this.textColor = textColor;
    }
    /**
     * 当前文字位置的转化
     *
     * @param canvas
     */
    public final void moveLeft(Canvas canvas)
    {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        // Example: with viewWidth 300, textWidth 120 and speed 2, draws happen at x = 300, 298 and
        // onward. After the 210th draw, x reaches -120, where the text is fully past the left
        // edge, and x is reset to 300.
        if ((x -= speed) <= -textWidth) { x = viewWidth; }
    }
    /**
     * 当前文字位置的转化
     *
     * @param canvas
     */
    public final void moveRight(Canvas canvas)
    {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        // Once the text's left edge reaches the view's width, it restarts at -textWidth, just off
        // the left side.
        if ((x += speed) >= viewWidth) { x = -textWidth; }
    }
    /**
     * 当前文字位置的转化
     *
     * @param canvas
     */
    public final void moveUp(Canvas canvas)
    {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        // y is the baseline; resetting it to viewHeight plus fontSize puts the text just below the
        // bottom edge.
        if ((y -= speed) <= 0) { y = viewHeight + fontSize; }
    }
    /**
     * 当前文字位置的转化
     *
     * @param canvas
     */
    public final void moveDown(Canvas canvas)
    {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        if ((y += speed) >= viewHeight + fontSize) { y = 0; }
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass resets the position, so every relayout restarts the scroll from its
        // start point.
        text = super.getText().toString(); // 获取该空间所包含的文字
        this.viewWidth = super.getWidth();
        this.viewHeight = super.getHeight();
        if (this.direction.equals(TextHelper.lookupPair("", ""))) {
            this.textWidth = this.paint.measureText(this.text);
            this.x = this.viewWidth;
            // For horizontal scrolling, the baseline sits one text size below the top padding.
            this.y = this.getTextSize() + this.getPaddingTop();
        } else if (this.direction.equals(TextHelper.lookupPair("", ""))) {
            this.textWidth = this.paint.measureText(this.text);
            this.x = -this.textWidth;
            this.y = this.getTextSize() + this.getPaddingTop();
        } else if (this.direction.equals(TextHelper.lookupPair("", ""))) {
            // The vertical branches set only fontSize and y; x keeps whatever value it already
            // had.
            this.fontSize = this.getTextSize();
            this.y = this.viewHeight + this.fontSize;
        } else if (this.direction.equals(TextHelper.lookupPair("", ""))) {
            this.fontSize = this.getTextSize();
            this.y = 0;
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * 滚动时按方向绘制文字，否则按普通文本绘制
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        if (this.animating)
        {
            if (this.direction.equals(TextHelper.lookupPair("", ""))) {
                this.moveLeft(canvas);
            } else if (this.direction.equals(TextHelper.lookupPair("", ""))) {
                this.moveRight(canvas);
            } else if (this.direction.equals(TextHelper.lookupPair("", ""))) {
                this.moveUp(canvas);
            } else if (this.direction.equals(TextHelper.lookupPair("", ""))) {
                this.moveDown(canvas);
            }
            // Requests another draw, so the text advances speed pixels per frame for as long as
            // animating stays true.
            this.invalidate();
        }
        else
        {
            super.onDraw(canvas);
        }
    }
}
