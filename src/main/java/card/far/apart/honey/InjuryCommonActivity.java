/*
 * An address entry screen: the user types or scans an address, adds a remark and sets a checkbox.
 * The address must match a prefix and exact length chosen from an intent extra. BaseActivity's
 * hooks must run in order: setActivityParam reads the extras, initLayoutView derives prefix and
 * length from addressExtra, and initViewData builds draftInfo and pre-fills edit mode from info.
 * Confirming either sends the address through AccountApi.updateField and opens
 * WithdrawConfirmDialog, or calls submitAuthRecord directly. Both paths finish with result code
 * 213. The loading flag keeps a second request from starting while one is in flight.
 */
package card.far.apart.honey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import account.ResultCallback;

import app.account2.AccountApi;

import app.bus.AppEventBus;

import app.core.MainApplication;

import app.util4.TextHelper;

import app.withdraw2.WithdrawConfirmDialog;

import camp.birth.week.bread.WantPull;

import com.libs.base.PermissionUtil;

import depth.certainly.alone.mystery.TrainCharacterActivity;

import click.ClickGuard;

import fourth.transfer.cooking.WhileClinical;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import scan.BarcodeScanContract;
import scan.BarcodeScanResult;
import scan.BarcodeScanOptions;

import screen.ScreenUtils;

import input.InputCleaner;

public class InjuryCommonActivity extends BaseActivity {

    /**
     * The order passed in through the intent; in edit mode it supplies the saved values pre-filled
     * by setupHints.
     */
    public Order info;
    /**
     * Collects the values sent to the confirm dialog and returned as the result extra; created in
     * initViewData.
     */
    public Order draftInfo;
    /**
     * Set in initLayoutView from addressExtra and checked by isAddressValid; the constructor's
     * empty value is always replaced before validation.
     */
    public String addressPrefix;
    public String addressExtra;
    public String defaultText = TextHelper.lookupPair("","");
    public AccountApi presenter;

    public WithdrawConfirmDialog dialog;
    public View addressLayout, remarkLayout, addressScan;
    public TextView title1, title2, errorAddress;
    public WhileClinical addressInput;
    public WhileClinical remarkInput;
    public View contentLayout;
    public WantPull offsetCheckbox;
    public TextView signInButton;
    public ProgressBar signInProgress;
    /**
     * True from showLoading until hideLoading; saveAddress and submit return immediately while it
     * is set.
     */
    public boolean loading;
    /**
     * Required exact length of the trimmed address, 34 or 42, set in initLayoutView.
     */
    public int addressLength = 0;
    public PermissionUtil permissionUtil;
    /**
     * Snapshot of the values loaded from info in edit mode. onClick compares the current inputs
     * against it to choose between saving, submitting or a "nothing changed" tip.
     */
    public String savedAddress;
    public String savedRemark;
    public boolean savedChecked;
    public int savedType;
    /**
     * Intent extra that selects the mode. onClick and setupHints call equals on it, so the intent
     * must carry it.
     */
    public String typeKey;

    public InjuryCommonActivity() {
        super();
        addressPrefix = "";
        loading = false;
        savedAddress = "";
        savedRemark = "";
        savedChecked = false;
        savedType = 0;
        // The launcher is registered during construction, which satisfies AndroidX's rule that
        // registerForActivityResult be called before the activity starts.
        resultLauncher = registerForActivityResult(new BarcodeScanContract(), result -> handleResult(result));
    }


    public final ActivityResultLauncher<BarcodeScanOptions> resultLauncher;

    /**
     * Only a non-null scan result changes state, replacing the address text with the scanned
     * contents.
     */
    private void handleResult(BarcodeScanResult result) {
        if (result.getContents() == null ) {
            Intent intent = result.getResultIntent();
            if (intent != null) {
                intent.hasExtra(TextHelper.lookupPair("",""));
            }
        } else {
            addressInput.setText(result.getContents());
        }
    }

    @Override
    public void initLayoutView() {
        this.addressInput = findViewById(R.id.input_address);
        this.remarkInput = findViewById(R.id.input_remark);
        this.title1 = findViewById(R.id.title_view1);
        this.title2 = findViewById(R.id.title_view2);
        this.addressLayout = findViewById(R.id.input_address_layout);
        this.remarkLayout = findViewById(R.id.input_remark_layout);
        this.offsetCheckbox = findViewById(R.id.offset_checkbox);
        this.errorAddress = findViewById(R.id.error_address);
        this.contentLayout = findViewById(R.id.layout_content);
        this.addressScan = findViewById(R.id.input_address_scan);
        this.signInButton = findViewById(R.id.sign_in_button);
        this.signInProgress = findViewById(R.id.sign_in_progress);
        // Both listeners route to this activity's onClick, which tells the views apart by id.
        this.signInButton.setOnClickListener(this);
        this.addressScan.setOnClickListener(this);

        // InputCleaner reports to this handler with message codes. 100302 refreshes the confirm
        // button's enabled state, and 100303/100304 set and clear the remark row's selected state.
        InputCleaner.attach(remarkInput, R.id.input_remark_clean, new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        InjuryCommonActivity.onAddressChanged(InjuryCommonActivity.this);
                        return;
                    case 100303:
                        remarkLayout.setSelected(true);
                        return;
                    case 100304:
                        remarkLayout.setSelected(false);
                        return;
                    default:
                        return;
                }
            }
        });
        InputCleaner.attach(addressInput, R.id.input_address_clean, new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        // The address handler also validates on 100302, so the error label's
                        // visibility follows the input as it changes; the boolean result is not
                        // used here.
                        InjuryCommonActivity.hasValidAddress(InjuryCommonActivity.this);
                        InjuryCommonActivity.onAddressChanged(InjuryCommonActivity.this);
                        return;
                    case 100303:
                        addressLayout.setSelected(true);
                        return;
                    case 100304:
                        addressLayout.setSelected(false);
                        return;
                    default:
                        return;
                }
            }
        });
        this.offsetCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
            }
        });
        // The first marker found in addressExtra wins. A match on the first looked-up marker gives
        // length 34, a match only on the second gives 42, and anything else falls back to 34.
        // addressExtra must be non-null here, so setActivityParam has to run first.
        if (this.addressExtra.contains(TextHelper.lookupPair("",""))) {
            this.addressPrefix = TextHelper.lookupPair("","");
            this.addressLength = 34;
        } else if (this.addressExtra.contains(TextHelper.lookupPair("",""))) {
            this.addressPrefix = TextHelper.lookupPair("","");
            this.addressLength = 42;
        } else {
            this.addressPrefix = TextHelper.lookupPair("","");
            this.addressLength = 34;
        }
        // Sizes the content area only after contentLayout has been found above.
        adjustLayoutHeight();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_draw_ut_address_add;
    }

    @Override
    public void setActivityParam() {
        // All three extras are read before initLayoutView and setupHints use addressExtra and
        // typeKey.
        this.addressExtra = getIntent().getStringExtra(TextHelper.lookupPair("",""));
        this.info =  getIntent().getParcelableExtra(TextHelper.lookupPair("",""));
        this.typeKey =getIntent().getStringExtra(TextHelper.lookupPair("",""));

    }

    @Override
    public void initViewData() {
        this.presenter = new AccountApi(this);
        // draftInfo must exist before setupHints, which writes the saved type into it in edit
        // mode.
        this.draftInfo = new Order();
        updateSignInButton();
        setupHints();
    }

    @Override
    public void showLoading() {
        // 0 is View.VISIBLE. The button text is cleared so only the spinner shows while a request
        // runs.
        this.signInProgress.setVisibility(0);
        this.signInButton.setText("");
        this.loading = true;
    }

    @Override
    public void hideLoading() {
        // 4 is View.INVISIBLE, which keeps the spinner's space in the layout; the button text is
        // restored.
        this.signInProgress.setVisibility(4);
        this.signInButton.setText(MainApplication.getAppString(R.string.btn_confirm2));
        this.loading = false;
    }

    /**
     * Example: a 2000 px tall screen at density 3.0 gives 2000 - (int)(3.0 * 132) = 1604 px. The
     * cast requires contentLayout's parent to be a LinearLayout.
     */
    public final void adjustLayoutHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // -1 is MATCH_PARENT.
        params.width = -1;
        params.height = ScreenUtils.getInstance().getScreenHeight(this.mContext) - ((int) (ScreenUtils.getInstance().getDensity(this.mContext) * 132.0f));
        this.contentLayout.setLayoutParams(params);
    }

    /**
     * The trimmed text must start with addressPrefix and be exactly addressLength long; with
     * length 34, a 33- or 35-character address fails. 8 is View.GONE and 0 is View.VISIBLE, so
     * every check also shows or hides the error label.
     */
    public final boolean isAddressValid() {
        String address = this.addressInput.getText().toString().trim();
        if (address.length() > 0 && address.startsWith(this.addressPrefix) && address.length() == this.addressLength) {
            this.errorAddress.setVisibility(8);
            return true;
        }
        this.errorAddress.setVisibility(0);
        return false;
    }

    /**
     * The dialog receives draftInfo and typeKey. Success returns draftInfo under a result extra
     * with code 213 and closes the screen; errors only toast when the message is non-empty.
     */
    public final void showConfirmDialog() {
        this.dialog = new WithdrawConfirmDialog(this.mContext, MainApplication.getAppString(R.string.depo_ut_draw_btn2), this.draftInfo, this.typeKey, new WithdrawConfirmDialog.WithdrawCallback() {
            @Override
            public void showError(String error) {
                if (!"".equals(error)) {
                    InjuryCommonActivity.this.showToastPopWindow(error);
                }
            }

            @Override
            public void showSuccess(String message) {
                if (!"".equals(message)) {
                    InjuryCommonActivity.this.showToastPopWindow(message);
                }
                Intent data = new Intent();
                data.putExtra(TextHelper.lookupPair("",""), InjuryCommonActivity.this.draftInfo);
                InjuryCommonActivity.this.setResult(213, data);
                InjuryCommonActivity.this.finish();
            }
        });
        this.dialog.show();
    }

    public final void openScanner() {
        BarcodeScanOptions options = new BarcodeScanOptions();
        // Lets the capture activity rotate rather than staying fixed in one orientation.
        options.setOrientationLocked(false);
        options.setCaptureActivity(TrainCharacterActivity.class);
        this.resultLauncher.launch(options);
    }

    public final void requestCameraPermission() {
        this.permissionUtil = new PermissionUtil();
        PermissionUtil permissionUtil = this.permissionUtil;
        // Request code 5. The scanner opens only on grant; a denial leaves the screen unchanged.
        permissionUtil.requestPermission(this, TextHelper.lookupPair("",""), 5, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                InjuryCommonActivity.this.openScanner();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtil only learns the system's answer through this forwarding; before the first
        // scan request it is null and nothing is forwarded.
        if (permissionUtil != null) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any validation or request.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.sign_in_button) {
            // An invalid address stops here with the error label already shown by isAddressValid.
            if (!isAddressValid()) {
                return;
            }
            // In this mode every valid confirm goes through saveAddress and the confirm dialog.
            if (this.typeKey.equals(TextHelper.lookupPair("",""))) {
                saveAddress();
            } else {
                String address = this.addressInput.getText().toString();
                String remark = this.remarkInput.getText().toString();
                boolean checked = this.offsetCheckbox.isChecked();
                // Outside edit mode savedAddress stays "" from the constructor, so any valid
                // (non-empty) address differs and takes the saveAddress path. Only remark or
                // checkbox changes skip the dialog and go through submit.
                if (!this.savedAddress.equals(address)) {
                    saveAddress();
                } else if (!remark.equals(this.savedRemark) || checked != this.savedChecked) {
                    submit();
                } else {
                    showToastPopWindow(MainApplication.getAppString(R.string.depo_ut_draw_tips5));
                }
            }
        } else if (v.getId() == R.id.input_address_scan) {
            requestCameraPermission();
        }
    }

    /**
     * Enabling depends only on the field being non-empty; format is checked later, on click.
     */
    public final void updateSignInButton() {
        if (!TextUtils.isEmpty(this.addressInput.getText().toString())) {
            this.signInButton.setClickable(true);
            this.signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
            return;
        }
        this.signInButton.setClickable(false);
        this.signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
    }

    public final void setupHints() {
        if (this.addressExtra.contains(TextHelper.lookupPair("",""))) {
            // The substring after indexOf(...) + 1 drops exactly one character, so the two titles
            // split cleanly only when the marker is one character long.
            this.title1.setText(this.addressExtra.substring(0, this.addressExtra.indexOf(TextHelper.lookupPair("",""))));
            this.title2.setText(this.addressExtra.substring(this.addressExtra.indexOf(TextHelper.lookupPair("","")) + 1));
        }
        if (this.addressExtra.contains(TextHelper.lookupPair("",""))) {
            // The same formatted string, filled with addressLength, serves as both the input hint
            // and the error text, so the two always match.
            this.addressInput.setHint(MainApplication.getAppString(R.string.depo_ut_draw_hint4, Integer.valueOf(this.addressLength)));
            this.errorAddress.setText(MainApplication.getAppString(R.string.depo_ut_draw_hint4, Integer.valueOf(this.addressLength)));
        } else if (this.addressExtra.contains(TextHelper.lookupPair("",""))) {
            this.addressInput.setHint(MainApplication.getAppString(R.string.depo_ut_draw_hint5, Integer.valueOf(this.addressLength)));
            this.errorAddress.setText(MainApplication.getAppString(R.string.depo_ut_draw_hint5, Integer.valueOf(this.addressLength)));
        } else {
            this.addressInput.setHint(MainApplication.getAppString(R.string.depo_ut_draw_hint4, Integer.valueOf(this.addressLength)));
            this.errorAddress.setText(MainApplication.getAppString(R.string.depo_ut_draw_hint4, Integer.valueOf(this.addressLength)));
        }
        // Edit mode pre-fills the inputs from info, records them as the saved snapshot and copies
        // the saved type into draftInfo. The title bar shows a different title in each mode.
        if (this.typeKey.equals(TextHelper.lookupPair("",""))&&info!=null) {
            this.savedAddress = this.info.getString(TextHelper.lookupPair("",""));
            this.savedRemark = this.info.getString(TextHelper.lookupPair("",""));
            this.savedChecked = this.info.getBoolean(TextHelper.lookupPair("",""));
            this.savedType = this.info.getInt(TextHelper.lookupPair("",""));
            this.draftInfo.putInt(TextHelper.lookupPair("",""), savedType);
            this.addressInput.setText(this.savedAddress);
            this.remarkInput.setText(this.savedRemark);
            this.offsetCheckbox.setChecked(this.savedChecked);
            this.mTitleBar.setAppTitle(R.string.depo_ut_draw_btn5);
        }else {
            this.mTitleBar.setAppTitle(R.string.depo_ut_draw_btn1);
        }
    }

    /**
     * Address and remark are captured when the request starts. The checkbox is read only when the
     * success callback runs, so a change made during the request is what lands in draftInfo.
     */
    public final void saveAddress() {
        if (this.loading) {
            return;
        }
        showLoading();
        final String address = this.addressInput.getText().toString();
        final String remark = this.remarkInput.getText().toString();

        // Success fills draftInfo with the extra, address, remark, checkbox state and typeKey,
        // then opens the confirm dialog. Failure only restores the button and toasts a non-empty
        // message.
        this.presenter.updateField(this.mContext, this.addressExtra, address, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                InjuryCommonActivity.this.hideLoading();
                InjuryCommonActivity.this.draftInfo.putString(TextHelper.lookupPair("",""), InjuryCommonActivity.this.addressExtra);
                InjuryCommonActivity.this.draftInfo.putString(TextHelper.lookupPair("",""), address);
                InjuryCommonActivity.this.draftInfo.putString(TextHelper.lookupPair("",""), remark);
                InjuryCommonActivity.this.draftInfo.putBoolean(TextHelper.lookupPair("",""), InjuryCommonActivity.this.offsetCheckbox.isChecked());
                InjuryCommonActivity.this.draftInfo.putString(TextHelper.lookupPair("",""), InjuryCommonActivity.this.typeKey);
                InjuryCommonActivity.this.showConfirmDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                InjuryCommonActivity.this.hideLoading();
                if (!"".equals(errorMsg)) {
                    InjuryCommonActivity.this.showToastPopWindow(errorMsg);
                }
            }
        });
    }

    public final void submit() {
        if (this.loading) {
            return;
        }
        showLoading();
        String address = this.addressInput.getText().toString();
        String remark = this.remarkInput.getText().toString();
        boolean checked = this.offsetCheckbox.isChecked();
        String str = "";
        // Sends savedType, the current inputs and two empty strings. Success posts an event with
        // an empty Bundle, toasts, and finishes with code 213 without a data intent.
        this.presenter.submitAuthRecord(this, this.savedType, address, checked, str, str, remark, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                AppEventBus.getInstance().post(TextHelper.lookupPair("",""), new Bundle());
                InjuryCommonActivity.this.hideLoading();
                InjuryCommonActivity.this.showToastPopWindow(MainApplication.getAppString(R.string.depo_ut_draw_tips4));
                InjuryCommonActivity.this.setResult(213);
                InjuryCommonActivity.this.finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                InjuryCommonActivity.this.hideLoading();
                if (!"".equals(errorMsg)) {
                    InjuryCommonActivity.this.showToastPopWindow(errorMsg);
                }
            }
        });
    }

    /**
     * Static wrappers that delegate to the instance methods; the InputCleaner handlers call
     * onAddressChanged and hasValidAddress.
     */
    public static void onAddressChanged(InjuryCommonActivity activity) {
        activity.updateSignInButton();
    }

    public static boolean hasValidAddress(InjuryCommonActivity activity) {
        return activity.isAddressValid();
    }

    public static void openConfirmDialog(InjuryCommonActivity activity) {
        activity.showConfirmDialog();
    }

    public static void launchScanner(InjuryCommonActivity activity) {
        activity.openScanner();
    }

}
