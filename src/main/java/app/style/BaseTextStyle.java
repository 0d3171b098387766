/*
 * Holds the text styling of drawn components: a visibility flag, X and Y start offsets, typeface,
 * size and colour. The defaults are enabled, 5f for both margins, no typeface, size 10f and black.
 * Subclasses inherit the public fields directly; only enabled and textColor have setters, and the
 * other fields are written by direct assignment.
 */
package app.style;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Style base class for components that use text
 * 
 */
public abstract class BaseTextStyle {
    /**
     * 是否显示
     */
    public boolean enabled = true;
    /**
     * 文本在X轴的的起始位置
     */
    public float marginX = 5f;
    /**
     * 文本在y轴的起始位置
     */
    public float marginY = 5f;
    /**
     * 显示字符使用的字体
     */
    public Typeface typeface = null;
    /**
     * 字体大小
     */
    public float textSize = 10f;
    /**
     * 字体颜色
     */
    public int textColor = Color.BLACK;

    /**
     * 获取字体颜色
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 获取字体大小
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * 获取字体
     */
    public Typeface getTypeface() {
        // Stays null until a typeface is assigned.
        return typeface;
    }

    /**
     * 获取X轴的位置
     */
    public float getMarginX() {
        return marginX;
    }

    /**
     * 获取Y轴的位置
     */
    public float getMarginY() {
        return marginY;
    }

    /**
     * 是否显示控件
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * 设置是否显示控件
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

}
