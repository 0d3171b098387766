/*
 * Feeds a RecyclerView with quote rows taken from an order list, which comes from `ProductManager`
 * or `SyncManager` depending on the category. An optional footer view adds one trailing row. The
 * constructor and `refresh()` copy the source into `quoteList`, which every position lookup reads.
 * `onCreateViewHolder` builds holders, and `onBindViewHolder` fills them through `bindQuote` or
 * `bindEmptyHolder`; a payload bind takes the `Order` straight from the payload. Tapping a row
 * opens a chart screen for a logged-in, authorized account and otherwise asks for login.
 */
package app.quote2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import session.AccountManager;
import click.ClickGuard;
import account.ConfigCenter;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.image2.ImageLoader;
import app.network.NetworkUtils;
import app.sync.SyncManager;
import app.theme.ThemeColors;
import app.util4.TextHelper;

import channel.detail.where.job.LegitimateTo;

import orders.OrderList;
import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import model.Order;
import hyh.ph.bn.R;

import java.util.List;

import screen.ScreenUtils;

public class QuoteListAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;

    public OrderList sourceList;
    /**
     * `quoteList` is the adapter's own `OrderList`, cleared and refilled from `sourceList`, so
     * position lookups never read the provider's list object directly.
     */
    public OrderList quoteList;

    public LayoutInflater inflater;

    /**
     * Up and down arrows come in two variants each; `getArrowBitmap` picks between them by the
     * theme's isLight flag.
     */
    public Bitmap arrowUpBitmap;
    public Bitmap arrowUpAltBitmap;
    public Bitmap arrowDownBitmap;
    public Bitmap arrowDownAltBitmap;

    public String category;
    /**
     * When non-null, this adds one extra position at the end of the list, reported as view type 1.
     */
    public View footerView;

    // 批量刷新行情。 用于批量刷新， 刷新结束后开启notify。
    public boolean binding = false;

    /**
     * The context is cast to FragmentActivity, so any other Context throws ClassCastException
     * here. The tab choice of source list must match the one made in `refresh()`.
     */
    public QuoteListAdapter(String tab, Context context) {

        this.category = tab;
        this.activity = (FragmentActivity) context;
        this.inflater = LayoutInflater.from(context);
        if (tab.equals(TextHelper.lookupPair("", ""))) {
            this.sourceList = ProductManager.getInstance().getOrderedProducts();
        } else {
            this.sourceList = SyncManager.getItems();
        }

        quoteList = new OrderList();
        quoteList.addAll(sourceList);

        arrowUpBitmap = ImageLoader.loadPrefixedBitmap(context, LegitimateTo.a_home_up1);
        arrowUpAltBitmap = ImageLoader.loadPrefixedBitmap(context, LegitimateTo.a_home_up2);
        arrowDownBitmap = ImageLoader.loadPrefixedBitmap(context, LegitimateTo.a_home_down1);
        arrowDownAltBitmap = ImageLoader.loadPrefixedBitmap(context, LegitimateTo.a_home_down2);

    }

    /**
     * Positions outside `quoteList` return null, including the footer position, which equals
     * quoteList.size().
     */
    public Order getItem(int position) {
        if (position < 0 || position >= quoteList.size()) {
            return null;
        } else if (quoteList == null) {
            return null;
        } else if (quoteList.get(position) == null) {
            return null;
        } else {
            return quoteList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }

    /**
     * A trend of 1 gives an up arrow and -1 a down arrow. Any other value returns null, which
     * clears the arrow ImageView when passed to setImageBitmap.
     */
    public Bitmap getArrowBitmap(int trend) {
        Bitmap b;
        switch (trend) {
            case 1:
                if (ThemeColors.getInstance().isLight) {
                    b = arrowUpBitmap;
                } else {
                    b = arrowUpAltBitmap;
                }
                break;
            case -1:
                if (ThemeColors.getInstance().isLight) {
                    b = arrowDownBitmap;
                } else {
                    b = arrowDownAltBitmap;
                }
                break;
            default:
                b = null;
        }
        return b;
    }

    /**
     * The list is re-fetched for the same category as in the constructor. The notify is skipped
     * while `binding` is true, which is set only during the payload form of `onBindViewHolder`.
     */
    public void refresh() {
        if (category.equals(TextHelper.lookupPair("", ""))) {
            this.sourceList = ProductManager.getInstance().getOrderedProducts();

        } else {
            this.sourceList = SyncManager.getItems();
        }

        quoteList.clear();
        quoteList.addAll(sourceList);
        if (!this.binding) {
            notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's views. For the footer, every view field stays null.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        // 涨幅背景框
        public TextView percentView;
        // 商品名称
        public TextView productNameView;
        // 新价
        public TextView newPriceView;
        // 涨幅
        public TextView riseView;
        public View dividerView;
        public ImageView percentArrowView;
        public RelativeLayout itemLayout;
        public View clickTarget;

        public QuoteViewHolder(View view) {
            super(view);
            // The footer is handed in as-is; returning early leaves the fields null, so only
            // type-2 positions may reach the binding code.
            if (itemView == footerView) {
                return;
            }
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            percentView = (TextView) view.findViewById(R.id.percent_view);
            productNameView = (TextView) view.findViewById(R.id.product_name);
            newPriceView = (TextView) view.findViewById(R.id.new_price);
            riseView = (TextView) view.findViewById(R.id.rise_view);
            dividerView = view.findViewById(R.id.divider_view);
            percentArrowView = (ImageView) view.findViewById(R.id.percent_arraw);

            // `adjustItemWidth` casts the layout params to LinearLayout.LayoutParams, so
            // item_layout's parent in the row layout must be a LinearLayout.
            QuoteListAdapter.this.adjustItemWidth(itemLayout);
            if (GTConfig.instance().typefaceMedium != null) {
                newPriceView.setTypeface(GTConfig.instance().typefaceMedium);
                percentView.setTypeface(GTConfig.instance().typefaceMedium);
            }

            // This is the same view as `itemLayout`, so the whole item area takes the click.
            clickTarget = view.findViewById(R.id.item_layout);
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        /**
         * Checks run in order: fast-click guard, network, then login. The `Order` comes from the
         * tag set during binding.
         */
        public void onItemClick(View v) {

            // 快速点击时系统返回否决
            // 判断快速点击时的时间差
            if (ClickGuard.isFastClick())
                return;

            if (!NetworkUtils.isAvailable()) {
                return;
            }

            if (AccountManager.getInstance().loggedIn && AccountManager.getInstance().authorized) {
                Order orderedProduct = (Order) itemView.getTag();
                // 数据加载还没完成， 点击锁定
                if (orderedProduct == null) {
                    showMessage(TextHelper.lookupPair("", ""));
                    return;
                }

                // The whole `quoteList` is passed along with the selected product's values.
                ActivityManager.showChartActivity(activity, orderedProduct.getNumber(TextHelper.lookupPair("", "")),
                        orderedProduct.getNumber(TextHelper.lookupPair("", "")), 4, quoteList);
            } else {
                AccountManager.getInstance().requestLogin(activity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 quotes plus a footer gives 6; without a footer gives 5. A null `quoteList`
        // gives 0 either way.
        if (footerView != null) {
            return quoteList != null ? quoteList.size() + 1 : 0;
        } else {
            return quoteList != null ? quoteList.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return 2;
        } else {
            // With 5 quotes and a footer, position 5 is type 1 (footer) and positions 0–4 are type
            // 2.
            if (position == getItemCount() - 1)
                return 1;
            return 2;
        }
    }

    /**
     * Fills a row with placeholder texts from `lookupPair` and paints the price and change texts
     * in the theme's surface colour.
     */
    public final void bindEmptyHolder(QuoteViewHolder holder) {

        holder.productNameView.setText(TextHelper.lookupPair("", ""));
        holder.riseView.setText(TextHelper.lookupPair("", ""));
        holder.percentView.setText(TextHelper.lookupPair("", ""));
        holder.percentView.setTextColor(ThemeColors.getInstance().surfaceColor);
        holder.riseView.setTextColor(ThemeColors.getInstance().surfaceColor);
        holder.newPriceView.setText(TextHelper.lookupPair("", ""));
        holder.newPriceView.setTextColor(ThemeColors.getInstance().surfaceColor);
    }


    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer has already been assigned, so getItemCount() - 1 is the new last position.
        notifyItemInserted(getItemCount() - 1);
    }

    public final void adjustItemWidth(RelativeLayout itemLayout) {

        float w = ScreenUtils.getInstance().getScreenWidth(activity);

        float w1 = ScreenUtils.getInstance().getDensity(activity);

        // Fits three items into the screen width minus 32 density units, plus 3 pixels. Example:
        // width 1080 and density 3 give (1080 - 96) / 3 + 3 = 331.
        int a = (int) ((w - w1 * 32f) / 3f) + 3;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        // The width is written into the existing params object.
        params.width = a;

    }

    public final void showMessage(String s) {
        // `s` is used as a key into the asset config, and the value found there is the dialog
        // message.
        ConfirmDialog dialog = ConfirmDialog.createWithMessage(activity, "", ConfigCenter.getInstance().getAssetConfig().optString(s));
        dialog.show();
    }

    public void bindQuote(QuoteListAdapter.QuoteViewHolder holder, Order item) {

        // 解析对应数据
        holder.productNameView.setText(ProductManager.getInstance().getLocalizedName(item));


        // 设置涨幅框
        int percentBackground;
        // The first matching prefix wins: -1 is tested before 1, and a value matching neither
        // gives 0. That trend sets both the colour and the arrow.
        if (item.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            percentBackground = -1;
        } else if (item.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            percentBackground = 1;
        } else {
            percentBackground = 0;
        }

        holder.percentView.setText(item.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
        ThemeColors.getInstance().applyTrendColor(holder.percentView, percentBackground);
        holder.percentArrowView.setImageBitmap(getArrowBitmap(percentBackground));

        // 设置涨跌金额
        int riseBackground;
        // The same three-way choice is made from a second field to colour the change amount
        // separately from the percentage.
        if (item.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            riseBackground = -1;
        } else if (item.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
            riseBackground = 1;
        } else {
            riseBackground = 0;
        }

        holder.riseView.setText(item.getString(TextHelper.lookupPair("", "")));
        ThemeColors.getInstance().applyTrendColor(holder.riseView, riseBackground);

        // 设置现价
        holder.newPriceView.setText(item.getString(TextHelper.lookupPair("", "")));
        // A zero value is shown in the hint colour; anything else is coloured by
        // `applyValueColor`.
        if (item.getNumber(TextHelper.lookupPair("", "")) == 0)
            holder.newPriceView.setTextColor(ThemeColors.getInstance().hintColor);
        else
            ThemeColors.getInstance().applyValueColor(holder.newPriceView, item.getNumber(TextHelper.lookupPair("", "")), 1, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        int viewType = getItemViewType(position);
        // 正常Item
        if (viewType == 2) {
            // Any exception during binding is caught and ignored, so the row keeps whatever it
            // showed before.
            try {
                if (getItemCount() <= position)
                    return;

                QuoteListAdapter.QuoteViewHolder holder = (QuoteListAdapter.QuoteViewHolder) vh;
                // 获取数组中索引为i的数据
                Order item = getItem(position);
                if (item != null) {
                    // The tag is what `onItemClick` reads back, so it is set before any text is
                    // filled in.
                    holder.itemView.setTag(item);

                    // 数据为空时显示占位内容
                    if (item.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")) || item.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                        bindEmptyHolder(holder);
                        holder.productNameView.setText(ProductManager.getInstance().getLocalizedName(item));
                    }
                    //正常显示
                    else {
                        bindQuote(holder, item);
                    }
                } else {
                    // A null item, for example a null entry in the list, gets placeholder content.
                    bindEmptyHolder(holder);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type-1 holder wraps the same `footerView` instance.
        if (footerView != null && viewType == 1) {
            return new QuoteListAdapter.QuoteViewHolder(footerView);
        }
        View view = inflater.inflate(
                R.layout.list_item_home_quote, parent, false);
        QuoteListAdapter.QuoteViewHolder vh = new QuoteListAdapter.QuoteViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // `binding` stays true for the whole bind, so `refresh()` calls made meanwhile skip
        // notifyDataSetChanged.
        binding = true;

        // With no payload, this falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int viewType = getItemViewType(position);
            // 正常Item
            if (viewType == 2) {
                QuoteListAdapter.QuoteViewHolder vh = (QuoteListAdapter.QuoteViewHolder) holder;
                // Only the first payload is used, and it must be an `Order` or the cast throws;
                // any later payloads are ignored.
                Order item = (Order) payloads.get(0);
                if (item != null) {
                    vh.itemView.setTag(item);

                    bindQuote(vh, item);
                }
            }
        }

        binding = false;
    }


}
