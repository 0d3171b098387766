/*
 * Mutable bundle that ChartHandler.setData receives. Every field is public and starts empty rather
 * than null. Each getter returns the stored reference itself, so changes made through it are
 * visible to every holder of this object.
 */
package kline;

import java.util.ArrayList;
import java.util.List;

import creature.ball.founder.lock.RelativelyLower;
import follow.western.downtown.layer.RadicalRise;

/**
 * K 线图的数据：K 线、周期类型，以及主图与副图的指标
 */
public class KlineData {
    public List<RelativelyLower> klines = new ArrayList<>();
    public int timeUnit;
    public RadicalRise mainIndicator = new RadicalRise();
    public RadicalRise subIndicator = new RadicalRise();

    public List<RelativelyLower> getKlines() {
        return klines;
    }

    /**
     * Returns the same list as getKlines, not a copy; additions through either show in both.
     */
    public List<RelativelyLower> getRecords() {
        return klines;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public RadicalRise getMainIndicator() {
        return mainIndicator;
    }

    public void setMainIndicator(RadicalRise mainIndicator) {
        this.mainIndicator = mainIndicator;
    }

    public RadicalRise getSubIndicator() {
        return subIndicator;
    }

    public void setSubIndicator(RadicalRise subIndicator) {
        this.subIndicator = subIndicator;
    }
}
