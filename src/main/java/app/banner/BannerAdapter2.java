/*
 * Shows a horizontal row of images, one per Order in an OrderList, each loaded with Glide from a
 * string field of that order. The constructor gives the passed RecyclerView a horizontal
 * LinearLayoutManager, and setData swaps in a new list and redraws every row. Binding stores each
 * row's Order as its view tag. The click listener, set once per holder, reads that tag back and
 * hands the order to GuidePopupManager.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.callback3.GuidePopupManager;
import app.util4.TextHelper;
import click.ClickGuard;
import model.Order;
import orders.OrderList;

/**
 * 首页的活动入口列表：横向排列的活动图，点击按活动配置跳转
 */
public class BannerAdapter2 extends RecyclerView.Adapter<BannerAdapter2.ItemHolder> {
    public Context context;
    /**
     * Starts as an empty list so getItemCount works before setData; the list later given to
     * setData must not be null, since size() is called on it.
     */
    public OrderList items = new OrderList();

    public BannerAdapter2(Context context, RecyclerView recyclerView) {
        this.context = context;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public void setData(OrderList list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare ImageView whose bounds adjust to keep the loaded image's aspect
        // ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Order order = items.get(position);
        // The tag lets the one listener per holder find the order for whatever position the holder
        // shows now, even after recycling.
        holder.itemView.setTag(order);
        Glide.with(context).load(order.getString(TextHelper.lookupPair("", ""))).into(holder.imageView);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that ClickGuard reports as repeats end here, before any popup or
                    // navigation.
                    if (ClickGuard.isRepeatClick()) return;
                    Order order = (Order) itemView.getTag();
                    if (order != null) {
                        // The adapter's context is cast to Activity, so the adapter must be built
                        // with an Activity for clicks to work.
                        new GuidePopupManager((Activity) context).dispatchAction((Activity) context, order);
                    }
                }
            });
        }
    }
}
