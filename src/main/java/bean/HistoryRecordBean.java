package bean;

import large.junior.reservation.wife.StockBroken;

/**
 * 资金记录 {@link StockBroken} 的另一个名字
 */
public class HistoryRecordBean extends StockBroken {
}
