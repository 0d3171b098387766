package depth.translate.lap.computer;

/**
 * 积分记录 {@link HistoricalCarbon} 的另一个名字
 */
public class HistoryRecordResponse extends HistoricalCarbon {
}
