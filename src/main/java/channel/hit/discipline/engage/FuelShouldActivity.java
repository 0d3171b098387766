/*
 * Pending-order detail screen. It looks up the order by the intent's id in ProductManager, fills
 * the labels from it, and offers modify and cancel. Both actions must first pass canOperateOrder,
 * which checks the network, that an order is present, and access. Cancel binds a one-shot EventBus
 * listener before calling TradeService.cancelOrder; on return code 0 it refreshes the order list
 * and closes the screen. A sticky EventBus subscription re-reads the order and refills the labels
 * whenever an update arrives.
 */
package channel.hit.discipline.engage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.common.ActivityManager;

import account.ConfigCenter;
import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.network.NetworkUtils;
import app.theme.ThemeColors;
import app.util4.TextHelper;
import base.BaseActivity;
import betting.odds.OddsCalculator;
import click.ClickGuard;
import dialog2.AppDialog;
import hyh.ph.bn.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import listener.DialogClickListener;
import model.Order;
import obletra.girdler.TermCrash;
import time.TimeFormatter;
import trade.TradeService;

/**
 * 挂单详情：显示挂单，可修改或撤销
 */
public class FuelShouldActivity extends BaseActivity {
	public TextView saleTypeText;
	public TextView saleNumText;
	public TextView productNameText;
	public TextView openPriceText;
	public TextView closePriceText;
	public TextView timeText;
	public TextView openLossText;
	public TextView openWinText;
	public TextView orderIdText;

	public int orderId;
	/**
	 * The current order, which registerRxBus replaces whenever a fresh copy is found.
	 */
	public Order order;

	@Override
	public int getLayoutView() {
		return R.layout.activity_pending_detail;
	}

	@Override
	public void initLayoutView() {
		orderId = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
		// When no order is found, the screen finishes before any view lookup, so the label fields
		// stay null; initViewData and registerRxBus both allow for that.
		order = ProductManager.getInstance().findUpdateById(orderId);
		if (order == null) {
			finish();
			return;
		}
		saleTypeText = findViewById(R.id.tv_trade_sale_type);
		saleNumText = findViewById(R.id.tv_trade_sale_num);
		productNameText = findViewById(R.id.trade_prd_name);
		openPriceText = findViewById(R.id.trade_open_price);
		closePriceText = findViewById(R.id.trade_close_price);
		timeText = findViewById(R.id.trade_time);
		openLossText = findViewById(R.id.trade_open_loss);
		openWinText = findViewById(R.id.trade_open_win);
		orderIdText = findViewById(R.id.trade_order_id);
		findViewById(R.id.modify_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void initViewData() {
		mTitleBar.setAppTitle(MainApplication.getAppString(R.string.order_app_title_detail));
		mTitleBar.setBtnClickListener(new DialogClickListener() {
			@Override
			public void onButtonClick(int buttonId) {
				if (buttonId == R.id.title_left_btn) {
					finish();
				}
			}
		});
		if (order != null) {
			fillOrderInfo(order);
		}
	}

	public final void fillOrderInfo(Order item) {
		productNameText.setText(ProductManager.getInstance().getLocalizedName(item));
		// The text is a prefix from lookupPair followed by an int field of the order.
		orderIdText.setText(TextHelper.lookupPair("", "") + item.getInt(TextHelper.lookupPair("", "")));
		// A direction value of 1 selects the buy label; any other value shows the sell label.
		saleTypeText.setText(MainApplication.getAppString(item.getInt(TextHelper.lookupPair("", "")) == 1
				? R.string.order_trade_type_buy : R.string.order_trade_type_sale));
		saleNumText.setText(item.getString(TextHelper.lookupPair("", "")));
		openPriceText.setText(item.getString(TextHelper.lookupPair("", "")));
		closePriceText.setText(item.getString(TextHelper.lookupPair("", "")));
		// The close price is coloured by ThemeColors according to an int trend field of the order.
		ThemeColors.getInstance().applyTrendText(closePriceText, item.getInt(TextHelper.lookupPair("", "")), 1, true);
		// An int field of the order is turned into display text by TimeFormatter.
		timeText.setText(TimeFormatter.getInstance().format(item.getInt(TextHelper.lookupPair("", ""))));
		openLossText.setText(orNotSet(item.getString(TextHelper.lookupPair("", ""))));
		openWinText.setText(orNotSet(item.getString(TextHelper.lookupPair("", ""))));
	}

	public final String orNotSet(String value) {
		// An empty stop-loss or take-profit value shows the not-set text instead: "" gives that
		// string, while "1.2" stays as it is.
		return value.length() > 0 ? value : MainApplication.getAppString(R.string.order_result_title_not_set);
	}

	/**
	 * 修改、撤销前的检测
	 */
	public final boolean canOperateOrder(Order item, boolean isTrack) {
		// If the network check fails, the method stops here, before the order is inspected.
		if (!NetworkUtils.checkNetworkOrPrompt()) {
			return false;
		}
		if (item == null) {
			// A null order shows a message from the asset config and blocks the action.
			ConfirmDialog.createWithMessage(this, "", ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""))).show();
			return false;
		}
		// The final decision is OddsCalculator's access check on two order fields; isTrack is true
		// for modify and false for cancel.
		return OddsCalculator.checkAccessDefault(this, item.getInt(TextHelper.lookupPair("", "")), item.getInt(TextHelper.lookupPair("", "")), isTrack);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are ignored before any check runs.
		if (ClickGuard.isFastClick()) {
			return;
		}
		if (v.getId() == R.id.modify_btn && canOperateOrder(order, true)) {
			ActivityManager.showPendingOrderModifyActivity(this, order);
		} else if (v.getId() == R.id.cancel_btn && canOperateOrder(order, false)) {
			// The dialog title is a prefix, then an int field of the order, then the cancel text.
			String title = TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")) + MainApplication.getAppString(R.string.order_btn_title_cancel);
			AppDialog.createDialogWithTitle(this, title, "" + ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")), new DialogClickListener() {
				@Override
				public void onButtonClick(int buttonId) {
					// Only the positive button sends the cancel; other buttons do nothing here.
					if (buttonId == R.id.action_btn_pos) {
						cancelOrder();
					}
				}
			}).show();
		}
	}

	/**
	 * 发送撤单，成功后刷新订单列表并关闭
	 */
	public final void cancelOrder() {
		// Takes the current sequence number and advances the shared counter, so each cancel gets
		// its own number; for example, curSeq 7 sends 7 and leaves 8.
		int seq = TermCrash.curSeq;
		TermCrash.curSeq++;
		// The seq is registered in TermCrash under a lookupPair tag before the request goes out.
		TermCrash.instance().addSeqList(seq + "", TextHelper.lookupPair("", ""));
		// The reply listener is bound before cancelOrder is sent, so an early reply is not missed;
		// take(1) ends it after the first event.
		bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).take(1)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(b -> {
					int retCode = b.getInt(TextHelper.lookupPair("", ""));
					// Return code 0 refreshes the orders through TradeService and closes the
					// screen. Any other code shows the asset-config text keyed by that code as a
					// string; for example, 12 looks up "12".
					if (retCode == 0) {
						TradeService.getInstance().refreshOrders(ProductManager.getInstance().mergeIdsWithExtra(0));
						finish();
					} else {
						showToastPopWindow(ConfigCenter.getInstance().getAssetConfig().optString(retCode + ""));
					}
				}));
		// The request carries the same seq that was registered above.
		TradeService.getInstance().cancelOrder(order.getInt(TextHelper.lookupPair("", "")), seq);
	}

	@Override
	public void registerRxBus() {
		// observeSticky also delivers the last event posted before subscribing, so the labels
		// refresh at once if an update arrived earlier.
		bindSubscription(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(b -> {
					Order item = ProductManager.getInstance().findUpdateById(orderId);
					// A null saleTypeText means initLayoutView stopped early, so refilling is
					// skipped; if no fresh copy is found, the old order is kept.
					if (item != null && saleTypeText != null) {
						order = item;
						fillOrderInfo(item);
					}
				}));
	}
}
