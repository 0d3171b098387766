/*
 * Marker that formats the point's getRatio value with the DecimalFormat given to the constructor,
 * so a "0.00" pattern shows 1.5 as 1.50; layout and placement come from ValueMarkerView.
 */
package chart.marker;

import android.content.Context;

import java.text.DecimalFormat;

import app.util2.Measure;

/**
 * 选中数据点时显示按精度格式化的值。
 */
public class InfoMarkerView extends ValueMarkerView {

    public DecimalFormat format;

    public InfoMarkerView(Context context, int layoutResource, DecimalFormat format) {
        super(context, layoutResource);
        this.format = format;
    }

    @Override
    public String formatContent(Measure entry) {
        return format.format(entry.getRatio());
    }
}
