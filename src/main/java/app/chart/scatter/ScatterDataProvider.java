package app.chart.scatter;

import app.chart.bubble.BubbleHost;
import model.Holder;

public interface ScatterDataProvider extends BubbleHost {
    Holder getScatterData();
}
