/*
 * Bottom sheet that lists coupons in two groups, those that can be used and those that cannot, and
 * reports the user's choice through CouponSelectListener. The constructor only stores the lists,
 * the preselected coupon and the listener. initLayout names the layout, setupContent binds the
 * views and the close button, and onCreate calls populate to fill the headers and build one
 * CouponAdapter per RecyclerView. Whenever the dialog is dismissed, whether by the close button, a
 * back press or a tap outside, the listener receives the coupon at the usable adapter's selected
 * position, or null when none is selected.
 */
package app.coupon.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import app.trade.ui.CouponAdapter;
import app.util4.TextHelper;

import bottomsheet.BottomDialog;

import despite.tale.fee.fishing.FocusSuggestion;

import hyh.ph.bn.R;

import java.util.List;

public class CouponListDialog extends BottomDialog {

    public TextView canUseView;
    public TextView cannotUseView;

    public RecyclerView canUseList;
    public RecyclerView cannotUseList;

    public CouponAdapter canUseAdapter;
    public CouponAdapter cannotUseAdapter;
    public CouponSelectListener listener;

    public List<FocusSuggestion.DataBeanX.DataBean> canUseCoupons;
    public List<FocusSuggestion.DataBeanX.DataBean> cannotUseCoupons;
    public FocusSuggestion.DataBeanX.DataBean selectedCoupon;
    public Context context;
    public ImageView closeButton;

    /**
     * selectedCoupon goes only to the usable-list adapter, so it can be shown as already chosen
     * there.
     */
    public CouponListDialog(final Context context, List<FocusSuggestion.DataBeanX.DataBean> canUseCoupons, List<FocusSuggestion.DataBeanX.DataBean> cannotUseCoupons, FocusSuggestion.DataBeanX.DataBean selectedCoupon, CouponSelectListener listener) {
        super(context);
        this.context = context;
        this.canUseCoupons = canUseCoupons;
        this.cannotUseCoupons = cannotUseCoupons;
        this.listener = listener;
        this.selectedCoupon = selectedCoupon;
    }

    @Override
    public void setupContent(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        canUseView = view.findViewById(R.id.tv_can_use);
        cannotUseView = view.findViewById(R.id.tv_cannot_use);

        canUseList = view.findViewById(R.id.rv_can_use);
        cannotUseList = view.findViewById(R.id.rv_cannot_use);
        closeButton.setOnClickListener(this::onCloseClicked);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The selected position indexes canUseCoupons, so that adapter must hold the same list. A
        // negative position means no choice and is reported as null. canUseAdapter is created only
        // in populate, so this relies on onCreate having run.
        if (canUseAdapter.getSelectedPosition() >= 0) {
            listener.onSelected(canUseCoupons.get(canUseAdapter.getSelectedPosition()));
        } else {
            listener.onSelected(null);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
    
    @Override
    public void initLayout(){
        this.layoutRes = R.layout.dialog_coupon_list;
    }

    public final void populate() {
        // A group header is hidden when its list is empty. Otherwise its string is formatted with
        // the count; for example, three usable coupons gives String.format(text, 3).
        if (canUseCoupons.size() <= 0) {
            canUseView.setVisibility(View.GONE);
        } else {
            canUseView.setVisibility(View.VISIBLE);
            String text = MainApplication.getAppString(R.string.coupon_can_use);
            canUseView.setText(String.format(text, canUseCoupons.size()));
        }

        if (cannotUseCoupons.size() <= 0) {
            cannotUseView.setVisibility(View.GONE);
        }else {
            cannotUseView.setVisibility(View.VISIBLE);
            String text = MainApplication.getAppString(R.string.coupon_cannot_use);
            cannotUseView.setText(String.format(text, cannotUseCoupons.size()));
        }
        canUseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        canUseAdapter = new CouponAdapter(context, canUseCoupons, selectedCoupon,  TextHelper.lookupPair("", ""));
        canUseList.setAdapter(canUseAdapter);


        cannotUseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The unusable list is built without a selected coupon, so nothing in it starts out as
        // chosen.
        cannotUseAdapter = new CouponAdapter(context, cannotUseCoupons, TextHelper.lookupPair("", ""));
        cannotUseList.setAdapter(cannotUseAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling goes through dismiss, so back presses and outside taps still report the
        // selection. populate runs after super.onCreate and needs the views that setupContent
        // bound.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        populate();
    }

    /**
     * Called from dismiss on every close, with null when nothing in the usable list is selected.
     */
    public interface CouponSelectListener {
        void onSelected(FocusSuggestion.DataBeanX.DataBean couponModel);
    }

}
