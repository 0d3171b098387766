/*
 * Holds a ratio, a size, a span start and count, and a FontSpan; the shorter constructors delegate
 * to the full one and fill in defaults.
 */
package app.layout;

import app.font.FontSpan;

public class LayoutSpec {
    public float ratio;
    public float size;
    public int   spanStart;
    public int   spanCount;
    public FontSpan config;

    public LayoutSpec(float ratio, float size, int spanStart, int spanCount, FontSpan config) {
        this.ratio = ratio;
        this.size = size;
        this.spanStart = spanStart;
        this.spanCount = spanCount;
        this.config = config;
    }

    /**
     * The span start defaults to 0.
     */
    public LayoutSpec(float ratio, float size, int spanCount, FontSpan config) {
        this(ratio, size, 0, spanCount, config);
    }

    /**
     * The ratio is NaN, which every comparison treats as false, so readers have to test it with
     * Float.isNaN.
     */
    public LayoutSpec(float size, int spanCount, FontSpan config) {
        this(Float.NaN, size, 0, spanCount, config);
    }
}
