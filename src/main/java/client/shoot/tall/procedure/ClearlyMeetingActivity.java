/*
 * Deposit result screen. It first shows the account, amount, creation time and order number taken
 * from the intent and a Parcelable EarlyChief.Data. It then queries the payment status with that
 * data's encrypted text, merchant id and signed text. A successful reply overwrites the amount and
 * time and sets the title and icon to processing, success or failed. Back and confirm both finish
 * with result code 213. The kf5 button runs the SettingsPresenter permission check.
 */
package client.shoot.tall.procedure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.RequestCallback;

import app.account2.AccountApi;
import app.core.MainApplication;
import app.settings.SettingsPresenter;
import app.util4.TextHelper;

import date.DateUtils;

import base.BaseActivity;

import hyh.ph.bn.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import recording.transportation.deliver.those.EarlyChief;

public class ClearlyMeetingActivity extends BaseActivity {

    public String tag = ClearlyMeetingActivity.class.getSimpleName();
    public ImageView backButton;
    public ImageView kf5Button;
    public TextView depositTitle;
    public TextView orderId;
    public TextView account;
    public TextView depositPrice;
    public TextView depositTime;
    public TextView confirmButton;
    public TextView depositResultHint;
    /**
     * Read from the intent in initViewData; queryDepositResult depends on it being non-null.
     */
    public EarlyChief.Data depositData;

    public AccountApi requester;

    @Override
    public int getLayoutView() {
        return R.layout.activity_deposit_result;
    }

    @Override
    public void initLayoutView() {
        backButton = findViewById(R.id.iv_back);
        kf5Button = findViewById(R.id.iv_kf5);
        depositTitle = findViewById(R.id.tv_deposit_title);
        orderId = findViewById(R.id.tv_order_id);
        account = findViewById(R.id.tv_account);
        depositPrice = findViewById(R.id.tv_deposit_price);
        depositTime = findViewById(R.id.tv_deposit_time);
        confirmButton = findViewById(R.id.tv_confirm);
        depositResultHint = findViewById(R.id.tv_deposit_result_hint);
        // The activity is the click listener for all four views, and onClick sends every click to
        // onViewClick.
        backButton.setOnClickListener(this);
        kf5Button.setOnClickListener(this);
        account.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        requester = new AccountApi(this);
        // If any step throws, for example a missing parcelable leaving depositData null, the
        // remaining fields stay unset and no query is sent.
        try {
            depositData = getIntent().getParcelableExtra(TextHelper.lookupPair("", ""));
            account.setText("" + getIntent().getStringExtra(TextHelper.lookupPair("", "")));
            // The displayed amount is the intent string followed by a localized suffix; a missing
            // extra shows as "null" plus the suffix.
            depositPrice.setText(getIntent().getStringExtra(TextHelper.lookupPair("", ""))
                    + MainApplication.getAppString(R.string.app_tmp_title3));
            // The creation date is converted to local time, then one looked-up substring is
            // replaced with another before display.
            depositTime.setText("" + DateUtils.convertToLocalTime(depositData.getPaymentCreateDate()).replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("","")));
            orderId.setText(depositData.getPaymentOrderNo());
            queryDepositResult();
        } catch (Exception e) {

        }
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Back and confirm give the caller the same result code, 213.
            setResult(213);
            finish();
        } else if (id == R.id.tv_confirm) {
            setResult(213);
            finish();
        } else if (id == R.id.iv_kf5) {
            SettingsPresenter presenter = new SettingsPresenter();
            presenter.checkPermissionsOnStart(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * Sends the three values from depositData to requestEncodedUrl and updates the screen from the
     * JSON reply.
     */
    public final void queryDepositResult() throws UnsupportedEncodingException {
        requester.requestEncodedUrl(depositData.getEncryptedText(),
                depositData.getMerchantId(),
                depositData.getSignedText(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // Parses the reply's string form. A missing key or non-JSON text
                            // throws JSONException, which is caught and printed, so the values
                            // from the intent stay on screen.
                            JSONObject object = new JSONObject(response.toString());
                            JSONObject data = object.getJSONObject(TextHelper.lookupPair("", ""));
                            String paymentStatus = data.getString(TextHelper.lookupPair("", ""));
                            // The amount is rebuilt by joining two strings read from nested
                            // objects of the reply.
                            depositPrice.setText(data.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""))
                                    + data.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""))
                            );
                            depositTime.setText("" + DateUtils.convertToLocalTime(data.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""))).replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")));
                            // The status is compared with localized string resources. A match on
                            // the processing string shows the extra hint, a match on the success
                            // string shows the success icon, and any other value, including an
                            // unknown one, shows the failed title and icon.
                            if (paymentStatus.equals(MainApplication.getAppString(R.string.deposit_result_process))) {
                                depositResultHint.setVisibility(View.VISIBLE);
                                depositTitle.setText(MainApplication.getAppString(R.string.order_processing));
                                depositTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_dialog_comfirm, 0, 0);
                            } else if (paymentStatus.equals(MainApplication.getAppString(R.string.deposit_result_success))) {
                                depositResultHint.setVisibility(View.GONE);
                                depositTitle.setText(MainApplication.getAppString(R.string.order_success));
                                depositTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_dialog_success, 0, 0);
                            } else {
                                depositResultHint.setVisibility(View.GONE);
                                depositTitle.setText(MainApplication.getAppString(R.string.order_failed));
                                depositTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.theme_dialog_fail, 0, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }
                });
    }
}
