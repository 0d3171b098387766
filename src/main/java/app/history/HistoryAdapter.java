/*
 * Binds trade records to RecyclerView rows, one item_history_record layout per record. The
 * constructor, setItems and addItems all share one list, which getItemCount and getItem read, and
 * each change redraws every row. onBindViewHolder copies one record into the views that a
 * HistoryViewHolder found once. The record's direction and the GTConfig colour preference choose
 * the text colours. Deal types 64 and 160 decide whether a marker view shows and whether a tap
 * opens the detail screen.
 */
package app.history;

import all.ought.consumption.emerge.TradeRecordResponse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import app.data.ProductManager;
import app.date.DateUtils;
import app.util4.TextHelper;
import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import model.Order;
import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成交记录适配器
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String label = TextHelper.lookupPair("", "");
    public int selectedIndex = 0;
    public Context context;
    /**
     * The constructor keeps this reference without copying it, so setItems and addItems also
     * change the caller's list; a null list shows zero rows until one of them creates a new
     * ArrayList.
     */
    public List<TradeRecordResponse.DataBeanX.DataBean> items;

    public HistoryAdapter(Context context, List<TradeRecordResponse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 追加数据
     */
    public void addItems(List<TradeRecordResponse.DataBeanX.DataBean> list) {
        // A null list is replaced by an empty ArrayList so that appending works;
        // notifyDataSetChanged then redraws every row, not only the appended range.
        if (null == items) {
            items = new ArrayList<>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public TradeRecordResponse.DataBeanX.DataBean getItem(int position) {
        // Out-of-range positions return null instead of throwing, e.g. position 3 in a three-item
        // list, so onBindViewHolder can simply stop.
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<TradeRecordResponse.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        // clear runs before addAll, so passing the adapter's own list instance here would leave it
        // empty.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, e.g. a null direction or report type, is caught here, so
        // the row keeps whatever was set before the failing step.
        try {
            HistoryViewHolder selfholder = (HistoryViewHolder) holder;
            final TradeRecordResponse.DataBeanX.DataBean bean = getItem(position);
            if (null == bean) {
                return;
            }

            // When the direction matches the lookupPair value and the colour preference also
            // matches, both views get color_3EB87D, otherwise color_FB2E3B; the other direction
            // swaps the two, so changing the preference swaps the colours of both directions.
            if (bean.getDirection().equals(TextHelper.lookupPair("", ""))) {
                //买
                if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                    selfholder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    selfholder.directionView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                } else {
                    selfholder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    selfholder.directionView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                }
                selfholder.directionView.setText(MainApplication.getAppString(R.string.quote_title_buy_new));
            } else {
                //卖
                if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                    selfholder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    selfholder.directionView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                } else {
                    selfholder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    selfholder.directionView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));

                }

                selfholder.directionView.setText(MainApplication.getAppString(R.string.quote_title_sell_new));
            }
            // The Order name from ProductManager wins when the tick number resolves; otherwise the
            // record's own display name is shown.
            Order order = ProductManager.getInstance().findByName(bean.getTickNo());
            if (null != order) {
                selfholder.productView.setText(order.getName(TextHelper.lookupPair("", "")));
            } else {
                //当前产品
                selfholder.productView.setText(bean.getDisplayName());
            }
            // The report type picks the base label: either order_type_create, prefixed for order
            // types 1, 2 or 4, or order_type_close_market, prefixed for 16 or 32. For example,
            // order type 2 on the first branch shows time_select_type_3 followed by
            // order_type_create, and any other order type shows the base label alone.
            if (bean.getReportType().equals(TextHelper.lookupPair("", ""))) {
                String msg = MainApplication.getAppString(R.string.order_type_create);
                if (bean.getOrderType() == 1) {
                    msg = MainApplication.getAppString(R.string.time_select_type_2) + msg;
                } else if (bean.getOrderType() == 2) {
                    msg = MainApplication.getAppString(R.string.time_select_type_3) + msg;
                } else if (bean.getOrderType() == 4) {
                    msg = MainApplication.getAppString(R.string.time_select_type_4) + msg;
                }

                selfholder.tradeTypeView.setText(msg);
            } else {
                String msg = MainApplication.getAppString(R.string.order_type_close_market);
                if (bean.getOrderType() == 16) {
                    msg = MainApplication.getAppString(R.string.time_select_type_6) + msg;
                } else if (bean.getOrderType() == 32) {
                    msg = MainApplication.getAppString(R.string.time_select_type_5) + msg;
                }

                selfholder.tradeTypeView.setText(msg);
            }
            //成交时间
            selfholder.tradeTimeView.setText(DateUtils.formatTimestamp("" + bean.getExectime(), null));
            //成交价格
            selfholder.tradePriceView.setText("" + bean.getExecprice());
            //成交手数
            selfholder.tradeLotView.setText("" + bean.getExecvolume());
            //手续费
            selfholder.handlingFeeView.setText("" + bean.getCommission());
            //持仓id
            selfholder.openPositionIdView.setText(TextHelper.lookupPair("", "") + bean.getPositionId());
            //成交id
            selfholder.tradeIdView.setText(TextHelper.lookupPair("", "") + bean.getDealId());
            // A new listener is set on every bind and captures this row's bean, so a recycled view
            // acts on the record it currently shows.
            selfholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deal type 64 opens details only when strong-flat net worth and occupied
                        // margin are both non-empty; 160 always opens them, and other types ignore
                        // the tap.
                        if (bean.getDealType() == 64) {
                            if (TextUtils.isEmpty(bean.getNetworthForStrongFlat()) || TextUtils.isEmpty(bean.getOccupyMarginForStrongFlat())) {
                                return;
                            }
                        }
                        if (bean.getDealType() == 64 || bean.getDealType() == 160) {
                            ActivityManager.showOrderDetails(context, bean);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Visibility follows the tap rule and is set in every branch, because recycled rows
            // would otherwise keep the previous record's visibility.
            if (bean.getDealType() == 64) {
                if (TextUtils.isEmpty(bean.getOccupyMarginForStrongFlat()) || TextUtils.isEmpty(bean.getNetworthForStrongFlat())) {
                    selfholder.forcedView.setVisibility(View.GONE);
                } else {
                    selfholder.forcedView.setVisibility(View.VISIBLE);
                }
            } else if (bean.getDealType() == 160) {
                selfholder.forcedView.setVisibility(View.VISIBLE);
            } else {
                selfholder.forcedView.setVisibility(View.GONE);
            }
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
        // The view type argument is ignored because every row uses one layout; attachToRoot is
        // false so that RecyclerView attaches the row itself.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_record, viewGroup, false));
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        //买卖方向
        public TextView directionView;
        //当前产品
        public TextView productView;
        //交易类型
        public TextView tradeTypeView;
        //交易时间
        public TextView tradeTimeView;
        //交易价格
        public TextView tradePriceView;
        //交易手数
        public TextView tradeLotView;
        //手续费
        public TextView handlingFeeView;
        //持仓id
        public TextView openPositionIdView;
        //交易 id
        public TextView tradeIdView;
        //爆仓
        public TextView forcedView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            directionView = itemView.findViewById(R.id.tvItemDirection);
            productView = itemView.findViewById(R.id.tvItemProduct);
            tradeTypeView = itemView.findViewById(R.id.tvItemTradeType);
            tradeTimeView = itemView.findViewById(R.id.tvItemTradeTime);
            tradePriceView = itemView.findViewById(R.id.tvItemTradePrice);
            tradeLotView = itemView.findViewById(R.id.tvItemTradeLot);
            handlingFeeView = itemView.findViewById(R.id.tvItemHandlingFee);
            openPositionIdView = itemView.findViewById(R.id.tvItemOpenPositionId);
            tradeIdView = itemView.findViewById(R.id.tvItemTradeId);
            forcedView = itemView.findViewById(R.id.trade_forced);

            // The bold typeface goes only to the numeric fields, and only when GTConfig has one;
            // otherwise the layout's typeface stays.
            if (GTConfig.instance().typefaceBold != null) {
                tradePriceView.setTypeface(GTConfig.instance().typefaceBold);
                tradeLotView.setTypeface(GTConfig.instance().typefaceBold);
                tradeIdView.setTypeface(GTConfig.instance().typefaceBold);
                handlingFeeView.setTypeface(GTConfig.instance().typefaceBold);
                openPositionIdView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }


}
