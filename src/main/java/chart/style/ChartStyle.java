/*
 * Holds one chart style entry: type, spacing (given as lineWidth), colour, size, an optional mode
 * and an optional FloatRange. The overloaded constructors chain, each adding one field, so mode
 * stays -1 and style stays null unless the longer forms are used.
 */
package chart.style;

import range.FloatRange;
import app.util4.TextHelper;

public class ChartStyle {
    public int type;
    public float spacing;
    public int color;
    public int size;
    public FloatRange style;
    /**
     * -1 is the value kept when a constructor without mode is used.
     */
    public int mode = -1;

    public ChartStyle(int type, float lineWidth, int color, int size) {
        this.type = type;
        this.spacing = lineWidth;
        this.color = color;
        this.size = size;
    }

    public ChartStyle(int type, float spacing, int color, int size, int mode) {
        this(type, spacing, color, size);

        this.mode = mode;
    }

    public ChartStyle(int type, float spacing, int color, int size, int mode, FloatRange style) {
        this(type, spacing, color, size, mode);

        this.style = style;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public FloatRange getStyle() {
        return style;
    }

    public int getMode() {
        return mode;
    }

    public float getSpacing() {
        return spacing;
    }

    public int getType() {
        return type;
    }

    /**
     * getValue returns the spacing field, and getDataSetIndex below returns size, so each is
     * another reader of the same stored value.
     */
    public float getValue() {
        return spacing;
    }

    public int getDataSetIndex() {
        return size;
    }

    @Override
    public String toString() {
        // Builds a text of type, size and mode, each preceded by a label string from TextHelper.
        return TextHelper.lookupPair("", "") + type
                + TextHelper.lookupPair("", "") + size
                + TextHelper.lookupPair("", "") + mode;
    }
}
