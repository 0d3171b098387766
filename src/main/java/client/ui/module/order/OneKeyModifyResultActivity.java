/*
 * Shows the results of a one-key modification of positions for one product and trade type. It
 * reads identifiers from the launching intent, builds a summary Order for the header and hosts an
 * OrderPositionFragment that lists the items. Two event-bus subscriptions update list items as
 * results arrive on the main thread. Both count each handled item in modifyCount, which is passed
 * to the fragment's onItemRemoved. The first subscription also feeds refreshOrder, which sums one
 * field over all received orders into the header. Every exit path sets result 102 or 120 before
 * finishing.
 */
package client.ui.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import trade.ui.widget.order.OrderHeadView;

import com.libs.base.AppActivities;

import base.BaseActivity;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import love.sufficient.suffer.RecentlyPlantActivity;

import obletra.girdler.AppConfig;

import orders.OrderList;
import records.RecordCache;
import model.Order;
import listener.DialogClickListener;

import app.bus.EventBus;
import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.dialog5.ConfirmNoteDialog;
import app.order2.OrderPositionFragment;
import app.stats.LogBuffer;
import app.text3.StringUtils;
import app.util.number.NumberUtils;
import app.util4.TextHelper;

/**
 * 一键修改结果界面
 */
public class OneKeyModifyResultActivity extends BaseActivity {
    /**
     * Bound to orderModel; it is null if the layout has no headViewLayout view, which is why each
     * use is null-checked.
     */
    public OrderHeadView headView;
    /**
     * Created in initViewData; the subscriptions null-check it because events could be delivered
     * before it exists.
     */
    public OrderPositionFragment listFragment;

    public int productId ;
    public int tradeType ;
    public String contractCode;
    public String contractName;
    public String extraInfo = "";

    /**
     * Summary model for the header; refreshOrder overwrites one string field in it with the
     * running sum.
     */
    public Order orderModel;
    /**
     * Collects every order passed to refreshOrder and is never cleared, so the header sum covers
     * all orders received while the screen is open.
     */
    public OrderList orderList;

    /**
     * Shared by refreshOrder and the second subscription; each handled item adds one, and the new
     * total goes to onItemRemoved.
     */
    public int modifyCount = 0;
    /**
     * Built lazily on the first showExitDialog call and reused afterwards.
     */
    public ConfirmNoteDialog confirmDialog;
    public String sceneKey = TextHelper.lookupPair("", "");

    @Override
    public int getLayoutView() {
        return R.layout.activity_onkey_modify_result;
    }

    @Override
    public void initLayoutView() {
        hasOrderDialog=true;
        Intent intent = getIntent();
        // Missing int extras default to 0; getStringExtra returns null when absent, so extraInfo
        // can become null despite its initializer.
        productId = intent.getIntExtra(TextHelper.lookupPair("", ""), 0);
        tradeType = intent.getIntExtra(TextHelper.lookupPair("", ""), 0);
        contractCode = intent.getStringExtra(TextHelper.lookupPair("", ""));
        contractName = intent.getStringExtra(TextHelper.lookupPair("", ""));
        extraInfo = intent.getStringExtra(TextHelper.lookupPair("", ""));

        headView = (OrderHeadView)findViewById(R.id.headViewLayout);
        // Both buttons route their clicks to onClick in this activity.
        findViewById(R.id.go_position_btn).setOnClickListener(this);
        findViewById(R.id.go_set_btn).setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // The header is bound once here with contract code, name and a third looked-up value,
        // before any result event arrives.
        orderModel = new Order();
        orderModel.putString( TextHelper.lookupPair("", ""), contractCode );
        orderModel.putString( TextHelper.lookupPair("", ""), contractName );
        orderModel.putString( TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")  );

        orderList = new OrderList();

        if(headView != null){
            headView.setTextTitle(MainApplication.getAppString(R.string.order_item_title_loss_new),
                    MainApplication.getAppString(R.string.order_item_title_profit_new), MainApplication.getAppString(R.string.order_item_title_suc_lot));
            headView.bind(orderModel);
        }

        mTitleBar.setAppTitle(R.string.order_app_title_modify);

        //后退按钮
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Only the left title button is handled; it leaves with result 102, the same as
                // the back key.
                if (buttonId == R.id.title_left_btn) {
                    setResult(102);
                    finish();
                }
            }
        });

        // The fragment receives the same five values read from the intent; mCurrentTag is assigned
        // just before showFragment runs.
        listFragment = OrderPositionFragment.newInstance(productId, tradeType ,contractCode , contractName , extraInfo);
        mCurrentTag = TextHelper.lookupPair("", "");
        showFragment(listFragment);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_position_btn){
            // A RecentlyPlantActivity is fetched from TempObjectStore under its simple class name
            // plus AppConfig.mainNum. If it is present, it is asked to select a tab, and this
            // screen still closes with 120 either way.
            RecentlyPlantActivity activity = (RecentlyPlantActivity)TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + AppConfig.mainNum);
            if (activity != null) {
                activity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            }
            setResult(120);
            finish();
        }else if (id == R.id.go_set_btn){
            RecordCache cache =  RecordCache.getInstance();
            // With no record for this productId and tradeType, the user is asked to confirm.
            // Otherwise the screen closes with 102.
            if (cache.findRecord( productId, tradeType) == null) {
                //一键空仓的时候，询问对话框
                showExitDialog();
            }else{
                setResult(102);
                finish();
            }
        }
    }

    /**
     * 点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(102);
            finish();
            // Returning true consumes the back key, so super.onKeyDown is skipped.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 一键空仓退出对话框
     */
    public void showExitDialog() {
        if (confirmDialog == null) {
            String content = MainApplication.getAppString(R.string.tips_title_onekey_empty);
            ConfirmNoteDialog.Builder dialogBulder = new ConfirmNoteDialog.Builder();
            dialogBulder.title(MainApplication.getAppString(R.string.dialog_title1));
            dialogBulder.content(content);
            dialogBulder.button2Text(MainApplication.getAppString(R.string.order_result_to_ok));

            // The dialog uses the activity AppActivities reports as current, not necessarily this
            // one. If none is current, confirmDialog stays null, nothing is shown and the next
            // call tries again.
            BaseActivity ctx = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (ctx != null) {
                confirmDialog = dialogBulder.build(ctx);
                confirmDialog.setClickCallback(new DialogClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        // The callback ignores buttonId, so any dialog button closes with result
                        // 120.
                        setResult(120);
                        finish();
                    }
                });
            }
        }
        if(confirmDialog!= null){
            confirmDialog.show();
        }
    }


    @Override
    public void registerRxBus() {
        // observeOn moves delivery to the main thread, so the fragment and header updates below
        // run on the UI thread.
        bindSubscription(EventBus.getInstance().observe( TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (bundle !=null && listFragment!= null) {
                                LogBuffer.getInstance().appendLog( TextHelper.lookupPair("", ""), false, true);
                                int position = bundle.getInt(TextHelper.lookupPair("", ""));
                                Order order= listFragment.getItemAt(position);
                                if(order!= null){
                                    // The item at the bundle's position is marked with flag value
                                    // 1 before refreshOrder adds it to the sum.
                                    order.putInt( TextHelper.lookupPair("", ""), 1);
                                    refreshOrder(order);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe( TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        if (bundle != null) {
                            try {
                                int sequenceNumber = bundle.getInt(TextHelper.lookupPair("", ""));
                                // Events whose sequence number differs from the fragment's current
                                // sequenceNumber are dropped.
                                if(listFragment!= null && sequenceNumber == listFragment.sequenceNumber){
                                    LogBuffer.getInstance().appendLog( TextHelper.lookupPair("", ""), false, true);
                                    int position = bundle.getInt( TextHelper.lookupPair("", ""));
                                    int price = bundle.getInt(TextHelper.lookupPair("", ""));
                                    // Position 0 only passes the price to updateItemAt and leaves
                                    // modifyCount unchanged. Any other position stores the price
                                    // as a string, sets flag value 2 and counts the item as
                                    // removed.
                                    if(0== position){
                                        if (listFragment != null) {
                                            listFragment.updateItemAt(price);
                                        }
                                    }else{
                                        Order order = listFragment.getItemAt(position);
                                        if (order != null) {
                                            modifyCount++;
                                            order.putString(TextHelper.lookupPair("", ""), "" + price);
                                            order.putInt(TextHelper.lookupPair("", ""), 2);
                                            if (listFragment != null) {
                                                listFragment.onItemRemoved(position, modifyCount);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

    }

    /**
     * Adds the model without a duplicate check, so the same order passed twice is counted and
     * summed twice. It then tells the fragment to remove the position stored in the model.
     */
    public final void refreshOrder(Order model) {
        orderList.add(model);
        modifyCount++;

        if (listFragment != null) {
            listFragment.onItemRemoved(model.getInt( TextHelper.lookupPair("", "")), modifyCount);
        }

        float margin = 0;
        // Each order's field is parsed with parseFloatOrZero. For example, "12.5" and an
        // unparsable "abc" give 12.5 + 0 = 12.5, which is then formatted with scale 2.
        for (Order order : orderList.getOrders()) {
            margin  += StringUtils.parseFloatOrZero(order.getString(TextHelper.lookupPair("", "")));
        }
        orderModel.putString(TextHelper.lookupPair("", "") , NumberUtils.formatScaledFloat(margin,2));
        if(headView != null){
            headView.bind(orderModel);
        }
    }
}
