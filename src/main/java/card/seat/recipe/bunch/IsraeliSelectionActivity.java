/*
 * Crypto deposit screen. It shows the order info string passed in the intent. Its confirm button
 * closes the screen with result code 213, while the title back button finishes without setting a
 * result.
 */
package card.seat.recipe.bunch;

import android.view.View;
import android.widget.TextView;

import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 数字货币入金页：显示入金下单返回的订单信息，完成后以 213 返回
 */
public class IsraeliSelectionActivity extends BaseActivity {

    public TextView orderInfoView;
    public String orderInfo;

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_crypto;
    }

    @Override
    public void setActivityParam() {
        // A missing extra leaves this null, and setText(null) then shows an empty text.
        orderInfo = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.deposit_crypto_title);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        orderInfoView = findViewById(R.id.tv_order_info);
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 213 is the only result code set here, which lets the caller tell confirm apart
                // from a plain back.
                setResult(213);
                finish();
            }
        });
    }

    @Override
    public void initViewData() {
        orderInfoView.setText(orderInfo);
    }
}
