/*
 * Process-wide holder of the current chart's data: a kline list kept oldest to newest, per-minute
 * tick payments, and main and vice indicator, line and board objects. Each method that changes the
 * kline list's size calls updateCount, which copies the size into four counter fields; payments
 * have no counter. The many clear, reset, reload and release methods are aliases for three levels:
 * clearData drops klines and ticks, clearIndicators replaces the indicator and line objects, and
 * reset does both and also renews the boards and arrowState.
 */
package chartdata;

import java.util.ArrayList;
import java.util.List;

import creature.ball.founder.lock.CandleData;
import creature.ball.founder.lock.RelativelyLower;
import creature.literally.construct.expectation.TickData;
import follow.western.downtown.layer.IndicatorData;
import follow.western.downtown.layer.MultiLineData;
import old.mexican.record.powder.BoardInfo;
import old.mexican.record.powder.IndicatorProtocol;

/**
 * 当前图表的数据：K 线（按时间从早到晚）、分时成交、主图与副图的指标。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ChartDataManager {
    // Created lazily by getInstance and null until the first call.
    public static ChartDataManager instance;

    public ArrayList<RelativelyLower> klineList = new ArrayList<>();
    public ArrayList<TickData> payments = new ArrayList<>();
    // K 线条数
    public int count;
    // updateCount sets these three to the kline list size, the same value as count.
    public int nodeCount;
    public int dataCount;
    public int pointCount;

    public IndicatorProtocol mainIndicator = new IndicatorProtocol();
    public IndicatorProtocol viceIndicator = new IndicatorProtocol();
    public IndicatorData superIndicator = new IndicatorData();
    public IndicatorData secondIndicator = new IndicatorData();
    public MultiLineData mainLines = new MultiLineData();
    public MultiLineData viceLines = new MultiLineData();
    public BoardInfo mainBoard = new BoardInfo();
    public BoardInfo viceBoard = new BoardInfo();

    // 分时图的起始时间与时长
    public int chartTime;
    public int timeRange;
    // Reset to 0 by clearData; no other method in this class writes it.
    public long lastTickTime;
    // 1 时显示回到最新的箭头
    public int arrowState;

    // synchronized so that concurrent first calls create only one instance.
    public static synchronized ChartDataManager getInstance() {
        if (instance == null) {
            instance = new ChartDataManager();
        }
        return instance;
    }

    private void updateCount() {
        count = klineList.size();
        nodeCount = count;
        dataCount = count;
        pointCount = count;
    }

    public boolean hasData() {
        return !klineList.isEmpty();
    }

    public boolean isDataReady() {
        return hasData();
    }

    public int getVisibleCount() {
        return count;
    }

    /** 第 index 条（从最早一条算起） */
    public <T> T getItem(int index) {
        // A negative or too-large index returns null instead of throwing. The cast is unchecked,
        // so a wrong T fails only where the caller uses the result.
        return index >= 0 && index < klineList.size() ? (T) klineList.get(index) : null;
    }

    /** 倒数第 index + 1 条 */
    public <T> T getTick(int index) {
        // Index 0 is the newest entry. With 5 klines, getTick(1) reads getItem(3). An empty list
        // gives getItem(-1), which returns null.
        return getItem(klineList.size() - 1 - index);
    }

    public RelativelyLower getLatest() {
        return getTick(0);
    }

    public RelativelyLower getLastTick() {
        return getTick(0);
    }

    public CandleData getLastCandle() {
        RelativelyLower last = getTick(0);
        // Null when the list is empty or when the newest entry is not a CandleData.
        return last instanceof CandleData ? (CandleData) last : null;
    }

    public void setData(List data) {
        klineList.clear();
        klineList.addAll(data);
        updateCount();
    }

    /** 更早的一段 K 线，放在最前面 */
    public void addAll(List data) {
        // Inserting at index 0 keeps the oldest-first order only if the batch is itself
        // oldest-first and older than the current first entry.
        klineList.addAll(0, data);
        updateCount();
    }

    public void addData(List data) {
        addAll(data);
    }

    public void addCandle(RelativelyLower candle) {
        klineList.add(candle);
        updateCount();
    }

    public void replaceLastCandle(RelativelyLower candle) {
        if (klineList.isEmpty()) {
            addCandle(candle);
        } else {
            // set() keeps the list size, so unlike addCandle no updateCount is needed.
            klineList.set(klineList.size() - 1, candle);
        }
    }

    /** 新的一分钟的成交 */
    public void addTick(TickData tick) {
        payments.add(tick);
    }

    /** 更新当前一分钟的成交 */
    public void updateTick(TickData tick) {
        // With no ticks yet, the update becomes the first entry instead of failing on an empty
        // list.
        if (payments.isEmpty()) {
            payments.add(tick);
        } else {
            payments.set(payments.size() - 1, tick);
        }
    }

    /** 清除 K 线与成交 */
    public void clearData() {
        klineList.clear();
        payments.clear();
        lastTickTime = 0;
        updateCount();
    }

    public void clear() {
        clearData();
    }

    public void clearChartData() {
        clearData();
    }

    public void clearRecords() {
        clearData();
    }

    public void clearCache() {
        clearData();
    }

    /** 清除指标 */
    public void clearIndicators() {
        // New objects are assigned rather than emptied, so anyone still holding the old instances
        // keeps their old content.
        mainIndicator = new IndicatorProtocol();
        viceIndicator = new IndicatorProtocol();
        superIndicator = new IndicatorData();
        secondIndicator = new IndicatorData();
        mainLines = new MultiLineData();
        viceLines = new MultiLineData();
    }

    public void resetIndicators() {
        clearIndicators();
    }

    public void clearIndicatorData() {
        clearIndicators();
    }

    public void clearCharts() {
        clearIndicators();
    }

    /** 清除全部数据 */
    public void reset() {
        clearData();
        clearIndicators();
        // The boards are renewed only here, not by clearIndicators.
        mainBoard = new BoardInfo();
        viceBoard = new BoardInfo();
        arrowState = 0;
    }

    public void reload() {
        reset();
    }

    public void refresh() {
        reset();
    }

    public void release() {
        reset();
    }
}
