/*
 * Banner pages are plain full-size ImageViews. bindHolder stores the page's Order as the view tag
 * and loads its image, and each holder's click handler reads that tag back to run the Order's
 * action through GuidePopupManager.
 */
package app.event;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.callback3.GuidePopupManager;
import app.util4.TextHelper;
import click.ClickGuard;
import model.Order;

/**
 * 首页活动轮播：每页一张活动图，点击按活动配置跳转
 */
abstract public class EventBannerAdapter<T> extends BannerAdapter<T, EventBannerAdapter.ViewHolder> {

    public Context context;

    public EventBannerAdapter(Context context, List<T> list) {
        super(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to the page size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(imageView);
    }

    public void bindHolder(ViewHolder holder, Order data, int position, int size, Context context) {
        // The click handler reads this tag, so it must be set for a click to do anything.
        holder.itemView.setTag(data);
        Glide.with(context).load(data.getString(TextHelper.lookupPair("", ""))).into(holder.imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps, as judged by ClickGuard, are ignored.
                    if (ClickGuard.isRepeatClick()) return;
                    Order order = (Order) itemView.getTag();
                    if (order != null) {
                        // The adapter's context is cast to Activity, so it must be an Activity or
                        // the click throws ClassCastException.
                        new GuidePopupManager((Activity) context).dispatchAction((Activity) context, order);
                    }
                }
            });
        }
    }
}
