/*
 * Drives a one-key action for the positions of one market and variety: closing when operationType
 * is 0, modifying otherwise. initLayoutView reads the ids and the mode from the intent, labels the
 * submit button and wires the title bar. initViewData then calls refreshContent, which shows the
 * order list fragment, loads the position summary from RecordCache and binds the header. A submit
 * passes a fast-click guard, a null-order check and checkTradeCondition, then an empty-list
 * confirmation. After that it either shows OnKeyDialog or opens another activity. Three RxBus
 * subscriptions recompute the cached stats and rebind the header when events arrive.
 */
package all.ought.consumption.destroy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import card.couple.manage.key.InteractionStomach;

import channel.detail.where.job.LegitimateTo;

import orders.OrderList;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.core.MainApplication;
import app.data.ProductManager;
import onekey.OnKeyDialog;
import app.dialog4.ConfirmDialog;
import app.dialog5.ConfirmNoteDialog;
import bus.RxBus;
import app.image2.ImageLoader;
import app.network.NetworkUtils;
import app.stats.LogBuffer;
import app.ui.tips.TipsDialog;
import app.util4.TextHelper;

import betting.odds.OddsCalculator;

import records.RecordCache;

import click.ClickUtils;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import listener.DialogClickListener;

import screen.ScreenUtils;

import order.OrderListFragment;

import account.ConfigCenter;

/**
 * 一键平仓，修改
 */
public class WorkingLawnActivity extends BaseActivity {

    /**
     * Position summary set in refreshContent; it stays null before that, and the title-bar
     * calculator and the RxBus handlers use it as is.
     */
    public Order orderInfo;
    public OrderListFragment klineFragment;
    public int operationType = 0;//0,平仓;1,修改
    /**
     * Held in a field so the listener can remove itself after its first layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ConfirmNoteDialog confirmDialog;
    public TextView oneKeySubmitButton;
    public InteractionStomach headView;
    public String currentKey = TextHelper.lookupPair("", "");
    public View tipsLayout;
    public int marketId;
    /**
     * Read from orderInfo in refreshContent and passed to the chart activity from the title bar.
     */
    public int entrustCount;
    public int varietyId;
    public TipsDialog tipsPopup;
    /**
     * Created on the first close submit and then reused, so later submits only reshow and refresh
     * it.
     */
    public OnKeyDialog onKeyDialog;

    /**
     * Returns false when the network check fails, or when the order is null, which also shows a
     * message dialog. Otherwise the result comes from OddsCalculator.checkAccessDefault, given two
     * int fields of the order and false.
     */
    public final boolean checkTradeCondition(Order prodInfo) {
        //网络
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return false;
        }

        if (prodInfo == null) {
            showMessageDialog(TextHelper.lookupPair("", ""));
            return false;
        }
        return OddsCalculator.checkAccessDefault(this, prodInfo.getInt(TextHelper.lookupPair("", "")),
                prodInfo.getInt(TextHelper.lookupPair("", "")), false);
    }


    /**
     * Precondition: RecordCache must hold a record for marketId and varietyId, since
     * findRecord(...).getOrder() is dereferenced without a null check.
     */
    public final void refreshContent() {
        klineFragment = OrderListFragment.newInstance(marketId, varietyId, operationType);
        mCurrentTag = TextHelper.lookupPair("", "");
        showFragment(klineFragment);

        // Only registers the one-time tip listener; the popup itself appears after the next layout
        // pass.
        showTipsOnLayout();
        //更新持仓汇总信息
        orderInfo = RecordCache.getInstance().findRecord(marketId, varietyId).getOrder();
        entrustCount = orderInfo.getInt(TextHelper.lookupPair("", ""));
        //头部持仓状态
        RecordCache.getInstance().computeStats(marketId, varietyId, orderInfo);
        if (headView != null) {
            headView.bindWithStatus(orderInfo, null);
        }

        if (mTitleBar != null) {
            mTitleBar.setAppTitle(ProductManager.getInstance().getLocalizedName(orderInfo));
        }

    }

    /**
     * 一键平仓,修改
     */
    public void submitOneKey() {
        // Rapid repeated taps are dropped here before any checks run.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // When no summary was loaded, the submit does nothing at all.
        if (orderInfo != null) {
            if (!checkTradeCondition(orderInfo)) {
                return;
            }
            // An empty order list shows the confirm dialog instead of acting; that dialog finishes
            // this screen on click.
            if (klineFragment != null && klineFragment.getOrderCount() == 0) {
                showConfirmDialog();
                return;
            }
            if (operationType == 0) {
                // With the config flag false the close runs in OnKeyDialog on this screen; with it
                // true a separate close activity is opened.
                if (!GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
                    // A newly built dialog is shown as is, while a reused one is reshown if hidden
                    // and always gets refreshData.
                    if (onKeyDialog == null) {
                        onKeyDialog = new OnKeyDialog(this, marketId, varietyId);
                        if (!onKeyDialog.isShowing()) {
                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, false);
                            onKeyDialog.show();
                        }
                    } else {
                        if (!onKeyDialog.isShowing()) {
                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, false);
                            onKeyDialog.show();
                        }
                        onKeyDialog.refreshData();
                    }
                } else {
                    ActivityManager.gotoOnKeyCloseActivity(this, marketId, varietyId);
                }
            } else {
                // Any operationType other than 0 goes to the modify activity.
                ActivityManager.gotoOnKeyModifyActivity(this, marketId, varietyId);
            }
        }
    }

    public final void showMessageDialog(String message) {
        // The argument is used as a key into the asset config, and the value found there is the
        // text shown, not the argument itself.
        ConfirmDialog.createWithMessage(this, "", ConfigCenter.getInstance().getAssetConfig().optString(message)).show();
    }


    @Override
    public void initLayoutView() {

        hasOrderDialog = true;
        Intent bundle = getIntent();
        // All three extras default to 0, so a missing mode means close.
        marketId = bundle.getIntExtra(TextHelper.lookupPair("", ""), 0);
        varietyId = bundle.getIntExtra(TextHelper.lookupPair("", ""), 0);
        operationType = bundle.getIntExtra(TextHelper.lookupPair("", ""),0);
        headView = (InteractionStomach) findViewById(R.id.headViewLayout);
        oneKeySubmitButton = (TextView) findViewById(R.id.oneKeySubmit);
        oneKeySubmitButton.setOnClickListener(this);
        tipsLayout = findViewById(R.id.tips_layout);

        // Picks one of four labels: account type 1 uses the real-account format, any other type
        // the demo one, each filled with the close or modify title.
        if (GTConfig.instance().getAccountType() == 1) {//真实仓
            if (operationType == 0) {//一键
                oneKeySubmitButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_btn_title_close2)));
            } else {
                oneKeySubmitButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_btn_title_modify2)));
            }
        } else {//模拟仓
            if (operationType == 0) {//一键
                oneKeySubmitButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_btn_title_close2)));
            } else {
                oneKeySubmitButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_btn_title_modify2)));
            }
        }
        mTitleBar.setRightBitmap(ImageLoader.loadPrefixedBitmap(this, LegitimateTo.a_icon_kline), 0);
        mTitleBar.setRightResource2(ImageLoader.loadPrefixedBitmap(this, LegitimateTo.a_icon_chart_cal), 0);
        // Left button finishes; right opens the chart with marketId, entrustCount, 2 and a new
        // OrderList; right2 opens the calculator with orderInfo.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.title_left_btn) {
                    finish();
                } else if (viewId == R.id.title_right_btn) {
                    ActivityManager.showChartActivity(WorkingLawnActivity.this, marketId, entrustCount, 2, new OrderList());
                } else if (viewId == R.id.title_right_btn2) {
                    ActivityManager.gotoCalculatorActivity(WorkingLawnActivity.this, orderInfo);
                }
            }
        });
    }

    /**
     * Builds the dialog only once, on the activity AppActivities reports as current. If none is
     * current, nothing is shown and the next call tries to build it again.
     */
    public void showConfirmDialog() {
        if (confirmDialog == null) {
            String str = MainApplication.getAppString(R.string.tips_title_onekey_empty);
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.dialog_title1));
            builder.content(str);
            builder.button2Text(MainApplication.getAppString(R.string.order_result_to_ok));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                confirmDialog = builder.build(activity);
                confirmDialog.setClickCallback(new DialogClickListener() {
                    @Override
                    public void onClick(int viewId) {
                        finish();
                    }
                });
            }
        }
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result of 120 is passed on to this screen's caller and this screen closes as
        // well.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }

    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_onkey_position;
    }


    @Override
    public void initViewData() {
        refreshContent();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oneKeySubmit) {
            // The log entry is written before submitOneKey, so it is recorded even when the
            // fast-click guard rejects the tap.
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            submitOneKey();
        }
    }


    public void showTipsOnLayout() {
        // Once the flag is set below, later visits never register the tip listener.
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            return;
        }

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The null check stops a second popup if the listener runs again while one is
                // still open.
                if (tipsPopup == null) {
                    tipsPopup = new TipsDialog(WorkingLawnActivity.this);
                    String tipRes = operationType == 0 ? MainApplication.getAppString(R.string.tips_title_onekey) : MainApplication.getAppString(R.string.tips_title_onekey2);
                    // The popup sits at the bottom centre of tipsLayout, offset by 120 dp
                    // converted to pixels for this screen.
                    tipsPopup.showAtWithOffset(tipsLayout, tipRes, TipsDialog.positionBottomCenter, ScreenUtils.getInstance().dpToPx(120.0F, WorkingLawnActivity.this));
                    tipsPopup.setListener(new DialogClickListener() {
                        @Override
                        public void onClick(int viewId) {
                            tipsPopup.dismiss();
                            // Cleared so a later layout pass could build a fresh popup.
                            tipsPopup = null;
                        }
                    });
                    tipsPopup.show();

                    // The flag is stored when the popup is shown, not when it is dismissed.
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
                }

                // 执行完后取消监听，只需要监听一次即可
                tipsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
        tipsLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared picked-id set of ProductManager when this screen is destroyed.
        ProductManager.getInstance().pickedIds.clear();
    }

    @Override
    public void registerRxBus() {
        // The sticky stream also delivers its last event on subscribe. It acts only while resumed,
        // refreshing the header and any OnKeyDialog that is showing.
        bindSubscription(RxBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle edit) {
                        try {
                            if (isResumed) {
                                if (headView != null) {
                                    //更新持仓汇总信息
                                    RecordCache.getInstance().computeStats(marketId, varietyId, orderInfo);
                                    headView.bindWithStatus(orderInfo, null);
                                }
                                if (onKeyDialog != null && onKeyDialog.isShowing()) {
                                    onKeyDialog.refreshData();
                                }
                            }
                        } catch (Exception e) {
                            // Catching here keeps an exception from reaching RxJava's error path,
                            // which would end the subscription.
                            e.printStackTrace();
                        }
                    }
                }));

        // Rebinds the header only while resumed and only when the event's id equals marketId.
        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle edit) {
                        try {
                            if (isResumed && edit != null) {
                                int paramId = edit.getInt(TextHelper.lookupPair("", ""));
                                if (headView != null && paramId == marketId) {
                                    //更新持仓汇总信息
                                    RecordCache.getInstance().computeStats(marketId, varietyId, orderInfo);
                                    headView.bindWithStatus(orderInfo, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Unlike the other two, this handler rebinds the header even when the screen is not
        // resumed.
        bindSubscription(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle edit) {
                        try {
                            if (edit != null && headView != null) {
                                //更新持仓汇总信息
                                RecordCache.getInstance().computeStats(marketId, varietyId, orderInfo);
                                headView.bindWithStatus(orderInfo, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
