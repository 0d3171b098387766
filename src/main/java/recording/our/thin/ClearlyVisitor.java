/*
 * Shared reply fields code and msg; Serializable, so replies can be carried in Bundles.
 */
package recording.our.thin;

import java.io.Serializable;

/**
 * 接口回复的公共部分：结果码与提示信息。
 */
public class ClearlyVisitor implements Serializable {
    public String code;
    public String msg;
}
