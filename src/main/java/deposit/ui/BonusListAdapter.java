/*
 * Binds Order rows for a bonus list: each row shows a title and an amount, both read from the
 * order by key. The amount is formatted to two decimals inside a string resource.
 */
package deposit.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.BaseListAdapter;
import app.core.MainApplication;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import java.util.List;
import model.Order;
import holder.BaseViewHolder;

public class BonusListAdapter extends BaseListAdapter<Order, BaseViewHolder> {

    public Context context;

    public BonusListAdapter(Context context, @Nullable List<Order> data) {
        super(R.layout.item_amount_bouns_list, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Order item) {

        // A failure while binding, such as a value that cannot be parsed, is swallowed, so the
        // other rows still bind.
        try {
            ConstraintLayout cl_amount = (ConstraintLayout) helper.getView(R.id.cl_amount);
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            TextView tv_value = (TextView) helper.getView(R.id.tv_value);
            tv_title.setText(item.getValue(TextHelper.lookupPair("", "")));
            // The raw value is parsed and formatted with two decimals before it fills the
            // resource's placeholder.
            tv_value.setText(MainApplication.getAppString(R.string.deposit_amount_bonus_tip4, NumberUtils.parseAndFormat(item.getValue(TextHelper.lookupPair("", "")), 2)));

        } catch (Exception ignored) {

        }

    }

    @Override
    public void setData(@Nullable List<Order> newData) {
        super.setData(newData);

    }
}
