/*
 * Single-choice adapter over strings. Each bound row shows its text and the selected or unselected
 * icon, chosen by comparing its adapter position with selectedPosition. A click stores the row's
 * position and rebinds every row through notifyDataSetChanged, so the old choice loses its icon.
 * It then forwards the click to onItemClickListener if one is set.
 */
package banner;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import adapter.BaseListAdapter;
import holder.BaseViewHolder;
import hyh.ph.bn.R;

/**
 * 充值反馈的原因列表，单选；点中的一项记为选中
 */
public class ActivityBannerAdapter extends BaseListAdapter<String, BaseViewHolder> {
    /**
     * -1 means no choice yet, so every row starts with the unselected icon.
     */
    public int selectedPosition = -1;

    public ActivityBannerAdapter(Context context, List<String> options) {
        super(R.layout.item_deposit_feed_back, options);
        this.context = context;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);
        ImageView radio = holder.getView(R.id.iv_status_item);
        radio.setImageResource(holder.getAdapterPosition() == selectedPosition ? R.mipmap.a_icon_selected : R.mipmap.a_icon_unselected);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than captured at bind time, so the position matches the
            // row's current place in the list.
            int position = holder.getAdapterPosition();
            setSelectedPosition(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
