/*
 * Binds a list of orders to rows of a ListView. Each row shows a direction icon, lots, price,
 * stop-loss and take-profit values, and two action buttons. orderMode decides what the buttons do.
 * With mode 1 they open the close-position and limit-modify screens and the row shows profit. With
 * any other mode the close button starts a cancel flow: confirm dialog, event-bus subscription,
 * cancel request with a sequence number, result handling and a 5-second timeout. cancellingOrderId
 * and pendingDisposable are shared between that flow, its timer and its result handler. The five
 * bitmaps are loaded once in the constructor, and recycleBitmaps frees them.
 */
package app.orderposition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import dialog2.AppDialog;
import app.dialog2.BaseActionDialog;
import app.dialog4.ConfirmDialog;
import app.image2.ImageLoader;
import app.network.NetworkUtils;
import app.stats.LogBuffer;
import app.theme.ThemeColors;
import app.util4.TextHelper;
import account.ConfigCenter;
import betting.odds.OddsCalculator;
import orders.OrderList;
import state.ItemStateHelper;
import model.Order;
import base.BaseActivity;
import listener.DialogClickListener;
import trade.TradeService;
import click.ClickGuard;

import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

import obletra.girdler.TermCrash;

public class PositionAdapter extends BaseAdapter {
	/**
	 * Backing list read directly by getCount, getItem and getView; setData replaces it.
	 */
	public OrderList orderList = new OrderList();
    public boolean nightMode = false;
    /**
     * Despite its name, this holds the integer an order yields for a looked-up key, assigned at
     * the row click, not a list index; -1 means no row is expanded, and because it is a single
     * value at most one row is expanded at a time.
     */
    public int selectedPosition = -1;
    /**
     * Value 1 treats rows as open positions: close and modify screens, with profit shown. Any
     * other value treats them as pending orders: the cancel dialog and pending-modify screen, with
     * profit hidden.
     */
    public int orderMode = 1;
    public Activity activity;
    public ListView listView;
    /**
     * Which buy and sell bitmap a row gets depends on the color preference check in getView.
     */
    public Bitmap buyIcon1;
    public Bitmap buyIcon2;
    public Bitmap sellIcon1;
    public Bitmap sellIcon2;
    public Bitmap lossIcon;

    /**
     * Holds the order value a cancel request is in flight for, with 0 meaning none; while it
     * matches, a second cancel on that order only shows a message instead of sending again.
     */
    public int cancellingOrderId = 0;
    /**
     * Subscription waiting for the cancel result; whichever comes first, the result handler or the
     * 5-second timer, disposes it and sets it to null.
     */
    public Disposable pendingDisposable;

    public ItemStateHelper tradeHelper;

	/**
	 * The five bitmaps are decoded once here and shared by every row; the ListView is kept only
	 * for smooth scrolling after a row expands.
	 */
	public PositionAdapter(Activity act, ListView list) {
		this.activity = act;
        this.listView = list;

        this.tradeHelper = new ItemStateHelper();
        buyIcon1 = ImageLoader.loadPrefixedBitmap(act, LegitimateTo.a_chart_position_buy1);
        buyIcon2 = ImageLoader.loadPrefixedBitmap(act, LegitimateTo.a_chart_position_buy2);
        sellIcon1 = ImageLoader.loadPrefixedBitmap(act, LegitimateTo.a_chart_position_sell1);
        sellIcon2 = ImageLoader.loadPrefixedBitmap(act, LegitimateTo.a_chart_position_sell2);
        lossIcon = ImageLoader.loadPrefixedBitmap(act, LegitimateTo.a_chart_position_loss);
	}
	// 检查交易权限
    public final boolean checkTradeAllowed(Order order) {
        // On a failed network check the user sees a toast and the caller aborts; otherwise the
        // answer comes from OddsCalculator, given two integer fields of the order.
        if(!NetworkUtils.checkNetworkOrPrompt()) {
            ((BaseActivity)activity).showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
            return false;
        }
        return OddsCalculator.checkAccessDefault(activity, order.getInt(TextHelper.lookupPair("", "")), order.getInt(TextHelper.lookupPair("", "")), false);
    }

    /**
     * Each non-null bitmap is recycled and set to null, so a second call does nothing; after it,
     * getView passes null to setImageBitmap for any row bound later.
     */
    public void recycleBitmaps(){
        if(buyIcon1 != null){
            buyIcon1.recycle();
            buyIcon1 = null;
        }

        if(buyIcon2 != null){
            buyIcon2.recycle();
            buyIcon2 = null;
        }

        if(sellIcon1 != null){
            sellIcon1.recycle();
            sellIcon1 = null;
        }

        if(sellIcon2 != null){
            sellIcon2.recycle();
            sellIcon2 = null;
        }

        if(lossIcon != null){
            lossIcon.recycle();
            lossIcon = null;
        }
    }
	
	/**
	 * Caches a row's view lookups; it is stored as the row's tag on inflation and read back when
	 * the ListView recycles the row.
	 */
	public class ViewHolder {
		
		public ImageView directionIcon;
        public TextView lotsText;
        public TextView profitText;
        public TextView priceText;
        public TextView stopLossText;
        public TextView takeProfitText;
        public TextView limitButton;
        public TextView closeButton;
        public RelativeLayout collapsedLayout;
        public RelativeLayout expandedLayout;
        public View bottomDivider;
        public View shadowView;
        public ImageView expandIcon;
        public ImageView lossImage;
	}

	/**
	 * Neither setter calls notifyDataSetChanged, so a new mode shows only on the next redraw of
	 * the rows.
	 */
	public void setNightMode(boolean mode) {
		this.nightMode = mode;
	}
	
	public void setOrderMode(int mode) {
		this.orderMode = mode;
	}

    public void cancelOrder(final Order order) {
        try{
            // A cancel for this same order is still waiting for its result or timeout, so only a
            // configured message is shown.
            if(cancellingOrderId == order.getInt(TextHelper.lookupPair("", ""))) {
                ConfirmDialog.createWithMessage(activity, "", ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""))).show();
            } else {
                // The network and access check runs before any dialog appears; on failure nothing
                // else happens.
                if(!checkTradeAllowed(order)) {
                    return;
                }

                // Title is a looked-up string, then the order's integer value, then the cancel
                // label.
                String title = TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")) + MainApplication.getAppString(R.string.order_btn_title_cancel);
                BaseActionDialog confirmDialog = AppDialog.createDialogWithTitle(activity, title, ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")), new DialogClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        // Only the positive button acts; any other button id leaves state
                        // untouched.
                        if(which == R.id.action_btn_pos) {
                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), true, false);
                            // Clears the lock so a later attempt is not blocked by the message
                            // branch above.
                            if(!NetworkUtils.checkNetworkOrPrompt()) {
                                cancellingOrderId = 0;
                                return;
                            }

                            // 5秒后解除锁定并释放订阅
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    cancellingOrderId = 0;
                                    if(null!=pendingDisposable){
                                        if(!pendingDisposable.isDisposed()){
                                            pendingDisposable.dispose();
                                            pendingDisposable=null;
                                        }
                                    }

                                }
                            }, 5000l);

                            // The lock is set before subscribing and sending, so repeated taps
                            // during the request reach the message branch.
                            cancellingOrderId = order.getInt(TextHelper.lookupPair("", ""));
                            // Post-increment gives this request the current counter value and
                            // advances it for the next one; the same seq is registered with
                            // TermCrash and passed to sendCancelOrder.
                            int seq = TermCrash.curSeq++;
                            TermCrash.instance().addSeqList(seq + "", TextHelper.lookupPair("", ""));
                            // Subscribing before sendCancelOrder means a reply published right
                            // after sending is still seen; observeOn moves handling to the main
                            // thread, where the toast and refresh are issued.
                            pendingDisposable=EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                                            @Override
                                            public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
                                                if(null!=bundle){
                                                    try{
                                                        int result = bundle.getInt(TextHelper.lookupPair("", ""));
                                                        // 0 is success and triggers an order refresh; any
                                                        // other code is shown as a toast whose text is the
                                                        // asset config entry keyed by that code, for example
                                                        // result 12 looks up "12".
                                                        if(result == 0) {
                                                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
                                                            cancellingOrderId = 0;
                                                            TradeService.getInstance().refreshOrders(ProductManager.getInstance().mergeIdsWithExtra(0));
                                                        } else {
                                                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
                                                            cancellingOrderId = 0;
                                                            ((BaseActivity)activity).showToastPopWindow(ConfigCenter.getInstance().getAssetConfig().optString(result + ""));
                                                        }
                                                        // Disposing after the first result stops later bus
                                                        // events from running this handler again.
                                                        if(null!=pendingDisposable){
                                                            if(!pendingDisposable.isDisposed()){
                                                                pendingDisposable.dispose();
                                                                pendingDisposable=null;
                                                            }
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });

                            // Sent last, after the lock, seq registration and subscription are all
                            // in place.
                            TradeService.getInstance().sendCancelOrder(order.getInt(TextHelper.lookupPair("", "")), seq);
                        }
                    }
                });

                // The log entry is written before the dialog is shown, whichever button is later
                // pressed.
                LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, false);
                confirmDialog.show();
            }
        }catch(Exception e){

        }
    }

    /**
     * The previous list is emptied before the field is replaced, then the ListView is told to
     * rebind every row.
     */
    public void setData(OrderList data) {
        if (this.orderList!= null) {
            this.orderList.clear();
        }
    	this.orderList = data;
    	this.notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {		
		return this.orderList.size();
	}

	@Override
	public Object getItem(int position) {		
		return this.orderList.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The id is just the row index, so it changes when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// A new row is inflated only when the ListView has no recycled view to offer; the holder
		// and typeface setup then happens once per row.
		if(convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.list_item_position_in_quote, null);
			
			viewHolder = new ViewHolder();
			viewHolder.directionIcon = (ImageView) convertView.findViewById(R.id.tv_order_dir);
			viewHolder.lotsText = (TextView) convertView.findViewById(R.id.tv_lots);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.stopLossText = (TextView) convertView.findViewById(R.id.tv_limit_loss);
			viewHolder.takeProfitText = (TextView) convertView.findViewById(R.id.tv_limit_win);
			viewHolder.profitText = (TextView) convertView.findViewById(R.id.tv_profit);
			viewHolder.limitButton = (TextView) convertView.findViewById(R.id.tv_limit_wl); //止损撤单/修改
			viewHolder.closeButton = (TextView) convertView.findViewById(R.id.tv_close_position);
			
			viewHolder.collapsedLayout = (RelativeLayout) convertView.findViewById(R.id.ll_collapsed);
			viewHolder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_expand);
			viewHolder.bottomDivider = convertView.findViewById(R.id.divide_bottom);
			viewHolder.expandedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_expanded);
			viewHolder.shadowView = convertView.findViewById(R.id.iv_shadow);
			viewHolder.lossImage = (ImageView) convertView.findViewById(R.id.tv_loss_image);
            viewHolder.lossImage.setImageBitmap(lossIcon);

			// When no medium typeface is configured, the layout's own fonts stay.
			if (GTConfig.instance().typefaceMedium != null) {
                viewHolder.lotsText.setTypeface(GTConfig.instance().typefaceMedium);
                viewHolder.priceText.setTypeface(GTConfig.instance().typefaceMedium);
                viewHolder.stopLossText.setTypeface(GTConfig.instance().typefaceMedium);
                viewHolder.takeProfitText.setTypeface(GTConfig.instance().typefaceMedium);
                viewHolder.profitText.setTypeface(GTConfig.instance().typefaceMedium);
            }
			
			convertView.setTag(viewHolder);			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Colors are set on every bind because a recycled row may have been styled under the other
		// mode.
		if (this.nightMode) {
    		viewHolder.lotsText.setTextColor(this.activity.getResources().getColor(R.color.color_e));
    		viewHolder.priceText.setTextColor(this.activity.getResources().getColor(R.color.color_e));
    		viewHolder.stopLossText.setTextColor(this.activity.getResources().getColor(R.color.color_h));
    		viewHolder.takeProfitText.setTextColor(this.activity.getResources().getColor(R.color.color_h));
    		viewHolder.limitButton.setTextColor(this.activity.getResources().getColor(R.color.color_k));
    		viewHolder.closeButton.setTextColor(this.activity.getResources().getColor(R.color.color_k));
    		viewHolder.bottomDivider.setBackgroundColor(this.activity.getResources().getColor(R.color.color_night_line_bg));
    		viewHolder.shadowView.setBackgroundResource(R.mipmap.hy_chart_night_shadow);
    		
		} else {
			viewHolder.lotsText.setTextColor(this.activity.getResources().getColor(R.color.color_b));
			viewHolder.priceText.setTextColor(this.activity.getResources().getColor(R.color.color_b));
    		viewHolder.stopLossText.setTextColor(this.activity.getResources().getColor(R.color.color_h));
    		viewHolder.takeProfitText.setTextColor(this.activity.getResources().getColor(R.color.color_h));
    		viewHolder.limitButton.setTextColor(this.activity.getResources().getColor(R.color.color_k));
    		viewHolder.closeButton.setTextColor(this.activity.getResources().getColor(R.color.color_k));
    		viewHolder.bottomDivider.setBackgroundColor(this.activity.getResources().getColor(R.color.color_chart_line_bg));
    		viewHolder.shadowView.setBackgroundResource(R.mipmap.hy_chart_shadow);
		}
			
		// The shadow's background is chosen above but the view is hidden on every bind.
		viewHolder.shadowView.setVisibility(View.GONE);
		
		final Order order = orderList.get(position);
		
		// A row counts as selected when its order value equals selectedPosition; selected rows
		// show collapsedLayout and the up arrow.
		if(this.selectedPosition == order.getInt(TextHelper.lookupPair("", "")))  {
			viewHolder.collapsedLayout.setVisibility(View.VISIBLE);
		    viewHolder.expandIcon.setImageResource(R.mipmap.edf_chart_up);
		} else {
			viewHolder.collapsedLayout.setVisibility(View.GONE);
		    viewHolder.expandIcon.setImageResource(R.mipmap.edf_icon_chart_down);
		}
		
		// Tapping the header toggles selection: tapping the selected row sets -1, and tapping
		// another row moves the single selection to it.
		viewHolder.expandedLayout.setOnClickListener(new View.OnClickListener() {
			@Override                                                                                                                                         
            public void onClick(View v) {
				// ClickGuard drops rapid repeat taps before any state changes.
				if (ClickGuard.isFastClick()) {
                    return;
                }
				if(selectedPosition == order.getInt(TextHelper.lookupPair("", ""))) {
					selectedPosition = -1;
				} else {
                    selectedPosition = order.getInt(TextHelper.lookupPair("", ""));
				}
				 
				notifyDataSetChanged(); //整个框架 改动会导致整个layout 重绘	
				
				// Scrolls to the following row so the opened content comes into view; the last row
				// is skipped because position + 1 would be past the end.
				if(position<getCount()- 1) {
					listView.smoothScrollToPosition(position+ 1);
				}
			}			
		});
		
		// In mode 1 the access check runs here. In the other mode cancelOrder first checks the
		// in-flight lock and only then runs the same access check.
		viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if (ClickGuard.isFastClick()) {
                    return;
                }
			
				if(orderMode == 1) {
                    if (!checkTradeAllowed(order)) {
                        return;
                    }
					
					//平仓
                    ActivityManager.showCloseOrderActivity(activity, order, 1);
				} else {
					cancelOrder(order);
				}
			}
			
		});
		
		// The access check runs before both modify screens, unlike the close button, which defers
		// it to cancelOrder in pending mode.
		viewHolder.limitButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (!checkTradeAllowed(order)) {
                    return;
                }

				//修改止损
				if(orderMode == 1) {
					ActivityManager.showOrderModifyActivity(activity, order, 1);
				} else {
					ActivityManager.showPendingOrderModifyActivity(activity, order);
				}
			}
			
		});
		
		// An integer of 1 selects the buy pair, any other value the sell pair. When the color
		// preference matches, buy uses buyIcon1 but sell uses sellIcon2, so the two pairs are
		// picked in opposite order.
		if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
			if(com.base.common.GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", "")))
				viewHolder.directionIcon.setImageBitmap(buyIcon1);
			else
				viewHolder.directionIcon.setImageBitmap(buyIcon2);
		} else {
			if(com.base.common.GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", "")))
				viewHolder.directionIcon.setImageBitmap(sellIcon2);
			else
				viewHolder.directionIcon.setImageBitmap(sellIcon1);
		}
		// Lots come from the order's string field formatted into the trade-lot resource.
		viewHolder.lotsText.setText(MainApplication.getAppString(R.string.order_trade_lot, order.getString(TextHelper.lookupPair("", ""))));
		// The loss image is hidden first and turned back on if either the stop-loss or the
		// take-profit field holds a usable value.
		viewHolder.lossImage.setVisibility(View.GONE);
		// A value counts only if it is non-null, non-empty and not equal to a looked-up
		// placeholder; otherwise the row shows "0" after the label.
		if( order.getString(TextHelper.lookupPair("", "")) != null && 
				order.getString(TextHelper.lookupPair("", "")).length() > 0 && 
				!order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
			viewHolder.stopLossText.setText(MainApplication.getAppString(R.string.order_item_title_loss) + order.getString(TextHelper.lookupPair("", "")));
			viewHolder.stopLossText.setVisibility(View.VISIBLE);
			
			viewHolder.lossImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.stopLossText.setText(MainApplication.getAppString(R.string.order_item_title_loss) + "0");
			viewHolder.stopLossText.setVisibility(View.VISIBLE);
		}
		
		// Same three-part test as the stop-loss block, applied to the take-profit field; either
		// block alone can show the loss image.
		if( order.getString(TextHelper.lookupPair("", "")) != null && 
				order.getString(TextHelper.lookupPair("", "")).length() > 0 && 
				!order.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
			viewHolder.takeProfitText.setText(MainApplication.getAppString(R.string.order_item_title_profit) + order.getString(TextHelper.lookupPair("", "")));
			viewHolder.takeProfitText.setVisibility(View.VISIBLE);
			
			viewHolder.lossImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.takeProfitText.setText(MainApplication.getAppString(R.string.order_item_title_profit) + "0");
			viewHolder.takeProfitText.setVisibility(View.VISIBLE);
		}
		
		// Mode 1 shows a profit text colored by trend from an integer field. Pending mode clears
		// and hides the profit and relabels both buttons as cancel and modify.
		if (orderMode == 1) {
			viewHolder.priceText.setText(order.getString(TextHelper.lookupPair("", "")));
            viewHolder.profitText.setText(order.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance().setTrendTextColor(viewHolder.profitText, order.getInt(TextHelper.lookupPair("", "")));
			viewHolder.profitText.setVisibility(View.VISIBLE);
			viewHolder.closeButton.setText(MainApplication.getAppString(R.string.quote_position_close_position));
			viewHolder.limitButton.setText(MainApplication.getAppString(R.string.quote_position_limit_wl));	
		} else {
			viewHolder.priceText.setText(order.getString(TextHelper.lookupPair("", "")));
            viewHolder.profitText.setText("");
            viewHolder.profitText.setVisibility(View.GONE);
			viewHolder.closeButton.setText(MainApplication.getAppString(R.string.quote_position_cancel));
			viewHolder.limitButton.setText(MainApplication.getAppString(R.string.quote_position_modify));
		}
		
		return convertView;
	}

}
