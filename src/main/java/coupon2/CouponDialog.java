/*
 * A full-screen dialog that shows coupons from an OrderList and offers a recharge action. The
 * constructor inflates and binds the views at once. setData then stores the list, wires both
 * buttons and registers an on-show listener. When the dialog appears, that listener loads the ad
 * image and calls updateView, which picks the single-coupon layout or the list layout by item
 * count. Call setData before show; otherwise the listener is missing and the views keep their
 * layout defaults.
 */
package coupon2;

import all.frequency.colonial.know.DirectReliefActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import app.account.switcher.AccountSwitchPresenter;
import app.callback3.GuidePopupManager;
import app.core.MainApplication;
import app.util4.TextHelper;
import coupon.CouponAdapter;
import orders.OrderList;
import model.Order;
import hyh.ph.bn.R;
import screen.ScreenUtils;

public class CouponDialog extends Dialog {
    
    public FragmentActivity activity;
    public ImageView adImage;
    public TextView moneyView1, moneyView2, moneyView3;
    public TextView btnView1, btnView2;
    public View layoutView1, layoutView2;
    public RecyclerView couponRecycleView;
    /**
     * Null until setData runs; updateView and initRecycler both read it.
     */
    public OrderList couponData;
    public CouponAdapter adapter;
    
    public CouponDialog(Activity context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // The cast throws ClassCastException when the passed Activity is not a FragmentActivity.
        this.activity = (FragmentActivity) context;
        
        initView();
    }
    
    public final void bindViews(View view) {
        // Tapping the list_layout area or the cancel button both close the dialog.
        view.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adImage = (ImageView) view.findViewById(R.id.ads_imageview);
        moneyView1 = (TextView) view.findViewById(R.id.money_view1);
        moneyView2 = (TextView) view.findViewById(R.id.money_view2);
        moneyView3 = (TextView) view.findViewById(R.id.money_view3);
        btnView1 = (TextView) view.findViewById(R.id.btn_view1);
        btnView2 = (TextView) view.findViewById(R.id.btn_view2);
        layoutView1 = (View) view.findViewById(R.id.layout_view1);
        layoutView2 = (View) view.findViewById(R.id.layout_view2);
        couponRecycleView = (RecyclerView) view.findViewById(R.id.coupon_recycle_view);
        // With no medium typeface configured, the amount views keep the layout's typeface.
        if (GTConfig.instance().typefaceMedium != null) {
            moneyView1.setTypeface(GTConfig.instance().typefaceMedium);
            moneyView2.setTypeface(GTConfig.instance().typefaceMedium);
        }
        
    }
    
    public final void updateView() {
        // One item fills the single-coupon layout directly; any other count switches to the
        // RecyclerView.
        if (couponData.getCount() == 1) {
            layoutView1.setVisibility(View.VISIBLE);
            layoutView2.setVisibility(View.GONE);
            Order order = couponData.getItem(0);
            String giveAmount = order.getString(TextHelper.lookupPair("", ""));
            // With no give amount, the prefix and money are joined, and the span enlarges the
            // first character to 35dp.
            if (TextUtils.isEmpty(giveAmount)) {
                String money = order.getString(TextHelper.lookupPair("", ""));
                SpannableStringBuilder builder = new SpannableStringBuilder(TextHelper.lookupPair("", "") + money);
                builder.setSpan(new AbsoluteSizeSpan(35, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(builder);
            } else {
                moneyView1.setText(giveAmount + TextHelper.lookupPair("", ""));
            }
            moneyView2.setText(order.getString(TextHelper.lookupPair("", "")));
            // The order value is inserted into the trade-time string resource as its format
            // argument.
            moneyView3.setText(MainApplication.getAppString(R.string.dialog_coupon_trade_time_title, order.getString(TextHelper.lookupPair("", ""))));
            
        } else {
            if (couponData.getCount() == 2) {
                layoutView1.setVisibility(View.GONE);
                layoutView2.setVisibility(View.VISIBLE);
                // Exactly two items get a fixed list height and button margins in dp, converted by
                // density; at density 3, 160dp becomes 480px and the margins become 54px and 66px.
                initRecycler();
                ((RelativeLayout.LayoutParams) couponRecycleView.getLayoutParams()).height = (int) (160f
                        * ScreenUtils.getInstance().getDensity(activity));
                
                RelativeLayout.LayoutParams layoutParamsBtn = (RelativeLayout.LayoutParams) btnView2.getLayoutParams();
                layoutParamsBtn.topMargin = (int) (18f * ScreenUtils.getInstance().getDensity(activity));
                layoutParamsBtn.bottomMargin = (int) (22f * ScreenUtils.getInstance().getDensity(activity));
                
            } else {
                // Zero or three or more items keep the list height and margins from the layout.
                layoutView1.setVisibility(View.GONE);
                layoutView2.setVisibility(View.VISIBLE);
                initRecycler();
            }
        }
    }
    
    public final void initView() {
        //获取到LayoutInflater实例
        LayoutInflater inflater = this.getLayoutInflater();
        if (inflater != null) {
            // Inflated with no parent, so the MATCH_PARENT params passed to addContentView set the
            // size.
            View parentView = inflater.inflate(R.layout.dialog_ads_coupon_image, null, false);
            bindViews(parentView);
            this.addContentView(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    
    /**
     * Builds a new layout manager and adapter each time it runs, bound to the current couponData.
     */
    public final void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        couponRecycleView.setLayoutManager(layoutManager);
        adapter = new CouponAdapter(activity, couponData, TextHelper.lookupPair("", ""));
        couponRecycleView.setAdapter(adapter);
    }
    
    public void setData(OrderList couponData, GuidePopupManager guidePopupManager) {
        // Inside DirectReliefActivity nothing is set: no button handlers, no data and no on-show
        // listener.
        if (activity instanceof DirectReliefActivity) {
            return;
        }
        btnView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecharge(CouponDialog.this);
                CouponDialog.this.dismiss();
            }
        });
        btnView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecharge(CouponDialog.this);
                CouponDialog.this.dismiss();
            }
        });
        this.couponData = couponData;
        // A null list registers no on-show listener, so neither the image nor the texts are
        // filled.
        if (couponData != null) {
            this.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    
                    // The same default image is shown while loading and if loading fails.
                    Glide.with(activity).load(CouponDialog.this.couponData.order.getString(TextHelper.lookupPair("", ""))).placeholder(R.mipmap.a_default_adpopup2).error(R.mipmap.a_default_adpopup2).into(adImage);
                    
                    refresh(CouponDialog.this);
                }
            });
        }
        
    }
    
    public final void recharge() {
        // Account type 0 opens login with request code 200, type 2 retries an account switch, and
        // any other type opens the deposit screen with amount 0.0.
        if (GTConfig.instance().getAccountType() == 0) {
            ActivityManager.toLoginResult(activity, 200, 1);
        } else if (GTConfig.instance().getAccountType() == 2) {
            //切换账号
            new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
        } else {
            ActivityManager.showDeposit(activity, 0.0);
        }
        
    }
    
    @Override
    public void onStart() {
        // The alpha byte 0x4D is 77 of 255, so the dialog covers the screen with black at about
        // 30% opacity.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    /**
     * Static wrappers that the anonymous listeners call with the dialog instance.
     */
    public static void startRecharge(CouponDialog dialog) {
        dialog.recharge();
    }
    
    public static void refresh(CouponDialog dialog) {
        dialog.updateView();
    }
}
