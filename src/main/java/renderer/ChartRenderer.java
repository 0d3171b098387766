/*
 * Base class for data renderers. The constructor stores one animator and one viewport and builds
 * three anti-aliased paints: fill for data, a 2px stroke for highlights, and centred text for
 * values. Subclasses implement the four draw methods. prepareDataSet sets the index range and
 * value text style before a set is drawn. The buffer and release hooks do nothing here.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.animation2.ScaleAnimator;
import chart.style.ChartStyle;
import app.source.CountableSource;
import chartview.BubbleHost;
import zoom.ZoomMatrix;

/**
 * 数据绘制的基类：动画、视口、画笔和当前绘制的数据范围。
 * 子类对同一对象用了不同的名字（animator / mAnimator 等），这里都指向同一个对象。
 */
public abstract class ChartRenderer {

    public ScaleAnimator animator;
    public ScaleAnimator mAnimator;

    public ZoomMatrix viewPort;
    public ZoomMatrix zoomMatrix;
    public ZoomMatrix mViewPortHandler;

    /** 绘制数据用的画笔 */
    public Paint renderPaint;
    public Paint mRenderPaint;
    public Paint mPaint;

    /** 高亮线的画笔 */
    public Paint highlightPaint;

    /** 数值文字的画笔 */
    public Paint valuePaint;

    /** 绘制的数据下标范围 */
    public int minIndex;
    public int maxIndex;
    public int firstIndex;
    public int lastIndex;

    public ChartRenderer(ScaleAnimator animator, ZoomMatrix viewPortHandler) {
        // Chained assignment points every alias at the same instance. Reassigning one field later
        // does not update the others.
        this.animator = this.mAnimator = animator;
        this.viewPort = this.zoomMatrix = this.mViewPortHandler = viewPortHandler;
        this.renderPaint = this.mRenderPaint = this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.renderPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(2f);
        this.highlightPaint.setColor(Color.rgb(255, 187, 115));
        this.valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint.setColor(Color.rgb(63, 63, 63));
        // With centred alignment, the x passed to drawText is the middle of the value text.
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, ChartStyle[] indices);

    public void initBuffers() {
    }

    public void initBuffers(BubbleHost host, int layerIndex) {
        // The host and layer index are ignored; this just runs the no-argument form, so subclasses
        // can override either one.
        initBuffers();
    }

    public void clearBuffers() {
    }

    public void releaseRenderer() {
    }

    /**
     * 准备画一个数据集：绘制范围取整个数据集，数值文字用数据集的字体与大小
     */
    public void prepareDataSet(CountableSource<?> dataSet) {
        // Covers the whole set: 5 entries give first/min 0 and last/max 4. An empty set gives
        // last/max -1, so a loop from first to last runs zero times.
        firstIndex = minIndex = 0;
        lastIndex = maxIndex = dataSet.getSize() - 1;
        valuePaint.setTypeface(dataSet.getTypeface());
        // The value text size is taken from the data set's getLineSpacing.
        valuePaint.setTextSize(dataSet.getLineSpacing());
    }

    public void prepareBuffer(CountableSource<?> dataSet) {
        prepareDataSet(dataSet);
    }
}
