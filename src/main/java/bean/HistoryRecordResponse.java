package bean;

import large.introduce.rhythm.garage.HistoryCommissionBean;

/**
 * 委托历史 {@link HistoryCommissionBean} 的另一个名字
 */
public class HistoryRecordResponse extends HistoryCommissionBean {
}
