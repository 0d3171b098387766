/*
 * Shows a full-screen, dimmed pop-up that advertises a trade coupon, loads its banner image and
 * leads to the coupon management screen. The constructor inflates the layout and caches the views.
 * bindData then takes the first Order of an OrderList, wires the coupon button and registers a
 * show listener, so it must run before show(). On each show, the listener loads the image with
 * Glide and calls refresh, which runs fillContent to write the coupon amount, a second text and a
 * time line. Tapping list_layout or the cancel button only dismisses the dialog.
 */
package app.ads.trade;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.MainApplication;
import app.callback3.GuidePopupManager;
import app.util4.TextHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import model.Order;
import orders.OrderList;

import hyh.ph.bn.R;

public class TradeCouponDialog extends Dialog {
    public ImageView adsImage;
    public TextView couponButton;

    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;

    public FragmentActivity activity;
    /**
     * Holds the first item of the list passed to bindData. It stays null when bindData returns
     * early, and fillContent then writes nothing.
     */
    public Order couponInfo;

    /**
     * The Activity must be a FragmentActivity, or the cast throws ClassCastException. Inflating
     * here means the view fields exist before bindData runs.
     */
    public TradeCouponDialog(Activity ac) {
        super(ac, R.style.dialog_loading_bar_no_frame);
        this.activity = (FragmentActivity) ac;
        inflateView();
    }

    public final void inflateView() {
        LayoutInflater inflater = getLayoutInflater();
        // Without an inflater, no content is added and all view fields remain null.
        if(inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_ads_trade_coupon_image, null, false);
            //bind views
            bindViews(contentView);
            addContentView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void bindViews(View root) {
        root.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adsImage = root.findViewById(R.id.ads_imageview);
        moneyView1 = root.findViewById(R.id.money_view1);
        moneyView2 = root.findViewById(R.id.money_view2);
        moneyView3 = root.findViewById(R.id.money_view3);
        couponButton = root.findViewById(R.id.btn_view1);
        // Only the two money views get the medium typeface, and only when it has been loaded.
        if(GTConfig.instance().typefaceMedium != null) {
            moneyView1.setTypeface(GTConfig.instance().typefaceMedium);
            moneyView2.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    public void bindData(OrderList list, GuidePopupManager adsManager) {
        // Inside a DirectReliefActivity nothing is bound, so the button has no handler and the
        // dialog shows its layout defaults.
        if(activity instanceof DirectReliefActivity) {
            //go nothing
            return;
        }

        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon management screen and then closes this pop-up.
                ActivityManager.showCouponManagementActivity(activity);
                dismiss();
            }
        });

        // Only the first Order in the list feeds the text views.
        couponInfo = list.getItem(0);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // The image URL comes from list.info rather than from the chosen Order. The same
                // default ad bitmap is shown while loading and when the load fails. The listener
                // keeps a reference to list, so the image is loaded again on every show.
                Glide.with(activity)
                        .load(list.info.getString(TextHelper.lookupPair("", "")))
                        .placeholder(R.mipmap.a_default_adpopup2)
                        .error(R.mipmap.a_default_adpopup2)
                        .into(adsImage);
                refresh(TradeCouponDialog.this);
            }
        });
    }

    @Override
    public void onStart() {
        // Black at alpha 0x4D (77 of 255), about 30 % opaque, behind a layout that fills the whole
        // window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void refresh(TradeCouponDialog dialog) {
        dialog.fillContent();
    }

    public final void fillContent() {
        if(couponInfo != null) {
            // An empty value makes moneyView1 show a prefix, with its first character enlarged,
            // plus a second field. A non-empty value is shown with a suffix instead.
            String couponValue = couponInfo.getString(TextHelper.lookupPair("", ""));
            if(TextUtils.isEmpty(couponValue)) {
                String txt = couponInfo.getString(TextHelper.lookupPair("", ""));
                SpannableStringBuilder spannableString = new SpannableStringBuilder(TextHelper.lookupPair("", "") + txt);
                // first character drawn at 24dp
                spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(spannableString);
            }
            else {
                moneyView1.setText(couponValue + TextHelper.lookupPair("", ""));
            }

            moneyView2.setText(couponInfo.getString(TextHelper.lookupPair("", "")));
            // The time line always uses the trade time title, filled with an Order field exactly
            // as stored, with no date parsing or comparison with the current time.
            moneyView3.setText(MainApplication.getAppString(R.string.dialog_coupon_trade_time_title
                , couponInfo.getString(TextHelper.lookupPair("", ""))));
        }
    }

}
