/*
 * Holds a pair of double coordinates and renders them as text by joining each value after a string
 * obtained from TextHelper.lookupPair.
 */
package geometry;

import app.util4.TextHelper;

public class Point2 {
    public double xValue;
    public double yValue;

    public Point2(double xVal, double yVal) {
        xValue = xVal;
        yValue = yVal;
    }

    @Override
    public String toString() {
        return TextHelper.lookupPair("", "") + xValue + TextHelper.lookupPair("", "") + yValue;
    }
}
