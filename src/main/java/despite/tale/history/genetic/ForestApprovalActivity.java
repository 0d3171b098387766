package despite.tale.history.genetic;

import android.os.Bundle;

import app.data.ProductManager;
import app.order.OrderBaseActivity;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import model.Order;
import trade.order.close.OrderCloseFragment;

/**
 * 平仓页
 */
public class ForestApprovalActivity extends OrderBaseActivity {

    public OrderCloseFragment detailFragment;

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
        mTitleBar.setAppTitle(R.string.order_app_title_close);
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
        detailFragment = (OrderCloseFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if (detailFragment == null) {
            detailFragment = new OrderCloseFragment();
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
