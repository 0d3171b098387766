/*
 * Style contract for data sets of RangeItem entries that adds paint, colour, text and size getters
 * to DataSetStyle. Its default methods map index-based lookups onto the DataSetStyle methods
 * getCountAt, getAt and getStart.
 */
package chart.style2;

import android.graphics.Paint;

import app.model.RangeItem;

import chart3.DataSetStyle;

public interface StyleSource  extends DataSetStyle<RangeItem> {
    Paint.Style getFillStyle();

    boolean isFilled();

    int getColor();

    int getAlpha();

    float getStrokeWidth();

    int getGravity();

    boolean isShadow();

    float getTextSize();

    int getSize2();

    Paint.Style getStrokeStyle();

    /** 是否绘制数值文字 */
    boolean isEnabled();

    void addEntry(RangeItem entry);

    /** 第 index 个数据的颜色 */
    default int getColorAt(int index) {
        return getCountAt(index);
    }

    /** 横轴下标 x 处的数据 */
    default RangeItem getEntryByX(int x) {
        return getAt(x);
    }

    /**
     * Ignores index and returns getStart() for every position.
     */
    default int getValueTextColorAt(int index) {
        return getStart();
    }
}
