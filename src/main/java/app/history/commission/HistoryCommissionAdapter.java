/*
 * Shows a RecyclerView list of historical order entries, one row per
 * HistoryCommissionBean.DataBeanX.DataBean. replaceItems and addItems change the held items list
 * and then redraw everything, and getItemCount and getItem read that same list. onBindViewHolder
 * turns order type and direction into a coloured label, status and expiry type into fixed strings,
 * and fills the price, lot, id and time cells. The price cell shows either the deal price or, for
 * one status, the unfuse info. Its title changes to match.
 */
package app.history.commission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.data.ProductManager;
import app.date.DateUtils;
import model.Order;
import format.MoneyFormatter;
import app.util4.TextHelper;

import java.util.ArrayList;
import java.util.List;

import large.introduce.rhythm.garage.HistoryCommissionBean;

/**
 * 委托历史Adapter
 */
public class HistoryCommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference as passed to the constructor, not copied, so replaceItems and addItems
     * change the caller's list object too.
     */
    public List<HistoryCommissionBean.DataBeanX.DataBean> items;
    public String text = TextHelper.lookupPair("","");
    public int mode = 0;

    public HistoryCommissionAdapter(Context context, List<HistoryCommissionBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position, e.g. size 3
     * with position 3 or -1.
     */
    public HistoryCommissionBean.DataBeanX.DataBean getItem(int position) {
        if (items == null || position < 0 || items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Clears before adding so the list ends up holding exactly the new entries;
     * notifyDataSetChanged redraws every row because no finer change is reported.
     */
    public void replaceItems(List<HistoryCommissionBean.DataBeanX.DataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, e.g. 20 rows plus 10 gives 30, then redraws all rows.
     */
    public void addItems(List<HistoryCommissionBean.DataBeanX.DataBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching the null guard in getItem.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One try block covers the whole bind, so an exception at any step stops the remaining
        // cells of this row from being set and never reaches RecyclerView.
        try {
            HistoryViewHolder vh = (HistoryViewHolder) holder;
            HistoryCommissionBean.DataBeanX.DataBean entrust = getItem(position);
            // Only happens for an out-of-range position or a null list, per getItem.
            if (entrust == null) {
                return;
            }
            // 方向
            String orderType = entrust.getOrderType();
            // Two order-type keys are checked in turn. The first picks the limit labels (bug_limit
            // / ask_limit) and the second the stop labels (stop_buying / stop_asking), each split
            // by direction.
            if (orderType.equals(TextHelper.lookupPair("",""))) {
                if (entrust.getDirection().equals(TextHelper.lookupPair("",""))) {
                    // The colour preference only swaps the pair. When it matches the key, the
                    // first direction is color_3EB87D and the other color_FB2E3B; otherwise the
                    // reverse. The two directions always get opposite colours.
                    if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    } else {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    }
                    vh.directionText.setText(MainApplication.getAppString(R.string.bug_limit));
                } else {
                    if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    } else {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    }
                    vh.directionText.setText(MainApplication.getAppString(R.string.ask_limit));
                }
            } else if (orderType.equals(TextHelper.lookupPair("",""))) {
                if (entrust.getDirection().equals(TextHelper.lookupPair("",""))) {
                    if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    } else {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    }
                    vh.directionText.setText(MainApplication.getAppString(R.string.stop_buying));
                } else {
                    if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    } else {
                        vh.directionText.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    }
                    vh.directionText.setText(MainApplication.getAppString(R.string.stop_asking));
                }
            }

            // 商品名称
            Order data = ProductManager.getInstance().findByName(entrust.getSymbol());
            // Prefers the field read from the product registered under this symbol, falling back
            // to the bean's own product name when ProductManager has no match.
            if (data != null) {
                vh.productText.setText(data.getString(TextHelper.lookupPair("","")));
            } else {
                vh.productText.setText(entrust.getProductName());
            }

            // 成交类型
            String status = entrust.getStatus();
            // Maps four status keys to their labels.
            if (status.equals(TextHelper.lookupPair("",""))) {
                vh.tradeTypeText.setText(MainApplication.getAppString(R.string.successed));
            } else if (status.equals(TextHelper.lookupPair("",""))) {
                vh.tradeTypeText.setText(MainApplication.getAppString(R.string.un_auto));
            } else if (status.equals(TextHelper.lookupPair("",""))) {
                vh.tradeTypeText.setText(MainApplication.getAppString(R.string.unfuse));
            } else if (status.equals(TextHelper.lookupPair("",""))) {
                vh.tradeTypeText.setText(MainApplication.getAppString(R.string.system_cancel));
            }

            // The timestamp is turned into a String by concatenation before DateUtils formats it,
            // with null as the second argument.
            vh.tradeTimeText.setText(DateUtils.formatTimestamp(entrust.getTime() + "", null));
            // 委托价格
            vh.tradePriceText.setText(entrust.getPrice() + "");
            // 委托手数
            vh.tradeLotText.setText(entrust.getLots() + "");
            // 成交编号

            if (MoneyFormatter.isEmpty(entrust.getDealId()) || entrust.getDealId() == 0) {
                // Reached when MoneyFormatter treats the deal id as empty or it equals 0;
                // otherwise a prefix string is joined to the id.
                vh.successIdText.setText(TextHelper.lookupPair("",""));
            } else {
                vh.successIdText.setText(TextHelper.lookupPair("","") + entrust.getDealId());
            }
            //挂单编号
            vh.openPendingIdText.setText(TextHelper.lookupPair("","") + entrust.getPendingId());
            //  有效日期
            if (entrust.getExpiryType().equals(TextHelper.lookupPair("",""))) {
                vh.expiryText.setText(MainApplication.getAppString(R.string.order_item_trade_expiry_day));
            } else if (entrust.getExpiryType().equals(TextHelper.lookupPair("",""))) {
                vh.expiryText.setText(MainApplication.getAppString(R.string.order_item_trade_expiry_week));
            }
            // 成交价格
            if (MoneyFormatter.isEmpty(entrust.getDealPrice()) || entrust.getDealPrice().equals(TextHelper.lookupPair("",""))) {
                // Placeholder text used when the deal price is empty or equals the checked key.
                vh.successPriceText.setText(TextHelper.lookupPair("",""));
            } else  {
                vh.successPriceText.setText(entrust.getDealPrice() + "");
            }
            // Reset to 15 on every bind because a recycled view may still carry size 13 from a
            // long unfuse text set for an earlier row.
            vh.successPriceText.setTextSize(15);
            // For this one status the cell is reused for unfuse info, replacing the deal price set
            // just above, and the title switches to unfuse_des; every other status gets
            // last_price_2.
            if (entrust.getStatus().equals(TextHelper.lookupPair("",""))) {
                vh.successPriceTitle.setText(MainApplication.getAppString(R.string.unfuse_des));
                if (MoneyFormatter.isEmpty(entrust.getUnfuseInfo())) {
                    vh.successPriceText.setText(TextHelper.lookupPair("",""));
                } else {
                    String unfuse = entrust.getUnfuseInfo().toString();
                    vh.successPriceText.setText(unfuse);
                    // Long texts shrink the font, e.g. a 7-character string gets size 13 while a
                    // 6-character one keeps 15.
                    if (unfuse.length() > 6) {
                        vh.successPriceText.setTextSize(13);
                    }
                }
            } else {
                vh.successPriceTitle.setText(MainApplication.getAppString(R.string.last_price_2));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView itself
        // attaches the row.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_commission, parent, false));
    }

    /**
     * Looks up each cell view once per created row, so binding only sets text and colour.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView directionText;
        public TextView productText;
        public TextView tradeTypeText;
        public TextView tradeTimeText;
        public TextView tradePriceText;
        public TextView tradeLotText;
        public TextView successIdText;
        public TextView openPendingIdText;
        public TextView expiryText;
        public TextView successPriceText;
        public TextView successPriceTitle;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            directionText = (TextView) itemView.findViewById(R.id.tvItemDirection);
            productText = (TextView) itemView.findViewById(R.id.tvItemProduct);
            tradeTypeText = (TextView) itemView.findViewById(R.id.tvItemTradeType);
            tradeTimeText = (TextView) itemView.findViewById(R.id.tvItemTradeTime);
            tradePriceText = (TextView) itemView.findViewById(R.id.tvItemTradePrice);
            successPriceText = (TextView) itemView.findViewById(R.id.tvItemSuccessPrice);
            tradeLotText = (TextView) itemView.findViewById(R.id.tvItemTradeLot);
            successIdText = (TextView) itemView.findViewById(R.id.tvItemSuccessId);
            openPendingIdText = (TextView) itemView.findViewById(R.id.tvItemOpenPendingId);
            expiryText = (TextView) itemView.findViewById(R.id.tvItemyouxiaoqiId);
            successPriceTitle = itemView.findViewById(R.id.success_price_title);

            // The bold typeface, when configured, goes only to the numeric and id cells;
            // direction, product, status and time keep the layout's font.
            if (GTConfig.instance().typefaceBold != null) {
                tradePriceText.setTypeface(GTConfig.instance().typefaceBold);
                successPriceText.setTypeface(GTConfig.instance().typefaceBold);
                tradeLotText.setTypeface(GTConfig.instance().typefaceBold);
                successIdText.setTypeface(GTConfig.instance().typefaceBold);
                openPendingIdText.setTypeface(GTConfig.instance().typefaceBold);
                expiryText.setTypeface(GTConfig.instance().typefaceBold);
            }

        }
    }
}
