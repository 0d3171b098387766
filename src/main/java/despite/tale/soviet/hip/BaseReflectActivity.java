/*
 * Screen for editing a position's take-profit and stop-loss: plugs an OrderModifyFragment and the
 * modify title into SeriesSitActivity.
 */
package despite.tale.soviet.hip;

import depth.certainly.employ.SeriesSitActivity;
import fragment.BaseOrderFragment;
import hyh.ph.bn.R;
import trade.order.modify.OrderModifyFragment;

/**
 * 修改持仓止盈止损页
 */
public class BaseReflectActivity extends SeriesSitActivity {

    @Override
    public BaseOrderFragment newFragment() {
        return new OrderModifyFragment();
    }

    @Override
    public int getTitleRes() {
        return R.string.order_btn_title_modify;
    }
}
