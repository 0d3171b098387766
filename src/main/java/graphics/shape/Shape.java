/*
 * A Measure subclass holding a float point array and an x, y position; the protected constructor
 * limits creation to subclasses and this package.
 */
package graphics.shape;

import app.util2.Measure;

public class Shape  extends Measure {
    public float[] points;

    public float x, y;

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float[] getPoints() {
        return this.points;
    }

    @Override
    public float getRatio() {
        return super.getRatio();
    }

    protected Shape() {
        super(0.0F, 0);
    }
}
