/*
 * Shows a list with one selectable row per item and highlights the row at selectedPosition with
 * its own text color and background. Each bind splits the item's value on a separator and displays
 * the second part. A row click stores that row's position, rebinds every row, and forwards the
 * click to the listener if one is set.
 */
package app.crypto;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.BaseListAdapter;

import hyh.ph.bn.R;

import java.util.List;

import recording.operator.presence.AthleticRed;

import app.util4.TextHelper;

import holder.BaseViewHolder;

public class CryptoTypeAdapter extends BaseListAdapter<AthleticRed.Data, BaseViewHolder> {

    public Context context;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    public int selectedPosition = 0;

    public CryptoTypeAdapter(Context context, @Nullable List<AthleticRed.Data> data) {
        super(R.layout.item_crypto_type_list, data);
        this.context = context;
    }

    private void onItemClick(BaseViewHolder helper, LinearLayout llMain, View view) {
        // The layout position is read at click time, so the selection stays right even after rows
        // shift.
        selectedPosition = helper.getLayoutPosition();
        notifyDataSetChanged();
        if (getListener() != null) {
            getListener().onItemClick(this, llMain, selectedPosition);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AthleticRed.Data item) {
        try {
            LinearLayout llMain = helper.getView(R.id.ll_main);
            TextView tvValue = helper.getView(R.id.tv_value);
            // A value without the separator yields one part, so strings[1] throws, and the catch
            // below ends binding for that row.
            String[] strings = item.getValue().split(TextHelper.decode("", ""));
            tvValue.setText(strings[1]);

            if (helper.getLayoutPosition() == selectedPosition) {
                tvValue.setTextColor(context.getResources().getColor(R.color.color_k));
                llMain.setBackgroundResource(R.drawable.bg_c_type_selected);
            } else {
                tvValue.setTextColor(context.getResources().getColor(R.color.color_b));
                llMain.setBackgroundResource(R.drawable.bg_c_type_unselect);
            }

            // Set again on every bind so the lambda captures this row's current holder and
            // container.
            llMain.setOnClickListener(v -> onItemClick(helper, llMain, v));

        } catch (Exception e) {
        }
    }
}
