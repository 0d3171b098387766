/*
 * Feeds a RecyclerView with quote rows built from an OrderList, plus an optional header view
 * placed as the last item. loadQuotes fetches and sorts orders on a background executor and swaps
 * them in on the handler's thread, and onBindViewHolder fills each row through bindItem.
 * refreshItemByCode re-binds a single visible row by passing its Order as a payload. The
 * refreshing flag, set while a payload bind runs, makes refreshItemByCode and the posted list swap
 * skip their work.
 */
package app.ui.quote;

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

import account.ConfigCenter;

import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.sync.SyncManager;
import app.util4.TextHelper;

import base.BaseActivity;

import camp.birth.motion.NatureDeeply;

import orders.OrderList;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import click.ClickGuard;

import hyh.ph.bn.R;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import despite.tale.broken.provide.QuoteItemView;

import model.Order;

import app.core.AppResources;

import restaurant.lab.keep.place.MenuIconView;

import task.TaskExecutor;

import app.theme.ThemeColors;

public class QuoteAdapter extends RecyclerView.Adapter {

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final String placeholder = TextHelper.lookupPair("", "");
	public BaseActivity activity;
	public LayoutInflater inflater;
	public OrderList quotes;
	public OrderList tempList;
	public ConcurrentHashMap<String, String> cache;
	public View headerView;
	/**
	 * True only while the payload onBindViewHolder runs; refreshItemByCode and the posted swap in
	 * loadQuotes both read it.
	 */
	public boolean refreshing = false;

	public QuoteAdapter(Context context) {
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(context);
		quotes = new OrderList();
		cache = new ConcurrentHashMap<>();
	}

	/**
	 * Returns null for a position outside quotes or for a null entry, so callers such as
	 * onBindViewHolder must handle null.
	 */
	public Order getItem(int pos) {
		if(pos < 0 || pos >= quotes.size()){
			return null;
		}
		if(quotes == null || quotes.get(pos) == null){
			return null;
		}
		return quotes.get(pos);
	}

	/**
	 * Finds the first Order whose looked-up int field equals positionCode and notifies that
	 * position with the Order as payload only if it lies within fstIdx..lstIdx; a match at index 5
	 * with range 0–3 notifies nothing. The loop stops at the first match either way.
	 */
	public void refreshItemByCode(int positionCode, int fstIdx, int lstIdx) {
		if(refreshing){
			return;
		}
		Order o;
		for (int i = 0; i < quotes.size(); ++i) {
			o = quotes.get(i);
			if(o == null){
				continue;
			}
			if (o.getInt(TextHelper.lookupPair("", "")) == positionCode) {
				if(i >= fstIdx && i <= lstIdx){
					notifyItemChanged(i, o);
				}
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		if (headerView != null) {
			return quotes != null ? quotes.size() + 1 : 0;
		} else {
			return quotes != null ? quotes.size() : 0;
		}
	}
	@Override
	public int getItemViewType(int position) {
		if (headerView == null) {
			return 2;
		}
		if (position == getItemCount() - 1) {
			return 1;
		}
		return 2;
	}

	/**
	 * Looks up the message text under confKey in the asset config and shows it in a ConfirmDialog
	 * with an empty title.
	 */
	public final void showDialog(String confKey) {
		String message = ConfigCenter.getInstance().getAssetConfig().optString(confKey);
		ConfirmDialog dialog = ConfirmDialog.createWithMessage(activity, "", message);
		dialog.show();
	}

	public final void clearItem(QuoteViewHolder holder) {
	}

	public void bindItem(QuoteViewHolder holder, Order order) {
		holder.quoteView.setEnable(order.getInt(TextHelper.lookupPair("", "")));
		// Account type 0 leaves the product name blank; other account types format it into
		// quote_title_spread2.
		if(GTConfig.instance().getAccountType() == 0){
			holder.quoteView.setProductName("");
		}else{
			holder.quoteView.setProductName(AppResources.getAppString(R.string.quote_title_spread2,
					order.getString(TextHelper.lookupPair("", ""))));
		}

		holder.quoteView.setProductSubName(ProductManager.getInstance().getLocalizedName(order));

		// Trend flag for the percent color: -1 or 1 depending on which looked-up prefix the field
		// starts with, else 0.
		int flag = 0;
		if (order.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
			flag = -1;
		} else if (order.getString(TextHelper.lookupPair("", "")).startsWith(TextHelper.lookupPair("", ""))) {
			flag = 1;
		}
		holder.quoteView.setPercent(order.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
		holder.quoteView.setPercentColor(ThemeColors.getInstance().getTrendLabel(flag));
		holder.quoteView.setHightPriceColor(AppResources.getAppString(R.string.quote_title_high,
				order.getString(TextHelper.lookupPair("", ""))));
		holder.quoteView.setLowPriceColor(AppResources.getAppString(R.string.quote_title_low,
				order.getString(TextHelper.lookupPair("", ""))));
		// A value of 3 marks the row with the selected reference label and 0 with the enable
		// label; in any other case the label turns INVISIBLE, which keeps its layout space.
		if (order.getInt(TextHelper.lookupPair("", "")) == 3 || order.getInt(TextHelper.lookupPair("", "")) == 3) {
			holder.typeText.setSelected(true);
			holder.typeText.setText(AppResources.getAppString(R.string.quote_type_reference));
			holder.typeText.setVisibility(View.VISIBLE);
		} else if (order.getInt(TextHelper.lookupPair("", "")) == 0) {
			holder.typeText.setText(AppResources.getAppString(R.string.quote_title_enable));
			holder.typeText.setVisibility(View.VISIBLE);
		} else {
			holder.typeText.setVisibility(View.INVISIBLE);
		}

		// Prices are only written here when they are not animated elsewhere
		if (GTConfig.instance().getAccountType() != 0
				&& !order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
				&& !order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
				&& !order.getString(TextHelper.lookupPair("", "")).equals("")
				&& GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
		} else {
			holder.quoteView.setSellPrice(order.getString(TextHelper.lookupPair("", "")));
		}
		holder.quoteView.setSellPriceColor(ThemeColors.getInstance().getTrendLabel(order.getInt(TextHelper.lookupPair("", ""))));
		if (GTConfig.instance().getAccountType() != 0
				&& !order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
				&& !order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
				&& !order.getString(TextHelper.lookupPair("", "")).equals("")
				&& GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
		} else {
			holder.quoteView.setBuyPrice(order.getString(TextHelper.lookupPair("", "")));
		}
		holder.quoteView.setBuyPriceColor(ThemeColors.getInstance().getTrendLabel(order.getInt(TextHelper.lookupPair("", ""))));

		// Counts above 99 are clamped so the badge shows at most two digits; 150 is shown as "99".
		int count = ProductManager.getInstance().getCount(order.getInt(TextHelper.lookupPair("", "")));
		if (count > 99) {
			count = 99;
		}
		holder.quoteView.setPositionNumber(count + "");

		holder.menuButton.setVisibility(View.GONE);
		holder.typeLayout.setVisibility(View.GONE);
		holder.topDivider.setVisibility(View.GONE);
		holder.quoteView.redraw();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only row positions (type 2) are bound; the header holder has no row fields to fill.
		if (getItemViewType(position) != 2) {
			return;
		}
		Order order = getItem(position);
		QuoteViewHolder qHolder = (QuoteViewHolder) holder;
		if(order == null){
			clearItem(qHolder);
			return;
		}
		// The tag holds the Order that openChart reads back on a tap.
		qHolder.itemView.setTag(order);
		// When the looked-up field equals either of two looked-up values, only the enabled state,
		// a blank name and the sub-name are set instead of the full bindItem pass.
		if (order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
				|| order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
			clearItem(qHolder);
			qHolder.quoteView.setEnable(order.getInt(TextHelper.lookupPair("", "")));
			qHolder.quoteView.setProductName("");
			qHolder.quoteView.setProductSubName(ProductManager.getInstance().getLocalizedName(order));
		} else {
			bindItem(qHolder, order);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 wraps the shared header view; every other type inflates a new row, left
		// unattached because RecyclerView attaches it itself.
		if (headerView != null && viewType == 1) {
			return new QuoteViewHolder(headerView);
		}
		View view = inflater.inflate(R.layout.list_item_quote_self_before_type, parent, false);
		return new QuoteViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		refreshing = true;
		if(payloads.isEmpty()){
			onBindViewHolder(holder, position);
		}else if (getItemViewType(position) == 2) {
			Order order = (Order) payloads.get(0);
			QuoteViewHolder qHolder = (QuoteViewHolder) holder;
			if(order != null){
				qHolder.itemView.setTag(order);
				bindItem(qHolder, order);
			}
		}
		refreshing = false;
	}

	public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public RelativeLayout layoutItem;
		public QuoteItemView quoteView;
		public TextView typeName;
		public MenuIconView menuButton;
		public TextView typeText;
		public View dividerView;
		public View topDivider;
		public View typeLayout;

		public ImageView arrowIcon;

		public QuoteViewHolder(View itemView) {
			super(itemView);
			// For the header view the constructor returns early, so all row fields stay null.
			if (itemView == headerView) {
				return;
			}
			layoutItem = (RelativeLayout) itemView.findViewById(R.id.ll_product_item);
			quoteView = (QuoteItemView) itemView.findViewById(R.id.product_item);
			typeName = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
			typeLayout = itemView.findViewById(R.id.ll_product_item_type);
			menuButton = (MenuIconView) itemView.findViewById(R.id.product_menu);
			typeText = (TextView) itemView.findViewById(R.id.product_type);
			arrowIcon = (ImageView) itemView.findViewById(R.id.item_type_arraw);
			dividerView = itemView.findViewById(R.id.divider_view);
			topDivider = itemView.findViewById(R.id.top_divide);
			itemView.findViewById(R.id.left_view).setOnClickListener(this);
			itemView.findViewById(R.id.mid_view).setOnClickListener(this);
			itemView.findViewById(R.id.right_view).setOnClickListener(this);
		}

		public void openChart(View view) {
			// Fast repeat taps are ignored through ClickGuard; a row without an Order tag shows a
			// config-driven dialog instead.
			if(ClickGuard.isFastClick()){
				return;
			}
			Order order = (Order) itemView.getTag();
			if (order == null) {
				showDialog(TextHelper.lookupPair("", ""));
				return;
			}

			int id = view.getId();
			// Left always opens the chart with the full quotes list. Middle and right do the same
			// for account type 0; for other account types they pass 2 (middle) or 1 (right) plus
			// true, without the list.
			if (id == R.id.left_view) {
				ActivityManager.showChartActivity(activity,
						order.getInt(TextHelper.lookupPair("", "")),
						order.getInt(TextHelper.lookupPair("", "")),
						0,
						quotes);
			} else if (id == R.id.mid_view) {
				if(GTConfig.instance().getAccountType() == 0){
					ActivityManager.showChartActivity(activity,
							order.getInt(TextHelper.lookupPair("", "")),
							order.getInt(TextHelper.lookupPair("", "")),
							0,
							quotes);
				}else{
					ActivityManager.showChartActivity(activity,
							order.getInt(TextHelper.lookupPair("", "")),
							order.getInt(TextHelper.lookupPair("", "")),
							0, "", 2, true);
				}
			} else if (id == R.id.right_view) {
				if(GTConfig.instance().getAccountType() == 0){
					ActivityManager.showChartActivity(activity,
							order.getInt(TextHelper.lookupPair("", "")),
							order.getInt(TextHelper.lookupPair("", "")),
							0,
							quotes);
				}else{
					ActivityManager.showChartActivity(activity,
							order.getInt(TextHelper.lookupPair("", "")),
							order.getInt(TextHelper.lookupPair("", "")),
							0, "", 1, true);
				}
			}
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.left_view || v.getId() == R.id.mid_view || v.getId() == R.id.right_view) {
				openChart(v);
			}
		}
	}

	public void loadQuotes(int sortType, Handler handler, LinearLayout noDataView, NatureDeeply loadingView) {
		// Runs on TaskExecutor: it fetches items from SyncManager, sorts them by sortType, and
		// copies them into a fresh OrderList so that later loads reassigning tempList do not
		// change what the adapter shows.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				tempList = SyncManager.getItems();
				ProductManager.getInstance().sortByOrder(tempList, sortType);
				OrderList qs = new OrderList();
				qs.addAll(tempList);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A swap that arrives during a payload bind is dropped rather than
						// deferred, so the old list stays until the next load.
						if(refreshing){
							return;
						}
						quotes = qs;
						notifyDataSetChanged();
						// The loading view shows only once SyncManager has loaded and the
						// looked-up product flag is set; noDataView is hidden in both branches.
						if (SyncManager.loaded &&
								ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
							loadingView.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
						} else {
							loadingView.setVisibility(View.GONE);
							noDataView.setVisibility(View.GONE);
						}
					}
				});

			}
		});

	}
}
