/*
 * A RecyclerView adapter that lists Order rows for picking a product. Each row shows the name,
 * price, change, a pending-count badge and a closed-market marker, and the row matching
 * selectedKey is highlighted. When type is 7, group headers are inserted between markets. setData
 * and refresh rebuild all rows, while updateItem rebinds a single row through a payload. The
 * binding flag stops those notify calls while a bind is in progress. A row tap stamps the current
 * type into its Order and forwards it to the listener.
 */
package app.select;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import camp.birth.mouth.boom.NameTextView;

import orders.OrderList;

import com.base.common.GTConfig;

import app.core.MainApplication;
import app.theme.ThemeColors;
import app.data.ProductManager;
import app.util4.TextHelper;

import model.Order;

import hyh.ph.bn.R;

import click.ClickGuard;

import listener.ItemClickListener;

import java.util.List;

public class StockSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * A type of 7 turns on market group headers; onItemClick also writes this value into the
     * clicked order.
     */
    public int type;
    public OrderList data;
    public ItemClickListener listener;

    /**
     * Compared with each order's key int in bindItem to pick the highlighted background.
     */
    public int selectedKey = 0;


    /**
     * True only inside onBindViewHolder, so refresh and updateItem do not call notify methods in
     * the middle of a bind, which RecyclerView can reject.
     */
    public boolean binding = false;
    public LayoutInflater inflater;

    public StockSelectAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        binding = false;
    }

    public Order getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        if (null == data || null == data.get(position)) {
            return null;
        }
        return data.get(position);
    }

    /**
     * Does nothing if called while binding; the caller gets no retry.
     */
    public void refresh() {
        if (!binding)
            notifyDataSetChanged();
    }


    /**
     * Notifies only the first row whose key int matches o. The payload is the list's own Order,
     * not o, so the row is redrawn from the stored data. For example, rows with keys 5, 8 and 9
     * and o with key 8 notify position 1.
     */
    public void updateItem(Order o) {
        if (!binding) {
            int count = data.size();
            for (int i = 0; i < count; i++) {
                Order p1 = data.get(i);
                if (p1.getInt(TextHelper.lookupPair("", "")) == o.getInt(TextHelper.lookupPair("", ""))) {
                    notifyItemChanged(i, p1);
                    break;
                }
            }
        }
    }

    public void setData(OrderList data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only stores the values; rows change only after they are rebound, for example by refresh.
     */
    public void setTypeAndSelection(int type, int selectedKey) {

        this.type = type;
        this.selectedKey = selectedKey;
    }

    public void bindItem(ItemHolder holder, Order order) {
        // An order type of 0 marks the product as stopped. Its name, price and change then use the
        // surface color, and the status marker is shown.
        boolean isStop = false;
        int orderType = order.getInt(TextHelper.lookupPair("", ""));

        if (orderType == 0) {
            isStop = true;
            holder.nameText.setTextColor(ThemeColors.getInstance().surfaceColor);
            holder.codeText.setTextColor(ThemeColors.getInstance().surfaceColor);
        } else {
            holder.nameText.setTextColor(ThemeColors.getInstance().highlightColor);
            holder.codeText.setTextColor(ThemeColors.getInstance().surfaceColor);
        }

        if (isStop) {
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.nameText.setText(ProductManager.getInstance().getLocalizedName(order));
        holder.codeText.setText(ProductManager.getInstance().getSubName(order));


        // The sign of the change is taken from the string's prefix: one prefix gives -1, another
        // gives 1, anything else gives 0, and getTrendColor maps that value to a color.
        int trend = order.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", "")) ? -1 : (order.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", "")) ? 1 : 0);

        holder.percentText.setText(order.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
        if (isStop) {
            holder.percentText.setTextColor(ThemeColors.getInstance().surfaceColor);
        } else {
            holder.percentText.setTextColor(ThemeColors.getInstance().getTrendColor(trend));
        }

        holder.priceText.setText(order.getString(TextHelper.lookupPair("", "")));
        if (isStop) {
            holder.priceText.setTextColor(ThemeColors.getInstance().surfaceColor);
        } else {
            holder.priceText.setTextColor(ThemeColors.getInstance().getTrendColor( order.getInt(TextHelper.lookupPair("", ""))));
        }

        // The badge is hidden at 0 or below, shows the number up to 99 (42 shows "42"), and above
        // 99 shows one fixed label, so 120 shows that label.
        int count = ProductManager.getInstance().getCount( order.getInt(TextHelper.lookupPair("", "")));
        if (count > 0) {
            if (count > 99) {
                holder.orderNumText.setText(TextHelper.lookupPair("", ""));
            } else {
                holder.orderNumText.setText("" + count);
            }
            holder.orderNumText.setVisibility(View.VISIBLE);
        } else {
            holder.orderNumText.setVisibility(View.GONE);
        }

        // A market header is shown on the first row, and on any row whose market differs from the
        // row above. For example, markets 1, 1, 2 give headers at rows 0 and 2. Market 1 gets the
        // USD title and any other market gets the HKD title.
        if (type == 7) {
            int market = order.getInt(TextHelper.lookupPair("", ""));
            if (holder.getAdapterPosition() == 0) {
                holder.typeHeader.setVisibility(View.VISIBLE);
                if (market == 1) {
                    holder.typeTitle.setText(MainApplication.getAppString(R.string.quote_title_stock_usd));
                } else {
                    holder.typeTitle.setText(MainApplication.getAppString(R.string.quote_title_stock_hkd));
                }
            } else {
                Order preticket = this.data.get(holder.getAdapterPosition() - 1);
                int preMarket = preticket.getInt(TextHelper.lookupPair("", ""));
                if (preMarket == market) {
                    holder.typeHeader.setVisibility(View.GONE);
                } else {
                    holder.typeHeader.setVisibility(View.VISIBLE);
                    if (market == 1) {
                        holder.typeTitle.setText(MainApplication.getAppString(R.string.quote_title_stock_usd));
                    } else {
                        holder.typeTitle.setText(MainApplication.getAppString(R.string.quote_title_stock_hkd));
                    }
                }
            }

        } else {
            holder.typeHeader.setVisibility(View.GONE);
        }

        if (selectedKey == order.getInt(TextHelper.lookupPair("", ""))) {
            // The selected row uses a parsed color string; every other row uses color_e.
            holder.itemLayout.setBackgroundColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_e));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose position has no order keep their old views and tag.
        this.binding = true;
        Order order = this.getItem(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        if (order != null) {
            // The tag is how onItemClick later finds the order for this row.
            itemHolder.itemView.setTag(order);
            bindItem(itemHolder, order);
        }
        this.binding = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.list_item_select_new, parent, false);

        return new ItemHolder(view);
    }

    /**
     * With an empty payload list this falls back to a full bind. Otherwise the first payload, the
     * Order sent by updateItem, is rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        this.binding = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Order order = (Order) payloads.get(0);
            ItemHolder itemHolder = (ItemHolder) holder;
            if (order != null) {
                itemHolder.itemView.setTag(order);
                bindItem(itemHolder, order);
            }
        }
        this.binding = false;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public NameTextView nameText;
        public NameTextView codeText;
        public TextView priceText;
        public TextView percentText;
        public RelativeLayout itemLayout;
        public TextView statusText;
        public TextView orderNumText;
        public LinearLayout typeHeader;
        public TextView typeTitle;
        public TextView headerSubtitle;


        public ItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * The price and change use the medium typeface only if GTConfig has loaded one.
         */
        public void bindViews(View view) {
            nameText = view.findViewById(R.id.item_select_type);
            codeText = view.findViewById(R.id.item_select_type_sub);
            itemLayout = view.findViewById(R.id.ll_product_item);
            typeHeader = view.findViewById(R.id.ll_product_item_type);
            typeTitle = view.findViewById(R.id.tv_product_name_item_type);
            headerSubtitle = view.findViewById(R.id.tv_product_item_type);
            priceText = view.findViewById(R.id.new_price);
            percentText = view.findViewById(R.id.percent_view);
            statusText = view.findViewById(R.id.close_status_view);

            orderNumText = itemView.findViewById(R.id.trade_prd_order_num);

            if (null != GTConfig.instance().typefaceMedium) {
                priceText.setTypeface(GTConfig.instance().typefaceMedium);
                percentText.setTypeface(GTConfig.instance().typefaceMedium);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });
        }

        /**
         * ClickGuard drops rapid repeat taps. The order tag is changed in place before the
         * listener gets it with index 0.
         */
        public void onItemClick() {
            if (ClickGuard.isFastClick()) {
                return;
            }
            Order o = (Order) this.itemView.getTag();
            o.putInt(TextHelper.lookupPair("", ""), type);
            if (listener != null) {
                listener.onItemClick(0, o);
            }
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With no data set yet, the list reports zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows move.
        return position;
    }

}
