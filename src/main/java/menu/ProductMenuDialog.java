/*
 * Bottom menu of four fixed entries. The constructor adds buy, sell, property and a favorite entry
 * whose text depends on whether the product's id is in ProductManager's orderedIds. Clicking an
 * entry dismisses the dialog and reports its row, plus an Order holding its text resource, to
 * listener.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.ProductManager;
import app.util4.TextHelper;
import bottomsheet.BottomDialog;
import hyh.ph.bn.R;
import listener.ItemClickListener;
import model.Order;

/**
 * 行情条长按菜单：买入、卖出、属性、加入或取消自选
 */
public class ProductMenuDialog extends BottomDialog {

    public LinearLayout menuLayout;
    public ItemClickListener listener;

    public ProductMenuDialog(Context context, Order product, ItemClickListener listener) {
        super(context);
        this.listener = listener;
        boolean selected = ProductManager.getInstance().orderedIds.contains(product.getInt(TextHelper.lookupPair("", "")));
        addItem(R.string.quote_menu_buy);
        addItem(R.string.quote_menu_sell);
        addItem(R.string.quote_menu_property);
        addItem(selected ? R.string.quote_menu_self_cancel : R.string.quote_menu_self_add);
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_product_menu;
    }

    @Override
    public void setupContent(View view) {
        menuLayout = view.findViewById(R.id.pop_list);
    }

    /**
     * Uses menuLayout, so it needs BottomDialog's constructor to have inflated the layout and run
     * setupContent before the first call.
     */
    public final void addItem(int textRes) {
        final Order item = new Order();
        item.putInt(TextHelper.lookupPair("", ""), textRes);
        // The position is the child count before this item is added, so items are numbered 0 to 3
        // in the order the constructor adds them.
        final int position = menuLayout.getChildCount();
        TextView itemView = new TextView(getContext());
        itemView.setText(textRes);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        menuLayout.addView(itemView);
    }
}
