/*
 * Everything is built in the constructor: the layout is inflated, both buttons are wired and the
 * count is filled before show. The market and variety ids are kept in fields and reused for both
 * the count and the navigation. refreshData can be called again whenever positions change.
 */
package onekey;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.common.ActivityManager;

import app.data.ProductManager;
import base.BaseActivity;
import hyh.ph.bn.R;

/**
 * 一键平仓确认框：显示该品种的持仓笔数，确认后进入一键平仓页。
 */
public class OnKeyDialog extends Dialog {
    public BaseActivity activity;
    public int marketId;
    public int varietyId;
    public TextView countView;

    public OnKeyDialog(BaseActivity activity, int marketId, int varietyId) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        this.activity = activity;
        this.marketId = marketId;
        this.varietyId = varietyId;
        // Inflated without a parent, so the layout params come from the addContentView call below.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_onekey_close, null, false);
        ((TextView) root.findViewById(R.id.title_view)).setText(R.string.tips_title_onekey);
        countView = root.findViewById(R.id.money_view1);
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.btn_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The same ids that fed the count are passed on, so the close screen works on the
                // same set of positions.
                ActivityManager.gotoOnKeyCloseActivity(OnKeyDialog.this.activity,
                        OnKeyDialog.this.marketId, OnKeyDialog.this.varietyId);
            }
        });
        addContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills the count at once; for example, three matching positions show "3".
        refreshData();
    }

    /**
     * 持仓变动后刷新笔数
     */
    public void refreshData() {
        // The count is the size of whatever checkoutProducts returns for this market and variety
        // pair.
        countView.setText(String.valueOf(ProductManager.getInstance().checkoutProducts(marketId, varietyId).size()));
    }

    @Override
    public void onStart() {
        // ARGB 0x4D000000 is black at alpha 77 of 255, about 30% opacity, which dims the screen
        // behind the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
    }
}
