package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class RemoteHistoryMsgOption {

    public enum PullOrder {
        DESCEND, ASCEND
    }

    public long dataTime;
    public int count;
    public PullOrder order = PullOrder.DESCEND;
    public boolean includeLocalExistMessage;

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrder(PullOrder order) {
        this.order = order;
    }

    public void setIncludeLocalExistMessage(boolean include) {
        this.includeLocalExistMessage = include;
    }
}
