/*
 * Extends BoardInfo with two steps: one sets mParamNum from the list's size before the parameters
 * are shown, and the other calls logSummary on each parameter after they are read or saved.
 */
package old.mexican.record.powder;

import satisfaction.era.physical.tablespoon.ConfrontOutside;

/**
 * 技术指标的名称与参数 {@link BoardInfo}，由交易服务读入、保存。
 */
public class BoardShe extends BoardInfo {

    /** 交易服务填写后，参数个数以参数列表为准 */
    public void reset() {
        mParamNum = mParamList.size();
    }

    /** 显示参数前整理参数个数 */
    public void prepareParams() {
        reset();
    }

    /** 读入或保存参数后记录各参数 */
    public void commitParams() {
        for (ConfrontOutside param : mParamList) {
            param.logSummary();
        }
    }
}
