/*
 * Plain serializable holder with four public int fields and no behavior.
 */
package follow.sad.discourse.expand;

import java.io.Serializable;

/**
 * K 线历史数据请求：产品、周期、条数，uiAppend 非 0 时追加到已有数据前面
 */
public class HistoryRequest implements Serializable {
    public int uiCodeID;
    public int uiInterval;
    public int nShNum;
    public int uiAppend;
}
