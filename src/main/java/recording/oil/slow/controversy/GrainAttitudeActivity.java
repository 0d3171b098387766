/*
 * Shows the details of one open order and lets the user modify or close it. initLayoutView reads
 * an int position from the launching intent, looks the order up through
 * ProductManager.findCartById, caches two of its ints and binds the text views. initViewData then
 * sets up the title bar and fills those views through fillOrderInfo, so the binding has to come
 * first. registerRxBus subscribes to three event streams that re-fetch the order by the same
 * position and repaint only the moving values through updatePriceInfo. Both action buttons must
 * pass canOperateOrder before another screen is opened.
 */
package recording.oil.slow.controversy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import channel.detail.where.job.CfgResTail;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.core.MainApplication;
import app.bus.EventBus;
import orders.OrderList;
import click.ClickGuard;
import account.ConfigCenter;
import app.dialog4.ConfirmDialog;
import app.image2.ImageLoader;
import listener.DialogClickListener;
import format.MoneyFormatter;
import app.network.NetworkUtils;
import betting.odds.OddsCalculator;
import app.data.ProductManager;
import app.util4.TextHelper;
import app.theme.ThemeColors;
import time.TimeFormatter;

/**
 * 一键平仓详情
 */
public class GrainAttitudeActivity extends BaseActivity {
	/**
	 * Bound in initLayoutView; they stay null when no order is found, because that method finishes
	 * before reaching the binding.
	 */
	public TextView saleTypeText;
	public TextView saleNumText;
	public TextView productNameText;
	public TextView openPriceText;
	public TextView closePriceText;
	public TextView timeText;
	public TextView profitText;
	public TextView openLossText;
	public TextView openWinText;
	public TextView orderIdText;
	public TextView riseIdText;
	public TextView swapText;
	public TextView commissionText;
	public TextView submitButton;
	
	/**
	 * Key for ProductManager.findCartById, read from the intent with 0 as the default and reused
	 * by each event-bus refresh to fetch the current order again.
	 */
	public int orderPosition;
	/**
	 * Cached once from the order at start; the chart button passes these two values, and the
	 * second bus stream compares incoming bundles with orderTicket.
	 */
	public int orderTicket;
	public int orderVariety;
	/**
	 * Replaced on the main thread whenever a bus event yields a non-null order, so the modify,
	 * close and calculator actions use the latest copy.
	 */
	public Order order;

	public String defaultText = TextHelper.lookupPair("", "");
	

	/*****************************************************************************
	 *  按钮点击事件处理
	 *****************************************************************************/
	public void dealClick(View v) {
		
		// Both buttons use the same two guards: a click that ClickGuard.isFastClick flags is
		// dropped, and canOperateOrder must then return true before the next screen opens with the
		// current order and the constant 2.
		if(v.getId() == R.id.modify_btn) {//修改订单
			if(ClickGuard.isFastClick()){
				return;
			}
			
			if(!canOperateOrder(order)){
				return;
			}
			
			ActivityManager.showOrderModifyActivity(this, order, 2);
		}
		else if(v.getId() == R.id.oneKeySubmit) {//一键平仓
			if(ClickGuard.isFastClick()){
				return;
			}
			
			if(!canOperateOrder(order)){
				return;
			}
			
			ActivityManager.showCloseOrderActivity(this, order, 2);
		}
	}
	
	/**
	 * 操作（修改其他平仓)前的检测
	 */
	public final boolean canOperateOrder(Order item){
		// 检测网络
        if (!(NetworkUtils.checkNetworkOrPrompt())) {
        	return false;
        }
        // Network is checked before null, so with no connection the user sees only the network
        // prompt even when the order is missing; a null order shows an error dialog keyed by a
        // fixed lookup string.
        if (item == null) {
			showErrorDialog(TextHelper.lookupPair("", ""));
			return false;
		}
        // The final answer comes from OddsCalculator.checkAccessDefault, given two int fields of
        // the order and false.
        return OddsCalculator.checkAccessDefault(this, item.getInt(TextHelper.lookupPair("", "")), item.getInt(TextHelper.lookupPair("", "")), 
        		false);
	}

	public final void fillOrderInfo(Order item) {

		// A direction value of 1 takes the buy branch and any other value the sell branch. The
		// colour preference only swaps the two backgrounds: under the matched setting buy is green
		// and sell red, otherwise buy is red and sell green, so the two directions never share a
		// colour.
		if (item.getInt(TextHelper.lookupPair("", "")) == 1) {
			// 买入
			saleTypeText.setText(MainApplication.getAppString(R.string.order_trade_type_buy_sim));
			if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
				saleTypeText
						.setBackgroundResource(R.drawable.position_direction_green_bg);
			} else {
				saleTypeText
						.setBackgroundResource(R.drawable.position_direction_red_bg);
			}

		} else { // 卖出
			saleTypeText.setText(MainApplication.getAppString(R.string.order_trade_type_sale_sim));
			if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
				saleTypeText
						.setBackgroundResource(R.drawable.position_direction_red_bg);
			} else {
				saleTypeText
						.setBackgroundResource(R.drawable.position_direction_green_bg);
			}
		}

		// These values are set only here; bus refreshes call updatePriceInfo alone, so they keep
		// what was shown when the screen was filled.
		saleNumText.setText(item.getString(TextHelper.lookupPair("", "")));
		swapText.setText(item.getString(TextHelper.lookupPair("", "")));
		commissionText.setText(item.getString(TextHelper.lookupPair("", "")));
		openPriceText.setText(item.getString(TextHelper.lookupPair("", "")));
		// An int field of the order is turned into display text by the TimeFormatter singleton.
		timeText.setText(TimeFormatter.getInstance().format(item.getInt(TextHelper.lookupPair("", ""))));

		updatePriceInfo(item);
	}

	/**
	 * 动态订单显示变化
	 */
	public final synchronized void updatePriceInfo(Order item) {
		// Synchronized on the activity; it is reached from fillOrderInfo and from each bus refresh
		// through refreshOrder, and it rewrites the change, floating profit, close price and the
		// loss and win texts.
		riseIdText.setText(MoneyFormatter.format(item.getString(TextHelper.lookupPair("", "")),
				item.getInt(TextHelper.lookupPair("", ""))));

		// 浮动盈亏
		profitText.setText(item.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
		// Only riseIdText gets a trend colour here, driven by an int field of the order; the
		// profit text keeps its existing colour.
		ThemeColors.getInstance().setTrendTextColor(riseIdText,
				item.getInt(TextHelper.lookupPair("", "")));

		bindColoredValue(closePriceText, item);

		// A null value, an empty one (length 0) or one equal to a fixed lookup value shows the
		// not-set string instead. Both branches set VISIBLE, so the view is shown whatever
		// visibility the layout gave it.
		if (!(item.getString(TextHelper.lookupPair("", "")) == null 
				|| item.getString(TextHelper.lookupPair("", "")).length() <= 0 
				|| item.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")))) {
			openLossText.setText(item.getString(TextHelper.lookupPair("", "")));
			openLossText.setVisibility(View.VISIBLE);
		} else {
			openLossText.setText(MainApplication
					.getAppString(R.string.order_result_title_not_set));
			openLossText.setVisibility(View.VISIBLE);
		}

		// Same rule as the loss text, applied to the win text.
		if (!(item.getString(TextHelper.lookupPair("", "")) == null 
				|| item.getString(TextHelper.lookupPair("", "")).length() <= 0 
				|| item.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", "")))) {
			openWinText.setText(item.getString(TextHelper.lookupPair("", "")));
			openWinText.setVisibility(View.VISIBLE);
		} else {
			openWinText.setText(MainApplication
					.getAppString(R.string.order_result_title_not_set));
			openWinText.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 *  显示价格并按涨跌设置颜色
	 */
	public void bindColoredValue(TextView valueText, Order orderInfo){
		// The branch is chosen by a direction value of 1; each branch sets the text from an order
		// field and colours it through applyTrendText with the fixed arguments 1 and true.
		if(orderInfo.getInt(TextHelper.lookupPair("", "")) == 1) {
			// 买入
			valueText.setText(orderInfo.getString(TextHelper.lookupPair("", "")));
			ThemeColors.getInstance().applyTrendText(valueText,
					orderInfo.getInt(TextHelper.lookupPair("", "")), 1, true);
		}else{
			
			valueText.setText(orderInfo.getString(TextHelper.lookupPair("", "")));
			ThemeColors.getInstance().applyTrendText(valueText,
					orderInfo.getInt(TextHelper.lookupPair("", "")), 1, true);
		}
	}

	/**
	 * 显示错误提示对话框
	 */
	public final void showErrorDialog(String err) {
		// The argument is a lookup key rather than display text: the message shown is the
		// asset-config entry under that key, in a dialog with an empty title.
		String errorText = ConfigCenter.getInstance().getAssetConfig().optString(err);
		ConfirmDialog.createWithMessage(this, "", errorText).show();
	}
	
	@Override
	public int getLayoutView() {
		return R.layout.activity_onkey_position_detail;
	}

	@Override
	public void initLayoutView() {
		// Set before the lookup, so it is already true even when this screen finishes early below.
		hasOrderDialog = true;
		orderPosition = getIntent().getIntExtra(
				TextHelper.lookupPair("", ""), 0);
		order = ProductManager.getInstance().findCartById(orderPosition);
		if(order != null){
			orderTicket = order.getInt(TextHelper.lookupPair("", ""));
			orderVariety = order.getInt(TextHelper.lookupPair("", ""));
		} else {
			// With no order the screen finishes and returns before any view is bound; the null
			// checks on submitButton and order in initViewData keep it away from those views.
			finish();
			return;
		}
		saleTypeText = (TextView) findViewById(R.id.tv_trade_sale_type);
		saleNumText= (TextView) findViewById(R.id.tv_trade_sale_num);
		productNameText = (TextView) findViewById(R.id.trade_prd_name);
		openPriceText = (TextView) findViewById(R.id.trade_open_price);
		closePriceText = (TextView) findViewById(R.id.trade_close_price);
		timeText = (TextView) findViewById(R.id.trade_time);
		profitText = (TextView) findViewById(R.id.trade_profit);
		openLossText = (TextView) findViewById(R.id.trade_open_loss);
		openWinText = (TextView) findViewById(R.id.trade_open_win);
		orderIdText = (TextView) findViewById(R.id.trade_order_id);
		riseIdText = (TextView) findViewById(R.id.trade_rise_id);
		swapText = (TextView) findViewById(R.id.trade_Swap);
		commissionText = (TextView) findViewById(R.id.trade_Commission);
		
		submitButton = (TextView) findViewById(R.id.oneKeySubmit);
		
		findViewById(R.id.modify_btn).setOnClickListener(this);
		
		submitButton.setOnClickListener(this);
		
		// Bold is applied only when GTConfig provides a typeface; otherwise the layout's typeface
		// stays.
		if(GTConfig.instance().typefaceBold != null){
			openPriceText.setTypeface(GTConfig.instance().typefaceBold);
			closePriceText.setTypeface(GTConfig.instance().typefaceBold);
			saleNumText.setTypeface(GTConfig.instance().typefaceBold);
			profitText.setTypeface(GTConfig.instance().typefaceBold);
			orderIdText.setTypeface(GTConfig.instance().typefaceBold);
			riseIdText.setTypeface(GTConfig.instance().typefaceBold);
			swapText.setTypeface(GTConfig.instance().typefaceBold);
			commissionText.setTypeface(GTConfig.instance().typefaceBold);
			openLossText.setTypeface(GTConfig.instance().typefaceBold);
			openWinText.setTypeface(GTConfig.instance().typefaceBold);
		}
	}

	@Override
	public void initViewData() {
		mTitleBar.setAppTitle(MainApplication.getAppString(R.string.order_app_title_detail));
		mTitleBar.setRightBitmap(
				ImageLoader.loadPrefixedBitmap(this, CfgResTail.a_icon_kline), 0);
		mTitleBar.setRightResource2(ImageLoader.loadPrefixedBitmap(this, CfgResTail.a_icon_chart_cal), 0);
		// Left button closes the screen; the first right button opens the chart for the cached
		// ticket and variety with a new OrderList; the second opens the calculator with the order
		// field as it is at click time.
		mTitleBar.setBtnClickListener(new DialogClickListener() {
			@Override
			public void onTitleButtonClick(int buttonId) {
				if (buttonId == R.id.title_left_btn) {
					finish();
				} else if (buttonId == R.id.title_right_btn) {
					ActivityManager.showChartActivity(GrainAttitudeActivity.this,
							orderTicket,
							orderVariety,
							2,
							new OrderList());
				} else if (buttonId == R.id.title_right_btn2) {
					// 平仓计算器
					ActivityManager.gotoCalculatorActivity(GrainAttitudeActivity.this, order);
				}
			}
		});
		
		// 初始化平仓按钮
		if (submitButton != null) {
			// Account type 1 picks the real-account label and any other value the demo label; both
			// wrap the same close string.
			if (GTConfig.instance().getAccountType() == 1) { // 实盘
				submitButton.setText(
						MainApplication.getAppString(R.string.order_btn_real,
								MainApplication.getAppString(R.string.order_close)));
			} else {
				submitButton.setText(
						MainApplication.getAppString(R.string.order_btn_demo,
								MainApplication.getAppString(R.string.order_close)));
			}
		}
		
		if(order != null){
			productNameText.setText(ProductManager.getInstance().getLocalizedName(order)); // 产品名称
			orderIdText.setText(TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")));
			
			fillOrderInfo(order);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 120 is passed on to this screen's caller before finishing, so the caller
		// also receives 120; any other result leaves this screen open.
		if (resultCode == 120) {
			setResult(120);
			finish();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Only the two action buttons registered in initLayoutView are handled here.
		if (v.getId() == R.id.modify_btn || v.getId() == R.id.oneKeySubmit) {
			dealClick(v);
		}
	}
	
	@Override
	public void registerRxBus() {
		// This stream refreshes on any event without reading the bundle. All three streams deliver
		// on the main thread because the refresh writes to views, and each catches exceptions so a
		// failed refresh is printed instead of reaching RxJava's error path.
		bindSubscription(EventBus.getInstance()
		.observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Consumer<Bundle>() {
							@Override
							public void accept(
									@NonNull Bundle b) {
								try {
									Order order = 
											ProductManager.getInstance().findCartById(orderPosition);
									if (order != null) {
										GrainAttitudeActivity.this.order = order;
										refreshOrder(GrainAttitudeActivity.this, order);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
				}));
		
		bindSubscription(
				EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Bundle>() {
							@Override
							public void accept(
									@NonNull Bundle b) {

								try {
									// Refreshes only when the bundle's int equals orderTicket; a
									// missing key yields the Bundle default of 0.
									if (b.getInt(TextHelper.lookupPair("", "")) == orderTicket) {
										Order order = 
												ProductManager.getInstance().findCartById(orderPosition);
										if (order != null) {
											GrainAttitudeActivity.this.order = order;
											refreshOrder(GrainAttitudeActivity.this, order);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
				}));
		
		bindSubscription(
				EventBus.getInstance()
						.observe(TextHelper.lookupPair("", ""),
								Bundle.class)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Bundle>() {
							@Override
							public void accept(
									@NonNull Bundle b) {

								try {
									// Same re-fetch and repaint as above, but the bundle's int is
									// matched against orderPosition instead of the ticket.
									if (b.getInt(TextHelper.lookupPair("", "")) == orderPosition) {
										Order order = 
												ProductManager.getInstance().findCartById(orderPosition);
										if (order != null) {
											GrainAttitudeActivity.this.order = order;
											refreshOrder(GrainAttitudeActivity.this, order);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
				}));
	}
	
	/**
	 * Repaints only the moving values of the given activity through updatePriceInfo; the values
	 * set once by fillOrderInfo are not redone.
	 */
	public static void refreshOrder(GrainAttitudeActivity detailActivity,Order order){
		detailActivity.updatePriceInfo(order);
	}
}
