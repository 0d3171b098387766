/*
 * Feeds a RecyclerView with quote rows built from an OrderList, with an optional single footer row
 * after them. loadData fetches and orders a list on TaskExecutor, then installs it as dataSet on
 * the caller's Handler and switches the loading and empty views. bindItem fills each row, while
 * refreshItem and the payload form of onBindViewHolder redraw one row from a fresh Order. Each
 * QuoteViewHolder keeps its bound Order in the item view's tag, and its click, long-press and menu
 * handlers read that tag to open charts or order screens, or to add the product to or remove it
 * from ProductManager's order set. The updating flag is raised during payload binds, and while it
 * is up refreshItem and the posted list swap both skip their work.
 */
package quote.list2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import widget.loading.LoadingLayout;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.account2.AccountApi;
import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.network.NetworkUtils;
import app.sync.SyncManager;
import app.theme.ThemeColors;
import strings.StringTable;

import account.ConfigCenter;

import betting.odds.OddsCalculator;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import orders.OrderList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import widget.quote.QuoteItemView;

import widget.menu.MenuButtonView;

import click.ClickGuard;

import listener.ItemClickListener;

import menu.ProductMenuDialog;

import task.TaskExecutor;

/**
 * Uses two view types: 1 for the footer, which is always the last position, and 2 for every quote
 * row.
 */
public class QuoteAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    /**
     * Compared against "14", "16" and a StringTable key to choose the data source, whether a
     * footer is accepted, and whether the row menu opens.
     */
    public String listType = "";
    /**
     * Non-null only after setFooterView was called for list type "14"; while set, it adds one slot
     * to getItemCount.
     */
    public View footerView;
    public LayoutInflater inflater;
    /**
     * Replaced as a whole on the Handler thread in loadData; in self mode, the menu's add and
     * remove actions also edit it in place.
     */
    public OrderList dataSet;
    /**
     * Receives a status report for each added product and an id list for each removed one.
     */
    public AccountApi selectionStore;
    /**
     * When true, menu edits change dataSet directly and the menu opens only for list type "14";
     * when false, they set an int field on the Order instead.
     */
    public boolean selfMode = true;
    /**
     * Written and read only inside loadData's background task, before it is copied for the UI
     * thread.
     */
    public OrderList currentList;

    /**
     * Maps a key derived from a product to a state string that toggleExpand flips.
     */
    public ConcurrentHashMap<String, String> itemStates;

    /**
     * Raised for the length of a payload bind so that refreshItem and the loadData swap do not
     * start new notifications meanwhile.
     */
    public boolean updating = false;
    /**
     * Holds the dialog most recently created by showMenu, which builds a new one on every call.
     */
    public ProductMenuDialog menuDialog;

    public ConcurrentHashMap<Integer, Integer> positionCache = new ConcurrentHashMap<>();


    /**
     * The context must be a BaseActivity, because it is cast directly and a different Context type
     * throws ClassCastException.
     */
    public QuoteAdapter(String listType, Context context) {
        this.listType = listType;
        selfMode = true;
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        itemStates = new ConcurrentHashMap<>();
        dataSet = new OrderList();
        selectionStore = new AccountApi(activity);
    }


    /**
     * Static bridges that let the inner holder reach the adapter's private-style helpers through
     * an explicit adapter reference.
     */
    public static void notifyError(QuoteAdapter adapter, String s) {
        adapter.showMessage(s);
    }

    public static boolean checkOrderAllowed(QuoteAdapter adapter, Order order) {
        return adapter.canOrder(order);
    }

    /**
     * Returns false for a null order or an account type of 0; otherwise the result comes from
     * OddsCalculator.checkAccess, using two int fields of the order.
     */
    public final boolean canOrder(Order order) {
        if (order == null) {
            showMessage(StringTable.lookupPair("", ""));
            return false;
        }

        // An account type of 0 is changed to 1 before the user is sent back to login, and the
        // order screen is not opened.
        if (GTConfig.instance().getAccountType() == 0) {
            GTConfig.instance().setAccountType(1);
            ActivityManager.backLogin(activity, false);
            return false;
        }
        return OddsCalculator.checkAccess(activity, order.getInt(StringTable.lookupPair("", "")),
                order.getInt(StringTable.lookupPair("", "")), true, false);
    }

    /**
     * Out-of-range positions give null. For example, with 5 orders and a footer, position 5 is the
     * footer slot and returns null.
     */
    public Order getItem(int position) {
        if (position < 0 || position >= dataSet.size()) {
            return null;
        }
        if (dataSet != null && dataSet.get(position) != null) {
            return dataSet.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Example: 5 orders plus a footer give 6. A null dataSet gives 0 even when a footer is
        // set.
        if (footerView != null) {
            return dataSet != null ? dataSet.size() + 1 : 0;
        } else {
            return dataSet != null ? dataSet.size() : 0;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Without a footer every position is a row; with one, only the last position
        // (getItemCount() - 1) is the footer.
        if (footerView == null) {
            return 2;
        } else if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it moves with the row whenever dataSet is reordered or
        // replaced.
        return position;
    }

    /**
     * 行情内容
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public QuoteItemView productView;
        public RelativeLayout itemLayout;
        public TextView nameView;
        public RelativeLayout typeLayout;
        public ImageView arrowView;
        public View dividerView;
        public MenuButtonView menuButton;
        public View topDivider;
        public TextView typeView;

        /**
         * A footer holder returns before any lookups, so all of its view fields stay null. A row
         * holder wires three click targets plus a long-press on the row layout that also opens the
         * menu, so the inflated layout must contain every id looked up here.
         */
        public QuoteViewHolder(View itemView) {
            super(itemView);
            if (itemView == footerView)
                return;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item);
            productView = (QuoteItemView) itemView.findViewById(R.id.product_item);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            typeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item_type);
            menuButton = (MenuButtonView) itemView.findViewById(R.id.product_menu);
            typeView = (TextView) itemView.findViewById(R.id.product_type);

            arrowView = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            dividerView = itemView.findViewById(R.id.divider_view);

            topDivider = itemView.findViewById(R.id.top_divide);
            typeLayout.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            productView.setOnClickListener(this);
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v);
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the id of the clicked view, matching the three listeners set in the
            // constructor.
            if (v.getId() == R.id.ll_product_item_type) {
                toggleExpand();
            } else if (v.getId() == R.id.product_item) {
                showChart(v);
            } else if (v.getId() == R.id.product_menu) {
                showMenu(v);
            }
        }


        /**
         * Reads the bound Order from the tag, builds its state key, flips the stored state between
         * two values, then redraws the whole list.
         */
        public void toggleExpand() {
            if (ClickGuard.isFastClick()) {//不响应快速点击事件
                return;
            }
            Order order = (Order) itemView.getTag();
            if (order == null) {
                QuoteAdapter.notifyError(QuoteAdapter.this, StringTable.lookupPair("", ""));
                return;
            }
            String key = "";
            if (listType.equals(StringTable.lookupPair("", ""))) {
                key = order.getInt(StringTable.lookupPair("", "")) + StringTable.lookupPair("", "");
            }

            // An unseen key is given its first state; a seen one switches depending on whether its
            // current value contains a marker string.
            if (itemStates.containsKey(key)) {
                if (itemStates.get(key).contains(StringTable.lookupPair("", ""))) {
                    itemStates.put(key, StringTable.lookupPair("", ""));
                } else {
                    itemStates.put(key, StringTable.lookupPair("", ""));
                }

            } else {
                itemStates.put(key, StringTable.lookupPair("", ""));
            }

            QuoteAdapter.this.notifyDataSetChanged();
        }


        /**
         * Passes the whole current dataSet along with the order's two int fields, so the chart
         * screen receives the list the row belongs to.
         */
        public void showChart(View v) {
            if (ClickGuard.isFastClick()) {//不响应快速点击事件
                return;
            }
            Order order = (Order) itemView.getTag();
            if (order == null) {
                QuoteAdapter.notifyError(QuoteAdapter.this, StringTable.lookupPair("", ""));
                return;
            }

            ActivityManager.showChartActivity(activity, order.getInt(StringTable.lookupPair("", "")),
                    order.getInt(StringTable.lookupPair("", "")), 0, dataSet);
        }


        /**
         * In self mode the menu opens only for list type "14". Each call builds a new
         * ProductMenuDialog whose listener compares an int field of the chosen menu entry against
         * string resource ids to pick the action.
         */
        public void showMenu(View v) {
            if (selfMode && !listType.equals(String.valueOf(14))) {
                return;
            }
            if (ClickGuard.isFastClick()) {//不响应快速点击事件
                return;
            }
            final Order order = (Order) itemView.getTag();
            menuDialog = new ProductMenuDialog(activity, order, new ItemClickListener() {
                @Override
                public void onItemClick(int p, Order item) {
                    if (item.getInt(StringTable.lookupPair("", "")) == R.string.quote_menu_buy) {
                        buy(order);
                    } else if (item.getInt(StringTable.lookupPair("", "")) == R.string.quote_menu_sell) {
                        sell(order);
                    } else if (item.getInt(StringTable.lookupPair("", "")) == R.string.quote_menu_property) {
                        ActivityManager.showPropertyActivity(
                                activity,
                                order.getInt(StringTable.lookupPair("", "")),
                                order.getInt(StringTable.lookupPair("", "")),
                                ProductManager.getInstance().getLocalizedName(order),
                                order.getString(StringTable.lookupPair("", ""))
                        );
                    } else if (item.getInt(StringTable.lookupPair("", "")) == R.string.quote_menu_self_add) {
                        // With no network the action stops here, before the toast, the
                        // ProductManager change and the server report.
                        if (!NetworkUtils.checkNetworkOrPrompt()) {
                            return;
                        }
                        //添加
                        activity.showToastPopWindow(MainApplication.getAppString(R.string.quote_menu_self_add_suc));
                        ProductManager.getInstance().addToOrder(order);
                        selectionStore.reportStatus(order.getInt(StringTable.lookupPair("", "")));
                        // In self mode the order is appended to the visible list; otherwise only a
                        // flag on the order is set to 1, which the next bind can read.
                        if (selfMode) {
                            dataSet.add(order);
                        } else {
                            order.putInt(StringTable.lookupPair("", ""), 1);
                        }

                        QuoteAdapter.this.notifyDataSetChanged();
                    } else if (item.getInt(StringTable.lookupPair("", "")) == R.string.quote_menu_self_cancel) {
                        //取消收藏
                        if (!NetworkUtils.checkNetworkOrPrompt()) {
                            return;
                        }

                        activity.showToastPopWindow(MainApplication.getAppString(R.string.quote_menu_self_cancel_suc));
                        ProductManager.getInstance().removeFromOrder(order);
                        List<Integer> ids = new ArrayList<>();
                        ids.add(order.getInt(StringTable.lookupPair("", "")));
                        selectionStore.uploadIdList(ids);
                        // In self mode the row is removed, and once the list becomes empty an
                        // event carrying the removed order is posted on EventBus.
                        if (selfMode) {
                            dataSet.remove(order);
                            if (dataSet.size() < 1) {
                                EventBus.getInstance().post(StringTable.lookupPair("", ""), order);
                            }
                        } else {
                            order.putInt(StringTable.lookupPair("", ""), 0);
                        }

                        QuoteAdapter.this.notifyDataSetChanged();
                    }
                }

            });

            // The dialog is shown only if it is not already showing.
            if (menuDialog != null && !menuDialog.isShowing()) {
                menuDialog.show();
            }


        }


        /**
         * Buy passes side 1 and sell passes side 2; both go through canOrder first, so null orders
         * and account type 0 never reach the order screen.
         */
        public void buy(Order order) {
            if (!QuoteAdapter.checkOrderAllowed(QuoteAdapter.this, order)) {
                return;
            }
            ActivityManager.showOrderActivity(activity, order, 1, 0);

        }

        public void sell(Order order) {
            if (!QuoteAdapter.checkOrderAllowed(QuoteAdapter.this, order)) {
                return;
            }

            ActivityManager.showOrderActivity(activity, order, 2, 0);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type wraps the stored footer view itself. Every other type inflates
        // list_item_quote_self2 without attaching it, because RecyclerView attaches rows itself.
        if (footerView != null && viewType == 1) {
            return new QuoteViewHolder(footerView);
        }
        View itemView = inflater.inflate(R.layout.list_item_quote_self2, parent, false);
        return new QuoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Footer positions skip binding entirely.
        if (getItemViewType(position) == 2) {
            Order product = getItem(position);

            final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;

            if (product == null) {
                resetHolder(quoteViewHolder);
                return;
            }

            // The tag is set before any branch, so click handlers see this row's order even on the
            // shortened bind below.
            quoteViewHolder.itemView.setTag(product);

            // When a string field equals either of two keys, the row shows only its enable state
            // and its two names, and bindItem is not run.
            if (product.getString(StringTable.lookupPair("", "")).equals(StringTable.lookupPair("", ""))
                    || product.getString(StringTable.lookupPair("", "")).equals(StringTable.lookupPair("", ""))) {
                resetHolder(quoteViewHolder);
                quoteViewHolder.productView.setEnable(product.getInt(StringTable.lookupPair("", "")));
                quoteViewHolder.productView.setProductSubName(ProductManager.getInstance().getLocalizedName(product));
                quoteViewHolder.productView.setProductName(product.getString(StringTable.lookupPair("", "")));
                return;
            }


            try {
                bindItem(quoteViewHolder, product, position);
            } catch (Exception e) {

            }


        }
    }


    public final void resetHolder(QuoteViewHolder quoteViewHolder) {

    }

    /**
     * The payload is expected to be the Order that refreshItem passes to notifyItemChanged. With
     * no payload, this falls back to a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List payloads) {
        updating = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) == 2) {
                // Only the first payload is used, even when RecyclerView has merged several
                // updates for the same row.
                Order product = (Order) payloads.get(0);

                final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
                if (product != null) {
                    quoteViewHolder.itemView.setTag(product);

                    try {
                        bindItem(quoteViewHolder, product, position);
                    } catch (Exception e) {

                    }
                }

            }
        }
        updating = false;
    }


    /**
     * Fills every widget of a row from one Order; payload refreshes call it again, so each value
     * it sets is rewritten on every update.
     */
    public void bindItem(QuoteViewHolder holder, Order order, int position) {
        // Account type 0 shows one name field; other types format quote_title_spread from two
        // fields.
        if (GTConfig.instance().getAccountType() == 0) {
            holder.productView.setProductName(order.getString(StringTable.lookupPair("", "")));
        } else {
            holder.productView.setProductName(
                    MainApplication.getAppString(R.string.quote_title_spread,
                            order.getString(StringTable.lookupPair("", "")),
                            order.getString(StringTable.lookupPair("", ""))));
        }
        holder.productView.setProductSubName(ProductManager.getInstance().getLocalizedName(order));
        holder.productView.setEnable(order.getInt(StringTable.lookupPair("", "")));

        String ratePriceStr;
        // Starts neutral at 0, becomes -1 or 1 when a price field begins with one of two prefixes,
        // and drives both the arrow state and the colour of the rate.
        int trendType = 0;
        if (order.getString(StringTable.lookupPair("", "")).startsWith(StringTable.lookupPair("", ""))) {
            trendType = -1;
        } else if (order.getString(StringTable.lookupPair("", "")).startsWith(StringTable.lookupPair("", ""))) {
            trendType = 1;
        }
        holder.productView.setRaiseOrDown(ThemeColors.getInstance().getTrendState(trendType));

        ratePriceStr = order.getString(StringTable.lookupPair("", "")) + StringTable.lookupPair("", "");

        holder.productView.setRatePrice(ratePriceStr);
        holder.productView.setRatePriceColor(ThemeColors.getInstance().getTrendLabel(trendType));

        holder.productView.setHightPriceColor(MainApplication.getAppString(R.string.quote_title_high,
                order.getString(StringTable.lookupPair("", ""))));
        holder.productView.setLowPriceColor(MainApplication.getAppString(R.string.quote_title_low,
                order.getString(StringTable.lookupPair("", ""))));


        // A value of 3 in either of two fields shows the reference label, and 0 in another shows
        // the enable label. Otherwise the label is INVISIBLE, so it still takes up its space.
        if (order.getInt(StringTable.lookupPair("", "")) == 3
                || order.getInt(StringTable.lookupPair("", "")) == 3) {
            holder.typeView.setText(MainApplication.getAppString(R.string.quote_type_reference));
            holder.typeView.setVisibility(View.VISIBLE);
        } else if (order.getInt(StringTable.lookupPair("", "")) == 0) {
            holder.typeView.setText(MainApplication.getAppString(R.string.quote_title_enable));
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
        }

        // The position count is capped for display: a count of 150 is shown as "99".
        int qty = ProductManager.getInstance().getCount(order.getInt(StringTable.lookupPair("", "")));
        if (qty > 99) {
            qty = 99;
        }
        holder.productView.setPositionNumber(qty + "");
        holder.productView.setAvgPrice(order.getString(StringTable.lookupPair("", "")));
        holder.productView.setAvgColor(
                ThemeColors.getInstance().getTrendLabel(order.getInt(StringTable.lookupPair("", ""))));


        // The menu button is shown only in self mode, with ConfigCenter flag 3 on, for list type
        // "14". Outside self mode this block leaves its visibility as it was.
        if (selfMode) {
            if (ConfigCenter.getInstance().isConfigFlag3()) {
                if (listType.equals(String.valueOf(14))) {
                    holder.menuButton.setVisibility(View.VISIBLE);
                } else {
                    holder.menuButton.setVisibility(View.GONE);
                }
            } else {
                holder.menuButton.setVisibility(View.GONE);
            }
        }

        // These are hidden on every full bind, so a row never shows the type header or the top
        // divider.
        holder.typeLayout.setVisibility(View.GONE);
        holder.topDivider.setVisibility(View.GONE);


        // Called after all setters so that the item view redraws with the new values at once.
        holder.productView.refresh();
    }


    /**
     * Scans for the first order whose int field equals dealId and notifies it with a payload only
     * if its index lies in the given range. For example, with range 3..10 a match at 12 is not
     * redrawn. The scan stops at the first match either way.
     */
    public void refreshItem(int dealId, int startPosition, int endPosition) {
        // Skipped while a payload bind is running, so a refresh is never requested from inside a
        // bind.
        if (updating) {
            return;
        }
        for (int i = 0; i < dataSet.size(); i++) {
            Order order = dataSet.get(i);
            if (order != null && order.getInt(StringTable.lookupPair("", "")) == dealId) {
                if (i >= startPosition && i <= endPosition) {
                    notifyItemChanged(i, order);
                }
                break;
            }
        }
    }


    /**
     * The message is looked up in the asset config under msgKey with optString, then shown in a
     * ConfirmDialog with an empty title.
     */
    public final void showMessage(String msgKey) {
        String message = ConfigCenter.getInstance().getAssetConfig().optString(msgKey);
        ConfirmDialog.createWithMessage(activity, "", message).show();
    }


    public void loadData(final int orderMode, final Handler handler, final LinearLayout emptyContainer, final LoadingLayout loadingLayout) {
        // The source list is chosen and sorted off the main thread; only the final swap and the
        // view changes run on the Handler, which must therefore be on the UI thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // "14" reads the ordered products, "16" reads SyncManager's items, and any other
                // type looks its products up by the listType key.
                if (listType.equals(String.valueOf(14))) {
                    currentList = ProductManager.getInstance().getOrderedProducts();
                } else if (listType.equals(String.valueOf(16))) {
                    currentList = SyncManager.getItems();
                } else {
                    currentList = ProductManager.getInstance().getProductsByKey(listType);
                }
                // One list type is filtered by orderMode instead of sorted; all the others are
                // sorted in place according to orderMode.
                if (listType.equals(StringTable.lookupPair("", ""))) {//过滤列表
                    currentList = ProductManager.getInstance().filterByQuoteZone(currentList, orderMode);
                } else {
                    ProductManager.getInstance().sortByOrder(currentList, orderMode);
                }

                // The adapter gets its own list object, so later changes to the source list do not
                // change dataSet under RecyclerView.
                final OrderList list = new OrderList();
                list.addAll(currentList);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a payload bind is in progress when this runs, the fresh list is
                        // dropped and the old one stays.
                        if (!updating) {
                            dataSet = list;
                            QuoteAdapter.this.notifyDataSetChanged();
                            // For "16", the loading view is shown and a request event is posted
                            // only when SyncManager has loaded and a flag is set; otherwise both
                            // views are hidden.
                            if (listType.equals(String.valueOf(16))) {
                                if (SyncManager.loaded && ProductManager.getInstance().isFlagged(StringTable.lookupPair("", ""))) {
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    emptyContainer.setVisibility(View.GONE);
                                    EventBus.getInstance().post(StringTable.lookupPair("", ""), listType);
                                } else {
                                    loadingLayout.setVisibility(View.GONE);
                                    emptyContainer.setVisibility(View.GONE);
                                }
                            } else {
                                if (ProductManager.getInstance().isFlagged(listType)) {
                                    // The count includes the footer. For example, a footer with no
                                    // orders gives 1 and shows the empty view, while one order
                                    // plus the footer gives 2 and shows loading.
                                    if (getItemCount() < 2 && listType.equals(String.valueOf(14))) {
                                        loadingLayout.setVisibility(View.GONE);
                                        emptyContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        loadingLayout.setVisibility(View.VISIBLE);
                                        EventBus.getInstance().post(StringTable.lookupPair("", ""), listType);
                                        emptyContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    loadingLayout.setVisibility(View.GONE);
                                    emptyContainer.setVisibility(View.GONE);
                                }

                            }
                        }

                    }
                });
            }
        });

    }


    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        // Only list type "14" accepts a footer; for other types the call does nothing.
        if (listType.equals(String.valueOf(14))) {
            this.footerView = footerView;
            // The count is read after the assignment, so it already includes the footer, and the
            // insert is reported at the new last slot.
            notifyItemInserted(getItemCount() - 1);
        }
    }


}
