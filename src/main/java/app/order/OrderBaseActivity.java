/*
 * Base screen for order results, which subclasses complete through refresh, refreshOrder,
 * onOrderLoaded and onOrderSuccess. registerRxBus subscribes to app event bus messages, handles
 * them on the main thread, and routes them to onOrderUpdated, to the current BaseOrderFragment or
 * to kick-out handling. messageHandler turns codes 5, 2 and 3 into refresh, success and load
 * callbacks, hiding the loading layout first. isReady is the shared flag: showLoading may clear
 * it, hideLoading sets it, and while it is false the back key asks for confirmation instead of
 * leaving. initLayoutView must bind the views before refresh and showLoading use them.
 */
package app.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.bus.AppEventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.log.Logger2;
import app.util4.TextHelper;

import com.base.common.GTConfig;

import despite.tale.fee.cope.RightSymbol;

import dialog2.AppDialog;

import fragment.BaseOrderFragment;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import dialog.MessageDialog;

import listener.DialogClickListener;

import trade.TradeService;

/**
 * 下单结果基类
 * 
 *
 */
public abstract class OrderBaseActivity extends BaseActivity {
	public String logTag = TextHelper.lookupPair("", "");
	/**
	 * Points at the most recently created screen; set in onCreate and cleared in finish and
	 * onDestroy.
	 */
	public static OrderBaseActivity instance = null;

	/**
	 * Id of the order this screen tracks; bus messages and quote requests are matched against it.
	 */
	public int orderId;
	public AppDialog exitDialog;
	public Order orderInfo;
	public MessageDialog loadingDialog;
	public boolean isCancelable = false;
	public String dialogMessage = TextHelper.lookupPair("", "");
	public int state = 0;
	/**
	 * True when no loading is in progress; showLoading clears it, hideLoading sets it, and
	 * messageHandler and the back key read it.
	 */
	public boolean isReady = true;
	/**
	 * Order handed to onOrderSuccess or onOrderLoaded when messageHandler receives code 2 or 3.
	 */
	public Order pendingOrder = new Order();
	public int			 resultCode  = 0;				//返回的状态值
	public TextView alarmTitleView;
	public View loadingLayout;
	public RightSymbol tradeTitle;
	public boolean isLocked = false;
	public boolean isPending = false;
	public boolean returnToTrade = false;
	public String	pageTitle      = "";

	public int dialogTextSize = 14;

    public  int  tabIndex =1;
    /**是否在接收到提出账户踢出消息*/
    public boolean isKickOutPending = false;

	/**
	 * 通过Handler更新页面
	 */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Logger2.print(logTag, TextHelper.lookupPair("", "") + msg.what);
			// Code 5 redraws through refresh, 2 reports success, 3 reports the loaded order; other
			// codes are ignored.
			switch (msg.what) {
				case 5:
					refresh();
					break;
				case 2: // 下单成功
					hideLoading();
					if(isReady){
						onOrderSuccess(pendingOrder);
					}
					break;
				case 3: // 下单失败
					hideLoading();
					Logger2.print(logTag,TextHelper.lookupPair("", "")+isReady);
					if(isReady){
						Logger2.print(logTag, TextHelper.lookupPair("", "") + pendingOrder);
						// While a kick-out is pending, the load callback is skipped.
						if(!isKickOutPending){
							onOrderLoaded(pendingOrder);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Publishes this activity as the static instance and resets the loading and lock flags;
		// hasOrderDialog comes from BaseActivity.
		instance = this;
		isReady = true;
		isLocked = false;
		isPending = false;
		hasOrderDialog = true;
	}

	@Override
	public int getLayoutView() {
		return R.layout.activity_order_base;
	}

	@Override
	public void finish() {
		super.finish();
		instance = null;
		// Removing queued messages stops handleMessage from reaching subclass callbacks once the
		// screen closes; the null check matters because finish and onDestroy both run this
		// cleanup.
		if(messageHandler!=null){
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}

		hideLoading();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		if(messageHandler!=null){
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}

		hideLoading();
	}
	
	@Override
	public void initLayoutView() {
		alarmTitleView = (TextView) findViewById(R.id.morder_alarm_title);
		loadingLayout = (View) findViewById(R.id.loading_progress_layout);
		tradeTitle = (RightSymbol) findViewById(R.id.main_tab_title_trade);
		// The left title button leaves the page; the right button and the title itself go to
		// onTitleButtonClick, which subclasses may override.
		mTitleBar.setBtnClickListener(new DialogClickListener() {
			@Override
			public void onClick(int id) {
			    if (id == R.id.title_left_btn) {
			        exitPage();
                } else if (id == R.id.title_right_btn) {
			        onTitleButtonClick(id);
				}else if (id == R.id.app_title) {
					onTitleButtonClick(id);
				}
					
			}
		});

		loadingLayout.setOnClickListener(this);
		alarmTitleView.setOnClickListener(this);

		// Called only after the views above are bound, so subclasses can use them in refresh.
		refresh();
	}

	public void exitPage(){
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// While loading is shown, back asks for confirmation through a dialog built on
				// first use; the second check reshows that dialog if it was dismissed.
				if (!isReady) {
					if (exitDialog == null) {
						exitDialog = createExitDialog(this);
						exitDialog.show();
					}
					if(!exitDialog.isShowing()){
						exitDialog.show();
					}
				}else{
					exitPage();
				}
				// Returning true consumes the back key in both branches.
				return true;
			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	public void onTitleButtonClick(int id) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The parameter shadows the resultCode field. Result 120 is passed up the stack: this
		// screen sets the same result and closes, so each parent screen with this handler closes
		// too.
		if(resultCode == 120){
			setResult(120);
			finish();
		}
	}

	public abstract void refreshOrder();

	@Override
	public void onSendQuote() {
		ArrayList<Integer> ids = ProductManager.getInstance().mergeIdsWithExtra(orderId);
		// When nothing is found for orderId, the combined id read from orderInfo is tried instead
		// and, if that yields ids, orderId is added to them.
		if (ids == null || ids.size() == 0) {
			if (orderInfo != null) {
				int combinedOrderId = orderInfo.getInt(TextHelper.lookupPair("", ""));
				if (combinedOrderId != 0) {
					ids = ProductManager.getInstance().mergeIdsWithExtra(combinedOrderId);
					if (ids != null && ids.size() > 0) {
						if (!ids.contains(orderId))
							ids.add(orderId);
					}
				}
			}
		} else {
			if (orderInfo != null) {
				int combinedOrderId = orderInfo.getInt(TextHelper.lookupPair("", ""));
				
				// Example: if mergeIdsWithExtra(7) returns [7, 9] and orderInfo holds combined id
				// 12, ids becomes [7, 9, 12].
				if (combinedOrderId != 0 && !ids.contains(combinedOrderId))
					ids.add(combinedOrderId);
				
			}
			
			if (!ids.contains(orderId)){
				ids.add(orderId);
			}
		}
		
		// If both lookups come back null or empty, that value is passed on as is.
		TradeService.getInstance().requestQuotes(ids);
		
	}

	@Override
	public void showLoading() {
		// Loading is shown only when the current tag matches neither looked-up tag; otherwise
		// isReady stays unchanged.
		if(!mCurrentTag.equals(TextHelper.lookupPair("", "")) && !mCurrentTag.equals(TextHelper.lookupPair("", ""))){
			loadingLayout.setVisibility(View.VISIBLE);
			isReady = false;
		}
	}

	@Override
	public void hideLoading() {
		// Null-guarded because finish and onDestroy call this too, when the layout may not have
		// been bound.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		isReady = true;
	}
   
	public abstract void onOrderLoaded(Order order);

	public abstract void refresh();

	public abstract void onOrderSuccess(Order order);

	public void onLoadedChanged(Boolean loadComplete) {

	}

	/**
	 * 创建退出确认框
	 * 
	 * @param context
	 * @return
	 */
	public AppDialog createExitDialog(Activity context) {
		// Only the positive button finishes the activity.
		return AppDialog.createDialogWithTitle(context,
				MainApplication.getAppString(R.string.exist_dialog_title),
				MainApplication.getAppString(R.string.order_result_order_status),
				new DialogClickListener() {

					@Override
					public void onClick(int id) {
						if (id == R.id.action_btn_pos) {
							finish();
						}
					}
				});
	}

	@Override
	public void registerRxBus() {
		super.registerRxBus();
		// Each subscription is handed to bindSubscription and observed on the main thread; each
		// handler catches its own exceptions so that one failing message does not end the stream.
		// This first one reloads the order, then reports the stored copy found by orderId, if any.
		bindSubscription(AppEventBus.getInstance()
				.observeSticky(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@NonNull Bundle message) {
						try {
							refreshOrder();
							Order m = ProductManager.getInstance().findById(orderId);
							if(m!=null){
								onOrderUpdated(m);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
		bindSubscription(AppEventBus.getInstance()
				.observe(TextHelper.lookupPair("", ""), Order.class)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
					@Override
					public void accept(@NonNull Order message) {
						try {
								// Both message and orderInfo must be present; the order is
								// reloaded only on a direct id match, while onOrderUpdated also
								// fires when a value read from orderInfo equals one read from the
								// message.
								if(message != null && orderInfo != null){
									if(message.getInt(TextHelper.lookupPair("", "")) == orderId){
										refreshOrder();
									}

									if (message.getInt(TextHelper.lookupPair("", "")) == orderId || orderInfo.getInt(TextHelper.lookupPair("", "")) == message.getInt(TextHelper.lookupPair("", ""))) {
										onOrderUpdated(message);
									}
								}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));

		// Same matching as the previous subscription, but without reloading the order.
		bindSubscription(AppEventBus.getInstance()
				.observe(TextHelper.lookupPair("", ""), Order.class)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
					@Override
					public void accept(@NonNull Order message) {
						try {
							if(message != null && orderInfo != null){
								if (message.getInt(TextHelper.lookupPair("", "")) == orderId || orderInfo.getInt(TextHelper.lookupPair("", "")) == message.getInt(TextHelper.lookupPair("", ""))) {
									onOrderUpdated(message);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));

		bindSubscription(AppEventBus.getInstance()
				.observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@NonNull Bundle message) {
						if(message != null){
							try {
                                // The message reaches onOrderMessage only when the current
                                // fragment is a BaseOrderFragment; other fragments get nothing.
                                if(mCurrentFragment != null && mCurrentFragment instanceof BaseOrderFragment){
									int msgId = message.getInt(TextHelper.lookupPair("", ""));
									((BaseOrderFragment)mCurrentFragment).onOrderMessage(msgId,message.getInt(TextHelper.lookupPair("", "")), (Order) message.getParcelable(TextHelper.lookupPair("", "")));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}));

		bindSubscription(AppEventBus.getInstance()
				.observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@NonNull Bundle message) {
						if(message != null){
							try {
                                if(mCurrentFragment != null && mCurrentFragment instanceof BaseOrderFragment){
									int msgType = message.getInt(TextHelper.lookupPair("", ""));
									// Type 1010 is handled as a kick-out: it sets
									// isKickOutPending, which later stops messageHandler from
									// calling onOrderLoaded, and goes to handleKickOut; other
									// types reach the fragment's onMessage.
									if(msgType != 1010) {
										mCurrentFragment.onMessage(message.getInt(TextHelper.lookupPair("", "")),message.getInt(TextHelper.lookupPair("", "")));
									}else{
										Logger2.print(logTag,TextHelper.lookupPair("",""));
										isKickOutPending = true;
										handleKickOut(message);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}));
	}
	public void onOrderUpdated(Order order) {

	}

	/**
	 * 处理踢出消息
	 * @param msg 踢出消息
	 */
	public void handleKickOut(Bundle msg) {
		if(mCurrentFragment != null && mCurrentFragment instanceof BaseOrderFragment){
			int msgId = ((BaseOrderFragment) mCurrentFragment).requestId;
			//判断收到的踢出消息是否属于当前的页面
			if(msgId == msg.getInt(TextHelper.lookupPair("", ""))){
				// On a match the loading layout is hidden and resultCode becomes 1010; the dialog
				// is skipped when GTConfig already records a kick-out.
				hideLoading();
				resultCode =1010;
				if(!GTConfig.instance().mHasKickOut){
					// The dialog is built once from dialogMessage and isCancelable, then reshown
					// on later kick-outs.
					if(loadingDialog == null){
						loadingDialog = new MessageDialog(this, dialogMessage, isCancelable);
						loadingDialog.show();
					}else{
						loadingDialog.show();
					}
				}

			}
		}
	}
}
