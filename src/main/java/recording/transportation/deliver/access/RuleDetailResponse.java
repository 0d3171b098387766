/*
 * Adds one string payload, data, to the ClearlyVisitor response and returns it through getData.
 */
package recording.transportation.deliver.access;

import recording.our.thin.ClearlyVisitor;

/**
 * 规则详情：data 为规则内容（文本或 html）
 */
public class RuleDetailResponse extends ClearlyVisitor {

    public String data;

    public String getData() {
        return data;
    }
}
