/*
 * Binds deposit amount tiles and keeps one selected amount as a string. titleKey chooses which
 * exchanged amount each row shows and is compared by (USD, USDT or CNY) by matching one of three
 * app strings; if it matches none, convert sets no amount text and no selection is found.
 * setNewData picks a default item, or else the first, and reports it to the child click listener.
 * A tap records the new amount, redraws every row and reports the tapped position. Selection works
 * by text equality, so rows with the same amount in the chosen currency highlight together.
 */
package app.deposit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.BaseListAdapter;
import holder.BaseViewHolder;

import card.significantly.spread.substance.ConfusionSwim;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.util4.TextHelper;

import java.util.List;

public class DepositAmountAdapter extends BaseListAdapter<ConfusionSwim.DataBean.FixedValueDepositListBean, BaseViewHolder> {

    /**
     * Amount string in the chosen currency for the selected row; empty means nothing is chosen.
     */
    public String selectedValue = "";
    /**
     * Compared against app strings in convert, setNewData and selectItem to pick the currency
     * field.
     */
    public String titleKey = TextHelper.lookupPair("","");
    public Context context;

    public DepositAmountAdapter(Context context, @Nullable List<ConfusionSwim.DataBean.FixedValueDepositListBean> data) {
        super(R.layout.item_amount_list2, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ConfusionSwim.DataBean.FixedValueDepositListBean item) {
        // Any exception while binding is caught and dropped, so the row keeps whatever was set
        // before the exception.
        try {
            LinearLayout layout = helper.getView(R.id.cl_amount);
            TextView tv_value = helper.getView(R.id.tv_value);
            TextView tv_value2 = helper.getView(R.id.tv_value2);
            TextView tv_description = helper.getView(R.id.tv_description);
            if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3))) {
                tv_value.setText(item.getExchangedAmount().getUSD());
                tv_value2.setText(item.getExchangedAmount().getUSD());
            } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3_1))) {
                tv_value.setText(item.getExchangedAmount().getUSDT());
                tv_value2.setText(item.getExchangedAmount().getUSDT());
            } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title5))) {
                tv_value.setText(item.getExchangedAmount().getCNY());
                tv_value2.setText(item.getExchangedAmount().getCNY());
            }
            // INVISIBLE rather than GONE keeps the space of the bonus line when an item has no
            // grant amount.
            if (item.getGrantAmount() == null) {
                tv_description.setVisibility(View.INVISIBLE);
            } else {
                tv_description.setVisibility(View.VISIBLE);
                tv_description.setText(String.format(MainApplication.getAppString(R.string.deposit_amount_bonus_tip2), item.getGrantAmount()));
            }
            // Compares the text just shown with selectedValue: with the USD title and
            // selectedValue "100", the item whose USD amount is "100" gets the selected color and
            // background.
            if (tv_value.getText().toString().equals(selectedValue)) {
                tv_value.setTextColor(context.getResources().getColor(R.color.color_k));
                tv_value2.setTextColor(context.getResources().getColor(R.color.color_k));
                layout.setBackgroundResource(R.drawable.bg_amount_selected);
            } else {
                tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                tv_value2.setTextColor(context.getResources().getColor(R.color.color_333333));
                layout.setBackgroundResource(R.drawable.bg_amount_unselect);
            }
            // Set again on every bind so the listener captures this row's item and holder.
            layout.setOnClickListener(view1 -> selectItem(item, layout, helper, view1));
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(@Nullable List<ConfusionSwim.DataBean.FixedValueDepositListBean> newData) {
        super.setNewData(newData);
        selectedValue = "";
        if (newData != null) {
            for (int i = 0; i < newData.size(); i++) {
                if (newData.get(i).getDefaultValue().equals(TextHelper.lookupPair("",""))) {
                    if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3))) {
                        selectedValue = newData.get(i).getExchangedAmount().getUSD();
                    } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3_1))) {
                        selectedValue = newData.get(i).getExchangedAmount().getUSDT();
                    } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title5))) {
                        selectedValue = newData.get(i).getExchangedAmount().getCNY();
                    }
                    //默认选中回调该位置
                    if (getOnItemChildClickListener() != null){
                        // Passes a null view, so listeners must not rely on the view argument for
                        // this call.
                        getOnItemChildClickListener().onItemChildClick(this, null, i);
                    }
                }
            }
            // If selectedValue is still empty and the list has items, the first item is selected
            // and reported at position 0.
            if (TextUtils.isEmpty(selectedValue) && !newData.isEmpty()) {
                if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3))) {
                    selectedValue = newData.get(0).getExchangedAmount().getUSD();
                } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3_1))) {
                    selectedValue = newData.get(0).getExchangedAmount().getUSDT();
                } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title5))) {
                    selectedValue = newData.get(0).getExchangedAmount().getCNY();
                }
                if (getOnItemChildClickListener() != null){
                    getOnItemChildClickListener().onItemChildClick(this, null, 0);
                }
            }
        }
    }

    /**
     * 选择充值金额
     */
    private void selectItem(ConfusionSwim.DataBean.FixedValueDepositListBean item, LinearLayout layout, BaseViewHolder helper, View view1) {
        if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3))) {
            selectedValue = item.getExchangedAmount().getUSD();
        } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title3_1))) {
            selectedValue = item.getExchangedAmount().getUSDT();
        } else if (titleKey.equals(MainApplication.getAppString(R.string.app_tmp_title5))) {
            selectedValue = item.getExchangedAmount().getCNY();
        }
        // Full redraw so the previously highlighted tile is repainted as unselected.
        notifyDataSetChanged();

        if (getOnItemChildClickListener() != null){
            // Reports the holder's position at tap time, with the tile layout as the view.
            getOnItemChildClickListener().onItemChildClick(this, layout, helper.getLayoutPosition());
        }
    }

    public void setSelectedValue(String selectedValue) {
        // Skips the redraw when the value is unchanged.
        if (this.selectedValue.equals(selectedValue)) {
            return;
        }
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * Does not redraw or recompute selectedValue, so it has to be set before setNewData for the
     * default to be read in the right currency.
     */
    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }
}
