/*
 * Shows a full-screen, dimmed pop-up that advertises a deposit coupon and sends the user to the
 * deposit screen. The constructor inflates the layout and caches its views. bindData then takes
 * the first Order of an OrderList, wires the coupon button and registers a show listener, so it
 * has to be called before show(). Each time the dialog is shown, that listener calls refresh,
 * which runs fillContent to write the coupon's amount, texts and expiry line from that Order.
 * Tapping list_layout or the cancel button only dismisses the dialog.
 */
package app.ads.deposit;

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
import app.util4.TextHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import model.Order;
import orders.OrderList;

import hyh.ph.bn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DepositCouponDialog extends Dialog {
    public ImageView adsImage;
    public TextView couponButton;

    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;
    public TextView moneyView4;
    public TextView titleView;
    public TextView titleView1;
    public TextView titleView2;

    public FragmentActivity activity;
    /**
     * Set by bindData from the first list item. fillContent does nothing while it is null, which
     * is the case when bindData returned early.
     */
    public Order couponInfo;

    /**
     * The Activity must be a FragmentActivity, because the cast throws ClassCastException
     * otherwise. Views are inflated here, so the fields are filled before bindData can use them.
     */
    public DepositCouponDialog(Activity ac) {
        super(ac, R.style.dialog_loading_bar_no_frame);
        this.activity = (FragmentActivity) ac;
        inflateView();
    }

    public final void inflateView() {
        LayoutInflater inflater = getLayoutInflater();
        // When no inflater is returned, no content is added and every view field stays null.
        if(inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_ads2_coupon_image, null, false);
            //bind views
            bindViews(contentView);
            addContentView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void bindViews(View root) {
        // Taps on list_layout and on the cancel button both just close the dialog without any
        // further action.
        root.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        moneyView4 = root.findViewById(R.id.money_view4);
        titleView = root.findViewById(R.id.title_view);
        titleView1 = root.findViewById(R.id.title_view1);
        titleView2 = root.findViewById(R.id.title_view2);
        couponButton = root.findViewById(R.id.btn_view1);
        // Custom fonts are applied only when the medium typeface is loaded. The bold typeface is
        // set under the same check and has no null test of its own.
        if(GTConfig.instance().typefaceMedium != null) {
            moneyView2.setTypeface(GTConfig.instance().typefaceMedium);
            titleView.setTypeface(GTConfig.instance().typefaceBold);
            couponButton.setTypeface(GTConfig.instance().typefaceBold);
        }
    }

    public void bindData(OrderList list) {
        // Inside a DirectReliefActivity nothing is bound. The coupon button gets no handler and no
        // show listener is set, so the text views keep their layout defaults.
        if(activity instanceof DirectReliefActivity) {
            return;
        }

        if(list == null) {
            return;
        }

        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the deposit screen with an amount of 0.0, then closes this pop-up.
                ActivityManager.showDeposit(activity, 0.0);
                dismiss();
            }
        });

        // Only the first item of the list is shown; any further items are ignored.
        couponInfo = list.getItem(0);
        // Filling waits until show time. The listener stays registered, so showing the dialog
        // again rewrites the texts from the same Order.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                refresh(DepositCouponDialog.this);
            }
        });
    }

    @Override
    public void onStart() {
        // 0x4D000000 is black with alpha 77 of 255, about 30 % opaque, which dims the screen
        // behind the full-window layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void refresh(DepositCouponDialog dialog) {
        dialog.fillContent();
    }

    public final void fillContent() {
        if(couponInfo != null) {
            // When this field is empty, moneyView1 shows a spanned prefix followed by a second
            // field. Otherwise it shows the value with a suffix appended.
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
            moneyView4.setText(couponInfo.getString(TextHelper.lookupPair("", "")));
            titleView1.setText(couponInfo.getString(TextHelper.lookupPair("", "")));
            // The expiry string is parsed with a SimpleDateFormat pattern and compared with the
            // current time to choose the moneyView3 message.
            String initTime = couponInfo.getString(TextHelper.lookupPair("", ""));
            SimpleDateFormat sdf = new SimpleDateFormat(TextHelper.lookupPair("", ""));
            // If parsing fails, the exception is caught and moneyView3 keeps whatever text it
            // already had.
            try {
                Date loseDate = sdf.parse(initTime);
                long loseTime = loseDate.getTime();
                long nowTime = System.currentTimeMillis();
                // Dividing the remaining milliseconds by 86,400,000 truncates to whole days, so
                // the short message is chosen only when less than one full day is left. For
                // example, 5 hours left gives 18,000,000 / 86,400,000 = 0. An expired time and one
                // with a day or more left both show the trade time title filled with the raw
                // initTime string.
                if(loseTime<=nowTime){
                    moneyView3.setText(MainApplication.getAppString( R.string.dialog_coupon_trade_time_title
                                    , initTime));
                }else if((loseTime-nowTime)/(1000*60*60*24)<1){
                    // less than one day left
                    moneyView3.setText(MainApplication.getAppString(R.string.dialog_coupon2_time_title));
                }else {
                    moneyView3.setText(MainApplication.getAppString(R.string.dialog_coupon_trade_time_title
                            , initTime));
                }
            } catch (ParseException e) {
            }

        }
    }

}
