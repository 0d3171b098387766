package chart.data;

import chart3.DataSetStyle;
import app.util2.Measure;

/**
 * 散点图的一组数据
 */
public interface EntryList extends DataSetStyle<Measure> {
}
