/*
 * An abstract Runnable that only stores its constructor arguments (a ZoomMatrix, target x and y
 * values, a Transformer and a View) for subclasses to use in run. points is a two-float scratch
 * array.
 */
package anim;

import android.view.View;

import transform.Transformer;
import zoom.ZoomMatrix;

/**
 * 在视图上移动或缩放图表视口的任务。
 */
public abstract class BaseAnimRunnable implements Runnable {

    public float[] points = new float[2];
    public ZoomMatrix zoomMatrix;
    public float xValue;
    public float yValue;
    public Transformer transformer;
    public View view;

    public BaseAnimRunnable(ZoomMatrix zoomMatrix, float xValue, float yValue, Transformer transformer, View view) {
        this.zoomMatrix = zoomMatrix;
        this.xValue = xValue;
        this.yValue = yValue;
        this.transformer = transformer;
        this.view = view;
    }
}
