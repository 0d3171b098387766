/*
 * Lists one page of positions for a close-all screen and shows each position's close status. Rows
 * come from ProductManager.checkoutProducts for the stored page and are reloaded by initItems. A
 * full bind sets the order id, the divider and the content. Row updates pass the Order itself as a
 * notifyItemChanged payload, so bindItemPayload redoes only the content. Click and check callbacks
 * find rows by an id read from each Order, and closeAll rewrites every position and refreshes the
 * list.
 */
package app.order3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import app.core.MainApplication;
import app.data.ProductManager;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;

import orders.OrderList;

import model.Order;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

public class PositionOnKeyCloseAdapter extends BaseRecyclerAdapter {
    /**
     * The page index and size are kept so initItems reloads the same page.
     */
    public int pageIndex;
    public int pageSize;
    /**
     * This controls both whether the status column is shown and whether the last row's divider is
     * hidden.
     */
    public boolean showStatus;
    public OrderList positionList;
    public Context context;
    public String text = TextHelper.decode("", "");

    public PositionOnKeyCloseAdapter(Context context, RecyclerView view, int pageIndex, int pageSize, boolean showStatus) {
        super(context, view);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.showStatus = showStatus;
        this.positionList = new OrderList();
        this.context = context;
        // Loading here means rows exist before the first layout pass.
        this.positionList.addAll(ProductManager.getInstance().checkoutProducts(pageIndex, pageSize));
        notifyIfNotBinding();
    }

    @Override
    public void initItems() {
        // Clearing first replaces the contents rather than appending, so a reload does not
        // duplicate rows.
        positionList.clear();
        positionList.addAll(ProductManager.getInstance().checkoutProducts(pageIndex, pageSize));
        notifyIfNotBinding();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        if (!binding) {
            int size = positionList.size();
            for (int i = 0; i < size; i++) {
                // position is compared with an id stored in each Order, not with the adapter
                // index. Only the first matching row is refreshed, with its Order as the payload.
                if (positionList.get(i).getInt(TextHelper.decode("", "")) == position) {
                    notifyItemChanged(i, positionList.get(i));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return positionList != null ? positionList.size() : 0;
    }

    @Override
    public void onItemsChecked(ArrayList<Integer> checkedItems) {
        super.onItemsChecked(checkedItems);
        // A null or empty list does nothing. Each row is compared with each checked id, so 20 rows
        // and 3 ids make 60 comparisons. A row matching several ids is notified once per match.
        if (!binding && checkedItems != null && checkedItems.size() > 0) {
            int size = positionList.size();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < checkedItems.size(); j++) {
                    if (positionList.get(i).getInt(TextHelper.decode("", "")) == checkedItems.get(j)) {
                        notifyItemChanged(i, positionList.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder h, final int position) {
        Order positionEntity = getItem(position);
        final PositionViewHolder holder = (PositionViewHolder) h;
        holder.itemView.setTag(position);
        if (positionEntity != null) {
            // The label joins the localized title, a decoded string and the Order's integer id.
            holder.orderIdView.setText(MainApplication.getAppString(R.string.order_title_position_id2) + TextHelper.decode("", "")
                    + positionEntity.getInt(TextHelper.decode("", "")));
            bindContent(holder, positionEntity);
        }
        // Holders are recycled, so the divider is set in both branches. Example: with 5 items and
        // showStatus false, only row 4 hides it.
        if (!showStatus && position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder h, List payloads) {
        // Only the first payload is read; the notifications in this adapter pass the row's Order
        // as the payload.
        Order positionEntity = (Order) payloads.get(0);
        PositionViewHolder holder = (PositionViewHolder) h;
        if (positionEntity != null) {
            bindContent(holder, positionEntity);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_onkey_close2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new PositionViewHolder(view);
    }

    public Order getItem(int position) {
        // An out-of-range index returns null, and bindItem then skips the content for that row.
        if (position >= 0 && position < positionList.size() && positionList != null && positionList.get(position) != null) {
            return positionList.get(position);
        } else {
            return null;
        }
    }

    public String getFirstOrderId() {
        // The result is an empty string when the list has no first entry.
        if (positionList != null && positionList.first != null) {
            return positionList.first.getString(TextHelper.decode("", ""));
        } else {
            return "";
        }
    }

    public Order findItemById(int positionId) {
        // This is a linear scan that returns the first Order whose id matches, or null.
        List<Order> positions = positionList.getList();
        for (Order p : positions) {
            if (positionId == p.getInt(TextHelper.decode("", ""))) {
                return p;
            }
        }
        return null;
    }

    public void closeAll(int closeType) {
        List<Order> positions = positionList.getList();
        for (Order p : positions) {
            // The integer 2 and closeType as text are written into each Order in place, and the
            // full refresh below rebinds every row with them.
            p.putInt(TextHelper.decode("", ""), 2);
            p.putString(TextHelper.decode("", ""), "" + closeType);
        }
        notifyIfNotBinding();
    }

    public final synchronized void bindContent(final PositionViewHolder holder, final Order positionEntity) {
        stateHelper.reset();
        holder.numView.setText(positionEntity.getString(TextHelper.decode("", "")));
        holder.openPriceView.setText(positionEntity.getString(TextHelper.decode("", "")));
        // Status codes 0, 1 and 2 each set the status text and colour and the close price; for any
        // other code none of these branches runs.
        if (showStatus) {
            if (positionEntity.getInt(TextHelper.decode("", "")) == 0) {
                holder.statusView.setText(MainApplication.getAppString(R.string.order_title_close_status3));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_c));
                holder.closePriceView.setText(TextHelper.decode("", ""));
            } else if (positionEntity.getInt(TextHelper.decode("", "")) == 1) {
                holder.statusView.setText(MainApplication.getAppString(R.string.order_title_close_status1));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_chart_a));
                holder.closePriceView.setText(positionEntity.getString(TextHelper.decode("", "")));
            } else if (positionEntity.getInt(TextHelper.decode("", "")) == 2) {
                holder.closePriceView.setText(TextHelper.decode("", ""));
                // The status text is formatted with a string read from the Order.
                holder.statusView.setText(MainApplication.getAppString(R.string.order_title_close_status2,
                        "" + positionEntity.getString(TextHelper.decode("", ""))));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_chart_b));
            }
        } //不显示状态时隐藏状态视图
        else {
            holder.closePriceView.setText(TextHelper.decode("", ""));
            holder.statusView.setText(TextHelper.decode("", ""));
            // With showStatus off, the status view is hidden and the close price is set to a
            // decoded string.
            holder.statusView.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up each row view once so binds can reuse the references.
     */
    public class PositionViewHolder extends RecyclerView.ViewHolder {
        public TextView statusView;
        public TextView openPriceView;
        public TextView closePriceView;

        public TextView numView;
        public TextView orderIdView;
        public View contentView;
        public View divider;

        public PositionViewHolder(View view) {
            super(view);
            openPriceView = view.findViewById(R.id.trade_open_price);
            orderIdView = view.findViewById(R.id.trade_order_id);
            contentView = view.findViewById(R.id.rl_content);
            statusView = view.findViewById(R.id.trade_status);
            numView = view.findViewById(R.id.tv_trade_num);
            divider = view.findViewById(R.id.divide);
            closePriceView = view.findViewById(R.id.trade_close_price);

            //设置字体样式
            if (GTConfig.instance().typefaceBold != null) {
                // The bold typeface is applied only when GTConfig provides one; otherwise the
                // layout's font stays.
                openPriceView.setTypeface(GTConfig.instance().typefaceBold);
                closePriceView.setTypeface(GTConfig.instance().typefaceBold);
                numView.setTypeface(GTConfig.instance().typefaceBold);
                orderIdView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
