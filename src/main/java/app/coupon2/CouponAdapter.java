/*
 * Lists coupons in a RecyclerView, with each row's look set by the adapter-wide type string and by
 * each item's coupon type and discount method. Each of these is matched against constants obtained
 * from TextHelper.decode. Rows come from the mutable items list: setItems replaces its contents,
 * addItems appends to it, and both refresh the whole list. getItem checks bounds, so binding stops
 * quietly for a position with no item. Tapping a row opens the coupon's details through
 * ActivityManager, which requires context to be an Activity.
 */
package app.coupon2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import despite.tale.fee.fishing.CouponListResponse;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.util4.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String emptyValue = TextHelper.decode("", "");

    public int position = 0;

    public Context context;
    /**
     * Held by reference, so setItems and addItems change the very list the caller passed in; it
     * may be null, and then getItem and getItemCount treat it as empty.
     */
    public List<CouponListResponse.DataBeanX.DataBean> items;
    //当前优惠券类型
    public String type;

    public CouponAdapter(Context context, List<CouponListResponse.DataBeanX.DataBean> items, String type) {
        TextHelper.decode("", "");
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void addItems(final List<CouponListResponse.DataBeanX.DataBean> vos) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(vos);
        notifyDataSetChanged();
    }

    public CouponListResponse.DataBeanX.DataBean getItem(int position) {
        // Returns null for a negative or too-large position, or when there is no list yet.
        if (items != null && position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<CouponListResponse.DataBeanX.DataBean> vos) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // vos must not be items itself, because clear would empty it before addAll copies
        // anything.
        items.clear();
        items.addAll(vos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because onCreateViewHolder only ever creates CouponViewHolder
            // instances.
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            CouponListResponse.DataBeanX.DataBean dataBean = getItem(position);
            if (dataBean == null) return;

            //优惠券点击事件
            couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity when the row is tapped, so an adapter built
                    // with a non-Activity context fails at that point.
                    ActivityManager.showCouponDetails((Activity) context, dataBean.getCouponId(), 0);
                }
            });

            //背景选中
            if (type.equals(TextHelper.decode("", ""))) {
                // The status badge is hidden for this type and shown in both of the other
                // branches.
                couponViewHolder.backgroundView.setBackgroundResource(R.mipmap.theme_coupon_not_user_item);
                couponViewHolder.statusView.setVisibility(View.GONE);
            } else if (type.equals(TextHelper.decode("", ""))) {
                couponViewHolder.backgroundView.setBackgroundResource(R.mipmap.coupon_used_item);

                // For this type, an expired coupon shows ic_use_1 and any other coupon shows
                // ic_use_3.
                if(dataBean.isExpireStatus()){
                    couponViewHolder.statusView.setImageResource(R.mipmap.ic_use_1);
                }else {
                    couponViewHolder.statusView.setImageResource(R.mipmap.ic_use_3);

                }
                couponViewHolder.statusView.setVisibility(View.VISIBLE);
            } else if (type.equals(TextHelper.decode("", ""))) {
                couponViewHolder.backgroundView.setBackgroundResource(R.mipmap.coupon_used_item);

                couponViewHolder.statusView.setImageResource(R.mipmap.ic_use_2);
                couponViewHolder.statusView.setVisibility(View.VISIBLE);
            }

            //优惠券名称
            couponViewHolder.nameView.setText(""+ dataBean.getCouponName());

            //优惠券使用时间
            String time = MainApplication.getAppString(R.string.dialog_coupon_trade_time_title, dataBean.getEndDate());
            couponViewHolder.timeView.setText(time);

            //优惠券类型
            if (dataBean.getCouponType().equals(TextHelper.decode("", ""))) {
                //充值抵扣券
                couponViewHolder.typeView.setText(MainApplication.getAppString(R.string.coupon_type_deposit));

                //金额
                if (dataBean.getDiscountMethod().equals(TextHelper.decode("", ""))) {
                    // Fixed-amount discount, shown after a decoded prefix.
                    String price = dataBean.getDiscountAmount();
                    couponViewHolder.priceView.setText(TextHelper.decode("", "") + price);

                    //根据抵扣券字母数量设置大小
                    if(price.length() > 4){
                        // Shrinks long values; for example "12.50" has 5 characters and gets size
                        // 30, while "100" has 3 and gets size 33.
                        couponViewHolder.priceView.setTextSize(30);
                    }else {
                        couponViewHolder.priceView.setTextSize(33);
                    }
                } else if (dataBean.getDiscountMethod().equals(TextHelper.decode("", ""))) {
                    // Percentage discount, shown with a decoded suffix after the value.
                    String price = dataBean.getPercentVal();
                    couponViewHolder.priceView.setText(price + TextHelper.decode("", ""));

                    //根据抵扣券字母数量设置大小
                    if(price.length() > 4){
                        couponViewHolder.priceView.setTextSize(30);
                    }else {
                        couponViewHolder.priceView.setTextSize(33);
                    }
                }
            } else if (dataBean.getCouponType().equals(TextHelper.decode("", ""))) {
                //交易抵扣券
                couponViewHolder.typeView.setText(MainApplication.getAppString(R.string.coupon_type_trade));

                //金额
                String price = dataBean.getDiscountAmount();

                // Trade coupons always show the fixed discount amount, whatever their discount
                // method.
                couponViewHolder.priceView.setText(TextHelper.decode("", "") + price);
                //根据抵扣券字母数量设置大小
                if(price.length() > 4){
                    couponViewHolder.priceView.setTextSize(30);
                }else {
                    couponViewHolder.priceView.setTextSize(33);
                }
            }

            // Concatenating with "" turns a null subtitle into the visible text "null" instead of
            // throwing.
            couponViewHolder.priceHintView.setText("" + dataBean.getSubTitle());
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        // Passing false leaves attaching the inflated row to RecyclerView, while p still supplies
        // the layout params.
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, p, false));
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        //优惠券金额
        public TextView priceView;
        //优惠券使用金额提示
        public TextView priceHintView;
        //优惠券名称
        public TextView nameView;
        //优惠券类型
        public TextView typeView;
        //优惠券使用时间
        public TextView timeView;

        //背景
        public ImageView backgroundView;
        //状态
        public ImageView statusView;

        public CouponViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind.
            priceView = (TextView) itemView.findViewById(R.id.tv_price_item);
            priceHintView = (TextView) itemView.findViewById(R.id.tv_price_hint_item);
            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            typeView = (TextView) itemView.findViewById(R.id.tv_coupon_name_type);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_name_time);

            backgroundView = (ImageView) itemView.findViewById(R.id.iv_bg_coupon);
            statusView = (ImageView) itemView.findViewById(R.id.iv_status_item);
        }
    }
}
