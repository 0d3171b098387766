/*
 * Close-position screen: plugs an OrderCloseFragment and the close-order title string into
 * SeriesSitActivity.
 */
package despite.tale.history.genetic;

import depth.certainly.employ.SeriesSitActivity;
import fragment.BaseOrderFragment;
import hyh.ph.bn.R;
import trade.order.close.OrderCloseFragment;

/**
 * 平仓页
 */
public class ForestApprovalActivity extends SeriesSitActivity {

    @Override
    public BaseOrderFragment newFragment() {
        return new OrderCloseFragment();
    }

    @Override
    public int getTitleRes() {
        return R.string.order_app_title_close;
    }
}
