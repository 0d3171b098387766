/*
 * A trade notice dialog that hands the result Order and click listener unchanged to
 * TradeResultDialog's constructor and has no behaviour of its own.
 */
package notice;

import android.content.Context;

import app.dialog3.TradeResultDialog;
import listener.DialogClickListener;
import model.Order;

/**
 * 交易失败的提示弹窗，同 {@link TradeResultDialog}
 */
public class TradeNoticeDialog extends TradeResultDialog {

    public TradeNoticeDialog(Context context, Order resultData, DialogClickListener listener) {
        super(context, resultData, listener);
    }
}
