/*
 * Named, serializable group of indicator lines; mLineList starts as an empty list ready for
 * adding.
 */
package follow.western.downtown.layer;

import java.io.Serializable;
import java.util.ArrayList;

import old.scholarship.retire.IndicatorLine;

/**
 * 一个指标的多条线
 */
public class MultiLineData implements Serializable {
    public String mName;
    public ArrayList<IndicatorLine> mLineList = new ArrayList<IndicatorLine>();
}
