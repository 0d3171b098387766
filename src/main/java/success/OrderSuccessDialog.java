/*
 * Adds nothing to TradeResultDialog: the constructor passes the context, result model and click
 * callback straight to it.
 */
package success;

import android.content.Context;

import dialog3.TradeResultDialog;
import listener.DialogClickListener;
import model.Order;

/**
 * 下单成功结果弹窗，同 {@link TradeResultDialog}
 */
public class OrderSuccessDialog extends TradeResultDialog {

    public OrderSuccessDialog(Context context, Order resultModel, DialogClickListener callback) {
        super(context, resultModel, callback);
    }
}
