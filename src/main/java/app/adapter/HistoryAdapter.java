/*
 * Shows closed trade records in a RecyclerView, one item_history_close row per record. The records
 * live in items: addRecords appends to it and setRecords replaces its contents. Both create the
 * list when it is null and then redraw every row with notifyDataSetChanged. onCreateViewHolder
 * inflates a row, HistoryViewHolder looks up its eight text views once, and onBindViewHolder fills
 * them from the record at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import app.core.MainApplication;
import app.data.ProductManager;
import app.date.DateUtils;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import love.variable.suffer.TradeRecordResponse;
import model.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 平仓记录Adapter：方向、产品、平仓时间、开仓价、平仓价、手数、盈亏、利息
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Kept as given, without a copy, so addRecords and setRecords change the caller's list; a null
     * list makes getItemCount report zero rows.
     */
    public List<TradeRecordResponse.DataBeanX.DataBean> items;

    public HistoryAdapter(Context context, List<TradeRecordResponse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 追加数据
     */
    public void addRecords(List<TradeRecordResponse.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setRecords(List<TradeRecordResponse.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        // Clearing first is what makes setRecords a replacement rather than an append like
        // addRecords.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only HistoryViewHolder rows.
        HistoryViewHolder selfholder = (HistoryViewHolder) holder;
        TradeRecordResponse.DataBeanX.DataBean bean = items.get(position);
        // buy is true when the record's open direction equals the value TextHelper.lookupPair
        // returns.
        boolean buy = bean.getOpenDirection().equals(TextHelper.lookupPair("", ""));
        //买涨与买跌的颜色随用户的红绿设置
        boolean greenUp = GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""));
        // Matching flags pick color_3EB87D and differing ones pick color_FB2E3B. For example, a
        // buy row with greenUp true gives true == true and the first color, and the same row with
        // greenUp false gives the second.
        selfholder.directionView.setTextColor(context.getResources().getColor(buy == greenUp ? R.color.color_3EB87D : R.color.color_FB2E3B));
        selfholder.directionView.setText(MainApplication.getAppString(buy ? R.string.quote_title_buy_new : R.string.quote_title_sell_new));
        // When ProductManager has no Order for the tick number, the product cell falls back to the
        // record's own display name.
        Order order = ProductManager.getInstance().findByName(bean.getTickNo());
        selfholder.productView.setText(null != order ? order.getName(TextHelper.lookupPair("", "")) : bean.getDisplayName());
        // Concatenation gives the trade time's text form, which DateUtils.formatTimestamp takes
        // along with null as its second argument.
        selfholder.tradeTimeView.setText(DateUtils.formatTimestamp("" + bean.getTradeTime(), null));
        // Prices, lot size, profit and swap are shown exactly as the record holds them, with no
        // formatting here.
        selfholder.openPriceView.setText(bean.getOpenPrice());
        selfholder.closePriceView.setText(bean.getTradePrice());
        selfholder.lotView.setText(bean.getTradeVolume());
        selfholder.profitView.setText(bean.getProfit());
        selfholder.swapView.setText(bean.getSwap());
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_close, viewGroup, false));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView directionView;
        public TextView productView;
        public TextView tradeTimeView;
        public TextView openPriceView;
        public TextView closePriceView;
        public TextView lotView;
        public TextView profitView;
        public TextView swapView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            directionView = itemView.findViewById(R.id.tvItemDirection);
            productView = itemView.findViewById(R.id.tvItemProduct);
            tradeTimeView = itemView.findViewById(R.id.tvItemTradeTime);
            openPriceView = itemView.findViewById(R.id.tv_open_value);
            closePriceView = itemView.findViewById(R.id.tv_close_value);
            lotView = itemView.findViewById(R.id.tvItemTradeLot);
            profitView = itemView.findViewById(R.id.tv_profit_value);
            swapView = itemView.findViewById(R.id.trade_swap);
        }
    }
}
