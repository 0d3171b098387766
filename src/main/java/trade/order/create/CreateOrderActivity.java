/*
 * Hosts two stacked order-entry panels, a create panel and a pending panel, and can also host a
 * chart panel when a config switch is on. setActivityParam reads the intent bundle into the order
 * id, quote type, tab index, source tag and cancel flag. initLayoutView then builds the title, the
 * tab listener and the chart. refresh looks up both panels, gives them arguments and listeners,
 * and shows the one named by mCurrentTag; that shared tag also steers dialogs, result handling and
 * state saving. Panel callbacks save the order and post message 2 or 3. onOrderSuccess and
 * onOrderLoaded show result dialogs whose buttons reset a panel or close the screen.
 */
package trade.order.create;

import app.order.OrderBaseActivity;

import panel.order.create.fragment.CreateOrderFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import bus.MessageBus;
import app.cache.TempObjectStore;
import app.chart8.ChartFragment;
import app.data.ProductManager;
import notice.TradeNoticeDialog;
import dialog3.TradeResultDialog;
import image.AssetBitmapLoader;
import app.log.Logger2;
import logger.AppLogger;
import app.stats.LogBuffer;

import account.ConfigCenter;

import ui.res.image.keys.ImageKeys;
import ui.order.pending.fragment.PendingOrderFragment;

import com.base.common.ActivityManager;

import fragment.BaseOrderFragment;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import listener.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;

import strings.AppE;

import obletra.girdler.MainState;

/**
 * Much of the state used here (mCurrentTag, orderId, orderInfo, tabIndex, isCancelable,
 * mFragmentManager, messageHandler, pendingOrder, the title views) is inherited from
 * OrderBaseActivity, because this class reads it but never declares it.
 */
public class CreateOrderActivity extends OrderBaseActivity{

    /**
     * Tag passed to every log call in this class.
     */
    public String logTag3 = AppE.lookupPair("", "");

    public CreateOrderFragment createFragment;
    public PendingOrderFragment pendingFragment;
    public TradeResultDialog tradeDialog;
    public TradeNoticeDialog closeDialog;

    /**
     * Stays -1 until the first integer arrives on the status subscription in registerRxBus. It is
     * written into the order before either result dialog is built. The pending-result dialog
     * compares it against 1, 2 and 3.
     */
    public int status = -1;

    /**
     * Filled from the intent bundle in setActivityParam and passed on to both panels by
     * getFragmentArgs. Bundle.getString gives null when the key is absent, so this can end up
     * null.
     */
    public String sourceTag = "";
    /**
     * Read only once, when registerRxBus builds the order event key, so the product subscription
     * is bound to the value it holds at that moment.
     */
    public String productCode = AppE.lookupPair("", "");
    /**
     * Starts from orderInfo in setActivityParam and is replaced by every product event. It is
     * handed to the product picker when the title is tapped.
     */
    public int quoteType = 0;


    /**
     * Assigned only in showKlineFragment, and only when klineContainer exists, so every other use
     * first checks it for null.
     */
    public ChartFragment klineFragment;
    /**
     * Non-null only when isSwitch5Enabled returned true during initLayoutView.
     */
    public FrameLayout klineContainer;

    @Override public int getLayoutView() {
        return R.layout.activity_order_base2;
    }

    @Override public void initViewData() {

    }

    /**
     * Forwards the loading flag to the chart; nothing happens when no chart was created.
     */
    @Override public void onLoadedChanged(Boolean loaded) {
        if (klineFragment != null){
            klineFragment.onLoadingStateChanged(loaded);
        }
    }

    /**
     * The right title button opens the chart screen for the order found by orderId, and does
     * nothing when the lookup returns null. A tap on the app title opens the product picker with
     * the current code, id and quote type. Both panel branches make the same call, so the tap is
     * ignored only when no panel is current.
     */
    @Override public void onTitleButtonClick(int viewId) {
        if (viewId == R.id.title_right_btn){
            Order order = ProductManager.getInstance().findById(orderId);
            if (order != null) {
                ActivityManager.showChartActivity(
                        mContext,
                        order.getInt(AppE.lookupPair("", "")),
                        order.getInt(AppE.lookupPair("", "")),
                        5,
                        null);
            }
        }else if (viewId == R.id.app_title){
            if (mCurrentFragment != null && mCurrentFragment instanceof CreateOrderFragment){
                ActivityManager.showProductSelectActivity(
                        mContext,
                        productCode,
                        orderId,
                        quoteType);
            }else if (mCurrentFragment != null && mCurrentFragment instanceof PendingOrderFragment){
                ActivityManager.showProductSelectActivity(
                        mContext,
                        productCode,
                        orderId,
                        quoteType);
            }
        }
    }

    /**
     * 产品更新
     */
    @Override
    public void onOrderUpdated(final Order order) {
        // Both panels are null until refresh runs the setup methods, hence the separate checks.
        if(createFragment != null) {
            createFragment.onProductUpdate(order);
        }
        if(pendingFragment != null) {
            pendingFragment.onProductUpdated(order);
        }
    }

    /**
     * 初始化主界面
     */
    @Override
    public void initLayoutView() {
        // super runs first, because mTitleBar, tradeTitle and savedInstanceState are inherited and
        // used just below.
        super.initLayoutView();
        // 只有 switch5 开启时显示k线
        if (ConfigCenter.getInstance().isSwitch5Enabled()){
            klineContainer = (FrameLayout) findViewById(R.id.klineFragment);
            klineContainer.setVisibility(View.VISIBLE);
        }
        // A tag saved by onSaveInstanceState is restored here, so that refresh reopens the panel
        // that was active before the activity was recreated.
        if (savedInstanceState != null) {
            mCurrentTag = savedInstanceState.getString(AppE.lookupPair("", ""));
        }
        onSendQuote();
        mTitleBar.setAppTitle(ProductManager.getInstance().getLocalizedName(orderInfo));
        // The down-arrow drawable sits on the title that onTitleButtonClick treats as the product
        // picker trigger.
        mTitleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jkh_pro_arraw_down, 0);
        mTitleBar.setRightBitmap(AssetBitmapLoader.loadPrefixedBitmap(this, ImageKeys.a_icon_kline), 0);
        tradeTitle.setVisibility(View.VISIBLE);
        // The left tab switches to the create panel and the right tab to the pending panel, with a
        // log line written before each switch.
        tradeTitle.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.main_top_left_tab) {
                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, false);
                    showCreateFragment();
                } else if (viewId == R.id.main_top_right_tab) {
                    long start = System.currentTimeMillis();
                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, false);
                    showPendingFragment();
                    long end = System.currentTimeMillis();
                }
            }
        });
        // Returns at once when the switch left klineContainer null.
        showKlineFragment();

    }

    /**
     * 刷新产品状态
     */
    @Override
    public void refreshOrder() {
        // Each panel is refreshed only if refresh has already attached it.
        if(createFragment != null) {
            createFragment.refreshState();
        }
        if(pendingFragment != null) {
            pendingFragment.onResumeRefresh();
        }
    }

    /**
     * 显示结果弹框
     */
    @Override
    public void onOrderLoaded(final Order order) {
        LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
        // Stamps the current status into the order before the dialog reads it; the value is -1 if
        // no status event has come yet.
        order.putInt(AppE.lookupPair("", ""), status);
        // The dialog is built only when none exists. While an earlier one is still alive, it is
        // shown again with the order it was built from, and the new order is not passed to it.
        if(closeDialog == null) {
            closeDialog = new TradeNoticeDialog(mContext, order, new DialogClickListener() {
                @Override public void onClick(int viewId) {
                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, false);
                    AppLogger.infoWithTag(logTag3, mCurrentTag + AppE.lookupPair("", "") + isCancelable);
                    // Close icon: when the screen is not cancelable, a tab on the main activity is
                    // picked by the current tag and result 120 is set before finishing. When it is
                    // cancelable, only a log line is written before finishing.
                    if(viewId == R.id.icon_view_close) {
                        if(!isCancelable) {
                            // The main activity is fetched from TempObjectStore under its simple
                            // class name plus MainState.mainNum. If nothing is stored there,
                            // selectTab is skipped but result 120 is still set.
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + MainState.mainNum);
                            if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            } else if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            }
                            // onActivityResult in this class finishes on 120, so a caller that
                            // handles results the same way closes as well.
                            setResult(120);
                        } else {
                            LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                        }
                        finish();
                    } else if(viewId == R.id.tv_dialog_btn1) {
                        LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                        if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                            if(createFragment != null) {
                                createFragment.reset();
                            }
                        } else {
                            if(pendingFragment != null) {
                                pendingFragment.reset();
                            }
                        }
                    } else if(viewId == R.id.tv_dialog_btn2 && order.getInt(AppE.lookupPair("", "")) == 39) {
                        RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + MainState.mainNum);
                        // 状态为 1、2、3 时回到首页
                        if(status == 1 || status == 2 || status == 3) {
                            LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                            ActivityManager.showActivityIndex(mContext);
                        } else {
                            if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            } else if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            }
                            setResult(120);
                        }
                        finish();
                    }
                }
            });
        }
        closeDialog.show();
        // On dismiss the field is cleared, so the next call builds a fresh dialog around the new
        // order instead of reusing the old one.
        closeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(closeDialog != null) {
                    closeDialog.cancel();
                    closeDialog = null;
                }
            }
        });
    }

    /**
     * 刷新UI
     */
    @Override public void refresh() {
        // Both setups must run before either show method, because the show methods hide and show
        // both panel fields in one transaction. An empty or null tag falls back to the create
        // panel.
        setupCreateFragment();
        setupPendingFragment();
        if(TextUtils.isEmpty(mCurrentTag) || mCurrentTag.equals(AppE.lookupPair("", ""))){
            tradeTitle.checkTab(R.id.main_top_left_tab);
            showCreateFragment();
        }else {
            tradeTitle.checkTab(R.id.main_top_right_tab);
            showPendingFragment();
        }
    }

    /**
     * 显示交易结果弹框
     */
    @Override
    public void onOrderSuccess(final Order order) {
        LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
        Logger2.print(logTag3, AppE.lookupPair("", ""));
        // Same status stamp as in onOrderLoaded. The cancel flag is stored into the order only
        // when a new dialog is built.
        order.putInt(AppE.lookupPair("", ""), status);
        if (tradeDialog == null){
            order.putBoolean(AppE.lookupPair("", ""), isCancelable);
            tradeDialog = new TradeResultDialog(mContext, order, new DialogClickListener() {
                @Override public void onClick(int viewId) {
                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, false);
                    if(viewId == R.id.icon_view_close) {
                        //点击关闭按钮
                        LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                        AppLogger.infoWithTag(logTag3,mCurrentTag + AppE.lookupPair("", "") + isCancelable);
                        // Close icon works as in onOrderLoaded: a non-cancelable screen picks a
                        // main-activity tab and sets 120, and both paths finish.
                        if(!isCancelable) {
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + MainState.mainNum);
                            if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            } else if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            }
                            setResult(120);
                        }else {
                            LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                        }
                        finish();
                    } else if(viewId == R.id.tv_dialog_btn2) {
                        if(!isCancelable) {
                            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + MainState.mainNum);
                            if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            } else if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                                if(activity != null) {
                                    LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                    activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                                }
                            }
                            setResult(120);
                        }else {
                            LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                        }
                        finish();
                    } else if(viewId == R.id.tv_dialog_btn1) {
                        RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + MainState.mainNum);
                        if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                            if(activity != null) {
                                LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                            }
                        } else if(mCurrentTag.equals(AppE.lookupPair("", ""))) {
                            if(activity != null) {
                                LogBuffer.getInstance().appendLog(AppE.lookupPair("", ""), false, true);
                                activity.selectTab(AppE.lookupPair("", ""), AppE.lookupPair("", ""));
                            }
                        }
                        setResult(120);
                        finish();
                    }
                }
            });

        }
        tradeDialog.show();
        tradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (tradeDialog != null) {
                    tradeDialog.cancel();
                    tradeDialog = null;
                }
            }
        });
        // Hides the tip banner once the result dialog is up.
        alarmTitleView.setVisibility(View.GONE);
    }

    /**
     * 配置创建订单fragment
     */
    public final void setupCreateFragment() {
        // The panel is taken from the layout by id rather than created here. The cast result is
        // dereferenced on the next line, so the layout must contain createFragment.
        createFragment = (CreateOrderFragment)mFragmentManager.findFragmentById(R.id
                                                                                      .createFragment);
        // Arguments are rebuilt on each setup so the panel sees the current orderId, tabIndex and
        // sourceTag.
        createFragment.setArguments(getFragmentArgs());
        createFragment.resetCalculator();
        createFragment.setOrderListener(new BaseOrderFragment.BaseOrderFragmentListener() {
            @Override
            public void onTradeSuccess(Order product) {
                AppLogger.info(AppE.lookupPair("", ""));
                // The traded order is saved into the pending order's store before message 2 is
                // posted, so the handler can read it from there.
                pendingOrder.getStore().save(product);
                messageHandler.sendEmptyMessage(2);
            }

            @Override
            public void onShowLoading() {
                if(!mCurrentTag.equals(AppE.lookupPair("", "")) ||
                        !mCurrentTag.equals(AppE.lookupPair("", ""))) {
                    //显示dialog
                    Logger2.print(logTag3, AppE.lookupPair("", ""));
                    showLoading();
                }
            }

            @Override
            public void onTipMessage(String message) {
                //显示提示信息
                if(!"".equals(message) && !mCurrentTag.equals(AppE.lookupPair("", "")) &&
                        !mCurrentTag.equals(AppE.lookupPair("", ""))) {
                    alarmTitleView.setText(message);
                    alarmTitleView.setVisibility(View.VISIBLE);
                } else {
                    alarmTitleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTradeFailed(Order product) {
                AppLogger.info(AppE.lookupPair("",
                        ""));
                // On failure both isLocked and isPending are cleared before the order is saved and
                // message 3 is posted. The pending panel's listener clears only isLocked.
                isLocked = false;
                isPending = false;
                pendingOrder.getStore().save(product);
                messageHandler.sendEmptyMessage(3);
            }

            @Override
            public void onHideLoading(){
                hideLoading();
            }
        });
    }

    /**
     * 活动返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.print(logTag3, AppE.lookupPair("", "") + requestCode);
        Logger2.print(logTag3, AppE.lookupPair("", "") + resultCode);
        Logger2.print(logTag3, AppE.lookupPair("", "") + mCurrentTag);
        // Request 101 returning 1 or 2 passes that number to the active panel: as an order side
        // for the create panel, or as a mode for the pending panel. Result 120 from any other
        // request closes this screen too, which chains the close back through stacked screens.
        if(requestCode == 101 && resultCode == 1) {
            if(mCurrentTag.equals(AppE.lookupPair("", ""))){
                createFragment.applyOrderSide(1);
            }else if(mCurrentTag.equals(AppE.lookupPair("", ""))){
                pendingFragment.applyModeAndRefresh(1);
            }
        } else if(requestCode == 101 && resultCode == 2) {
            if(mCurrentTag.equals(AppE.lookupPair("", ""))){
                createFragment.applyOrderSide(2);
            }else if(mCurrentTag.equals(AppE.lookupPair("", ""))){
                pendingFragment.applyModeAndRefresh(2);
            }
        }else if(resultCode == 120){
            finish();
        }
    }

    /**
     * 销毁时回收资源
     */
    @Override
    public void onDestroy() {
        // Dismissing both dialogs and dropping their references keeps their windows from outliving
        // the activity.
        super.onDestroy();

        if(tradeDialog != null) {
            tradeDialog.dismiss();
            tradeDialog = null;
        }
        if(closeDialog != null) {
            closeDialog.dismiss();
            closeDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the active tag under the same key that initLayoutView reads back, so the panel
        // choice survives recreation.
        if (outState != null){
            outState.putString(AppE.lookupPair("", ""), mCurrentTag);
            AppLogger.info(AppE.lookupPair("", "") + mCurrentTag);
        }
    }

    public final void setupPendingFragment() {
        Logger2.print(logTag3, AppE.lookupPair("", ""));
        // Same lookup-by-id precondition as setupCreateFragment: the layout must contain
        // pendingFragment.
        pendingFragment = (PendingOrderFragment)mFragmentManager
                .findFragmentById(R.id.pendingFragment);
        pendingFragment.setArguments(getFragmentArgs());
        pendingFragment.reloadCalculator();
        pendingFragment
                .setOrderListener(new BaseOrderFragment.BaseOrderFragmentListener() {
                    // Mirrors the create panel: it saves the order, then posts message 2 for the
                    // shared handler.
                    @Override public void onTradeSuccess(Order product) {
                        Logger2.print(logTag3, AppE.lookupPair("", ""));
                        pendingOrder.getStore().save(product);
                        messageHandler.sendEmptyMessage(
                                2);
                    }

                    @Override
                    public void onShowLoading() {
                        Logger2.print(logTag3, AppE.lookupPair("", ""));
                        // Same tag gate as the create panel's loading callback.
                        if(!mCurrentTag.equals(AppE.lookupPair("",
                                "")) || !mCurrentTag.equals(AppE.lookupPair("", ""))) {
                            //显示dialog
                            Logger2.print(logTag3, AppE.lookupPair("", ""));
                            showLoading();
                        }
                    }

                    @Override
                    public void onTipMessage(String message) {
                        //显示提示信息
                        if(!"".equals(message) && !mCurrentTag.equals(
                                AppE.lookupPair("", "")) && !mCurrentTag.equals(AppE.lookupPair("", ""))) {
                            alarmTitleView.setText(message);
                            alarmTitleView.setVisibility(View.VISIBLE);
                        } else {
                            alarmTitleView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onTradeFailed(Order product) {
                        Logger2.print(logTag3, AppE.lookupPair("", ""));
                        isLocked = false;
                        pendingOrder.getStore().save(product);
                        messageHandler.sendEmptyMessage(
                                3);
                    }

                    @Override
                    public void onHideLoading() {
                        hideLoading();
                    }
                });
    }

    /**
     * 获取创建fragment的参数
     */
    public final Bundle getFragmentArgs(){
        // Requires the intent to carry the bundle extra, or the next line fails on null. The order
        // id, tab index and source tag are written into it just before returning, so each setup
        // gets the latest orderId.
        Bundle extra = getIntent().getBundleExtra(AppE.lookupPair("", ""));
        extra.putInt(AppE.lookupPair("", ""), orderId);
        extra.putInt(AppE.lookupPair("", ""), tabIndex);
        extra.putString(AppE.lookupPair("", ""), sourceTag);
        return extra;
    }

    /**
     * 更新产品，不显示加载dialog
     */
    public void updateProductInfo(Order order){
        // Updates the title and orderId only when both the title bar and the order exist. A null
        // order leaves both unchanged.
        if(mTitleBar != null && order != null) {
            mTitleBar.setAppTitle(ProductManager.getInstance().getLocalizedName(order));
            orderId = order.getInt(AppE.lookupPair("", ""));
        }
    }


    /**
     * 注册数据监听
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each integer from this subscription overwrites status, which the result dialogs stamp
        // into the order and the pending-result dialog compares.
        bindSubscription(MessageBus.getInstance().observeSticky(
                AppE.lookupPair("", ""), Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) {
                        AppLogger.infoWithTag(logTag3, AppE.lookupPair("", "") + integer);
                        status = integer;
                    }
                }));
        // The event key ends with productCode, so only events for that code reach this consumer.
        bindSubscription(MessageBus.getInstance().observe(
                AppE.lookupPair("", "") + productCode, Order.class)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new Consumer<Order>() {
                                     @Override
                                     public void accept(@NonNull Order order) {
                                         // An exception escaping an RxJava consumer would end the
                                         // stream. Catching it here keeps later product events
                                         // flowing.
                                         try{
                                             // Order of work: store the quote type, retitle and
                                             // switch orderId, resend the quote, then push the new
                                             // order to both panels and the chart.
                                             quoteType = order.getInt(
                                                     AppE.lookupPair("", ""));
                                             updateProductInfo(order);
                                             onSendQuote();
                                             if(createFragment != null) {
                                                 createFragment.setProductInfo(order);
                                             }
                                             if(pendingFragment != null) {
                                                 pendingFragment.updateProduct(order);
                                             }
                                             // The chart is updated only once its chart view
                                             // exists, not just the fragment.
                                             if (klineFragment != null && klineFragment.chartView != null) {
                                                 klineFragment.setChartParams(order.getInt(
                                                         AppE.lookupPair("", "")),
                                                                              order.getInt(
                                                                                      AppE.lookupPair(
                                                                                              "",
                                                                                              "")));
                                             }
                                         }catch (Exception e){
                                             e.printStackTrace();
                                         }
                                     }
                                 }));
    }

    /**
     * 显示创建状态订单panel
     */
    public void showCreateFragment() {
        long s = System.currentTimeMillis();
        Logger2.print(logTag3, AppE.lookupPair("", ""));
        // Setting the tag first means callbacks fired during the switch already see the create
        // panel as current.
        dialogMessage = AppE.lookupPair("", "");
        mCurrentTag = AppE.lookupPair("", "");

        if(mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mCurrentFragment = createFragment;
        // Hiding the other panel and showing this one in a single transaction keeps exactly one
        // panel visible. commitAllowingStateLoss lets the switch go through even after state has
        // been saved.
        mFragmentTransaction.hide(pendingFragment);
        mFragmentTransaction.show(createFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        long e = System.currentTimeMillis();
        // Logs how many milliseconds the switch took.
        Log.d(logTag3, AppE.lookupPair("", "") + (e - s));
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        if (getIntent() != null) {
            // The bundle extra must be present, and orderId must resolve in ProductManager, or
            // orderInfo is null and the quote-type read fails. Missing keys give state 0, orderId
            // 0 and a dialog text size of 14.
            Bundle bundle = getIntent().getBundleExtra(AppE.lookupPair("", ""));
            state = bundle.getInt(AppE.lookupPair("", ""), 0);
            orderId = bundle.getInt(AppE.lookupPair("", ""), 0);
            orderInfo = ProductManager.getInstance().findById(orderId);
            dialogTextSize = getIntent().getIntExtra(AppE.lookupPair("", ""), 14);
            this.quoteType = orderInfo.getInt(AppE.lookupPair("", ""));
            tabIndex = bundle.getInt(AppE.lookupPair("", ""));
            sourceTag = bundle.getString(AppE.lookupPair("", ""));
            // A missing key gives false, which makes the dialog close paths set result 120.
            isCancelable = bundle.getBoolean(AppE.lookupPair("", ""));
            AppLogger.infoWithTag(logTag3, AppE.lookupPair("", "") + orderId + AppE.lookupPair("", "")+ state + AppE.lookupPair("", "") + dialogTextSize);
        }
    }

    /**
     * 显示挂单状态订单panel
     */
    public void showPendingFragment() {
        Logger2.print(logTag3, AppE.lookupPair("", ""));
        dialogMessage = AppE.lookupPair("", "");
        // Mirror of showCreateFragment for the pending panel, without the timing log.
        mCurrentTag = AppE.lookupPair("", "");

        if(mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mCurrentFragment = pendingFragment;
        mFragmentTransaction.hide(createFragment);
        mFragmentTransaction.show(pendingFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public final void showKlineFragment() {
        if (klineContainer == null) return;
        String stockTag = AppE.lookupPair("", "");
        // A new chart fragment is built on every call, using the current orderId and
        // dialogTextSize.
        klineFragment = ChartFragment.newInstance(orderId,
                                                  dialogTextSize,
                                                  true);
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentTransaction = mFragmentManager.beginTransaction()
                ;
        Fragment fragment = mFragmentManager.findFragmentByTag(stockTag);
        // The chart is added only when no fragment already holds the tag and the new instance is
        // not yet added. An IllegalStateException from the add is swallowed, and the show and
        // commit still run.
        if (fragment == null && !klineFragment.isAdded()){
            try{
                mFragmentTransaction.add(R.id.klineFragment, klineFragment, stockTag);
            }catch (IllegalStateException e){
                // 忽略添加失败
            }
        }
        mFragmentTransaction.show(klineFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        klineContainer.setVisibility(View.VISIBLE);
    }

}
