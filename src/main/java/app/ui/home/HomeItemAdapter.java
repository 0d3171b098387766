/*
 * Binds a list of Order records to home-screen rows that all use one layout, each with a title, an
 * icon and an optional tip label. setItems swaps the list and refreshes every row.
 * onBindViewHolder chooses the text, the icon and the tip visibility from a decoded type field,
 * and the trade entry also depends on the account type and a per-phone flag read through GTConfig.
 * The bound position is stored as the row's tag, and the holder's click handler reads it back to
 * pass the position and the item to the ItemClickListener.
 */
package app.ui.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import app.image2.ImageLoader;
import listener.ItemClickListener;
import model.Order;
import channel.detail.where.job.LegitimateTo;
import app.util4.TextHelper;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据适配器
 */
public class HomeItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    public ItemClickListener itemClickListener = null;

    /**
     * Starts as an empty list. setItems may replace it with null, which getItemCount and getItem
     * treat as empty.
     */
    public List<Order> items;

    public HomeItemAdapter(Activity activity, ItemClickListener itemClickListener) {
        inflater = activity.getLayoutInflater();
        this.itemClickListener = itemClickListener;
        items = new ArrayList<>();
    }

    /**
     * Returns null for any position outside the list instead of throwing, and onBindViewHolder
     * relies on this to skip the row.
     */
    public Order getItem(int position) {
        if (items != null && position < items.size() && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<Order> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the adapter position, so it does not follow an item when the list
        // changes.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_my, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Order Order = getItem(position);
        if (Order == null || itemViewHolder == null) {
            return;
        }

        String type = Order.getString(TextHelper.decode("", ""));
        // The tag must be set on every bind because holders are recycled, and onItemClick reads
        // this value to find the clicked item.
        itemViewHolder.itemView.setTag(position);

        // Every branch below sets the title, the icon and the tip visibility, so a recycled row
        // never keeps the previous item's state.
        if (type.equals(TextHelper.decode("", ""))) {
            // Account type 2 is the branch the code marks as a real account, and any other value
            // takes the demo path.
            if (GTConfig.instance().getAccountType() == 2) {
                //真实账号
                itemViewHolder.titleView.setText(MainApplication.getAppString(R.string.main_trade_real_title));
                itemViewHolder.iconView.setImageBitmap(
                        ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_real));
                itemViewHolder.tipView.setVisibility(View.INVISIBLE);
            } else {
                //演示账号判断是否有体验金
                boolean needTryGoldTest = GTConfig.instance().getBooleanByPhoneValue(
                        TextHelper.decode("", ""), true);
                // true is passed as the fallback to the lookup. Only a false result shows the
                // default demo title, the demo icon and the visible tip.
                if (!needTryGoldTest) {
                    //没有体验金--显示默认文案
                    itemViewHolder.titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title_1));
                    itemViewHolder.iconView.setImageBitmap(
                            ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_demo));
                    itemViewHolder.tipView.setText(MainApplication.getAppString(R.string.me_tip_demo_title));
                    itemViewHolder.tipView.setVisibility(View.VISIBLE);
                } else {
                    //有体验金--文案变化
                    itemViewHolder.titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title));
                    itemViewHolder.iconView.setImageBitmap(
                            ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_real));
                    itemViewHolder.tipView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // For rows other than the trade entry, two decoded type values show a tip text and
            // every other type hides the tip.
            if (type.equals(TextHelper.decode("", ""))) {
                itemViewHolder.tipView.setText(MainApplication.getAppString(R.string.system_activity_new_title));
                itemViewHolder.tipView.setVisibility(View.VISIBLE);
            } else if (type.equals(TextHelper.decode("", ""))) {
                itemViewHolder.tipView.setText(MainApplication.getAppString(R.string.system_activity_recomm));
                itemViewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tipView.setVisibility(View.INVISIBLE);
            }
            // The title and the icon come from the item's own fields, and the icon value is passed
            // as the name to ImageLoader.loadPrefixedBitmap.
            itemViewHolder.titleView.setText(Order.getString(TextHelper.decode("", "")));
            String icon = Order.getString(TextHelper.decode("", ""));
            itemViewHolder.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), icon));
        }
    }

    /**
     * This is a non-static inner class, so the click handler can reach the adapter's listener and
     * items.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView tipView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            iconView = (ImageView) itemView.findViewById(R.id.iv_img);
            tipView = (TextView) itemView.findViewById(R.id.item_new_tips);
            // Clicks are taken from the rl_click child view, not from the whole row.
            View clickView = itemView.findViewById(R.id.rl_click);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }

        public void onItemClick(View v) {
            if (itemClickListener != null) {
                // Uses the position stored in the tag at bind time rather than the holder's
                // adapter position. Nothing happens when no listener is set.
                int position = (int) itemView.getTag();
                itemClickListener.onItemClick(position, items.get(position));
            }
        }
    }
}
