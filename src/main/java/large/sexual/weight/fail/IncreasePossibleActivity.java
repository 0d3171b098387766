/*
 * Shows a settings screen with three numeric fields. It loads their current values with
 * AccountApi.fetchSummary and keeps copies of them as a saved baseline. The submit button is
 * active only when fields 2 and 3 are non-empty and at least one field differs from the baseline.
 * Submit checks the values in order: field 1 is optional but must be 110–550, field 2 must be
 * 1–100, and field 3 is required. It then sends all three through bindPhone and, on success, makes
 * them the new baseline. initViewData uses the fields found in initLayoutView, so the layout setup
 * must run first. Tapping an item title opens an explanatory dialog.
 */
package large.sexual.weight.fail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import account.ResultCallback;

import app.account2.AccountApi;

import base.BaseActivity;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.core.MainApplication;

import app.dialog5.ConfirmNoteDialog;

import fresh.grave.camera.support.FoundFurniture;

import click.ClickGuard;

import hyh.ph.bn.R;

import input.InputCleaner;

import dialog.LoadingDialog;

import mouse.trend.fact.utility.MinorityPast;

import app.util.number.NumberUtils;

import org.json.JSONObject;

import app.util4.TextHelper;

import app.theme.ThemeColors;

/**
 * 转帐设置
 */

public class IncreasePossibleActivity extends BaseActivity {

    public MinorityPast titleView1;
    public MinorityPast titleView2;
    public MinorityPast titleView3;
    /**
     * The digit limits for these fields are set in initViewData: fields 1 and 2 allow 3 integer
     * digits, and field 3 allows 12 integer digits, all with no decimals.
     */
    public FoundFurniture valueField1;
    public FoundFurniture valueField2;
    public FoundFurniture valueField3;
    public MinorityPast submitButton;
    public ProgressBar progressBar;
    /**
     * Set by showLoading and cleared by hideLoading. submit ignores taps while it is true.
     */
    public boolean loading = false;

    /**
     * Baseline values, last filled from the server or accepted by it. Both updateSubmitState and
     * submit compare the current fields against them, so they start as empty strings until a load
     * succeeds.
     */
    public String savedValue1 = "";
    public String savedValue2 = "";
    public String savedValue3 = "";

    public ConfirmNoteDialog infoDialog;

    public AccountApi transferRequest;

    public int requestCount = 0;
    public int retryCount = 0;

    /**
     * updateSubmitState runs right away, before the asynchronous fetch returns, so the button
     * begins disabled whenever field 2 or 3 is empty.
     */
    @Override
    public void initViewData() {
        transferRequest = new AccountApi(mContext);
        valueField3.setDigits(15, 12, 0);
        valueField1.setDigits(3, 3, 0);
        valueField2.setDigits(3, 3, 0);
        loadSettings();
        updateSubmitState();
    }

    /**
     * The loading dialog is dismissed in both callbacks. On failure, the fields keep their
     * contents and the baseline is not refreshed.
     */
    public final void loadSettings() {
        LoadingDialog.show(mContext);

        transferRequest.fetchSummary(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();

                // The success payload is cast to JSONObject, so any other payload type would throw
                // ClassCastException here.
                JSONObject result = (JSONObject) data;
                applyJson(IncreasePossibleActivity.this, result);
            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingDialog.dismiss();
            }
        });
    }

    public static void applyJson(IncreasePossibleActivity activity, JSONObject json) {
        activity.fillFromJson(json);
    }

    /**
     * Each field is updated only when its key is present and not JSON null. The baseline is then
     * always copied from all three fields, so a null json still resets the baseline to whatever
     * the fields currently hold.
     */
    public final void fillFromJson(JSONObject json) {
        if (json != null) {
            if (!json.isNull(TextHelper.lookupPair("", "")))
                valueField1.setText(json.optString(TextHelper.lookupPair("", "")));

            if (!json.isNull(TextHelper.lookupPair("", "")))
                valueField2.setText(json.optString(TextHelper.lookupPair("", "")));

            if (!json.isNull(TextHelper.lookupPair("", "")))
                valueField3.setText(json.optString(TextHelper.lookupPair("", "")));
        }

        savedValue1 = valueField1.getStrValue();
        savedValue2 = valueField2.getStrValue();
        savedValue3 = valueField3.getStrValue();
    }

    /**
     * Field 1 may be empty. For example, with a baseline of "200", "10", "5000", changing field 2
     * to "20" makes the button clickable, and changing it back to "10" disables it again. A
     * disabled button also gets the greyed background.
     */
    public final void updateSubmitState() {
        String value1 = valueField1.getText().toString();
        String value2 = valueField2.getText().toString();
        String value3 = valueField3.getText().toString();

        if (!TextUtils.isEmpty(value2) && !TextUtils.isEmpty(value3)) {
            if (savedValue1.equals(value1) && savedValue2.equals(value2) && savedValue3.equals(value3)) {
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
            } else {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
            }
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_transfer_setting;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.system_transfer_setting_title);
        mTitleBar.setRightResource(0, R.string.transfer_detail);
        mTitleBar.rightButton.setColorValue(ThemeColors.getInstance().iconColor, ThemeColors.getInstance().iconColor);
        // The left title button closes the screen, and the right one opens the transfer details
        // screen.
        mTitleBar.setBtnClickListener(id -> onTitleButtonClick(id));

        valueField1 = (FoundFurniture) findViewById(R.id.tv_item_value_1);
        valueField2 = (FoundFurniture) findViewById(R.id.tv_item_value_2);
        valueField3 = (FoundFurniture) findViewById(R.id.tv_item_value_3);
        titleView1 = (MinorityPast) findViewById(R.id.tv_item_title_1);
        titleView2 = (MinorityPast) findViewById(R.id.tv_item_title_2);
        titleView3 = (MinorityPast) findViewById(R.id.tv_item_title_3);
        progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);
        submitButton = (MinorityPast) findViewById(R.id.tv_submit);

        submitButton.setOnClickListener(view -> onSubmitClick(view));
        titleView1.setOnClickListener(view -> onTitleClick1(view));
        titleView2.setOnClickListener(view -> onTitleClick2(view));
        titleView3.setOnClickListener(view -> onTitleClick3(view));

        // Each handler re-evaluates the submit button only for messages whose what value is
        // 100302, and ignores any other message.
        InputCleaner.attach(valueField1, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302)
                    refreshSubmit(IncreasePossibleActivity.this);
            }
        });
        InputCleaner.attach(valueField1, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302)
                    refreshSubmit(IncreasePossibleActivity.this);
            }
        });
        InputCleaner.attach(valueField2, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302)
                    refreshSubmit(IncreasePossibleActivity.this);
            }
        });
        InputCleaner.attach(valueField3, 0, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302)
                    refreshSubmit(IncreasePossibleActivity.this);
            }
        });

        setDealTouchEvent(false);
    }

    /**
     * Static bridge used by the handlers above to call the instance method.
     */
    public static void refreshSubmit(IncreasePossibleActivity activity) {
        activity.updateSubmitState();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onTitleButtonClick(int id) {
        if (id == R.id.title_left_btn) {
            finish();
        } else if (id == R.id.title_right_btn) {
            ActivityManager.showTransferDeActivity(this);
        }
    }

    private void onTitleClick1(View view) {
        String title = MainApplication.getAppString(R.string.transfer_setting_item_title_1);
        String content = MainApplication.getAppString(R.string.transfer_setting_item_desc_1);
        showInfoDialog(title, content);
    }

    private void onTitleClick2(View view) {
        String title = MainApplication.getAppString(R.string.transfer_setting_item_title_2);
        String content = MainApplication.getAppString(R.string.transfer_setting_item_desc_2);
        showInfoDialog(title, content);
    }

    private void onTitleClick3(View view) {
        String title = MainApplication.getAppString(R.string.transfer_setting_item_title_3);
        String content = MainApplication.getAppString(R.string.transfer_setting_item_desc_3);
        showInfoDialog(title, content);
    }

    /**
     * The dialog is built on whatever activity AppActivities reports as current, cast to
     * BaseActivity, not necessarily this one. If there is no current activity, nothing is shown.
     */
    public final void showInfoDialog(String title, String content) {
        ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
        builder.title(title);
        builder.content(content);
        builder.button2Text(MainApplication.getAppString(R.string.btn_know));
        BaseActivity baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (baseActivity != null) {
            infoDialog = builder.build(baseActivity);
            infoDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(MainApplication.getAppString(R.string.transfer_setting_btn));
        loading = false;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
        loading = true;
    }

    /**
     * The checks run in order, and the first failure shows its toast and stops. For example, field
     * 1 set to "100" is rejected as below 110, while an empty field 1 skips its range check.
     */
    public final void submit() {
        if (ClickGuard.isBlocked() || loading) {
            return;
        }

        final String value1 = valueField1.getStrValue();
        if (!TextUtils.isEmpty(value1)) {
            int item = NumberUtils.parseIntSafe(value1);
            if (item < 110 || item > 550) {
                showToastPopWindow(MainApplication.getAppString(R.string.transfer_setting_item_tips_1));
                return;
            }
        }

        final String value2 = valueField2.getStrValue();
        if (TextUtils.isEmpty(value2)) {
            showToastPopWindow(MainApplication.getAppString(R.string.transfer_setting_item_tips_2));
            return;
        } else {
            int item = NumberUtils.parseIntSafe(value2);
            if (item < 1 || item > 100) {
                showToastPopWindow(MainApplication.getAppString(R.string.transfer_setting_item_tips_2));
                return;
            }
        }

        final String value3 = valueField3.getStrValue();
        if (TextUtils.isEmpty(value3)) {
            showToastPopWindow(MainApplication.getAppString(R.string.transfer_setting_item_tips_3));
            return;
        }

        // Values identical to the baseline show tip 4 and send no request.
        if (savedValue1.equals(value1) && savedValue2.equals(value2) && savedValue3.equals(value3)) {
            showToastPopWindow(MainApplication.getAppString(R.string.transfer_setting_item_tips_4));
            return;
        }

        // Hides the soft keyboard using the title bar's window token before the request starts.
        if (mTitleBar != null) {
            hideKeyboard(mTitleBar.getWindowToken());
        }
        showLoading();

        // Sends the three raw string values, where value1 may be an empty string.
        transferRequest.bindPhone(mContext, value1, value2, value3, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success, clears a per-phone boolean stored through GTConfig before updating
                // the screen.
                GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), false);
                hideLoading();

                // The accepted values become the new baseline, so submitting them again hits the
                // unchanged check.
                savedValue1 = value1;
                savedValue2 = value2;
                savedValue3 = value3;

                showToastPopWindow(MainApplication.getAppString(R.string.transfer_setting_tip2));
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure, the server message is shown and the baseline is left as it was, so
                // the same values can be submitted again.
                hideLoading();
                showToastPopWindow(msg);
            }
        });
    }

    @Override
    public void setActivityParam() {
        getIntent();
    }

}
