/*
 * Shows a list of coupon beans in a RecyclerView, inflating item_coupon_list rows into
 * CouponViewHolder and filling in the name, type label, price text, subtitle, a time or
 * description line and a status icon. How a row is drawn depends on the adapter-wide couponType
 * string, and also on each item's coupon type and discount method. A selection is tracked as a
 * single index, selectedPosition. It can be seeded by the constructor from a preselected coupon,
 * is toggled by row clicks, which redraw every row, and is read back through getSelectedPosition.
 */
package app.trade.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import despite.tale.fee.fishing.FocusSuggestion;

import hyh.ph.bn.R;

import java.util.List;

import screen.ScreenUtils;
import strings.StringDecoder;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FocusSuggestion.DataBeanX.DataBean> coupons;
    public String selectedKey = StringDecoder.decode("", "");
    public String couponType;
    /**
     * Holds -1 when no row is selected; getItem returns null for that index.
     */
    public int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Seeds selectedPosition by matching couponId against the preselected bean.
     */
    public CouponAdapter(Context context, List<FocusSuggestion.DataBeanX.DataBean> coupons, FocusSuggestion.DataBeanX.DataBean dataBean, String couponType) {
        this.context = context;
        this.coupons = coupons;
        this.couponType = couponType;
        if (coupons != null && dataBean != null) {
            // The loop doesn't stop at the first match, so the last match wins: for ids [5, 7, 5]
            // with a preselected id of 5, selectedPosition becomes 2.
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).getCouponId() == dataBean.getCouponId()) {
                    selectedPosition = i;
                }
            }
        }
    }
    /**
     * Without a preselected bean, selectedPosition stays at -1.
     */
    public CouponAdapter(Context context, List<FocusSuggestion.DataBeanX.DataBean> coupons,String couponType) {
        this.context = context;
        this.coupons = coupons;
        this.couponType = couponType;
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return coupons == null ? 0 : coupons.size();
    }

    public FocusSuggestion.DataBeanX.DataBean getItem(int position) {
        // Returns null for a null list or an out-of-range position (including -1), so callers can
        // skip binding.
        if (coupons == null || position < 0 || coupons.size() <= position) return null;
        return coupons.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new CouponViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        try {
            CouponViewHolder postViewHolder = (CouponViewHolder) holder;
            FocusSuggestion.DataBeanX.DataBean item = getItem(position);
            if (item == null) return;
            // The listener is replaced on every bind. It reads holder.getLayoutPosition() at click
            // time, so it uses the row's current position rather than the one captured at bind.
            postViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection only changes when couponType matches this key; for any other type,
                    // clicks do nothing.
                    if (couponType.equals(StringDecoder.decode("", ""))) {
                        // 再次点击同一项取消选中
                        if (selectedPosition == holder.getLayoutPosition()) {
                            selectedPosition = -1;
                        } else {
                            selectedPosition = holder.getLayoutPosition();
                        }
                        // Redraws all rows, so the row that was selected before also gets its icon
                        // reset to unchosen.
                        notifyDataSetChanged();
                    }
                }
            });
            // Icon size defaults to 48dp. The first branch narrows it to 20dp; the second sets
            // 48dp again.
            int unseclectedSize = ScreenUtils.getInstance().dpToPx(48, context);
            if (couponType.equals(StringDecoder.decode("", ""))) {
                postViewHolder.backgroundView.setBackgroundResource(R.mipmap.theme_coupon_not_user_item);
                postViewHolder.statusIcon.setVisibility(View.VISIBLE);
                // Only the row whose layout position equals selectedPosition shows the chosen
                // icon.
                if (postViewHolder.getLayoutPosition() == selectedPosition) {
                    postViewHolder.statusIcon.setImageResource(R.mipmap.theme_choose);
                } else {
                    postViewHolder.statusIcon.setImageResource(R.mipmap.kg_unchoose);
                }
                unseclectedSize = ScreenUtils.getInstance().dpToPx(20, context);
                // Fills the end date into the time-title string resource.
                String leftTimeText = MainApplication.getAppString(R.string.dialog_coupon_trade_time_title, item.getEndDate());
                postViewHolder.timeView.setText(leftTimeText);
            } else if (couponType.equals(StringDecoder.decode("", ""))) {
                postViewHolder.backgroundView.setBackgroundResource(R.mipmap.coupon_used_item);
                postViewHolder.statusIcon.setImageResource(R.mipmap.ic_use_4);
                postViewHolder.statusIcon.setVisibility(View.VISIBLE);
                unseclectedSize = ScreenUtils.getInstance().dpToPx(48, context);
                postViewHolder.timeView.setText(item.getDescription());
            }
            // The same value goes to both width and height, so the icon is always square.
            postViewHolder.statusIcon.getLayoutParams().width = unseclectedSize;
            postViewHolder.statusIcon.getLayoutParams().height = unseclectedSize;

            // String concatenation turns a null name into the literal text null.
            postViewHolder.nameView.setText(item.getCouponName() + "");
            // The deposit branch shows either an amount with a prefix or a percentage value with a
            // suffix, depending on discount method. The trade branch always shows an amount.
            if (item.getCouponType().equals(StringDecoder.decode("", ""))) {
                postViewHolder.typeView.setText(MainApplication.getAppString(R.string.coupon_type_deposit));
                if (item.getDiscountMethod().equals(StringDecoder.decode("", ""))) {
                    String priceStr = item.getDiscountAmount();
                    postViewHolder.priceView.setText(StringDecoder.decode("", "") + priceStr);
                    // Long values use a smaller font: "12.50" has length 5 and gets size 30, while
                    // "100" gets size 33.
                    if (priceStr.length() > 4) {
                        postViewHolder.priceView.setTextSize(30);
                    } else {
                        postViewHolder.priceView.setTextSize(33);
                    }
                } else if (item.getDiscountMethod().equals(StringDecoder.decode("", ""))) {
                    String priceStr = item.getPercentVal();
                    postViewHolder.priceView.setText(priceStr + StringDecoder.decode("", ""));
                    if (priceStr.length() > 4) {
                        postViewHolder.priceView.setTextSize(30);
                    } else {
                        postViewHolder.priceView.setTextSize(33);
                    }
                }

            } else if (item.getCouponType().equals(StringDecoder.decode("", ""))) {
                postViewHolder.typeView.setText(MainApplication.getAppString(R.string.coupon_type_trade));
                String priceStr = item.getDiscountAmount();
                postViewHolder.priceView.setText(StringDecoder.decode("", "") + priceStr);
                if (priceStr.length() > 4) {
                    postViewHolder.priceView.setTextSize(30);
                } else {
                    postViewHolder.priceView.setTextSize(33);
                }
            }

            postViewHolder.priceHintView.setText(item.getSubTitle() + "");
        } catch (Exception e) {
        }
    }

    /**
     * Looks up each row's child views once, when the holder is created.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, typeView, timeView, priceHintView, priceView;
        public ImageView backgroundView, statusIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price_item);
            priceHintView = itemView.findViewById(R.id.tv_price_hint_item);
            nameView = itemView.findViewById(R.id.tv_coupon_name);
            typeView = itemView.findViewById(R.id.tv_coupon_name_type);
            timeView = itemView.findViewById(R.id.tv_coupon_name_time);
            backgroundView = itemView.findViewById(R.id.iv_bg_coupon);
            statusIcon = itemView.findViewById(R.id.iv_status_item);

        }
    }
}
