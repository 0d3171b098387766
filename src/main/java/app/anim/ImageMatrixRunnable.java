/*
 * Animation step that copies the inherited x and y values into the shared points array, maps them
 * through the transformer, then moves the zoom matrix of the view to the mapped point.
 */
package app.anim;

import android.view.View;

import anim.BaseAnimRunnable;
import transform.Transformer;
import zoom.ZoomMatrix;

public class ImageMatrixRunnable extends BaseAnimRunnable {

    @Override
	public void run() {
        points[0] = xValue;
        points[1] = yValue;
		transformer.transformPoints(points);
		zoomMatrix.moveTo(points, view);
	}

	public ImageMatrixRunnable(ZoomMatrix matrix, float dx, float dy, Transformer point, View imageView) {
		super(matrix, dx, dy, point, imageView);
	}
}
