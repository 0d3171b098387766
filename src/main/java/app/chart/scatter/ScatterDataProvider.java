/*
 * Chart host interface that also exposes a scatter data holder.
 */
package app.chart.scatter;

import chartview.BubbleHost;
import model.Holder;

public interface ScatterDataProvider extends BubbleHost {
    Holder getScatterData();
}
