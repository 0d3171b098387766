package quote;

import kline.KLineItem;

/**
 * 最新一根 K 线 {@link KLineItem} 的另一个名字
 */
public class PriceTick extends KLineItem {
}
