/*
 * Bottom dialog that lists one text field of each order in an OrderList under a title; tapping a
 * row dismisses the dialog and hands that order to the listener.
 */
package picker;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.util4.TextHelper;
import bottomsheet.BottomDialog;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

/**
 * 从底部弹出的选择列表：type 为 1 时列出账户类型，为 2 时列出地址；选中的一项交给回调
 */
public class SelectListDialog extends BottomDialog {

    public interface OnSelectListener {
        void onSelect(Order item);
    }

    public TextView titleView;
    public ListView listView;

    public SelectListDialog(Activity activity, String title, OrderList items, int type, OnSelectListener listener) {
        super(activity);
        // Relies on titleView and listView being non-null here, as setupContent assigns them.
        titleView.setText(title);
        // The field key read for each row's text depends on type: 1, or any other value.
        String key = type == 1 ? TextHelper.lookupPair("", "") : TextHelper.lookupPair("", "");
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Rows are added in list order, so a tapped row position is also the index into items.
            names.add(items.get(i).getField(key));
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onSelect(items.get(position));
        });
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_select_list;
    }

    @Override
    public void setupContent(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        listView = view.findViewById(R.id.pop_list);
    }
}
