/*
 * Plain serializable holder of six public int fields with no methods; every field defaults to
 * zero.
 */
package follow.sad.discourse.expand;

import java.io.Serializable;

/**
 * K 线数据请求：产品、周期、起始时间与条数，交易服务应答时带回
 */
public class ResistanceRequest implements Serializable {
    public int uiCodeID;
    public int uiInterval;
    public int uiParam;
    public int uiStartTime;
    public int nShNum;
    public int uiAppend;
}
