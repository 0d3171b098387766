/*
 * Settings holder for one limit line. The constructor fixes the line's position and label, and its
 * own fields carry the line width, color, dash and label placement. Label text color, size,
 * typeface and offsets come from the inherited BaseTextStyle fields. Several getters are pairs
 * that return the same field, so either name gives the same value.
 */
package limit;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.style.BaseTextStyle;

/**
 * 坐标轴上的界限线：一条水平或竖直的线，可带标签
 */
public class LimitLine extends BaseTextStyle {

    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public float limit;
    public String label;
    /**
     * Defaults are a width of 2, no dash effect, a FILL_AND_STROKE label style and the RIGHT_TOP
     * label position.
     */
    public float lineWidth = 2f;
    public int lineColor = 0xFFED5B5B;
    public DashPathEffect dashPathEffect = null;
    public Paint.Style labelStyle = Paint.Style.FILL_AND_STROKE;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /**
     * enabled comes from BaseTextStyle; nothing in this class changes it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public DashPathEffect getPathEffect() {
        return dashPathEffect;
    }

    public Paint.Style getLabelStyle() {
        return labelStyle;
    }

    public Paint.Style getTextStyle() {
        return labelStyle;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public int getLabelColor() {
        return textColor;
    }

    public float getLabelTextSize() {
        return textSize;
    }

    public Typeface getLabelTypeface() {
        return typeface;
    }

    /**
     * Both X-offset getters read marginX, and both Y-offset getters read marginY.
     */
    public float getXOffset() {
        return marginX;
    }

    public float getLabelXOffset() {
        return marginX;
    }

    public float getYOffset() {
        return marginY;
    }

    public float getLabelYOffset() {
        return marginY;
    }
}
