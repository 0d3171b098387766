package bean;

import despite.suit.week.CameraDiverse;

/**
 * 历史行情 {@link CameraDiverse} 的另一个名字
 */
public class HistoryQuotationBean extends CameraDiverse {
}
