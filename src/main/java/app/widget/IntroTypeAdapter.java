/*
 * Binds a list of titled items in which one row is highlighted as selected. convert styles each
 * row by comparing its layout position with selectedPosition and installs a click handler that
 * moves the selection, rebinds all rows and then forwards the click to the base adapter's item
 * click listener.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.BaseListAdapter;

import holder.BaseViewHolder;

import hyh.ph.bn.R;

import java.util.List;

import recording.transportation.deliver.access.AngleUniversal;

public class IntroTypeAdapter extends BaseListAdapter<AngleUniversal.Data, BaseViewHolder> {

    public Context context;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    public int selectedPosition = 0;//选中的位置

    public IntroTypeAdapter(Context context, @Nullable List<AngleUniversal.Data> data) {
        super(R.layout.item_intro_type_list, data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AngleUniversal.Data data) {
        try {
            LinearLayout ll_main = (LinearLayout) holder.getView(R.id.ll_main);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            tv_title.setText(data.getTitle());
            if (holder.getLayoutPosition() == selectedPosition) {
                tv_title.setTextColor(context.getResources().getColor(R.color.color_e));
                ll_main.setBackgroundResource(R.drawable.common_corner2_color_k);
            } else {
                tv_title.setTextColor(context.getResources().getColor(R.color.color_i));
                ll_main.setBackgroundResource(R.drawable.common_corner2_color_gray);
            }
            ll_main.setOnClickListener(v-> {
                // The selection is stored before selectItem rebinds, so the full rebind paints the
                // newly clicked row as selected.
                selectedPosition = holder.getLayoutPosition();
                selectItem(holder,ll_main,v);
            });
        } catch (Exception e){

        }

    }
    
    private void selectItem(BaseViewHolder holder,LinearLayout ll_main,View v){
        notifyDataSetChanged();
        // The listener is optional; when set it receives this adapter, the clicked container and
        // its layout position.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClicked(this, ll_main, holder.getLayoutPosition());
        }
    }

}
