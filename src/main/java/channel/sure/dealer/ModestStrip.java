package channel.sure.dealer;

// the trading server's answers, handed over by UsBarrier.ooooOO0O
public abstract class ModestStrip {

    public abstract void onServerResponse(int commandId, int seqNum, Object data, int errCode, int subCommandId);

    public abstract void onServerResponse(int commandId, int seqNum, int errCode, int subCommandId, String msg);
}
