/*
 * Extends BubbleHost with candle data and a maximum visible count for candle renderers.
 */
package chartview;

import app.list.SingleItemList;

/**
 * 蜡烛图对渲染器提供的数据。
 */
public interface CandleStickChart extends BubbleHost {

    SingleItemList getCandleData();

    int getMaxVisibleCount();
}
