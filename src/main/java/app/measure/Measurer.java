/*
 * Contract for computing a float measurement from a chart configuration and a measure spec.
 */
package app.measure;

import chart.ChartConfig;
import v7.MeasureSpec;

public interface Measurer {
    float measure(ChartConfig config, MeasureSpec spec);
}
