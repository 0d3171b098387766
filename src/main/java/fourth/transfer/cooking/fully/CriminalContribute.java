/*
 * Circular progress indicator. onMeasure fits a ring and a central square to the smaller side of
 * the view. onDraw sweeps a clockwise arc from twelve o'clock in proportion to progress over max,
 * rounds both ends with dots, and rotates the central rounded square by the same angle. The arc is
 * drawn as a pie wedge in an offscreen layer whose centre is then erased, leaving a ring
 * strokeWidth thick. One paint serves every shape.
 */
package fourth.transfer.cooking.fully;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import screen.ScreenUtils;

/**
 * 包含多个图形的进度条
 * <p>
 * 不仅绘制进度块,还会在进度块上面绘制一些小矩形
 */
public class CriminalContribute extends View {

    public Paint paint = new Paint();

// 最大值(total) 与当前值 (value)
    public float max, progress;
    // 边框宽度
    public int  strokeWidth;

    public int innerRadius;
    public Point center = new Point();
    public RectF outerRect = new RectF();
    // 中心随进度旋转的圆角矩形
    public RectF innerRect = new RectF();
    public int cornerRadius;
    public Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);


    public CriminalContribute(Context context) {
        super(context);
        initView();
    }

    public CriminalContribute(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CriminalContribute(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Integer degrees; e.g. progress 66 over max 100 gives 237.6, truncated to 237, and any
     * progress at or past max is capped at a full circle.
     */
    public final int getSweepAngle() {
// max为0 或者 负数
        if (max <= 0) {
            return 0;
        } else if (progress >= max) {
            return 360;
        }
        return (int) ((progress / max) * 360);
    }

    /**
     * Angle 0 is twelve o'clock and grows clockwise, since x adds the sine and y subtracts the
     * cosine; the radius lands on the ring's midline, so 90 degrees gives (center.x + r,
     * center.y).
     */
    public final Point getPointAtAngle(int angle) {
        double a = (angle * Math.PI) / 180;
        int sinx = (int) (Math.sin(a) * (this.innerRadius + strokeWidth / 2));
        int cosy = (int) (Math.cos(a) * (this.innerRadius + strokeWidth / 2));
        Point p = new Point();
        p.x = center.x + sinx;
        p.y = center.y - cosy;
        return p;
    }

    public final void initView() {
        strokeWidth = ScreenUtils.getInstance().dpToPx(1.0F, getContext());
        cornerRadius = ScreenUtils.getInstance().dpToPx(1.0F, getContext());
        // Starting values, so the view shows a partial ring before any setter is called;
        // cornerRadius is recomputed in onMeasure.
        max = 100;
        progress = 66;
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

// 还不知道view的大小,所以不用绘制
        if (innerRadius <= 0) {
            return;
        }
        int angle = getSweepAngle();
        // The offscreen layer confines the DST_OUT erase to the wedge just drawn, so content
        // beneath this view is not cleared.
        int canvasCount = canvas.saveLayer(outerRect, paint, Canvas.ALL_SAVE_FLAG);

        canvas.drawArc(outerRect, 270, angle, true, paint);
        paint.setXfermode(clearMode);
        canvas.drawCircle(center.x, center.y, innerRadius, paint);
        // Resetting the transfer mode is required, or the dots and square below would erase
        // instead of paint.
        paint.setXfermode(null);
        canvas.restoreToCount(canvasCount);

        canvas.drawCircle(center.x, strokeWidth / 2, strokeWidth / 2, paint);
        Point p = getPointAtAngle(angle);
        canvas.drawCircle(p.x, p.y, strokeWidth / 2, paint);
        canvas.rotate(angle, center.x, center.y);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Skipped for zero sizes, leaving innerRadius at 0 so onDraw draws nothing. E.g. 200 by
        // 300 gives outer radius 100, inner square half-size 25 and corner radius 8.
        if (width > 0 && height > 0) {
            center.x = width / 2;
            center.y = height / 2;
            int outerRt = Math.min(width, height) / 2;
            innerRadius = outerRt - strokeWidth;
            outerRect.left = center.x - outerRt;
            outerRect.top = center.y - outerRt;
            outerRect.right = center.x + outerRt;
            outerRect.bottom = center.y + outerRt;
            int innerr = outerRt / 4;
            cornerRadius = innerr / 3;
            innerRect.left = center.x - innerr;
            innerRect.top = center.y - innerr;
            innerRect.right = center.x + innerr;
            innerRect.bottom = center.y + innerr;
        }
    }

    /**
     * 设置进度,使用postInvalidate实现UI自动刷新,不用再调用invalidate
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setMax(float max) {
        // No redraw is requested, so the new max shows on the next draw, e.g. after setProgress.
        this.max = max;
    }

    public void setBorderColor(int color) {
        // The paint is shared, so this color also applies to the end dots and the central square.
        this.paint.setColor(color);
    }

}
