/*
 * Describes how one calendar day cell is drawn (color resource, text color, background, alpha and
 * selected state) on top of a data-set style.
 */
package app.calendar.model;

import android.graphics.drawable.Drawable;

import app.util2.Measure;

import chart3.DataSetStyle;

public interface DayCell<T extends Measure> extends DataSetStyle<T> {

    int getColorRes();

    int getTextColor();

    Drawable getBackground();

    float getAlpha();

    boolean isSelected();
}
