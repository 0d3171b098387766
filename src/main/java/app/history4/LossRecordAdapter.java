/*
 * Shows loss records, one row per record, giving direction, product, trade time, price, lot,
 * position id, and loss and win texts. The list is managed as in the other record adapters:
 * setItems replaces its contents, addItems appends, and getItem checks bounds. Binding stores each
 * row's position in its itemView tag. A click listener set once per holder reads that tag back to
 * find the record and opens its detail screen. The direction colours depend on both the record's
 * direction and the colour preference in GTConfig.
 */
package app.history4;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import channel.recognize.badly.successfully.LossRecordResponse;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.data.ProductManager;
import app.date.DateUtils;
import app.util4.TextHelper;
import model.Order;
import click.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public class LossRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String emptyValue = TextHelper.decode("", "");

    public int position = 0;

    public Context context;
    /**
     * Held by reference and may be null; getItem and getItemCount treat null as empty.
     */
    public List<LossRecordResponse.DataBeanX.DataBean> items;

    public LossRecordAdapter(Context context, List<LossRecordResponse.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(final List<LossRecordResponse.DataBeanX.DataBean> vos) {
        // Creates the list lazily, so the adapter can start with no list.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(vos);
        notifyDataSetChanged();
    }

    public LossRecordResponse.DataBeanX.DataBean getItem(int position) {
        // Returns null for out-of-range positions, so callers such as the click handler must check
        // the result.
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<LossRecordResponse.DataBeanX.DataBean> vos) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // vos must not be items itself, because clear would empty it first.
        items.clear();
        items.addAll(vos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            LossViewHolder lossViewHolder = (LossViewHolder) holder;
            // The tag is written before the null check, so a row with no item still carries its
            // position and its click simply finds no record.
            lossViewHolder.itemView.setTag(position);

            LossRecordResponse.DataBeanX.DataBean dataBean = getItem(position);
            if (dataBean == null) return;
            // The preference decides which colour stands for which direction: with a matching
            // preference this direction is 3EB87D and the other is FB2E3B, and otherwise the two
            // are swapped, so the two directions always get different colours.
            if (dataBean.getDirection().equals(TextHelper.decode("", ""))) {
                if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.decode("", ""))) {
                    lossViewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    lossViewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                } else {
                    lossViewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    lossViewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                }
                // Any direction value other than the matched one is labelled as sell.
                lossViewHolder.directionView.setText(MainApplication.getAppString(R.string.quote_title_buy_new));
            } else {
                if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.decode("", ""))) {
                    lossViewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                    lossViewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_FB2E3B));
                } else {
                    lossViewHolder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                    lossViewHolder.directionView.setTextColor(context.getResources().getColor(R.color.color_3EB87D));
                }
                lossViewHolder.directionView.setText(MainApplication.getAppString(R.string.quote_title_sell_new));
            }

            // Looks the product up by its code; when nothing is found, the record's own product
            // name is shown instead.
            Order order = ProductManager.getInstance().findByName(dataBean.getProductCode());
            if (order != null) {
                lossViewHolder.productView.setText(order.format(TextHelper.decode("", "")));
            } else {
                lossViewHolder.productView.setText(dataBean.getProductName());
            }

            // The timestamp is turned into a string by concatenation before formatting, with null
            // passed as the second argument.
            lossViewHolder.tradeTimeView.setText(DateUtils.formatTimestamp("" + dataBean.getTradeTime(), null));
            lossViewHolder.tradePriceView.setText(dataBean.getTradePrice());

            lossViewHolder.tradeLotView.setText(dataBean.getTradeLot());
            // The position id is shown after a decoded prefix.
            lossViewHolder.openPositionIdView.setText(TextHelper.decode("", "") + dataBean.getOpenPositionId());

            // Shows the loss text only when it is non-empty and differs from a decoded
            // placeholder; otherwise the order_title_empty string is shown.
            if (!TextUtils.isEmpty(dataBean.getLossText()) && !dataBean.getLossText().equals(TextHelper.decode("", ""))) {
                lossViewHolder.lossView.setText(dataBean.getLossText());
            } else {
                lossViewHolder.lossView.setText(MainApplication.getAppString(R.string.order_title_empty));
            }

            // The same rule as for the loss text, applied to the win text.
            if (!TextUtils.isEmpty(dataBean.getWinText()) && !dataBean.getWinText().equals(TextHelper.decode("", ""))) {
                lossViewHolder.winView.setText(dataBean.getWinText());
            } else {
                lossViewHolder.winView.setText(MainApplication.getAppString(R.string.order_title_empty));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        // Passing false leaves attaching the inflated row to RecyclerView.
        return new LossViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_record_loss, p, false));
    }

    public class LossViewHolder extends RecyclerView.ViewHolder {
        public TextView directionView;
        public TextView productView;
        public TextView tradeTypeView;
        public TextView tradeTimeView;
        public TextView tradePriceView;
        public TextView tradeLotView;
        public TextView winView;
        public TextView openPositionIdView;
        public TextView lossView;
        public View rootLayout;

        public LossViewHolder(View itemView) {
            super(itemView);

            directionView = (TextView) itemView.findViewById(R.id.tvItemDirection);
            productView = (TextView) itemView.findViewById(R.id.tvItemProduct);
            tradeTypeView = (TextView) itemView.findViewById(R.id.tvItemTradeType);
            tradeTimeView = (TextView) itemView.findViewById(R.id.tvItemTradeTime);
            tradePriceView = (TextView) itemView.findViewById(R.id.tvItemTradePrice);
            tradeLotView = (TextView) itemView.findViewById(R.id.tvItemTradeLot);
            winView = (TextView) itemView.findViewById(R.id.tvWinView);
            openPositionIdView = (TextView) itemView.findViewById(R.id.tvItemOpenPositionId);
            lossView = (TextView) itemView.findViewById(R.id.tvLossView);
            // The layout must contain root_layout, because the listener below is set on it without
            // a null check and this constructor is not wrapped in a try.
            rootLayout = itemView.findViewById(R.id.root_layout);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isBlocked()) {
                        return;
                    }
                    // 位置由 onBindViewHolder 写入 tag
                    int pos = (Integer) itemView.getTag();
                    // The tag holds the position from the last bind, and getItem's bounds check
                    // covers the case where the list shrank since then.
                    LossRecordResponse.DataBeanX.DataBean dataBean = getItem(pos);
                    if (dataBean != null) {
                        // Requires context to be an Activity, since it is cast here when the row
                        // is tapped.
                        ActivityManager.toLossDetailActivity((Activity) context, dataBean.getOpenPositionId(), dataBean.getDirection(), dataBean.getProductName(), dataBean.getProductCode());
                    }
                }
            });
            // The bold typeface is applied once per holder to the numeric fields only, and only
            // when GTConfig provides one; otherwise the layout's typeface remains.
            if (GTConfig.instance().typefaceBold != null) {
                tradePriceView.setTypeface(GTConfig.instance().typefaceBold);
                tradeLotView.setTypeface(GTConfig.instance().typefaceBold);
                lossView.setTypeface(GTConfig.instance().typefaceBold);
                winView.setTypeface(GTConfig.instance().typefaceBold);
                openPositionIdView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
