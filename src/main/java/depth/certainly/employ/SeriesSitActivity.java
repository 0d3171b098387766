package depth.certainly.employ;

import android.os.Bundle;

import app.data.ProductManager;
import app.order.OrderBaseActivity;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import model.Order;
import app.order.modify.OrderModifyFragment;

/**
 * 修改挂单页
 */
public class SeriesSitActivity extends OrderBaseActivity {

    public OrderModifyFragment detailFragment;

    @Override
    public void onOrderLoaded(Order order) {
    }

    @Override
    public void onOrderUpdated(Order order) {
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
        mTitleBar.setAppTitle(R.string.order_btn_title_pending_modify);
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
        detailFragment = (OrderModifyFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (detailFragment == null) {
            detailFragment = new OrderModifyFragment();
            detailFragment.setArguments(getFragmentArgs());
        }
        showFragment(detailFragment);
    }

    public final Bundle getFragmentArgs() {
        return getIntent().getBundleExtra(TextHelper.lookupPair("", ""));
    }

    @Override
    public void setActivityParam() {
        super.setActivityParam();
        orderId = getFragmentArgs().getInt(TextHelper.lookupPair("", ""), 0);
        orderInfo = ProductManager.getInstance().findById(orderId);
    }
}
