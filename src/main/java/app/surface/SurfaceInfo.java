/*
 * Groups a SurfaceView with a width and height, stored as given in public mutable fields.
 */
package app.surface;

import android.view.SurfaceView;

public class SurfaceInfo {

  public SurfaceView surfaceView;

  public int width;

  public int height;

  public SurfaceInfo(SurfaceView surfaceView, int width, int height) {
    this.surfaceView = surfaceView;
    this.width = width;
    this.height = height;
  }
}
