/*
 * Feeds a RecyclerView with quote rows that ProductManager returns for the current displayMode and
 * highlightEnabled, and refetches the whole list whenever either setting changes. A full bind
 * shows either placeholder texts or the quote's name, percent and price coloured by trend.
 * notifyQuoteChanged triggers a payload bind that redraws only the matching row from the quote
 * passed as payload. Tapping a row either reloads the open chart activity or opens the chart
 * screen with the whole list.
 */
package app.ui.quote2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import hyh.ph.bn.R;

import java.util.List;

import recording.reservation.sanction.IncomeEnemyActivity;

import account.ConfigCenter;
import app.core.MainApplication;
import app.data.ProductManager;
import app.theme.ThemeColors;
import app.util4.TextHelper;
import orders.OrderList;
import click.ClickGuard;
import model.Order;
import prefs.PreferenceStore;
import session.AccountManager;

public class QuoteAdapter extends RecyclerView.Adapter {
    /**
     * True only while the payload-aware onBindViewHolder runs; notifyQuoteChanged returns without
     * notifying while it is set.
     */
    public boolean payloadUpdate = false;
    public Context context;
    public OrderList quoteList;
    public int displayMode = 1;
    public boolean highlightEnabled = true;

    public QuoteAdapter(Context context) {
        this.context = context;
        quoteList = new OrderList();
        // The preference is read before the first fetch, defaulting to true, so the initial list
        // already uses it.
        highlightEnabled = PreferenceStore.getInstance().getBoolean(TextHelper.lookupPair("", ""), true);
        quoteList.addAll(ProductManager.getInstance().getProducts(displayMode, highlightEnabled));
    }

    public Order getQuote(int index) {
        // Out-of-range indexes and null entries both yield null, which onBindViewHolder turns into
        // a placeholder row.
        if (index < 0 || index >= quoteList.size())
            return null;
        if (quoteList == null || quoteList.get(index) == null)
            return null;

        return quoteList.get(index);
    }

    public void notifyQuoteChanged(int id) {
        if (payloadUpdate) {
            return;
        }

        // Linear scan for the first quote whose integer id field equals id. Only that row is
        // notified, with the quote as payload, so the partial bind path redraws it. If nothing
        // matches, no notification is sent.
        for (int i = 0; i < quoteList.size(); i++) {
            Order q = quoteList.get(i);

            if (q == null) {
                continue;
            }

            if (q.getInt(TextHelper.lookupPair("", "")) == id) {
                notifyItemChanged(i, q);
                break;
            }
        }
    }

    /**
     * Resets all three texts to fixed looked-up strings and paints percent and price in the theme
     * surface colour. Used for rows without a quote and for quotes in the placeholder case.
     */
    public final void bindPlaceholder(QuoteViewHolder holder) {
        holder.nameText.setText(TextHelper.lookupPair("", ""));
        holder.percentText.setText(TextHelper.lookupPair("", ""));
        holder.percentText.setTextColor(ThemeColors.getInstance().surfaceColor);
        holder.priceText.setText(TextHelper.lookupPair("", ""));
        holder.priceText.setTextColor(ThemeColors.getInstance().surfaceColor);
    }

    /**
     * Replaces the list contents in place and redraws every row. setDisplayMode and
     * setHighlightEnabled store their value first so this fetch uses it.
     */
    public void reload() {
        quoteList.clear();
        quoteList.addAll(ProductManager.getInstance().getProducts(displayMode, highlightEnabled));
        notifyDataSetChanged();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        reload();
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        reload();
    }

    public void bindQuote(QuoteViewHolder holder, Order quote) {
        holder.nameText.setText(ProductManager.getInstance().getLocalizedName(quote));

        // Sign passed to the percent colour: -1 when the percent string starts with one looked-up
        // prefix, 1 for another, 0 otherwise. The price colour instead takes an integer field of
        // the quote directly.
        int type = 0;
        if (quote.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            type = -1;
        } else if (quote.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            type = 1;
        }

        holder.percentText.setText(quote.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
        holder.percentText.setTextColor(ThemeColors.getInstance().getTrendColor(type));

        holder.priceText.setText(quote.getString(TextHelper.lookupPair("", "")));
        holder.priceText.setTextColor(ThemeColors.getInstance().getTrendColor(quote.getInt(TextHelper.lookupPair("", ""))));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Order quote = getQuote(position);
        QuoteViewHolder qvh = (QuoteViewHolder) holder;

        // The tag is what the holder's click handler reads back. Rows whose field equals either
        // looked-up value get placeholder texts but still show a name taken from the quote.
        if (quote != null) {
            qvh.itemView.setTag(quote);
            if (quote.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
                    || quote.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                bindPlaceholder(qvh);
                qvh.nameText.setText(quote.getString(TextHelper.lookupPair("", "")));
            } else {
                bindQuote(qvh, quote);
            }
        } else {
            bindPlaceholder(qvh);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quote_float_view_item, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The flag brackets the whole bind, so notifyQuoteChanged calls made during it are
        // dropped. In the partial case only the first payload is used, cast to Order.
        payloadUpdate = true;
        if (payloads.isEmpty()) {
            // Perform a full update
            onBindViewHolder(holder, position);
        } else {
            // Perform a partial update using the payloads
            Order quote = (Order) payloads.get(0);
            QuoteViewHolder qvh = (QuoteViewHolder) holder;

            if (quote != null) {
                qvh.itemView.setTag(quote);
                bindQuote(qvh, quote);
            }
        }

        payloadUpdate = false;
    }

    @Override
    public int getItemCount() {
        return quoteList == null ? 0 : quoteList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself and does not depend on the quote.
        return position;
    }

    /**
     * Non-static, so onClick can reach the adapter's context and quoteList.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;

        public TextView priceText;
        public TextView percentText;
        public View itemLayout;

        public QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_product_name);
            priceText = itemView.findViewById(R.id.tv_product_price);
            percentText = itemView.findViewById(R.id.tv_product_percent);
            if (GTConfig.instance().typefaceMedium != null) {
                priceText.setTypeface(GTConfig.instance().typefaceMedium);
                percentText.setTypeface(GTConfig.instance().typefaceMedium);
            }
            itemLayout = itemView.findViewById(R.id.ll_product_item);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // ClickGuard drops rapid repeat taps.
            if (ClickGuard.isFastClick()) {
                return;
            }

            Order quote = (Order) itemView.getTag();
            // A row bound without a quote has no tag, so a configured message is shown as a toast
            // instead.
            if (quote == null) {
                Toast.makeText(context, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")), Toast.LENGTH_SHORT).show();
                return;
            }

            Activity activity = AppActivities.getSingleton().currentActivity();

            if (activity != null) {
                // If the foreground activity is already an IncomeEnemyActivity, the product is
                // swapped in place and the stored screen orientation is reapplied. Otherwise the
                // chart screen is opened with two integer fields of the quote, 0, and the full
                // list.
                if (MainApplication.isAppOnForeground() && activity instanceof IncomeEnemyActivity) {
                    IncomeEnemyActivity kline = (IncomeEnemyActivity) activity;
                    kline.reloadProduct(quote);
                    kline.applyOrientation(AccountManager.getInstance().screenOrientation);
                } else {
                    ActivityManager.showChartActivity2(activity, quote.getInt(TextHelper.lookupPair("", "")), quote.getInt(TextHelper.lookupPair("", "")), 0, quoteList);
                }
            }
        }
    }
}
