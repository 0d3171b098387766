/*
 * Shows quote search results as RecyclerView rows backed by an OrderList that the adapter creates
 * and keeps. setList copies entries into it. updateRange notifies a single row with its Order as
 * payload, and the payload overload of onBindViewHolder then binds from that payload.
 * batchUpdating is true while a bind runs, which makes setList and updateRange skip their
 * notifications. A click on a row's QuoteItemView opens the chart screen for the row's Order
 * through ActivityManager, passing the whole list; fast repeat clicks are dropped.
 */
package app.quote.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import widget.quote.QuoteItemView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import account.ConfigCenter;
import base.BaseActivity;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import model.Order;
import orders.OrderList;
import app.theme.ThemeColors;
import click.ClickGuard;
import app.util4.TextHelper;

import java.util.List;

public class QuoteSearchAdapter extends RecyclerView.Adapter {
    /**
     * Set only inside the payload overload of onBindViewHolder, which wraps the full bind too;
     * RecyclerView does not accept adapter notifications while it is binding.
     */
    public boolean batchUpdating = false;

    /**
     * The constructor casts its Context, so it must be given a BaseActivity or it throws
     * ClassCastException.
     */
    public BaseActivity host;
    public LayoutInflater inflater;

    /**
     * setList copies into this list rather than replacing it, so the OrderList passed to setList
     * is not kept.
     */
    public OrderList quoteList;

    public QuoteSearchAdapter(Context ctx) {
        host = (BaseActivity) ctx;
        inflater = LayoutInflater.from(host);
        quoteList = new OrderList();
    }

    @Override
    public int getItemCount() {
        return quoteList == null ? 0 : quoteList.size();
    }

    /**
     * The id is the row position, so it follows the slot and not the product shown in it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public Order getItem(int pos) {
        if (pos >= 0 && pos < quoteList.size()) {
            return quoteList != null && quoteList.get(pos) != null ? quoteList.get(pos) : null;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Order item = getItem(position);
        ProductViewHolder vh = (ProductViewHolder) holder;

        if (item != null) {
            vh.itemView.setTag(item);

            // Rows whose string field matches either of two keys get only enable state, localized
            // sub name and name; all other rows get the full bindItem.
            if (item.getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))
                    || item.getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
                resetHolder(vh);
                vh.productView.setEnable(item.getInt(TextHelper.lookupPair("","")));

                vh.productView.setProductSubName(ProductManager.getInstance().getLocalizedName(item));

                vh.productView.setProductName(item.getString(TextHelper.lookupPair("","")));
            } else {
                try {
                    bindItem(vh, item, position);
                } catch (Exception e) {

                }
            }
        } else {
            resetHolder(vh);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_item_quote_search, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The flag covers both paths, including the fallback to the full bind when there is no
        // payload.
        batchUpdating = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ProductViewHolder vh = (ProductViewHolder) holder;
            // The payload is the Order that updateRange passed to notifyItemChanged; only the
            // first payload is used, and it goes straight to bindItem without the two-key check of
            // the full bind.
            Order item = (Order) payloads.get(0);

            if (item != null) {
                vh.itemView.setTag(item);
                try {
                    bindItem(vh, item, position);
                } catch (Exception e) {

                }
            }
        }
        batchUpdating = false;
    }

    /**
     * Scans for the first Order whose int field equals productCode and notifies it only if its
     * index lies in first..last inclusive. The scan stops at that first match either way, e.g. a
     * match at index 7 with range 0..5 notifies nothing.
     */
    public void updateRange(int productCode, int first, int last) {
        if (batchUpdating) {
            return;
        }

        for (int index = 0; index < quoteList.size(); ++index) {
            Order item = quoteList.get(index);
            if (item == null) {
                continue;
            }
            if (item.getInt(TextHelper.lookupPair("","")) == productCode) {
                if (index >= first && index <= last) {
                    notifyItemChanged(index, item);
                }
                break;
            }
        }
    }

    /**
     * The copy happens even while batchUpdating is true; only the notifyDataSetChanged call is
     * skipped then.
     */
    public void setList(OrderList list) {
        quoteList.clear();
        quoteList.addAll(list);

        if (batchUpdating) {
            return;
        }

        notifyDataSetChanged();
    }

    public final void resetHolder(ProductViewHolder vh) {

    }

    /**
     * Account type 0 shows the plain name; any other type formats quote_title_spread from two
     * string fields.
     */
    public void bindItem(ProductViewHolder vh, Order item, int position) {
        if (GTConfig.instance().getAccountType() == 0) {
            vh.productView.setProductName(item.getString(TextHelper.lookupPair("","")));
        } else {
            vh.productView.setProductName(MainApplication.getAppString(R.string.quote_title_spread, item.getString(TextHelper.lookupPair("","")), item.getString(TextHelper.lookupPair("",""))));
        }
        vh.productView.setProductSubName(ProductManager.getInstance().getLocalizedName(item));
        vh.productView.setEnable(item.getInt(TextHelper.lookupPair("","")));
        if (item.getInt(TextHelper.lookupPair("","")) == 3 || item.getInt(TextHelper.lookupPair("","")) == 3 ) {
            vh.typeLabel.setSelected(true);
            vh.typeLabel.setText(MainApplication.getAppString(R.string.quote_type_reference));
            vh.typeLabel.setVisibility(View.VISIBLE);
        } else {
            vh.typeLabel.setVisibility(View.INVISIBLE);
        }

        // Trend is -1 or 1 depending on which of two prefixes the string starts with, else 0, and
        // drives the rise/fall state and the rate colour.
        int trend = 0;
        if (item.getString(TextHelper.lookupPair("","")).startsWith(TextHelper.lookupPair("",""))) {
            trend = -1;
        } else if (item.getString(TextHelper.lookupPair("","")).startsWith(TextHelper.lookupPair("",""))) {
            trend = 1;
        }
        vh.productView.setRaiseOrDown(ThemeColors.getInstance().getTrendState(trend));
        vh.productView.setRatePrice(item.getString(TextHelper.lookupPair("","")) + TextHelper.lookupPair("",""));
        vh.productView.setRatePriceColor(ThemeColors.getInstance().getTrendLabel(trend));
        vh.productView.setHightPriceColor(MainApplication.getAppString(R.string.quote_title_high, item.getString(TextHelper.lookupPair("",""))));
        vh.productView.setLowPriceColor(MainApplication.getAppString(R.string.quote_title_low, item.getString(TextHelper.lookupPair("",""))));
        vh.productView.setAvgPrice(item.getString(TextHelper.lookupPair("","")));
        // This int field is passed to getTrendLabel directly as the trend value, unlike the rate
        // colour, which uses the computed trend.
        vh.productView.setAvgColor(ThemeColors.getInstance().getTrendLabel(item.getInt(TextHelper.lookupPair("",""))));


        // This second label decision runs after the first and sets the final text and visibility:
        // reference for 3, the enable label for 0, otherwise hidden.
        if (item.getInt(TextHelper.lookupPair("","")) == 3
                || item.getInt(TextHelper.lookupPair("","")) == 3) {
            vh.typeLabel.setText(MainApplication.getAppString(R.string.quote_type_reference));
            vh.typeLabel.setVisibility(View.VISIBLE);
        } else if (item.getInt(TextHelper.lookupPair("","")) == 0) {
            vh.typeLabel.setText(MainApplication.getAppString(R.string.quote_title_enable));
            vh.typeLabel.setVisibility(View.VISIBLE);
        } else {
            vh.typeLabel.setVisibility(View.INVISIBLE);
        }
        // Called after every field is set so the view redraws once with the full state.
        vh.productView.refresh();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout container;
        public QuoteItemView productView;
        public TextView typeLabel;

        public ProductViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_product_item);
            productView = itemView.findViewById(R.id.product_item);
            typeLabel = itemView.findViewById(R.id.product_type);


            // Only productView gets the listener, so taps elsewhere in the row do nothing.
            productView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.product_item) {
                onItemClick(v);
            }
        }

        public void onItemClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }

            // The tag is the Order set during binding; null means the row was never bound with an
            // item, and a message dialog is shown instead.
            Order item = (Order) itemView.getTag();
            if (item == null) {
                notifyMessage(QuoteSearchAdapter.this, TextHelper.lookupPair("",""));
                return;
            }

            // Opens the chart with two int fields of the Order, 0, and the whole current
            // quoteList.
            ActivityManager.showChartActivity(host, item.getInt(TextHelper.lookupPair("","")), item.getInt(TextHelper.lookupPair("","")), 0, quoteList);
        }
    }

    /**
     * msg is used as a key into the asset config, and the dialog shows the string found there with
     * an empty title.
     */
    public final void showMessage(String msg) {
        ConfirmDialog dialog = ConfirmDialog.createWithMessage(host, "", ConfigCenter.getInstance().getAssetConfig().optString(msg));
        dialog.show();
    }

    public static void notifyMessage(QuoteSearchAdapter adapter, String msg) {
        adapter.showMessage(msg);
    }
}
