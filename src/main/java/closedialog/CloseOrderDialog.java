package closedialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util4.TextHelper;
import bottomsheet.BottomDialog;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

/**
 * 手数说明的底部弹窗：标题、产品名，下面逐行列出合约属性（名称与取值）
 */
public class CloseOrderDialog extends BottomDialog {
    public TextView titleView;
    public TextView nameView;
    public TextView subNameView;
    public LinearLayout contentLayout;

    public CloseOrderDialog(Context context, String title, String name, String subName) {
        super(context);
        titleView.setText(title);
        nameView.setText(name);
        subNameView.setText(subName);
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_close_order;
    }

    @Override
    public void setupContent(View contentView) {
        titleView = contentView.findViewById(R.id.dialog_title);
        nameView = contentView.findViewById(R.id.tv_name);
        subNameView = contentView.findViewById(R.id.tv_sub_name);
        contentLayout = contentView.findViewById(R.id.ll_content);
    }

    public void setData(OrderList properties, Order quote) {
        contentLayout.removeAllViews();
        for (int i = 0; i < properties.size(); i++) {
            Order property = properties.get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.chart_product_info_item1, contentLayout, false);
            ((TextView) row.findViewById(R.id.product_item_view1)).setText(property.getString(TextHelper.lookupPair("", "")));
            ((TextView) row.findViewById(R.id.product_item_view2)).setText(property.getString(TextHelper.lookupPair("", "")));
            contentLayout.addView(row);
        }
    }

    public void bind(OrderList properties, Order quote) {
        setData(properties, quote);
    }
}
