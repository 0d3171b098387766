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
}
