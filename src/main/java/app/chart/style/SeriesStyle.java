/*
 * Holds mutable style values for a chart series (color, alpha, stroke width, a highlight flag and
 * a background drawable) and serves them through the DayCell accessor methods that drawing code
 * reads. The setters write the public fields directly. setColor also drops the drawable, and
 * setStrokeWidth stores a clamped width converted to pixels.
 */
package app.chart.style;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

import app.calendar.model.DayCell;
import chartutil.ChartUtils;
import entry.ChartEntry;
import series.BaseSeries;

public abstract class SeriesStyle<T extends ChartEntry> extends BaseSeries<T> implements DayCell<T> {
    public int color = Color.rgb(140, 234, 255);
    public int alpha = 85;
    public float strokeWidth = 2.5f;
    public boolean highlighted = false;
    public Drawable fill;

    public SeriesStyle(List<T> values, String label) {
        super(values, label);
    }

    public void setColor(int color) {
        this.color = color;
        // Clearing the drawable means getBackground returns null after any color change until fill
        // is assigned again.
        this.fill = null;
    }

    public void setHighlighted(boolean enabled) {
        this.highlighted = enabled;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public boolean isSelected() {
        return highlighted;
    }

    // Clamps the width to [0.2, 10] before converting it
    public void setStrokeWidth(float widthDp) {
        if (widthDp < 0.2f) widthDp = 0.2f;
        if (widthDp > 10f) widthDp = 10f;
        // Example: 12 is clamped to 10 first, so the stored value is the pixel width of 10 dp.
        this.strokeWidth = ChartUtils.dpToPx(widthDp);
    }

    @Override
    public int getColorRes() {
        return color;
    }

    @Override
    public int getTextColor() {
        return alpha;
    }

    @Override
    public float getAlpha() {
        return strokeWidth;
    }

    @Override
    public Drawable getBackground() {
        return fill;
    }
}
