/*
 * Activity that modifies a pending order. It hosts one order fragment, reused by tag or newly
 * created with the intent's bundle as arguments, and forwards order updates and refresh requests
 * to it. setActivityParam reads the order id from that bundle and looks the order up in
 * ProductManager.
 */
package depth.certainly.employ;

import android.os.Bundle;

import app.data.ProductManager;
import app.order.OrderBaseActivity;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import model.Order;
import app.order.modify.OrderModifyFragment;
import fragment.BaseOrderFragment;

/**
 * 修改挂单页；平仓页与修改持仓止盈止损页只换页面和标题
 */
public class SeriesSitActivity extends OrderBaseActivity {

    public BaseOrderFragment detailFragment;

    public BaseOrderFragment newFragment() {
        return new OrderModifyFragment();
    }

    public int getTitleRes() {
        return R.string.order_btn_title_pending_modify;
    }

    /**
     * The loaded and success hooks do nothing on this page.
     */
    @Override
    public void onOrderLoaded(Order order) {
    }

    @Override
    public void onOrderUpdated(Order order) {
        // The parent handles the update first; the null check covers updates that arrive before
        // refresh has created the fragment.
        super.onOrderUpdated(order);
        if (detailFragment != null) {
            detailFragment.onOrderUpdate(order);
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
        onSendQuote();
        mTitleBar.setAppTitle(getTitleRes());
    }

    @Override
    public void refreshOrder() {
        if (detailFragment != null) {
            detailFragment.onRefresh();
        }
    }

    @Override
    public void refresh() {
        mCurrentTag = TextHelper.lookupPair("", "");
        // A fragment already held by the fragment manager is reused as is, and only a new one gets
        // the intent arguments.
        detailFragment = (BaseOrderFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (detailFragment == null) {
            detailFragment = newFragment();
            detailFragment.setArguments(getFragmentArgs());
        }
        showFragment(detailFragment);
    }

    /**
     * Final, so subclasses read arguments from the same intent bundle.
     */
    public final Bundle getFragmentArgs() {
        return getIntent().getBundleExtra(TextHelper.lookupPair("", ""));
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        // The intent must carry the bundle or getInt fails; a missing id key gives order id 0.
        orderId = getFragmentArgs().getInt(TextHelper.lookupPair("", ""), 0);
        orderInfo = ProductManager.getInstance().findById(orderId);
    }
}
