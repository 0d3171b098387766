/*
 * Base adapter for a banner carousel: each page inflates one item layout, shows one text taken
 * from an Order and a row of page indicator dots, and a tap on the page sends the Order stored in
 * the view's tag to GuidePopupManager. The context must be an Activity, because the click handler
 * casts it. bindHolder only forwards to bindItem, swapping the order of size and position.
 */
package ui.home2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.GuidePopupManager;

import com.youth.banner.adapter.BannerAdapter;

import model.Order;

import hyh.ph.bn.R;

import java.util.List;

import mouse.trend.fact.utility.MinorityPast;

import program.cook.sure.district.UltimateDetail;

import click.ClickGuard;

import app.util4.TextHelper;

abstract public class HomeBannerAdapter<T> extends BannerAdapter<T, HomeBannerAdapter.BannerViewHolder> {

    public Context context;
    /**
     * Reassigned in every onCreateHolder from the parent's context.
     */
    public LayoutInflater inflater;

    public HomeBannerAdapter(Context context, List<T> list) {
        super(list);
        this.context = context;

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_activity_banner_item, parent, false);
        // Makes the page fill the whole banner whatever size the inflated root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public void bindItem(BannerViewHolder holder, Order data, int position, int size, Context context) {
        // The click listener reads this tag back, so a page tapped before binding does nothing.
        holder.itemView.setTag(data);
        holder.detailView.setText(data.getString(TextHelper.lookupPair("", "")));
        // mDatas is BannerAdapter's item list; when it is empty, the dots are left as they are.
        if (mDatas.size() != 0) {
            holder.pointsView.updatePoints(context, size);
        }
    }

    public void bindHolder(BannerViewHolder holder, Order data, int size, int position, Context context) {
        bindItem(holder, data, position, size, context);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public View totalView;
        public MinorityPast detailView;
        public MinorityPast btnView;
        public UltimateDetail pointsView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            totalView = itemView.findViewById(R.id.total_view);
            detailView = itemView.findViewById(R.id.home_activity_detail);
            btnView = itemView.findViewById(R.id.home_activity_btn);
            pointsView = itemView.findViewById(R.id.home_activity_scroll_points);
            // Dots are first sized from the item count at holder creation; bindItem later updates
            // them with its size argument.
            pointsView.initPoints(context, mDatas.size(),
                    0, R.drawable.home_points_inactive, R.drawable.home_points_active);
            totalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are dropped before the tag is read.
                    if (ClickGuard.isRepeatClick()) return;
                    Order order = (Order) itemView.getTag();
                    if (order != null) {
                        GuidePopupManager manager = new GuidePopupManager((Activity) context);
                        manager.dispatchAction((Activity) context, order);
                    }

                }
            });
        }
    }
}
