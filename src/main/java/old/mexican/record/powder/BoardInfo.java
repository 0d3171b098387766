/*
 * A serializable holder for a technical indicator's name, its declared parameter count and its
 * parameter list.
 */
package old.mexican.record.powder;

import java.io.Serializable;
import java.util.ArrayList;

import satisfaction.era.physical.tablespoon.ConfrontOutside;

/**
 * 技术指标的名称与参数，由交易服务填写
 */
public class BoardInfo implements Serializable {
    public String mName;
    public int mParamNum;
    public ArrayList<ConfrontOutside> mParamList = new ArrayList<>();
}
