/*
 * Serializable holder for request parameters and returned indicators. Its two IndicatorData fields
 * are typed as follow.western.downtown.layer.IndicatorData, not the same-named subclass in this
 * package.
 */
package creature.where.nowhere.data;

import java.io.Serializable;

import follow.western.downtown.layer.IndicatorData;

/**
 * 技术指标请求：请求参数，以及交易服务填回的主图、副图指标
 */
public class IndicatorRequest implements Serializable {
    public IndicatorData superIndic;
    public IndicatorData secondIndic;
    public String superName;
    public String secondName;
    public int uCodeID;
    public int nNum;
    public int uStartTime;
    public int uFromHead;
    public int uKLineType;
}
