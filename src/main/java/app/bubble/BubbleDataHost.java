package app.bubble;

import chartview.BubbleHost;
import chart.holder.ChartHolder;

/**
 * Host that supplies bubble data
 */
public interface BubbleDataHost extends BubbleHost {

    /**
     * Get the bubble data
     */
    ChartHolder getBubbleData();
}
