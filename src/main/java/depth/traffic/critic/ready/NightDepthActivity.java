/*
 * A screen for modifying an order that hosts a OneKeyModifyFragment. setActivityParam reads an
 * order id from a bundle in the intent and looks the order up in ProductManager. refresh finds the
 * fragment by tag or creates it, then shows it. Order updates and reload requests are forwarded to
 * that fragment. Result code 120 from a child screen is passed up to the caller before this screen
 * closes, and 102 closes it without a result.
 */
package depth.traffic.critic.ready;

import app.order.OrderBaseActivity;

import android.content.Intent;
import android.os.Bundle;

import app.data.ProductManager;

import model.Order;

import hyh.ph.bn.R;

import listener.DialogClickListener;

import app.stats.LogBuffer;

import trade.modify.OneKeyModifyFragment;

import app.util4.TextHelper;

public class NightDepthActivity extends OrderBaseActivity {

    public OneKeyModifyFragment detailFragment;

    @Override
    public void onOrderLoaded(Order order) {

    }

    @Override
    public void onOrderUpdated(Order order) {
        super.onOrderUpdated(order);
        if (null != detailFragment) {
            detailFragment.updateOrder(order);
        }
    }

    @Override
    public void onOrderSuccess(Order order) {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();

        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), true, false);
        onSendQuote();
        mTitleBar.setAppTitle(R.string.order_btn_title_modify2);

        // Only the left title button is handled here, and it closes the screen.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void refreshOrder() {
        if (detailFragment != null) {
            detailFragment.reload();
        }
    }

    @Override
    public void refresh() {
        dialogMessage = TextHelper.lookupPair("", "");
        mCurrentTag = TextHelper.lookupPair("", "");

        // An existing fragment with this tag is reused, so the screen does not add a second copy.
        // Only a newly created fragment receives the intent's bundle as its arguments.
        detailFragment = (OneKeyModifyFragment) mFragmentManager.findFragmentByTag(mCurrentTag);

        if (detailFragment == null) {
            detailFragment = new OneKeyModifyFragment();
            detailFragment.setArguments(getFragmentArgs());
        }

        showFragment(detailFragment);
    }

    public final Bundle getFragmentArgs() {
        // Returns null when the intent carries no bundle under this key.
        return getIntent().getBundleExtra(TextHelper.lookupPair("",""));
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        Intent intent = getIntent();
        if (intent != null) {
            // orderId falls back to 0 when the bundle lacks the key, and orderInfo is then looked
            // up with that id.
            orderId = intent.getBundleExtra(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", ""), 0);
            orderInfo = ProductManager.getInstance().findById(orderId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is propagated to this screen's caller before finishing; 102 finishes without setting
        // a result.
        if (resultCode == 120) {
            setResult(120);
            finish();
        } else if (resultCode == 102) {
            finish();
        }
    }

    @Override
    public void onTitleButtonClick(int buttonId) {
        super.onTitleButtonClick(buttonId);
    }
}
