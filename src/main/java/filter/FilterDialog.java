/*
 * Adapts OrderFilterDialog's five-value callback into two smaller listener shapes; the constructor
 * without a mode uses mode 1.
 */
package filter;

import android.app.Activity;

import app.order.filter.OrderFilterDialog;

/**
 * 历史记录的筛选弹窗 {@link OrderFilterDialog}，按记录页要的参数回调：
 * 类型为所选订单类型，状态为所选持仓状态，关键字为输入的单号，品种为所选产品，方向为所选买卖方向
 */
public class FilterDialog extends OrderFilterDialog {

    public FilterDialog(Activity activity) {
        this(activity, 1);
    }

    public FilterDialog(Activity activity, int mode) {
        super(activity, mode);
    }

    public void setOnFilterListener(final OnFilterListener listener) {
        // The order id is passed as the keyword; direction and symbol are dropped.
        setListener((orderId, type, status, direction, symbol) -> listener.onFilter(type, orderId, status));
    }

    public void setOnFilterListener(final OnRecordFilterListener listener) {
        // The order id is dropped here; symbol and direction are kept along with type and status.
        setListener((orderId, type, status, direction, symbol) -> listener.onFilter(type, symbol, direction, status));
    }

    public interface OnFilterListener {
        void onFilter(String type, String keyword, String status);
    }

    public interface OnRecordFilterListener {
        void onFilter(String type, String symbol, String direction, String status);
    }
}
