/*
 * Shows a payment result message taken from the launching intent. Once the view data is set up, it
 * submits a withdraw request on the NORMAL wallet type, passing that message and a second intent
 * extra. The back icon closes the screen, and the kf5 button runs the settings permission check.
 */
package knife.fade.storage.bike;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import hyh.ph.bn.R;

import app.settings.SettingsPresenter;

import knife.card.bone.all.WalletConstants;

import account.ResultCallback;

import app.account2.AccountApi;

import app.util4.TextHelper;

/**
 * 支付结果
 */
public class DepositErrorActivity extends BaseActivity {

    public ImageView backButton;
    public TextView kf5Button, contentView;
    public AccountApi request;
    public String tag = DepositErrorActivity.class.getSimpleName();
    public String content = "";
    public String extra = "";

    @Override
    public void initLayoutView() {

        backButton = findViewById(R.id.iv_back);
        kf5Button = findViewById(R.id.tv_kf5);
        contentView = findViewById(R.id.tv_content);

        // Both clicks come back through onClick, which routes them to onViewClick.
        backButton.setOnClickListener(this);
        kf5Button.setOnClickListener(this);
    }

    @Override
    public void initViewData() {

        // Both extras are read with keys built by TextHelper.lookupPair; an extra that is absent
        // yields null.
        content = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        extra = getIntent().getStringExtra(TextHelper.lookupPair("", ""));

        contentView.setText(content);
        request = new AccountApi(DepositErrorActivity.this);
        // Both callbacks are empty, so the request's outcome does not change this screen.
        request.submitWithdraw(WalletConstants.WalletType.NORMAL,extra, "", 1, content , new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_deposit_egpay_error;
    }

    public void onViewClick(View v) {
        // 返回
        if (v.getId() == R.id.iv_back) {
            finish();
            // kf5
        } else if (v.getId() == R.id.tv_kf5) {
            new SettingsPresenter().checkPermissionsOnStart(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
