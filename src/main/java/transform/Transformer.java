/*
 * Maps chart values to screen pixels by applying three matrices in a fixed order. valueMatrix
 * scales the value range onto the content area, the viewport's own matrix adds zoom and pan, and
 * offsetMatrix moves the result into the view and sets the Y direction. pixelsToValues undoes them
 * in reverse order. prepareMatrixValuePx and prepareMatrixOffset must run before any conversion,
 * and again whenever the range or the viewport changes.
 */
package transform;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.config.AppConfig;
import app.model.RangeItem;
import app.util2.Measure;
import chart.style2.StyleSource;
import discount.ItemDiscount;
import geometry.Point2;
import zoom.ZoomMatrix;

/**
 * 数值坐标与屏幕像素之间的转换：数值矩阵、视口的缩放平移矩阵、偏移矩阵依次作用
 */
public class Transformer {

    public final Matrix valueMatrix = new Matrix();
    public final Matrix offsetMatrix = new Matrix();
    public final ZoomMatrix viewPort;

    public Transformer(ZoomMatrix viewPort) {
        this.viewPort = viewPort;
    }

    /**
     * 按数值范围准备数值矩阵，使数据填满视口的内容区
     */
    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        float scaleX = viewPort.getWidth() / deltaX;
        float scaleY = viewPort.getHeight() / deltaY;
        // A zero delta with a non-zero size gives an infinite scale; 0 is used instead, so every
        // point collapses onto one line rather than turning into infinity.
        if (Float.isInfinite(scaleX)) {
            scaleX = 0;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0;
        }
        valueMatrix.reset();
        valueMatrix.postTranslate(-xMin, -yMin);
        // Y is negated because values grow upward while pixels grow downward. Example: xMin 10 and
        // width 200 over deltaX 20 give a scale of 10, so x 15 maps to (15 - 10) * 10 = 50.
        valueMatrix.postScale(scaleX, -scaleY);
    }

    /**
     * 准备偏移矩阵；inverted 为 true 时 Y 轴自上而下
     */
    public void prepareMatrixOffset(boolean inverted) {
        offsetMatrix.reset();
        if (!inverted) {
            // Not inverted: points start at the content's left edge and at its bottom, which is
            // the view height minus the bottom margin.
            offsetMatrix.postTranslate(viewPort.getLeft2(), viewPort.getViewHeight() - viewPort.getRemainingBottom());
        } else {
            offsetMatrix.setTranslate(viewPort.getLeft2(), -viewPort.getTop2());
            // Inverted: shift by the top margin, then flip Y, giving y' = top - y, so larger
            // values lie lower on screen.
            offsetMatrix.postScale(1.0f, -1.0f);
        }
    }

    public void pointValuesToPixel(float[] points) {
        valueMatrix.mapPoints(points);
        viewPort.getMatrix().mapPoints(points);
        offsetMatrix.mapPoints(points);
    }

    public void valuesToPixels(float[] points) {
        pointValuesToPixel(points);
    }

    public void transformPoints(float[] points) {
        pointValuesToPixel(points);
    }

    public void toPixels(float[] points) {
        pointValuesToPixel(points);
    }

    public void rectToPixelPhase(RectF rect, float phaseY) {
        rect.top *= phaseY;
        rect.bottom *= phaseY;
        valueMatrix.mapRect(rect);
        viewPort.getMatrix().mapRect(rect);
        offsetMatrix.mapRect(rect);
    }

    public void pixelsToValues(float[] pixels) {
        Matrix inverse = new Matrix();
        // Steps run in reverse order of pointValuesToPixel, reusing one scratch Matrix for all
        // three inverses.
        offsetMatrix.invert(inverse);
        inverse.mapPoints(pixels);
        viewPort.getMatrix().invert(inverse);
        inverse.mapPoints(pixels);
        valueMatrix.invert(inverse);
        inverse.mapPoints(pixels);
    }

    public Point2 pixelToValue(float x, float y) {
        float[] points = {x, y};
        pixelsToValues(points);
        return new Point2(points[0], points[1]);
    }

    public Point2 toPoint(float x, float y) {
        return pixelToValue(x, y);
    }

    /**
     * 蜡烛图：取 from 到 to 的每一项（乘以动画进度），转换为最高价处的像素坐标
     */
    public float[] generateTransformedValues(StyleSource dataSet, float phaseX, float phaseY, int from, int to) {
        // Example: from 0, to 10 and phaseX 0.55 give ceil(5.5) = 6 items, so 12 floats; the slots
        // of null items stay 0 and are still mapped.
        int count = (int) Math.ceil((to - from) * phaseX) * 2;
        float[] points = new float[count];
        for (int j = 0; j < count; j += 2) {
            RangeItem item = dataSet.getAt(j / 2 + from);
            if (item != null) {
                points[j] = item.getCount();
                points[j + 1] = item.getTop() * phaseY;
            }
        }
        valueMatrix.mapPoints(points);
        viewPort.getMatrix().mapPoints(points);
        offsetMatrix.mapPoints(points);
        return points;
    }

    public float[] getValuesForDataSet(StyleSource dataSet, float phaseX, float phaseY, int from, int to) {
        return generateTransformedValues(dataSet, phaseX, phaseY, from, to);
    }

    /**
     * 柱状图：多组数据时同一位置的柱子依次并排
     */
    public float[] generateTransformedValuesBar(AppConfig dataSet, int dataSetIndex, ItemDiscount barData, float phaseY) {
        int setCount = barData.items.size();
        float[] points = new float[dataSet.getSize() * 2];
        for (int j = 0; j < points.length; j += 2) {
            Measure entry = dataSet.getAt(j / 2);
            // Interleaves the sets: with 3 sets, the entry at count 2 of set index 1 lands at x 2
            // * 3 + 1 = 7.
            points[j] = entry.getCount() * setCount + dataSetIndex;
            // phaseY scales only the value, never the x position.
            points[j + 1] = entry.getRatio() * phaseY;
        }
        valueMatrix.mapPoints(points);
        viewPort.getMatrix().mapPoints(points);
        offsetMatrix.mapPoints(points);
        return points;
    }
}
