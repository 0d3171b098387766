/*
 * A bottom sheet listing the orders of one product as single-choice rows. The constructor wires
 * the click handler and calls refresh, which reloads orders from ProductManager, rebuilds the
 * adapter from each order's label and re-checks the row whose id equals selectedId.
 */
package app.dialog5;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.data.ProductManager;
import app.util4.TextHelper;
import bottomsheet.BottomDialog;
import hyh.ph.bn.R;
import listener.ItemClickListener;
import orders.OrderList;

/**
 * 从底部弹出的持仓列表：列出产品 productId 的各笔持仓，当前的一笔选中；点中的一笔交给回调
 */
public class ListDialog extends BottomDialog {

    public ListView listView;
    public int productId;
    public int selectedId;
    public ItemClickListener listener;
    public OrderList items = new OrderList();

    public ListDialog(Activity activity, int productId, int selectedId, ItemClickListener listener) {
        super(activity);
        this.productId = productId;
        this.selectedId = selectedId;
        this.listener = listener;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // selectedId is updated before the callback, so a later refresh keeps the tapped row
            // checked.
            this.selectedId = items.get(position).getInt(TextHelper.lookupPair("", ""));
            // Uses the constructor's listener argument, so replacing the listener field later has
            // no effect on taps; items is read at tap time and so follows refresh.
            listener.onItemClick(position, items.get(position));
        });
        refresh();
    }

    /** 重新读取持仓 */
    public void refresh() {
        items = ProductManager.getInstance().getOrders(productId);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getString(TextHelper.lookupPair("", "")));
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < items.size(); i++) {
            // No row is checked when no order id matches selectedId.
            if (items.get(i).getInt(TextHelper.lookupPair("", "")) == selectedId) {
                listView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_select_list;
    }

    @Override
    public void setupContent(View view) {
        listView = view.findViewById(R.id.pop_list);
    }
}
