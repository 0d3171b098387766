/*
 * Binds profit records to RecyclerView rows built from item_profit_area. Each row shows the user,
 * time, product, a buy or sell badge, the profit, a derived amount and the open and close prices.
 * The constructor, setItems and addItems share one list, which getItemCount and getItem read, and
 * each change redraws all rows. ThemeColors supplies the badge background and the profit text
 * colour.
 */
package app.profit;

import all.frequency.instruction.thirty.ProfitResponse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import app.data.ProductManager;
import app.date.DateUtils;
import app.theme.ThemeColors;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import model.Order;
import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮动盈亏适配器
 */
public class ProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String label = TextHelper.lookupPair("", "");
    public int selectedIndex = 0;
    public Context context;
    /**
     * The list is kept by reference, so clearing it in setItems also clears the caller's list, and
     * a null list counts as zero rows.
     */
    public List<ProfitResponse.DataBeanX.DataBean> items;

    public ProfitAdapter(Context context, List<ProfitResponse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 追加数据
     */
    public void addItems(List<ProfitResponse.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public ProfitResponse.DataBeanX.DataBean getItem(int position) {
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * clear runs before addAll, so passing the adapter's own list here would empty it.
     */
    public void setItems(List<ProfitResponse.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception, e.g. a null open direction, is caught, so the row keeps only the values
        // set before that point.
        try {
            ProfitViewHolder selfholder = (ProfitViewHolder) holder;
            final ProfitResponse.DataBeanX.DataBean bean = getItem(position);
            if (null == bean) {
                return;
            }
            //用户
            selfholder.userView.setText(MainApplication.getAppString(R.string.profit_user) + bean.getMobilePhone());
            //时间
            selfholder.dateView.setText(DateUtils.formatTimestamp("" + bean.getTradeTime(), null));
            // The product name comes from ProductManager when the tick number resolves to an
            // Order, otherwise from the record's display name.
            Order order = ProductManager.getInstance().findByName(bean.getTickNo());
            if (null != order) {
                selfholder.productView.setText(order.getName(TextHelper.lookupPair("", "")));
            } else {
                //当前产品
                selfholder.productView.setText(bean.getDisplayName());
            }
            // The buy branch passes trend 1 and the other branch -1 to setTrendBackground, so the
            // badge colour follows the direction.
            if (bean.getOpenDirection().equals(TextHelper.lookupPair("", ""))) {
                //买
                ThemeColors.getInstance().setTrendBackground(selfholder.typeView, 1);
                selfholder.typeView.setText(MainApplication.getAppString(R.string.buy));
            } else {
                //卖
                ThemeColors.getInstance().setTrendBackground(selfholder.typeView, -1);
                selfholder.typeView.setText(MainApplication.getAppString(R.string.ask));

            }
            //收益
            selfholder.profitView.setText(bean.getProfit() + MainApplication.getAppString(R.string.unit1));
            // The profit text always uses trend 1, whatever the sign of the profit.
            ThemeColors.getInstance().setTrendTextColor(selfholder.profitView, 1);
            //成交量乘以开仓保证金
            double v = NumberUtils.parseDoubleSafe(bean.getTradeVolume()) * NumberUtils.parseDoubleSafe(bean.getOpenmargin());
            // Both strings are parsed with parseDoubleSafe before multiplying, e.g. volume "2" and
            // open margin "150.5" give 301.0. That value is formatted with the lookupPair pattern
            // and followed by the unit1 text.
            selfholder.valueView.setText(String.format(TextHelper.lookupPair("", ""), v) + MainApplication.getAppString(R.string.unit1));
            //开仓价
            selfholder.openView.setText(bean.getOpenPrice());
            //平仓价
            selfholder.closeView.setText(bean.getTradePrice());
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses one layout, so the view type argument is ignored.
        return new ProfitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_profit_area, viewGroup, false));
    }

    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        //用户
        public TextView userView;
        //时间
        public TextView dateView;
        //买卖方向icon
        public TextView typeView;
        //当前产品
        public TextView productView;
        //收益
        public TextView profitView;
        //金额
        public TextView valueView;
        //平仓价
        public TextView closeView;
        //开仓价
        public TextView openView;

        /**
         * Each TextView is looked up once per inflated row, so binding never searches the view
         * tree again.
         */
        public ProfitViewHolder(@NonNull View itemView) {
            super(itemView);
            userView = itemView.findViewById(R.id.tv_user);
            dateView = itemView.findViewById(R.id.tv_date);
            typeView = itemView.findViewById(R.id.tv_type_icon);
            productView = itemView.findViewById(R.id.tv_product_name);
            profitView = itemView.findViewById(R.id.tv_profit_value);
            valueView = itemView.findViewById(R.id.tv_value);
            closeView = itemView.findViewById(R.id.tv_close_value);
            openView = itemView.findViewById(R.id.tv_open_value);
        }
    }


}
