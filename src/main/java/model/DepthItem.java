/*
 * Stores both values as given to the constructor, with no checks.
 */
package model;

/**
 * 深度图上的一个点：高、低两条线在该点的值。
 */
public class DepthItem {
    public float high;
    public float low;

    public DepthItem(float high, float low) {
        this.high = high;
        this.low = low;
    }
}
