/*
 * Marker whose text is the point's getCount value as a plain integer string; inflation, measuring
 * and placement come from ValueMarkerView.
 */
package chart.marker;

import android.content.Context;

import app.util2.Measure;

/**
 * 选中数据点时显示该点的下标。
 */
public class TooltipMarkerView extends ValueMarkerView {

    public TooltipMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public String formatContent(Measure entry) {
        return String.valueOf(entry.getCount());
    }
}
