/*
 * Feeds a RecyclerView with the quote orders of one group code, with an optional header view
 * placed after the last order. loadData builds the list on a TaskExecutor thread, choosing the
 * source by group code, then swaps it into mData on the UI handler and switches a progress view
 * and a data display. Full binds run through onBindViewHolder, while updateItemByCode sends the
 * order as a payload so bindItem runs without reloading the chart image. Each holder tags its item
 * view with the bound Order, and the click, long-click and menu handlers read that tag to open
 * chart, order or property screens or to add or remove the order. mSetDataNotChanged is raised
 * during binding, and while it is set both updateItemByCode and the posted data swap do nothing.
 */
package quote.list;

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

import camp.birth.motion.ProgressView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import despite.tale.broken.provide.QuoteItemView;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import restaurant.lab.keep.place.MenuIconView;

import account.ConfigCenter;
import account.RemoteConfigManager;
import app.account2.AccountApi;
import base.BaseActivity;
import bus.EventDispatcher;
import click.ClickGuard;
import orders.OrderList;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import listener.ItemClickListener;
import log.LogUtil;
import menu.ProductMenuDialog;
import model.Order;
import app.network.NetworkUtils;
import app.sync.SyncManager;
import task.TaskExecutor;
import app.util4.TextHelper;
import app.theme.ThemeColors;
import betting.odds.OddsCalculator;

/**
 * Raw RecyclerView.Adapter whose holders are all QuoteViewHolder, so the casts in the bind methods
 * rely on onCreateViewHolder never producing another holder type.
 */
public class QuoteListAdapter extends RecyclerView.Adapter{
    public BaseActivity mActivity;
    /**
     * Rows shown by the adapter; replaced as a whole by loadData on the UI thread and changed in
     * place by the menu's add and remove actions.
     */
    public OrderList mData;
    public View mHeaderView;
    public String mGroupcode;
    /**
     * Scratch list written on the background thread in loadData before it is copied into a fresh
     * OrderList for the UI thread.
     */
    public OrderList data;
    public LayoutInflater mInflater;
    /**
     * Per-group toggle state written by toggleSelect; a concurrent map so it can be read from
     * threads other than the UI thread.
     */
    public ConcurrentHashMap<String,String> mFlags;
    // Set while a bind is in progress so that background refreshes do not replace the data
    public boolean mSetDataNotChanged = false;
    public boolean UPDATE_WORK_OK=false;
    public AccountApi mAccountHelper;
    /**
     * Last menu dialog built by showMenu; each long click or menu tap replaces it.
     */
    public ProductMenuDialog dialog;
    /**
     * Message key resolved once at construction and passed to showToast when a clicked row carries
     * no Order tag.
     */
    public final String mMessageKey = TextHelper.lookupPair("", "");

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException; the same
     * activity drives inflation, dialogs, Glide loads and screen launches.
     */
    public QuoteListAdapter(String groupcode, Context context){
        super();
        mGroupcode=groupcode;
        mActivity = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        mData=new OrderList();
        mFlags = new ConcurrentHashMap<>();
        mAccountHelper =new AccountApi(mActivity);
    }

    /**
     * Uses the position as the id, so ids are not stable across inserts or removals.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Type 1 is the header and type 2 an order row; the header sits at the last position, so order
     * positions map straight onto mData. With 5 orders and a header, getItemCount is 6 and only
     * position 5 returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return 2;
        }
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Adds one slot for the header when present; a null mData gives 0 even with a header.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView != null) {
            return mData != null ? mData.size()+1:0;
        }
        return mData != null ? mData.size():0;
    }

    /**
     * Gate run before opening an order screen: a null order shows a message and fails, account
     * type 0 is switched to 1 and the login screen is opened, and otherwise the outcome comes from
     * OddsCalculator.checkAccess using two integer fields of the order.
     */
    public final boolean checkOrder(Order o) {
        if (o==null) {
            String key = TextHelper.lookupPair("", "");
            showToast(key);
            return false;
        }
        if (GTConfig.instance().getAccountType()==0) {
            GTConfig.instance().setAccountType(1);
            ActivityManager.backLogin(mActivity,false);
            return false;
        }
        return OddsCalculator.checkAccess(mActivity, o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")),true, false);
    }

    /**
     * Returns null for out-of-range positions or null entries, which onBindViewHolder treats as an
     * empty row.
     */
    public Order getItem(int position) {
        if (position >= 0 && position < mData.size() && mData != null && mData.get(position) != null) {
            return mData.get(position);
        }
        return null;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Only the group code "14" accepts a header; for other groups the call is ignored and the view
     * is never shown.
     */
    public void setHeaderView(View headerView) {
        if (mGroupcode.equals(String.valueOf(14))) {
            mHeaderView = headerView;
            this.notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Takes a key, not display text: the message is read from the asset config under that key and
     * shown in a ConfirmDialog with an empty title.
     */
    public final void showToast(String res) {
        String msg = res;
        ConfirmDialog.createWithMessage(mActivity, "",
                ConfigCenter.getInstance().getAssetConfig().optString(msg))
                .show();
    }

    /**
     * Refreshes the row of the first order whose code matches, but only when its index lies inside
     * first..last, which callers pass as the visible range; an order off screen, or a missing
     * code, triggers nothing. The order itself is sent as the payload, so the payload bind path
     * runs.
     */
    public void updateItemByCode(int code, int first, int last){
        // Skipped while a bind is running, so no change notification is posted from inside a bind.
        if (mSetDataNotChanged) {
            return;
        }
        for (int index = 0 ; index < mData.size(); index++ ) {
            Order o = mData.get(index);
            if (o != null && o.getInt(TextHelper.lookupPair("", "")) == code ) {
                if (index >= first && index <= last) {
                    notifyItemChanged(index, o);
                }
                // Stops at the first match even when it was outside the range.
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (mHeaderView != null && viewType == 1) {
            return new QuoteViewHolder(mHeaderView);
        }
        View view = mInflater.inflate(R.layout.list_item_quote_self_before_type, viewGroup, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List payloads) {
        mSetDataNotChanged = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, i);
        } else {
            // The header position is skipped because its holder has no child views set up.
            if (getItemViewType(i) == 2) {
                QuoteViewHolder holder = ((QuoteViewHolder) viewHolder);
                final Order o = (Order) payloads.get(0);

                if (null != o) {
                    holder.itemView.setTag(o);
                    // refresh=true makes bindItem update texts and colors but leave the chart
                    // image loaded.
                    bindItem(holder, o, true);
                }
            }
        }
        mSetDataNotChanged = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuoteViewHolder viewHolder;
        if (getItemViewType(position) == 2) {

            final Order o = getItem(position);
            viewHolder = ((QuoteViewHolder) holder);
            if (null != o) {
                viewHolder.itemView.setTag(o);
                boolean bEnable = o.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))||
                        o.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""));
                if (bEnable) {
                    clearHolder(viewHolder);
                    viewHolder.productView.setEnable(o.getInt(TextHelper.lookupPair("", "")));
                    viewHolder.productView.setProductName(o.getString(TextHelper.lookupPair("", "")));
                    viewHolder.productView.setProductSubName(ProductManager.getInstance().getLocalizedName(o));
                    return;
                }
                bindItem(viewHolder, o, false);
            } else {
                clearHolder(viewHolder);
            }
        }
    }

    public final void clearHolder(QuoteViewHolder holder) {
    }

    /**
     * Writes every visible field of a row from the Order. The change percentage prefix chooses
     * colorCode -1, 1 or 0, which picks both the percent color and the chart image variant. With
     * refresh=false the image URL is built from the remote config base, the order's integer value
     * and a suffix chosen by colorCode and by light or dark theme, and loaded with disk caching
     * off.
     */
    public void bindItem(final QuoteViewHolder viewHolder, Order o, boolean refresh) {
        viewHolder.productView.setEnable(o.getInt(TextHelper.lookupPair("", "")));
        // Account type 0 shows the plain product name; other types build it from the base and
        // quote currency strings via a string resource.
        if (GTConfig.instance().getAccountType()==0){
            viewHolder.productView.setProductName(o.getString(TextHelper.lookupPair("", "")));
        }else{
            String baseCurr = o.getString(TextHelper.lookupPair("", ""));
            String qouteCurr = o.getString(TextHelper.lookupPair("", ""));
            viewHolder.productView.setProductName(MainApplication.getAppString(R.string.quote_title_spread,baseCurr,qouteCurr));
        }
        viewHolder.productView.setProductSubName(ProductManager.getInstance().getLocalizedName(o));
        String sPercent = o.getString(TextHelper.lookupPair("", ""));
        // Stays 0 when the percent string starts with neither prefix, which selects the neutral
        // trend color and the third image suffix.
        int colorCode = 0;
        if (sPercent.startsWith(TextHelper.lookupPair("", ""))) {
            colorCode = -1;
        } else if (sPercent.startsWith(TextHelper.lookupPair("", ""))) {
            colorCode = 1;
        }

        viewHolder.productView.setPercent(o.getString(TextHelper.lookupPair("", ""))+TextHelper.lookupPair("", ""));
        viewHolder.productView.setPercentColor(ThemeColors.getInstance().getTrendLabel(colorCode));
        String scale = o.getString(TextHelper.lookupPair("", ""));
        String realScale = MainApplication.getAppString(R.string.quote_title_high, scale);
        viewHolder.productView.setHightPriceColor(realScale);
        realScale = MainApplication.getAppString(R.string.quote_title_low, o.getString(TextHelper.lookupPair("", "")));
        viewHolder.productView.setLowPriceColor(realScale);

        if(!refresh) {
            int rawVal = o.getInt(TextHelper.lookupPair("", ""));
            String coverUrl = RemoteConfigManager.getInstance().getSelectedImageUrl()+TextHelper.lookupPair("", "");
            String bgUrl = coverUrl;
            if (colorCode == 1) {
                if (ThemeColors.getInstance().isLight) {
                    bgUrl = coverUrl + rawVal + TextHelper.lookupPair("", "");
                } else {
                    bgUrl = coverUrl + rawVal + TextHelper.lookupPair("", "");
                }
            } else if (colorCode == -1) {
                if (ThemeColors.getInstance().isLight) {
                    bgUrl = coverUrl + rawVal + TextHelper.lookupPair("", "");
                } else {
                    bgUrl = coverUrl + rawVal + TextHelper.lookupPair("", "");
                }
            } else {
                bgUrl = coverUrl + rawVal + TextHelper.lookupPair("", "");
            }
            LogUtil.error(TextHelper.lookupPair("", "") + bgUrl);
            // Placeholder and error both use the default quote image, so a failed load leaves that
            // image rather than the previous row's chart.
            Glide.with(mActivity).load(bgUrl).placeholder(R.mipmap.oiu_quote_default).error(R.mipmap.oiu_quote_default).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.klineImage);
        }

        // Badge text: the reference label when the field equals 3, the enable label when a field
        // equals 0, otherwise the badge is hidden but keeps its space.
        if (o.getInt(TextHelper.lookupPair("", "")) == 3 || o.getInt(TextHelper.lookupPair("", "")) == 3) {
            viewHolder.typeText.setText(MainApplication.getAppString(R.string.quote_type_reference));
            viewHolder.typeText.setVisibility(View.VISIBLE);
        }  else if (o.getInt(TextHelper.lookupPair("", "")) == 0) {
            viewHolder.typeText.setText(MainApplication.getAppString(R.string.quote_title_enable));
            viewHolder.typeText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.typeText.setVisibility(View.INVISIBLE);
        }

        // The sell price text is written only under this condition (account type 0, a field equal
        // to one of two looked-up values or empty, or a boolean setting off); otherwise the text
        // already in the view is left as it is.
        if (GTConfig.instance().getAccountType()==0 || o.getString(TextHelper.lookupPair("", ""))
                .equals(TextHelper.lookupPair("", ""))||o.getString(TextHelper.lookupPair("", ""))
                .equals(TextHelper.lookupPair("", ""))|| o.getString(TextHelper.lookupPair("", ""))
                .equals("")
                || !GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            viewHolder.productView.setSellPrice(o.getString(TextHelper.lookupPair("", "")));
        }
        // Sell and buy colors are always set, each from its own integer trend field of the order.
        viewHolder.productView.setSellPriceColor(ThemeColors.getInstance().getTrendLabel(o.getInt(TextHelper.lookupPair("", ""))));
        if (GTConfig.instance().getAccountType()==0 || o.getString(TextHelper.lookupPair("", ""))
                .equals(TextHelper.lookupPair("", ""))||o.getString(TextHelper.lookupPair("", ""))
                .equals(TextHelper.lookupPair("", ""))|| o.getString(TextHelper.lookupPair("", ""))
                .equals("")
                || !GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            viewHolder.productView.setBuyPrice(o.getString(TextHelper.lookupPair("", "")));
        }

        viewHolder.productView.setBuyPriceColor(ThemeColors.getInstance().getTrendLabel(o.getInt(TextHelper.lookupPair("", ""))));
        // The count for the product code is capped so the badge shows at most two digits: 150
        // becomes "99", 7 stays "7".
        int orders = ProductManager.getInstance().getCount(o.getInt(TextHelper.lookupPair("", "")));

        if (orders > 99) {
            orders = 99;
        }
        viewHolder.productView.setPositionNumber(orders + "");
        // The menu button appears only when config flag 3 is on and the group code is "14",
        // matching showMenu, which also ignores other groups.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            if (mGroupcode.equals(String.valueOf(14))) {
                viewHolder.menuButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.menuButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.menuButton.setVisibility(View.GONE);
        }
        viewHolder.typeLayout.setVisibility(View.GONE);
        viewHolder.topDivider.setVisibility(View.GONE);

        // Called after all setters so the item view redraws once with the new values.
        viewHolder.productView.refresh();
    }

    /**
     * Inner class so handlers can reach the adapter's activity, data, flags and dialog.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout itemLayout;
        public QuoteItemView productView;
        public TextView typeName;
        public View typeLayout;
        public ImageView arrowImage;
        public MenuIconView menuButton;
        public View dividerView;
        public TextView typeText;
        public View topDivider;
        public ImageView klineImage;
        public QuoteViewHolder(View itemView) {
            super(itemView);

            // The header holder returns before any lookups, so all its fields stay null and no
            // listeners are attached.
            if (itemView == mHeaderView) return;

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item);
            productView = (QuoteItemView) itemView.findViewById(R.id.product_item);
            typeName = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            typeLayout = itemView.findViewById(R.id.ll_product_item_type);
            menuButton = (MenuIconView) itemView.findViewById(R.id.product_menu);
            typeText = (TextView) itemView.findViewById(R.id.product_type);
            arrowImage = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            dividerView = itemView.findViewById(R.id.divider_view);
            topDivider = itemView.findViewById(R.id.top_divide);
            klineImage = (ImageView) itemView.findViewById(R.id.kline_image);

            // The left, middle and right areas open charts, the type strip toggles selection and
            // the menu icon opens the menu; a long press on the whole row also opens the menu.
            itemView.findViewById(R.id.left_view).setOnClickListener(this);
            itemView.findViewById(R.id.mid_view).setOnClickListener(this);
            itemView.findViewById(R.id.right_view).setOnClickListener(this);
            typeLayout.setOnClickListener(this);
            menuButton.setOnClickListener(this);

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
            if (v.getId() == R.id.ll_product_item_type) {
                toggleSelect();
            } else if (v.getId() == R.id.left_view || v.getId() == R.id.mid_view || v.getId() == R.id.right_view) {
                onChartClick(v);
            } else if(v.getId()==R.id.product_menu){
                showMenu(v);
            }
        }

        /**
         * Flips the flag for the row's group between two looked-up values, writing the first value
         * if no entry exists yet, then redraws the whole list. The key stays empty unless the
         * adapter's group code matches a looked-up value, in which case it is built from an
         * integer field of the order plus a suffix.
         */
        public void toggleSelect() {
            // ClickGuard drops taps that come too fast, so a double tap does not toggle twice.
            if (ClickGuard.isFastClick()) return;

            Order o = (Order) itemView.getTag();
            if (o == null) {
                showToast(mMessageKey);
                return;
            }
            String groupKey = "";
            if (mGroupcode.equals(TextHelper.lookupPair("", ""))) {
                groupKey = o.getInt(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "");
            }
            if (mFlags.containsKey(groupKey)) {
                if (mFlags.get(groupKey).contains(TextHelper.lookupPair("", ""))) {
                    mFlags.put(groupKey, TextHelper.lookupPair("", ""));
                } else {
                    mFlags.put(groupKey, TextHelper.lookupPair("", ""));
                }
            } else {
                mFlags.put(groupKey, TextHelper.lookupPair("", ""));
            }

            notifyDataSetChanged();
        }

        /**
         * Opens the chart screen for the tagged order. The left area always passes the whole mData
         * list; the middle and right areas do too for account type 0, while other account types
         * pass an empty string, mode 2 or 1 respectively and true instead of the list.
         */
        public void onChartClick(View v) {
            if (ClickGuard.isFastClick()) return;

            Order o = (Order) itemView.getTag();
            if (o == null) {
                showToast(mMessageKey);
                return;
            }
            int id = v.getId();
            if (id == R.id.left_view) {
                ActivityManager.showChartActivity(mActivity,o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")), 0,mData);
            } else if (id == R.id.mid_view) {
                if (GTConfig.instance().getAccountType()==0) {
                    ActivityManager.showChartActivity(mActivity,o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")), 0,mData);
                } else {
                    ActivityManager.showChartActivity(mActivity,o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")), 0,"",2,true);
                }
            } else if (id == R.id.right_view) {
                if (GTConfig.instance().getAccountType()==0) {
                    ActivityManager.showChartActivity(mActivity,o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")), 0,mData);
                } else {
                    ActivityManager.showChartActivity(mActivity,o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")), 0,"",1,true);
                }
            }
        }

        /**
         * Buy and sell differ only in the direction passed to showOrderActivity: 1 for buy, 2 for
         * sell; both stop when checkOrder fails.
         */
        public void onBuyClick(Order o) {
            if (!checkOrder(o)) return;
            ActivityManager.showOrderActivity(mActivity,o,1,0);
        }

        public void onSellClick(Order o) {
            if (!checkOrder(o)) return;
            ActivityManager.showOrderActivity(mActivity,o,2,0);
        }

        /**
         * Builds a menu for the tagged order and shows it unless it is already showing. The
         * listener matches the chosen item's integer field against string resource ids: buy and
         * sell go through checkOrder, property opens the property screen, and add or cancel first
         * require network, then show a toast, update ProductManager, change mData, sync with the
         * account API and redraw the list.
         */
        public void showMenu(View view) {
            if (!mGroupcode.equals(String.valueOf(14))) {
                return;
            }
            if (ClickGuard.isFastClick()) return;

            final Order o = (Order) itemView.getTag();
            dialog = new ProductMenuDialog(mActivity, o,
                    new ItemClickListener() {
                        @Override
                        public void onItemClick(int position, Order item) {
                            if (item.getInt(TextHelper.lookupPair("", "")) == R.string.quote_menu_buy) {
                                onBuyClick(o);
                            } else if (item.getInt(TextHelper.lookupPair("", "")) == R.string.quote_menu_sell) {
                                onSellClick(o);
                            } else if (item.getInt(TextHelper.lookupPair("", "")) == R.string.quote_menu_property) {
                                ActivityManager.showPropertyActivity(mActivity, o.getInt(TextHelper.lookupPair("", "")), o.getInt(TextHelper.lookupPair("", "")), ProductManager.getInstance().getLocalizedName(o),o.getString(TextHelper.lookupPair("", "")));
                            } else if (item.getInt(TextHelper.lookupPair("", "")) == R.string.quote_menu_self_add) {
                                if( !NetworkUtils.checkNetworkOrPrompt()){
                                    return;
                                }
                                mActivity.showToastPopWindow(MainApplication.getAppString(R.string.quote_menu_self_add_suc));
                                ProductManager.getInstance().addToOrder(o);
                                // Appended locally as well as in ProductManager so the row appears
                                // without waiting for loadData.
                                mData.add(o);

                                mAccountHelper.reportStatus(o.getInt(TextHelper.lookupPair("", "")));
                                notifyDataSetChanged();
                            } else if (item.getInt(TextHelper.lookupPair("", "")) == R.string.quote_menu_self_cancel) {
                                if( !NetworkUtils.checkNetworkOrPrompt()){
                                    return;
                                }
                                mActivity.showToastPopWindow(MainApplication.getAppString(R.string.quote_menu_self_cancel_suc));
                                ProductManager.getInstance().removeFromOrder(o);
                                mData.remove(o);
                                // Removal is reported as a one-element list of codes to
                                // uploadIdList.
                                List<Integer> delCodes = new ArrayList<>();
                                delCodes.add(o.getInt(TextHelper.lookupPair("", "")));
                                mAccountHelper.uploadIdList(delCodes);
                                // When the last order is removed an event is posted with that
                                // order so other parts can react to the empty list.
                                if (mData.size() < 1 ) {
                                    EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""), o);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Runs the fetch off the UI thread and posts the result through uiHandler, so uiHandler must
     * belong to the main looper. Group "14" reads the ordered products, "16" the synced items and
     * any other code the products for that key; the list is then either filtered by quote zone or
     * sorted in place.
     */
    public void loadData(final int group, final Handler uiHandler, final LinearLayout dataDisplay,
                         final ProgressView progress) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mGroupcode.equals(String.valueOf(14))) {
                    data = ProductManager.getInstance().getOrderedProducts();
                } else if (mGroupcode.equals(String.valueOf(16))){
                    data = SyncManager.getItems();
                } else {
                    data = ProductManager.getInstance().getProductsByKey(mGroupcode);
                }
                if (mGroupcode.equals(TextHelper.lookupPair("", ""))) {
                    data = ProductManager.getInstance().filterByQuoteZone(data, 0);
                } else {
                    ProductManager.getInstance().sortByOrder(data, 0);
                }
                // A fresh list is handed to the UI thread so mData never points at the list the
                // background code just built.
                final OrderList newData = new OrderList();
                newData.addAll(data);

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The swap is dropped while a bind is running; the fetched list is then
                        // discarded and nothing is retried here.
                        if (mSetDataNotChanged) {
                            return;
                        }
                        mData = newData;
                        notifyDataSetChanged();
                        // Group "16" shows progress and posts a reload event only when the sync
                        // has loaded and the flag is set; otherwise both views are hidden.
                        if (mGroupcode.equals(String.valueOf(16))) {
                            if (SyncManager.loaded && ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
                                progress.setVisibility(View.VISIBLE);
                                dataDisplay.setVisibility(View.GONE);
                                EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""),mGroupcode);
                            } else {
                                progress.setVisibility(View.GONE);
                                dataDisplay.setVisibility(View.GONE);
                            }
                        } else {
                            if (ProductManager.getInstance().isFlagged(mGroupcode)) {
                                // For group "14" a count below 2 means at most one row (or just
                                // the header), so the data display is shown instead of the
                                // progress view and no event is posted.
                                if (getItemCount() < 2&&mGroupcode.equals(String.valueOf(14))) {
                                    progress.setVisibility(View.GONE);
                                    dataDisplay.setVisibility(View.VISIBLE);
                                } else {
                                    progress.setVisibility(View.VISIBLE);
                                    dataDisplay.setVisibility(View.GONE);
                                    // Any other flagged group shows progress, hides the display
                                    // and posts an event carrying the group code.
                                    EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""), mGroupcode);
                                }
                            } else {
                                progress.setVisibility(View.GONE);
                                dataDisplay.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }
}
