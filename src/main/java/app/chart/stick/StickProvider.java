package app.chart.stick;

import app.orders.SingleItemList;
import bubble.BubbleHost;

public interface StickProvider extends BubbleHost {

    SingleItemList getStickData();
}
