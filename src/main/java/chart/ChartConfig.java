/*
 * Declares read-only chart settings on top of a DayCell over Measure: item limits, text size,
 * visibility and enabled flags, animation, renderer, label formatting, stroke, dash effect,
 * per-index colours and radius.
 */
package chart;

import android.graphics.DashPathEffect;

import app.calendar.model.DayCell;
import chart.data.ChartLabels;
import app.measure.Measurer;
import app.util2.Measure;

public interface ChartConfig extends DayCell<Measure> {
    int getMaxCount();

    float getTextSize();

    @Deprecated
    boolean isVisibleLegacy();

    boolean isVisible2();

    boolean isEnabled();

    boolean isAnimated();

    Measurer getRenderer();

    ChartLabels.LabelFormatter getLabelFormatter();

    float getStrokeWidth();

    DashPathEffect getDashEffect();

    int getColorAt(int index);

    float getRadius();
}
