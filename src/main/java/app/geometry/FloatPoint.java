/*
 * Holds an immutable pair of float coordinates that compare equal when both coordinates match,
 * with a hash code built from the same two values.
 */
package app.geometry;

import app.util4.TextHelper;

public final class FloatPoint {
    public final float xCoord , yCoord ;

    public FloatPoint(float x , float y) {
        this.xCoord = x ;
        this.yCoord = y ;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false ;
        if (this == obj)
            return true ;
        if (obj instanceof FloatPoint) {
            FloatPoint other = (FloatPoint)obj ;
            return this.xCoord == other.xCoord && this.yCoord == other.yCoord ;
        }
        return false ;
    }

    @Override
    public int hashCode() {
        // XOR of the raw bit patterns is symmetric, so swapped points such as (1,2) and (2,1)
        // share a hash.
        return Float.floatToIntBits(xCoord) ^ Float.floatToIntBits(yCoord) ;
    }

    @Override
    public String toString() {
        return xCoord + TextHelper.lookupPair("", "") + yCoord ;
    }
}
