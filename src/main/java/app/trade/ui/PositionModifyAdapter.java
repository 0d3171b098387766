/*
 * Lists the orders returned by ProductManager.checkoutProducts(orderType, orderStatus) in an
 * OrderList and renders each one into an OrderViewHolder. The constructor and initItems load that
 * list the same way. bindItem does a full bind (order id, then divider), while bindItemPayload
 * redraws only the shared fields via bindItemViews, using the Order passed as the payload.
 * onItemClick and onItemsChecked map incoming positions to rows by matching an int field on each
 * order, then notify those rows with the order as the payload. markAllModified rewrites the status
 * on every order, and in modifyMode that status selects the label and colour shown.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import app.ui.BaseRecyclerAdapter;
import app.core.MainApplication;
import app.data.ProductManager;
import time.TimeFormatter;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PositionModifyAdapter extends BaseRecyclerAdapter {
    public Context context;
    public OrderList orderList;
    public String filterKey = StringDecoder.decode("", "");
    /**
     * Both values are passed to checkoutProducts each time the list is loaded.
     */
    public int orderType, orderStatus;
    /**
     * Controls whether the status text is shown and whether the last row keeps its divider.
     */
    public boolean modifyMode;

    public PositionModifyAdapter(Context context, RecyclerView recyclerView, int orderType, int orderStatus, boolean modifyMode) {
        super(context, recyclerView);
        this.orderType = orderType;
        this.orderStatus = orderStatus;
        this.modifyMode = modifyMode;
        orderList = new OrderList();
        this.context = context;
        orderList.addAll(ProductManager.getInstance().checkoutProducts(orderType, orderStatus));
        notifyIfNotBinding();
    }

    @Override
    public void initItems() {
        // Clearing first makes a reload replace the rows instead of appending duplicates.
        orderList.clear();
        orderList.addAll(ProductManager.getInstance().checkoutProducts(orderType, orderStatus));
        notifyIfNotBinding();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // Returns before any notification while the inherited binding flag is set.
        if (binding) return;
        for (int i = 0, size = orderList.size(); i < size; i++) {
            // The given position is compared with an int field stored on the order, not with the
            // list index. Only the first matching row is refreshed.
            if (orderList.get(i).getInt(StringDecoder.decode("", "")) == position) {
                notifyItemChanged(i, orderList.get(i));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public void onItemsChecked(ArrayList<Integer> checkedPositions) {
        super.onItemsChecked(checkedPositions);
        // A null or empty list of checks returns early, before any scanning.
        if (binding || checkedPositions == null || checkedPositions.size() <= 0) return;
        for (int i = 0, size = orderList.size(); i < size; i++) {
            // Every row is compared against every checked value. A value that appears twice in
            // checkedPositions notifies its row twice.
            for (int j = 0; j < checkedPositions.size(); j++) {
                if (orderList.get(i).getInt(StringDecoder.decode("", "")) == checkedPositions.get(j)) {
                    // Passing the order as the payload routes the refresh through bindItemPayload
                    // instead of a full bind.
                    notifyItemChanged(i, orderList.get(i));
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Order order = getItem(position);
        OrderViewHolder itemHolder = (OrderViewHolder) holder;
        // Tags the view with its adapter position so other code can read it back from the view.
        itemHolder.itemView.setTag(position);
        if (order != null) {
            itemHolder.orderIdView.setText(StringDecoder.decode("", "") + order.getInt(StringDecoder.decode("", "")));
            bindItemViews(itemHolder, order);
        }
        // In modify mode every row shows a divider. Otherwise only the last row hides it: with 3
        // items, position 2 is GONE.
        if (modifyMode) {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            if (position == getItemCount() - 1) {
                itemHolder.dividerView.setVisibility(View.GONE);
            } else {
                itemHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payLoads) {
        // Only the first payload is used, and it must be the Order passed by the notifyItemChanged
        // calls above.
        Order order = (Order) payLoads.get(0);
        OrderViewHolder itemHolder = (OrderViewHolder) holder;
        if (order != null) {
            bindItemViews(itemHolder, order);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_onkey_modify;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new OrderViewHolder(view);
    }

    public Order getItem(int position) {
        // Returns null for out-of-range positions or null entries.
        if (position < 0 || position >= orderList.size() || orderList == null || orderList.get(position) == null)
            return null;
        return orderList.get(position);
    }

    public String getFirstItemName() {
        // Falls back to an empty string when the list or its header is null.
        return orderList != null && orderList.header != null ? orderList.header.getString(StringDecoder.decode("", "")) : "";
    }

    public Order findItemById(int orderId) {
        for (Order order : orderList.getItems()) {
            // Returns the first order whose id field matches, or null if none does.
            if (orderId == order.getInt(StringDecoder.decode("", ""))) {
                return order;
            }
        }
        return null;
    }

    /**
     * 将所有订单的状态置为 2，并写入传入的值
     */
    public void markAllModified(int stopLossTakeProfitTrackValue) {
        for (Order order : orderList.getItems()) {
            // Status 2 is the value bindItemViews renders with the modify_status2 label and the
            // chart_b colour.
            order.setInt(StringDecoder.decode("", ""), 2);
            // The number is stored as text because bindItemViews reads it back with getString for
            // the label.
            order.setString(StringDecoder.decode("", ""), "" + stopLossTakeProfitTrackValue);
        }
        notifyIfNotBinding();
    }

    /**
     * 绑定数据到视图
     */
    public final synchronized void bindItemViews(OrderViewHolder holder, Order order) {
        stateHelper.reset();
        holder.quantityView.setText(order.getString(StringDecoder.decode("", "")));
        holder.priceView.setText(order.getString(StringDecoder.decode("", "")));
        holder.nameView.setText(order.getString(StringDecoder.decode("", "")));
        // The order's int time field is turned into display text by TimeFormatter.
        holder.timeView.setText(TimeFormatter.getInstance().formatTime(order.getInt(StringDecoder.decode("", ""))));

        if (modifyMode) {
            // Status 0, 1 and 2 each pick a label and colour. Any other value leaves the text and
            // colour from whatever the recycled holder showed last.
            if (order.getInt(StringDecoder.decode("", "")) == 0) {
                holder.statusView.setText(MainApplication.getAppString(R.string.order_title_modify_status3));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_c));
            } else if (order.getInt(StringDecoder.decode("", "")) == 1) {
                holder.statusView.setText(MainApplication.getAppString(R.string.order_title_modify_status1));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_chart_a));
            } else if (order.getInt(StringDecoder.decode("", "")) == 2) {
                // The stored value is inserted into the status2 string resource.
                holder.statusView.setText(MainApplication.getAppString(R.string.order_title_modify_status2, "" + order.getString(StringDecoder.decode("", ""))));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_chart_b));
            }
        } else {
            holder.statusView.setText(StringDecoder.decode("", ""));
            // Outside modify mode the status view is emptied and removed from layout.
            holder.statusView.setVisibility(View.GONE);
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public TextView orderIdView;
        public View contentView;
        public TextView statusView;
        public TextView quantityView;
        public View dividerView;
        public TextView nameView;
        public TextView timeView;

        public OrderViewHolder(View itemView) {
            super(itemView);

            priceView = itemView.findViewById(R.id.trade_open_price);
            orderIdView = itemView.findViewById(R.id.trade_order_id);
            contentView = itemView.findViewById(R.id.rl_content);
            statusView = itemView.findViewById(R.id.trade_status);
            quantityView = itemView.findViewById(R.id.tv_trade_num);
            dividerView = itemView.findViewById(R.id.divide);
            nameView = itemView.findViewById(R.id.trade_order_name);
            timeView = itemView.findViewById(R.id.trade_order_time);

            // The bold typeface goes on four of the text views, only when one is configured;
            // otherwise they keep the layout's font.
            if (GTConfig.instance().typefaceBold != null) {
                priceView.setTypeface(GTConfig.instance().typefaceBold);
                nameView.setTypeface(GTConfig.instance().typefaceBold);
                quantityView.setTypeface(GTConfig.instance().typefaceBold);
                orderIdView.setTypeface(GTConfig.instance().typefaceBold);
            }

        }
    }
}
