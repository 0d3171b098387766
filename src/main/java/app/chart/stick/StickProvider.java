/*
 * Extends BubbleHost with two accessors: the stick data list and a maximum visible count.
 */
package app.chart.stick;

import app.orders.SingleItemList;
import chartview.BubbleHost;

public interface StickProvider extends BubbleHost {

    SingleItemList getStickData();

    int getMaxVisibleCount();
}
