/*
 * Draws crosshair lines through one point given in pixel coordinates, with the vertical line at
 * pixels[0] and the horizontal line at pixels[1], each bounded by the viewport's content area. A
 * single reusable Path is reset before each line, so nothing drawn earlier carries over.
 */
package app.chart.grid;

import android.graphics.Canvas;
import android.graphics.Path;

import app.animation2.ScaleAnimator;

import chart3.DataSetStyle;

import renderer.ChartRenderer;

import zoom.ZoomMatrix;

public abstract class GridLineRenderer extends ChartRenderer {

    public Path path = new Path();

    public GridLineRenderer(ScaleAnimator scaleAnimator, ZoomMatrix zoomMatrix) {
        super(scaleAnimator, zoomMatrix);
    }

    /**
     * pixels must hold at least an x and a y value. The highlight paint is restyled from
     * dataSetStyle on every call, so one data set's colour, width or dash never leaks into the
     * next.
     */
    public void drawGridLines(Canvas canvas, float[] pixels, DataSetStyle dataSetStyle) {
        this.highlightPaint.setColor(dataSetStyle.getLineColor());
        this.highlightPaint.setStrokeWidth(dataSetStyle.getLineWidth());
        this.highlightPaint.setPathEffect(dataSetStyle.getDashPathEffect());
        // The two flags are checked separately, so a call may draw both lines, only one, or
        // neither.
        if (dataSetStyle.isDashEnabled()) {
            // Vertical line from the top to the bottom of the content area
            this.path.reset();
            this.path.moveTo(pixels[0], viewPort.getContentTop());
            this.path.lineTo(pixels[0], viewPort.getContentBottom());
            canvas.drawPath(this.path, this.highlightPaint);
        }
        if (dataSetStyle.isHighlightEnabled()) {
            // Horizontal line from the left to the right of the content area
            this.path.reset();
            this.path.moveTo(viewPort.getContentLeft(), pixels[1]);
            this.path.lineTo(viewPort.getContentRight(), pixels[1]);
            canvas.drawPath(this.path, this.highlightPaint);
        }
    }
}
