/*
 * A serializable indicator that adds a parameter count and a list of IndicatorParam to what
 * RadicalRise holds. mParamNum is stored apart from the list's size.
 */
package old.mexican.record.powder;

import java.io.Serializable;
import java.util.ArrayList;

import follow.western.downtown.layer.RadicalRise;
import satisfaction.era.physical.tablespoon.IndicatorParam;

/**
 * 技术指标：名称、线条与参数
 */
public class IndicatorProtocol extends RadicalRise implements Serializable {
    public int mParamNum;
    public ArrayList<IndicatorParam> mParamList = new ArrayList<IndicatorParam>();
}
