/*
 * Shows each integer percentage as text such as "25%" and highlights one row. The wrapped click
 * listener stores the clicked position and redraws all rows before the caller's listener runs.
 * convert compares each row's adapter position with that index to set the selected text state and
 * the background.
 */
package amount;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import adapter.BaseListAdapter;
import holder.BaseViewHolder;
import hyh.ph.bn.R;

/**
 * 转账金额的快捷比例（可用余额的百分之几），选中的一项高亮
 */
public class AmountAdapter extends BaseListAdapter<Integer, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row starts highlighted.
     */
    public int selectedPosition = -1;

    public AmountAdapter(Context context, List<Integer> percentages) {
        super(R.layout.item_amount_list2, percentages);
        this.context = context;
    }

    /** 点中的一项同时高亮 */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener((adapter, view, position) -> {
            setSelectedPosition(position);
            // The highlight still happens when the caller passes a null listener.
            if (listener != null) {
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Integer percent) {
        TextView valueView = holder.getView(R.id.tv_value);
        valueView.setText(percent + "%");
        valueView.setSelected(holder.getAdapterPosition() == selectedPosition);
        holder.getView(R.id.cl_amount).setBackgroundResource(holder.getAdapterPosition() == selectedPosition
                ? R.drawable.bg_amount_selected : R.drawable.bg_amount_unselect);
    }
}
