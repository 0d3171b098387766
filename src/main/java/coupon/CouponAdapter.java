/*
 * Shows a list of Order coupons in a RecyclerView, one row per Order, with an amount, a second
 * text line and a trade-time line. The row layout is picked once in the constructor from the list
 * size, and each holder caches the three text views. onBindViewHolder reads the row's Order
 * through getItem and reads its fields by keys from TextHelper.lookupPair. The chosen fields set
 * the amount text and its size, and the time line uses one of two string resources depending on
 * tradeType.
 */
package coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import app.core.MainApplication;
import model.Order;
import orders.OrderList;
import app.util4.TextHelper;

import hyh.ph.bn.R;

public class CouponAdapter extends RecyclerView.Adapter {
    /**
     * May be null: getItemCount then returns 0 and getItem returns null, so no row is bound.
     */
    public OrderList coupons;
    public LayoutInflater inflater = null;
    public String tradeType;
    /**
     * Chosen once in the constructor and shared by every row; replacing coupons later does not
     * pick it again.
     */
    public int layoutId = 0;

    public CouponAdapter(Activity ctx, OrderList coupons, String tradeType) {
        this.inflater = ctx.getLayoutInflater();
        this.coupons = coupons;
        this.tradeType = tradeType;
        // Example: 3 coupons use dialog_ads_coupon_item, while 2, 1, 0 or a null list use
        // dialog_ads_coupon_item2.
        if (coupons != null && coupons.size() > 2) {
            layoutId = R.layout.dialog_ads_coupon_item;
        } else {
            layoutId = R.layout.dialog_ads_coupon_item2;
        }
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyView1;
        public TextView moneyView2;
        public TextView moneyView3;

        public CouponViewHolder(View itemView) {
            super(itemView);
            moneyView1 = itemView.findViewById(R.id.money_view1);
            moneyView2 = itemView.findViewById(R.id.money_view2);
            moneyView3 = itemView.findViewById(R.id.money_view3);
            // Only the first two money views get the medium typeface; moneyView3 keeps whatever
            // its layout sets.
            if (GTConfig.instance().typefaceMedium != null) {
                moneyView1.setTypeface(GTConfig.instance().typefaceMedium);
                moneyView2.setTypeface(GTConfig.instance().typefaceMedium);
            }
        }
    }

    public Order getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing, and
        // onBindViewHolder then leaves the row unchanged.
        if (coupons != null && position >= 0 && position < coupons.size()) {
            return coupons.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        if (coupons != null) {
            return coupons.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponViewHolder holder = (CouponViewHolder)viewHolder;
        Order o = getItem(position);
        if (o != null) {
            holder.itemView.setTag(Integer.valueOf(position));

            String price = o.getString(TextHelper.lookupPair("", ""));
            // If the first field is empty, a second field is shown with a looked-up prefix;
            // otherwise the first field is shown with a looked-up suffix. Either way the size is
            // 22 sp above 4 characters, else 26 sp: "12.50" (5) gets 22, "100" gets 26.
            if (TextUtils.isEmpty(price)) {
                price = o.getString(TextHelper.lookupPair("", ""));
                if (price.length() > 4) {
                    holder.moneyView1.setTextSize(22.0f);
                } else {
                    holder.moneyView1.setTextSize(26.0f);
                }
                holder.moneyView1.setText(TextHelper.lookupPair("", "") + price);
            } else {
                if (price.length() > 4) {
                    holder.moneyView1.setTextSize(22.0f);
                } else {

                    holder.moneyView1.setTextSize(26.0f);
                }
                holder.moneyView1.setText(price + TextHelper.lookupPair("", ""));
            }

            holder.moneyView2.setText(o.getString(TextHelper.lookupPair("", "")));
            // The same order field is formatted into title2 when tradeType matches the looked-up
            // value, and into title otherwise.
            if (tradeType.equals(TextHelper.lookupPair("", ""))) {
                holder.moneyView3.setText(MainApplication.getAppString(R.string.dialog_coupon_trade_time_title2, o.getString(TextHelper.lookupPair("", ""))));
            } else {
                holder.moneyView3.setText(MainApplication.getAppString(R.string.dialog_coupon_trade_time_title, o.getString(TextHelper.lookupPair("", ""))));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = inflater.inflate(layoutId, viewGroup, false);
        return new CouponViewHolder(v);
    }
}
