/*
 * Draws a circular progress ring: a full circle in one chart color with an arc in a second color
 * over it. The arc starts at 90 degrees, which is the bottom, and sweeps clockwise by the share
 * current/max of a full turn. The size comes from the measured width, so the view is expected to
 * be square.
 */
package recording.hide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hyh.ph.bn.R;

import app.util4.TextHelper;

public class UltimatePorch extends View {

    public static final String TAG = TextHelper.lookupPair("", "");
    public int current = 1;
    public int max = 100;
    public RectF arcBounds;
    public Rect bounds;
    public float diameter;
    public Paint paint;
    public float strokeWidth = 15;

    public UltimatePorch(Context context) {
        this(context, null);
    }

    public UltimatePorch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimatePorch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        bounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.color_chart_a));
        float center = diameter / 2;
        // Stroking is centered on the path, so a 200 px width with a 15 px stroke gives a radius
        // of 85 that leaves the stroke inside the view.
        float radius = center - strokeWidth;
        canvas.drawCircle(center, center, radius, paint);
        // 绘制圆弧
        paint.setColor(getResources().getColor(R.color.color_chart_b));
        // Insetting by strokeWidth on each side gives the arc the same 85 px radius as the circle
        // in that example.
        arcBounds.set(strokeWidth, strokeWidth, diameter - strokeWidth, diameter - strokeWidth);
        // The sweep uses integer math: current 25 with max 100 gives 9000 / 100 = 90 degrees. A
        // max of zero makes the division throw.
        canvas.drawArc(arcBounds, 90, 360 * current / max, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        diameter = getMeasuredWidth();
    }

    /**
     * Does not invalidate, so the change shows at the next redraw, for example after setCurrent.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }
}
