/*
 * Holds a rectangle's four edges plus an integer count, passing the horizontal midpoint and the
 * count to Measure.
 */
package app.model;

import app.util2.Measure;

public class RangeItem extends Measure {

    public float left;
    public float right;
    public float top;
    public float bottom;


    public RangeItem(int count, float left, float right, float top, float bottom) {
        // Midpoint of left and right, e.g. left 2 and right 6 give 4.
        super((left + right) / 2f, count);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    /**
     * Both this and getIndex return the count.
     */
    public int getXIndex() {
        return getCount();
    }

    public int getIndex() {
        return getCount();
    }

    @Override
    public float getRatio() {
        return super.getRatio();
    }
}
