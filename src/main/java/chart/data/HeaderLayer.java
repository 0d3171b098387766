/*
 * Pairs the x-axis label strings with the ChartConfig line sets, which LineChartView reads through
 * getLabels and getDataSets.
 */
package chart.data;

import java.util.List;

import base.BaseList;
import chart.ChartConfig;

/**
 * 折线图数据：横轴标签与若干折线数据集
 */
public class HeaderLayer extends BaseList<ChartConfig> {

    public HeaderLayer(List<String> labels, List<ChartConfig> dataSets) {
        super(labels, dataSets);
    }
}
