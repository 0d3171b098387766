/*
 * Shows recommended deposit amounts as a list with one highlighted choice, tracked by the amount
 * string in selectedAmount rather than by position. setData resets the choice and, unless
 * selectionLocked is set, picks the first item and fires the item-click listener as if position 0
 * had been tapped. convert paints each row as selected or unselected by comparing its amount to
 * selectedAmount. A tap stores the new amount, redraws every row and forwards the click, and
 * setSelectedAmount lets the host move the highlight from outside.
 */
package app.amount;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.BaseListAdapter;

import depth.translate.end.DepositAmountResponse;

import hyh.ph.bn.R;

import app.core.MainApplication;

import holder.BaseViewHolder;

import java.util.List;

/**
 * 金额列表适配器
 */
public class AmountAdapter extends BaseListAdapter<DepositAmountResponse.DataBean.RecommendAmountsBean, BaseViewHolder> {

    //当前选中的金额
    public String selectedAmount = "";
    /**
     * When true, setData leaves the selection empty instead of picking the first item, so
     * setSelectionLocked must be called before setData to take effect.
     */
    public boolean selectionLocked = false;
    public Context context;

    public AmountAdapter(Context context, @Nullable List<DepositAmountResponse.DataBean.RecommendAmountsBean> list) {
        super(R.layout.item_amount_list2, list);
        this.context = context;
    }

    @Override
    public void setData(@Nullable List<DepositAmountResponse.DataBean.RecommendAmountsBean> data) {
        super.setData(data);
        // Cleared before the check so that a locked adapter or an empty or null list ends with no
        // selection, not the previous data's amount.
        selectedAmount = "";
        
        // 自动选中第一个数据
        if (data != null && !data.isEmpty() && !selectionLocked) {
            selectedAmount = data.get(0).getAmount();
            // 触发选中事件
            if (getItemClickListener() != null) {
                // Fired after super.setData so the listener sees the new list; the view argument
                // is null here, so listeners must not depend on it.
                getItemClickListener().onItemClick(this, null, 0);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DepositAmountResponse.DataBean.RecommendAmountsBean item) {
        try {
            // Any exception here, such as a missing view or a null amount in the equals below, is
            // swallowed and leaves the row only partly bound.
            LinearLayout clAmount = helper.getView(R.id.cl_amount);
            TextView tvValue = helper.getView(R.id.tv_value);
            TextView tvValue2 = helper.getView(R.id.tv_value2);
            TextView tvDescription = helper.getView(R.id.tv_description);

            //设置显示金额
            tvValue.setText(item.getAmount());
            tvValue2.setText(item.getAmount());

            //设置赠送金额
            tvDescription.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the description's space, so rows with and without a
            // bonus tip keep the same height.
            if(item.getBonusTip() == null) {
                tvDescription.setVisibility(View.INVISIBLE);
            } else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(String.format(MainApplication.getAppString(R.string.deposit_amount_bonus_tip2), item.getBonusTip()));
            }

            //设置背景框
            if(item.getAmount().equals(selectedAmount)){
                // Reached when this row's amount equals selectedAmount; because matching is by
                // string, rows sharing the same amount are all highlighted together.
                tvValue.setTextColor(context.getResources().getColor(R.color.color_k));
                tvValue2.setTextColor(context.getResources().getColor(R.color.color_k));
                clAmount.setBackgroundResource(R.drawable.bg_amount_selected);
            }else {
                tvValue.setTextColor(context.getResources().getColor(R.color.color_333333));
                tvValue2.setTextColor(context.getResources().getColor(R.color.color_333333));
                clAmount.setBackgroundResource(R.drawable.bg_amount_unselect);
            }

            //选择框点击事件
            clAmount.setOnClickListener(v -> {
                //设置当前选中的金额
                selectedAmount = item.getAmount();
                // A full refresh is needed because the previously selected row, wherever it is,
                // must be repainted as unselected.
                notifyDataSetChanged();

                //返回点击事件
                if(getItemClickListener() != null){
                    // getLayoutPosition is read at click time, so it reflects the row's current
                    // position rather than the one it had when bound.
                    getItemClickListener().onItemClick(AmountAdapter.this, clAmount, helper.getLayoutPosition());
                }
            });
        } catch (Exception e) {
        }
    }

    //设置当前选中的金额
    public void setSelectedAmount(String selectedAmount) {
        // Skips the redraw when the amount has not changed.
        if (!this.selectedAmount.equals(selectedAmount)) {
            this.selectedAmount = selectedAmount;
            notifyDataSetChanged();
        }
    }

    //获取当前选中的金额
    public String getSelectedAmount() {
        return selectedAmount;
    }

    //锁定/解锁选定金额，锁定后设置数据时不自动选中第一个
    public void setSelectionLocked(boolean locked) {
        this.selectionLocked = locked;
    }
}
