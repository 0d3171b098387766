/*
 * Supplies chart drawing components with the zoom matrix, which it passes to ChartRangeBase, one
 * Transformer, and a set of ready-styled Paint objects for fills, grid lines, axes and highlights
 * that subclasses draw with. Callers can read the fill paint and the transformer through the two
 * accessors.
 */
package app.chart.base;

import android.graphics.Paint;

import app.chart4.ChartRangeBase;

import transform.Transformer;

import zoom.ZoomMatrix;

public abstract class PaintedChartElement extends ChartRangeBase {
    public Paint axisPaint;
    public Transformer config;
    public Transformer transformer;
    public Paint fillPaint;
    public Paint gridPaint;
    public Paint highlightPaint;

    public PaintedChartElement(ZoomMatrix zoomMatrix, Transformer transformer) {
        super(zoomMatrix);
        // Both fields refer to the same Transformer object, so getConfig() returns the transformer
        // that was passed in. Assigning a new object to one field later does not update the other.
        this.config = this.transformer = transformer;
        this.fillPaint = new Paint(1);
        this.gridPaint = new Paint();
        this.gridPaint.setColor(-7829368);
        this.gridPaint.setStrokeWidth(1.0f);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        // The alpha is set after setColor because setColor also replaces the alpha. Swapping the
        // two calls would lose the 90/255 grid opacity.
        this.gridPaint.setAlpha(90);
        this.axisPaint = new Paint();
        this.axisPaint.setColor(-16777216);
        this.axisPaint.setStrokeWidth(1.0f);
        this.axisPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint = new Paint(1);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public Transformer getConfig() {
        return this.config;
    }
}
