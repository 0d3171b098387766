/*
 * Lists the orders that ProductManager.checkoutProducts returns for one order type and status as
 * RecyclerView rows showing id, trade type, number and price. The constructor and initItems both
 * reload the whole list, then notify only when the base adapter is not binding. Item clicks and
 * checks look up rows by an int field of each order and call notifyItemChanged with the Order as
 * payload. bindItemPayload then redraws only the type, number and price views, while a full bind
 * also sets the id and tag.
 */
package order.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;
import app.core.MainApplication;
import app.data.ProductManager;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;
import app.util4.TextHelper;
import app.theme.ThemeColors;
import app.ui.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter {
    public OrderList orderList;
    public String placeholder = TextHelper.lookupPair("", "");
    public int status;
    public int orderType;
    public boolean isHistory;
    public Context hostContext;

    public OrderListAdapter(Context context, RecyclerView recyclerView, int orderType, int status, boolean isHistory) {
        super(context, recyclerView);

        this.orderType = orderType;
        this.status = status;
        this.isHistory = isHistory;

        orderList = new OrderList();
        this.hostContext = context;
        // The list is filled here as well as in initItems, so rows exist before any reload.
        orderList.addAll(ProductManager.getInstance().checkoutProducts(orderType, status));

        notifyIfNotBinding();
    }

    @Override
    public void initItems() {
        orderList.clear();
        orderList.addAll(
                ProductManager.getInstance().checkoutProducts(orderType, status));

        notifyIfNotBinding();
    }

    @Override
    public void onItemClick(int positionInAdapter) {
        super.onItemClick(positionInAdapter);

        // The incoming value is matched against an int field of each order, not used as an index.
        // Only the first match is refreshed, and nothing happens while binding is set.
        if (!binding) {
            int size = orderList.size();
            for (int i = 0; i < size; i++) {
                if (orderList.get(i).getInt(TextHelper.lookupPair("", ""))
                        == positionInAdapter) {
                    notifyItemChanged(i, orderList.get(i));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return  orderList != null ? orderList.size() : 0;
    }

    @Override
    public void onItemsChecked(ArrayList<Integer> checkedItemPositions) {
        super.onItemsChecked(checkedItemPositions);

        // Each row is compared against every checked value, so a value listed twice notifies the
        // same row twice. A null or empty list does nothing.
        if(!binding) {
            if (checkedItemPositions != null && checkedItemPositions.size() > 0) {
                int count = orderList.size();
                for (int v = 0; v < count; v++) {
                    for (int i = 0; i < checkedItemPositions.size(); i++) {
                        if (orderList.get(v).getInt(TextHelper.lookupPair("", ""))
                                == (checkedItemPositions.get(i))) {
                            notifyItemChanged(v, orderList.get(v));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Order order = getOrderAt(position);

        OrderViewHolder vh = (OrderViewHolder) holder;

        // The tag keeps the adapter position on the row view for click handling.
        vh.itemView.setTag(position);

        if(order != null) {
            vh.idView.setText(TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")));
            bindOrderRow(vh, order);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
        // The payload list is expected to start with the Order passed to notifyItemChanged; the id
        // text is not redrawn on this path.
        Order order = (Order) payloads.get(0);
        OrderViewHolder vh = (OrderViewHolder) holder;

        if(order != null){
            bindOrderRow(vh, order);
        }
    }

    public Order getOrderAt(int position) {
        // Returns null for negative or too-large positions and for null entries.
        return (position < 0 || position >= orderList.size() || orderList == null || orderList.get(position) == null) ? null
                : orderList.get(position);
    }

    public final synchronized void bindOrderRow(OrderViewHolder vh, Order order) {
        // An int field equal to 1 selects the buy label in accentColor; any other value selects
        // the sale label in altAccentColor.
        if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
            vh.typeView.setText(MainApplication.getAppString(R.string.order_trade_type_buy_sim));
            vh.typeView.setTextColor(ThemeColors.getInstance().accentColor);
        }else{
            vh.typeView.setText(MainApplication.getAppString(R.string.order_trade_type_sale_sim));
            vh.typeView.setTextColor(ThemeColors.getInstance().altAccentColor);
        }
        vh.numView.setText(order.getString(TextHelper.lookupPair("","")));
        vh.priceView.setText(order.getString(TextHelper.lookupPair("","")));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_onkey_close;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return new OrderViewHolder(itemView);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView idView;
        public TextView typeView;
        public TextView numView;
        public TextView priceView;
        public View contentView;
        public View divider;

        public OrderViewHolder(View itemView) {
            super(itemView);

            priceView = (TextView) itemView.findViewById(R.id.trade_open_price);
            idView = (TextView) itemView.findViewById(R.id.trade_order_id);
            contentView = itemView.findViewById(R.id.rl_content);
            typeView = (TextView) itemView.findViewById(R.id.tv_trade_type);
            numView = (TextView) itemView.findViewById(R.id.tv_trade_num);
            divider = itemView.findViewById(R.id.divide);

            // The bold typeface is applied only to the price, number and id views; the type view
            // keeps its default.
            if(GTConfig.instance().typefaceBold != null){
                priceView.setTypeface(GTConfig.instance().typefaceBold);
                numView.setTypeface(GTConfig.instance().typefaceBold);
                idView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
