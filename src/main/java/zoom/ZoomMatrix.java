/*
 * Holds a zoom-and-pan transform for a view, as a Matrix together with a content rectangle inside
 * a view of known size. Callers build a candidate matrix, either from scaledMatrix or inside
 * translate, and pass it to updateMatrix. updateMatrix runs constrainMatrix, which clamps each
 * axis' scale to its min and max and limits translation by the scaled content size plus padding.
 * It then copies the result back and can redraw the view. The scale-limit setters re-clamp the
 * stored matrix straight away, and the many getters expose the content edges and the gaps to the
 * view edges.
 */
package zoom;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import chartutil.ChartUtils;

public class ZoomMatrix {

    /**
     * The last accepted transform; updateMatrix replaces it only with clamped values.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Scratch buffer reused on every constrainMatrix call.
     */
    public final float[] matrixValues = new float[9];

    /**
     * Content area inside the view, used to clamp translation and edge checks.
     */
    public RectF contentRect = new RectF();
    public float viewWidth = 0;
    public float viewHeight = 0;

    // Minimum scaling factor for the viewport
    public float minScaleY = 1f;
    /**
     * Float.MAX_VALUE means no upper limit on vertical zoom.
     */
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1f;
    public float maxScaleX = Float.MAX_VALUE;

    // Scaling factor/zoom level for X axis.
    public float scaleX = 1f;
    public float scaleY = 1f;

    // The X and Y translation, in screen pixels, clamped against the content size and padding.
    public float transX = 0;
    public float transY = 0;

    /**
     * Pixels, converted from dp by the padding setters; pan may exceed the content by this much.
     */
    public float paddingX = 0f;
    public float paddingY = 0f;
    public float labelOffset = 10f;

    /**
     * Clamps the given matrix in place and copies the clamped scale and translation into the
     * fields.
     */
    public void constrainMatrix(Matrix matrix, RectF contentRect) {
        matrix.getValues(matrixValues);
        final float newTransX = matrixValues[Matrix.MTRANS_X];
        final float newScaleX = matrixValues[Matrix.MSCALE_X];
        final float newTransY = matrixValues[Matrix.MTRANS_Y];
        final float newScaleY = matrixValues[Matrix.MSCALE_Y];

        // With min 1 and max 4, a requested scale of 5 becomes 4 and 0.5 becomes 1.
        scaleX = Math.min(Math.max(minScaleX, newScaleX), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, newScaleY), maxScaleY);

        float contentWidth = 0f;
        float contentHeight = 0f;
        // A null rectangle counts as zero size, so only the padding limits the pan.
        if (contentRect != null) {
            contentWidth = contentRect.width();
            contentHeight = contentRect.height();
        }

        // Width 100, scale 2 and padding 0 allow transX in [-100, 0], so a request of -150 becomes
        // -100.
        transX = Math.min(Math.max(newTransX, -contentWidth * (scaleX - 1) - paddingX), paddingX);
        // The vertical range is mirrored: height 200, scale 1.5 and padding 0 allow transY in [0,
        // 100].
        transY = Math.max(Math.min(newTransY, contentHeight * (scaleY - 1) + paddingY), -paddingY);

        matrixValues[Matrix.MTRANS_X] = transX;
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MTRANS_Y] = transY;
        matrixValues[Matrix.MSCALE_Y] = scaleY;

        matrix.setValues(matrixValues);
    }

    /**
     * Clamps a copy first, then overwrites the caller's matrix and returns that same object.
     */
    public Matrix updateMatrix(Matrix matrix, View view, boolean invalidate) {
        this.matrix.set(matrix);
        constrainMatrix(this.matrix, contentRect);

        if (invalidate)
            view.invalidate();

        matrix.set(this.matrix);
        return matrix;
    }

    public boolean reachesAllEdges(float left, float top) {
        return reachedHorizontalEdges(left) && reachedVerticalEdges(top);
    }

    /**
     * The four insets must be read before the size changes, because the right and bottom gaps
     * depend on the old size. For example, a right edge of 380 in a 400 px view keeps its 20 px
     * gap and moves to 480 when the width becomes 500.
     */
    public void setViewSize(float w, float h) {
        float oldLeft = getLeft();
        float oldTop = getTop();
        float oldRight = getRemainingRight();
        float oldBottom = getRemainingBottom();
        viewHeight = h;
        viewWidth = w;
        setContentRect(oldLeft, oldTop, oldRight, oldBottom);
    }

    public void setMaxScale(float maxScale) {
        // Zero means no limit; only the X axis is affected.
        if (maxScale == 0) {
            // No upper limit
            maxScale = Float.MAX_VALUE;
        }
        this.maxScaleX = maxScale;
        constrainMatrix(matrix, contentRect);
    }

    public void setScaleRange(float minScale, float maxScale) {
        if (maxScale == 0) {
            // No upper limit
            maxScale = Float.MAX_VALUE;
        }
        // Minimums below 1 are raised to 1, so zooming out never goes past the unscaled content.
        this.minScaleX = minScale < 1 ? 1 : minScale;
        this.maxScaleX = maxScale;
        constrainMatrix(matrix, contentRect);
    }

    public void setMinScale(float minScale) {
        this.minScaleX = minScale < 1 ? 1 : minScale;
        constrainMatrix(matrix, contentRect);
    }

    public void setMinScaleY(float minScaleY) {
        this.minScaleY = minScaleY < 1 ? 1 : minScaleY;
        constrainMatrix(matrix, contentRect);
    }

    /**
     * Returns an unapplied candidate, scaled about (px, py), for updateMatrix.
     */
    public Matrix scaledMatrix(float sx, float sy, float px, float py) {
        Matrix m = new Matrix();
        m.set(matrix);
        m.postScale(sx, sy, px, py);
        return m;
    }

    public void translate(float[] values, View view) {
        Matrix m = new Matrix();
        m.set(matrix);
        // Moves the point (values[0], values[1]) to the content's top-left; with left 10 and
        // values[0] 60 the shift is -50.
        m.postTranslate(-(values[0] - getLeft()), -(values[1] - getTop()));
        updateMatrix(m, view, true);
    }

    public void moveTo(float[] values, View view) {
        translate(values, view);
    }

    public boolean reachedHorizontalEdges(float left) {
        return reachedLeft(left) && reachedRight(left);
    }

    public boolean isInBoundsX(float x) {
        return reachedHorizontalEdges(x);
    }

    public boolean reachedLeft(float left) {
        return contentRect.left <= left;
    }

    public boolean reachedRight(float left) {
        // Truncating to two decimals absorbs float noise, so 380.004 is compared as 380.0 against
        // a right edge of 380.
        float truncated = (int) (left * 100) / 100f;
        return contentRect.right >= truncated;
    }

    public boolean reachedBottom(float top) {
        float truncated = (int) (top * 100) / 100f;
        return contentRect.bottom >= truncated;
    }

    public float getRemainingBottom() {
        return (viewHeight - contentRect.bottom);
    }

    public float getLeft() {
        return contentRect.left;
    }

    public float getRemainingRight() {
        return (viewWidth - contentRect.right);
    }

    public float getOffsetRight() {
        return getRemainingRight();
    }

    public float offsetRight() {
        return getRemainingRight();
    }

    public float offsetBottom() {
        return getRemainingBottom();
    }

    public float getOffsetTop() {
        return contentRect.top;
    }

    public float getChartWidth() {
        return viewWidth;
    }

    // Label offset below the content, in dp
    public float getLabelOffset() {
        return labelOffset;
    }

    public float getTop() {
        return contentRect.top;
    }

    public boolean reachedTop(float top) {
        return contentRect.top <= top;
    }

    public boolean reachedVerticalEdges(float top) {
        return reachedTop(top) && reachedBottom(top);
    }

    /**
     * right and bottom are insets from the view edges: a 400x300 view with (10, 20, 30, 40) gives
     * the rectangle (10, 20, 370, 260).
     */
    public void setContentRect(float left, float top, float right, float bottom) {
        this.contentRect.set(left, top, viewWidth - right, viewHeight - bottom);
    }

    public void setHorizontalPadding(float padding) {
        this.paddingX = ChartUtils.convertDpToPixel(padding);
    }

    public void setVerticalPadding(float padding) {
        this.paddingY = ChartUtils.convertDpToPixel(padding);
    }

    public boolean canZoomInX() {
        return scaleX < maxScaleX;
    }

    public boolean canZoomInY() {
        return scaleY < maxScaleY;
    }

    public boolean canZoomOutX() {
        return scaleX > minScaleX;
    }

    public boolean canZoomOutY() {
        return scaleY > minScaleY;
    }

    public float getBottom() {
        return contentRect.bottom;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float getHeight() {
        return contentRect.height();
    }

    public float getLeft2() {
        return contentRect.left;
    }

    public float getRight() {
        return contentRect.right;
    }

    public float getTop2() {
        return contentRect.top;
    }

    public float getWidth() {
        return contentRect.width();
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public PointF getCenter() {
        return new PointF(contentRect.centerX(), contentRect.centerY());
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public boolean hasSize() {
        return viewHeight > 0 && viewWidth > 0;
    }

    public boolean hasNoPadding() {
        return paddingX <= 0 && paddingY <= 0;
    }

    public boolean isWithinLimits() {
        return isXWithinLimits() && isYWithinLimits();
    }

    /**
     * True only when scaleY is at or below minScaleY and minScaleY is at most 1, which means fully
     * zoomed out with the default minimum.
     */
    public boolean isYWithinLimits() {
        return !(scaleY > minScaleY || minScaleY > 1f);
    }

    public boolean isXWithinLimits() {
        return !(scaleX > minScaleX || minScaleX > 1f);
    }
}
