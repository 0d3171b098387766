/*
 * Renders PayMap payment-gateway entries as selectable rows and keeps one selected index that
 * drives each row's text colour and background. The index is set by matching ids in the
 * constructor or in setDataKeepSelection, changed by a row click or setSelectedPosition, and each
 * change redraws the whole list. Rows also show a recommend badge: row 0 always gets one text, and
 * other rows get another when isRecommended finds the gateway id in filterBeans, which
 * setFilterBeans supplies.
 */
package app.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.BaseListAdapter;
import app.core.MainApplication;
import client.shoot.church.DifferWander;
import despite.tale.fee.fishing.FocusSuggestion;
import holder.BaseViewHolder;
import hyh.ph.bn.R;
import java.util.List;

public class CouponAdapter extends BaseListAdapter<DifferWander.Data.PayMap, BaseViewHolder> {

    public Context context;
    /**
     * -1 means nothing is selected; layout positions start at 0, so no row matches it and every
     * row draws as unselected.
     */
    public int selectedPosition = -1;
    /**
     * Null until setFilterBeans is called; while null or empty, isRecommended returns false for
     * every row.
     */
    public List<FocusSuggestion.DataBeanX.DataBean> filterBeans;

    public CouponAdapter(Context context, @Nullable List<DifferWander.Data.PayMap> data, DifferWander.Data.PayMap selectedItem) {
        super(R.layout.item_channel_list2, data);
        this.context = context;
        if( data != null && selectedItem != null) {
            // The loop does not break, so with duplicate ids the last match wins, e.g. ids [5, 7,
            // 5] with a selected id of 5 gives index 2.
            for( int i=0; i<data.size(); i++) {
                if( data.get(i).getId() == selectedItem.getId()) {
                    this.selectedPosition = i;
                }
            }
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void convert(@NonNull BaseViewHolder dataBinder, DifferWander.Data.PayMap payMap) {
        try {
            TextView tv_title = dataBinder.getView(R.id.tv_title);
            TextView tv_title2 = dataBinder.getView(R.id.tv_title2);
            TextView tv_desc = dataBinder.getView(R.id.tv_desc);
            LinearLayout cl_content = dataBinder.getView(R.id.cl_content);
            TextView tv_recommend = dataBinder.getView(R.id.tv_recommend);

            // The row-0 badge is checked first, so the first row shows home_recommend_coupon2
            // whether or not isRecommended would accept it.
            if (dataBinder.getLayoutPosition() == 0) {
                tv_recommend.setText(MainApplication.getAppString(R.string.home_recommend_coupon2));
                tv_recommend.setVisibility(View.VISIBLE);
            } else if (isRecommended(payMap)) {
                tv_recommend.setText(MainApplication.getAppString(R.string.home_recommend_coupon));
                tv_recommend.setVisibility(View.VISIBLE);
            } else {
                tv_recommend.setVisibility(View.GONE);
            }
            // Both title views get the same name; only visibility decides which one shows,
            // tv_title2 alongside a non-empty advertisement and tv_title on its own otherwise.
            tv_title.setText(payMap.getPaymentGatewayName());
            tv_title2.setText(payMap.getPaymentGatewayName());
            if (!payMap.getAdvertisement().isEmpty()) {
                tv_desc.setText(payMap.getAdvertisement());
                tv_desc.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                tv_title2.setVisibility(View.VISIBLE);
            } else {
                // Every branch sets both texts and visibilities, so a reused holder keeps nothing
                // from the row it showed before.
                tv_desc.setText("");
                tv_desc.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.GONE);
            }

            // The holder's layout position is compared, the same value the click handler stores.
            if (dataBinder.getLayoutPosition() == selectedPosition) {
                tv_title.setTextColor(this.context.getResources().getColor(R.color.color_k));
                tv_title2.setTextColor(this.context.getResources().getColor(R.color.color_k));
                cl_content.setBackgroundResource(R.drawable.bg_amount_selected);
            } else {
                tv_title.setTextColor(this.context.getResources().getColor(R.color.color_c));
                tv_title2.setTextColor(this.context.getResources().getColor(R.color.color_c));
                cl_content.setBackgroundResource(R.drawable.bg_amount_unselect2);
            }

            cl_content.setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time. The full
                // notifyDataSetChanged rebinds every row, so the previous selection loses its
                // highlight.
                selectedPosition = dataBinder.getLayoutPosition();
                notifyDataSetChanged();
                // Trigger item click callback
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(CouponAdapter.this, cl_content, selectedPosition);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns true at the first filter bean whose isGatewayAvailable accepts the PayMap id, and
     * false if none does or the list is null or empty.
     */
    public final boolean isRecommended(DifferWander.Data.PayMap payMap) {
        if (filterBeans != null && filterBeans.size() > 0) {
            for (FocusSuggestion.DataBeanX.DataBean recommendItem : filterBeans) {
                if (recommendItem.isGatewayAvailable(payMap.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 替换列表数据，并尝试保留用户之前的选择
     * @param data        新数据
     * @param selectedItem 之前选中的 PayMap 项，刷新后尝试找到并保留选择
     */
    public void setDataKeepSelection(@Nullable List<DifferWander.Data.PayMap> data, DifferWander.Data.PayMap selectedItem) {
        // The new list is installed first, then searched for the selected id, with the last match
        // winning. If no id matches or either argument is null, selectedPosition keeps its old
        // value.
        super.setNewData(data);
        if (data != null && selectedItem != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == selectedItem.getId()) {
                    selectedPosition = i;
                }
            }
        }
    }

    /**
     * No range check is done: -1 or any index past the end leaves every row unselected.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested, so badges change only when rows are next bound.
     */
    public void setFilterBeans(List<FocusSuggestion.DataBeanX.DataBean> filterBeans) {
        this.filterBeans = filterBeans;
    }
}
