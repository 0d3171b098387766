/*
 * Binds an email address to the account. The user enters an email, requests a verification code
 * behind a captcha, then submits the email and the code. InputCleaner handlers turn text and focus
 * messages for both inputs into calls, through static forwarders, that refresh the submit button,
 * the send-code button and an email-suffix dropdown. A code request first checks the email format,
 * the network and the domain, and asks for confirmation if the domain is not in the supported
 * list. A successful send then starts a one-minute countdown on the send-code text. The state
 * these paths share is presetEmail, emailAdapter.filtering and the lazily created countDownTimer.
 */
package card.universal.strange.assist;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import account.ResultCallback;

import app.account2.AccountApi;

import app.account.PitchLoader;
import bus.EventDispatcher;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.util.ToastHelper;
import app.util4.TextHelper;

import channel.detail.where.job.LegitimateTo;

import com.base.common.CommonDialog;

import depth.certainly.alone.recently.ReplyPeak;

import device.DeviceUtils;

import fourth.transfer.cooking.WhileClinical;

import helper.ClipboardHelper;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;

import listener.DialogClickListener;

import captcha.CaptchaDialog;

import page.AppBaseActivity;
import input.InputCleaner;

import click.ClickGuard;

import ui.email.EmailSuffixAdapter;

public class WorryBaseballActivity extends AppBaseActivity {
    public WhileClinical emailInput, codeInput;
    public View emailLayout, codeLayout, emailEditLayout, animLayout;
    public ReplyPeak emailListView;
    /**
     * Created in showListView. It stays null until then, which is why hideEmailList and the item
     * click listener check it.
     */
    public EmailSuffixAdapter<String> emailAdapter;
    public TextView signInButton, emailHint, sendCodeText;
    public ProgressBar signInProgress;
    /**
     * An email passed in by the intent. While it is non-empty it stops the suggestion list from
     * opening, and the first call to updateEmailListVisibility clears it.
     */
    public String presetEmail = "";
    /**
     * Created on the first successful code send and reused for later sends; onDestroy cancels it
     * and sets it back to null.
     */
    public CodeCountDownTimer countDownTimer = null;
    public CommonDialog dialog;
    public AccountApi presenter;


    @Override
    public int getLayoutView() {
        return R.layout.activity_kyc_userinfo_email;
    }

    @Override
    public void fillPresetData() {
        // TextUtils.isEmpty also covers null, which getStringExtra returns when the extra is
        // absent.
        if (!TextUtils.isEmpty(presetEmail))
            emailInput.setText(presetEmail);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initLayoutView() {
        presetEmail = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        emailInput = (WhileClinical) findViewById(R.id.login_email);
        emailLayout = findViewById(R.id.login_email_layout);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        signInProgress = (ProgressBar) findViewById(R.id.sign_in_progress);
        emailEditLayout = findViewById(R.id.email_edit_layout);
        codeLayout = findViewById(R.id.login_code_layout);
        emailHint = (TextView) findViewById(R.id.login_email_hint);
        emailListView = (ReplyPeak) findViewById(R.id.list_view);
        codeInput = (WhileClinical) findViewById(R.id.login_code);
        sendCodeText = (TextView) findViewById(R.id.tv_code_text);
        animLayout = findViewById(R.id.animLayout);
        // The list starts hidden; updateEmailListVisibility is the method that shows it.
        emailListView.setVisibility(View.GONE);
        signInButton.setOnClickListener(this);
        emailEditLayout.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        emailInput.setTextFilter();
        codeInput.setTextFilter();
    }

    @Override
    public void initViewData() {
        presenter = new AccountApi(this);
        mTitleBar.setDividerView(false);
        mTitleBar.setAppTitle(R.string.kyc_userinfo_title_email);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {
                    finish();
                    // The activity finishes first, then the keyboard tied to emailInput is hidden.
                    DeviceUtils.hideKeyboard(WorryBaseballActivity.this, emailInput);
                }
            }
        });
        // message codes are posted by InputCleaner for the attached input
        InputCleaner.attach(emailInput, R.id.login_email_clean, new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // The email text drives the submit button, the send-code button and the list, so
                // code 100302 refreshes all three. 100303 marks the layout selected and refreshes
                // the list. 100304 clears the selection and hides the list.
                switch (message.what) {
                    case 100302:
                        refreshSignInButton(WorryBaseballActivity.this);
                        refreshCodeButton(WorryBaseballActivity.this);
                        refreshEmailList(WorryBaseballActivity.this);
                        break;
                    case 100303:
                        emailLayout.setSelected(true);
                        refreshEmailList(WorryBaseballActivity.this);
                        break;
                    case 100304:
                        emailLayout.setSelected(false);
                        WorryBaseballActivity.hideEmailListStatic(WorryBaseballActivity.this);
                        break;
                }
            }
        });
        InputCleaner.attach(codeInput, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // The code text affects only the submit button. When the code layout becomes
                // selected (100303), the email is validated, so a malformed address is reported as
                // soon as the user moves to the code field.
                switch (message.what) {
                    case 100302:
                        refreshSignInButton(WorryBaseballActivity.this);
                        break;
                    case 100303:
                        codeLayout.setSelected(true);
                        validateEmailStatic(WorryBaseballActivity.this);
                        break;
                    case 100304:
                        codeLayout.setSelected(false);
                        break;
                }
            }
        });
        // Sets the first submit-button state. showListView creates the adapter that
        // updateEmailListVisibility reads through emailAdapter.filtering, so that must run before
        // it.
        updateSignInButton();
        showListView();
    }

    /**
     * Switches the submit button to loading, then sends the trimmed email and code to bindEmail.
     * Both callbacks restore the button. Success opens the success dialog; failure shows the
     * second callback string as a toast.
     */
    public final void submitEmailLogin() {
        startSignInLoading();
        String str = emailInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        this
                .presenter.bindEmail(str, code,
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                resetSignInButton();
                                showSuccessDialogStatic(WorryBaseballActivity.this);
                            }

                            @Override
                            public void onFailure(String str, String str2) {
                                resetSignInButton();
                                ToastHelper.showToast(mContext, str2);
                            }
                        });
    }

    public final void updateCodeButtonState() {
        String str = emailInput.getText().toString().trim();
        // Enabled only for a non-empty trimmed email that ClipboardHelper.isEmail accepts; color_k
        // marks enabled and color_h marks disabled.
        if (str.length() > 0 && ClipboardHelper.isEmail(str)) {
            sendCodeText.setClickable(true);
            sendCodeText.setTextColor(getResources().getColor(R.color.color_k));
        } else {
            sendCodeText.setTextColor(getResources().getColor(R.color.color_h));
            sendCodeText.setClickable(false);
        }
    }

    public final boolean validateEmail() {
        String str = emailInput.getText().toString().trim();
        // An empty field passes, and only a non-empty malformed address fails. For example, ""
        // returns true and "abc" shows the email_veri toast and returns false.
        if (str.length() > 0 && !ClipboardHelper.isEmail(str)) {
            showToastPopWindow(MainApplication.getAppString(R.string.email_veri));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard reports as too fast are dropped, so one action is not sent twice.
        if (ClickGuard.isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.email_edit_layout) {
            hideEmailList();
        } else if (id == R.id.tv_code_text) {
            // The checks run in this order: email format, network, then domain. An unsupported
            // domain shows a confirm dialog instead of sending at once.
            if (!validateEmail()) {
                return;
            }
            if (!NetworkUtils.checkNetworkOrPrompt()) {
                showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
                return;
            }
            if (!isSupportedEmailDomain()) {
                showConfirmDialog();
            } else {
                requestCaptchaAndSendCode();
            }
        } else if (id == R.id.sign_in_button) {
            if (!NetworkUtils.checkNetworkOrPrompt()) {
                showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
                return;
            }
            // The hint is cleared before the bind request so an old message is not left on screen.
            emailHint.setText("");
            submitEmailLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop changing sendCodeText after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
            countDownTimer = null;
        }
    }

    /**
     * An inner class, so it can call getResources. It holds the TextView through a WeakReference.
     * Each tick disables the view and shows the remaining seconds; onFinish enables it again with
     * the restart_get_code text.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public WeakReference<TextView> textViewRef;

        public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void onFinish() {
            // If the view has been collected, the timer cancels itself instead of touching it.
            if (textViewRef.get() == null) {
                cancelTimer();
                return;
            }
            textViewRef.get().setText(MainApplication.getAppString(R.string.restart_get_code));
            textViewRef.get().setClickable(true);
            textViewRef.get().setTextColor(getResources().getColor(R.color.color_k));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textViewRef.get() == null) {
                cancelTimer();
                return;
            }
            textViewRef.get().setClickable(false);
            // Integer division drops the fraction. For example, 45,300 ms left shows 45 followed
            // by the get_code_s string.
            textViewRef.get().setText(millisUntilFinished / 1000 + MainApplication.getAppString(R.string.get_code_s));
            textViewRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }

        public void cancelTimer() {
            cancel();
        }
    }

    /**
     * Takes the text after the first looked-up marker as the suffix and accepts it if any entry of
     * email_sub_list2 contains it. This is a substring test: an entry "abc.com" matches the suffix
     * "abc.com" and also "c.com". Text that is empty or not an email returns false.
     */
    public final boolean isSupportedEmailDomain() {
        String str = emailInput.getText().toString().trim();
        boolean isSupported = false;
        if (str.length() > 0 && ClipboardHelper.isEmail(str)) {
            String[] stringArray = getResources().getStringArray(R.array.email_sub_list2);
            String suffix = "";
            if (str.contains(TextHelper.lookupPair("", ""))) {
                suffix = str.substring(str.indexOf(TextHelper.lookupPair("", "")) + 1);
            }
            for (int i = 0; i < stringArray.length; i++) {
                if (stringArray[i].contains(suffix)) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    public final void hideEmailList() {
        if (emailListView != null && emailAdapter != null) {
            emailListView.setVisibility(View.GONE);
            // Clearing filtering lets the next text change open the list again.
            emailAdapter.filtering = false;
        }
    }

    public void resetSignInButton() {
        if (signInButton != null) {
            signInButton.setClickable(true);
            // signInProgress is not null-checked, because it is bound together with signInButton
            // in initLayoutView.
            signInProgress.setVisibility(View.INVISIBLE);
            signInButton.setText(MainApplication.getAppString(R.string.btn_submit));
        }
    }

    public final void updateSignInButton() {
        String str = emailInput.getText().toString();
        String code = codeInput.getText().toString();
        // The untrimmed text is checked, so input made only of spaces still enables the button.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(code)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    public final void showListView() {
        setDealTouchEvent(false);
        emailAdapter = new EmailSuffixAdapter<>(this, R.layout.list_item_email_item);
        emailListView.setAdapter(emailAdapter);
        emailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (emailAdapter != null) {
                    // filtering is set before setText, so the text change that follows hides the
                    // list instead of filtering it again. The new text is the adapter's prefix
                    // plus the chosen suffix, and the cursor then moves to its end.
                    emailAdapter.filtering = true;
                    emailInput.setText(emailAdapter.prefix + emailAdapter.getItem(i));
                    emailInput.setSelection(emailInput.getText().toString().trim().length());
                }
            }
        });
        emailListView.setListViewHeightBasedOnChildren();
    }

    /**
     * The network is checked again here because the confirm dialog also calls this method
     * directly. The email is read untrimmed before the captcha is shown, and an empty captcha
     * result sends nothing.
     */
    public final void requestCaptchaAndSendCode() {
        final String email = emailInput.getText().toString();
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }
        new CaptchaDialog(this, MainApplication.getAppString(R.string.captcha_key), new CaptchaDialog.CaptchaListener() {
            @Override
            public void onCaptchaResult(String str) {
                if (TextUtils.isEmpty(str))
                    return;
                presenter.sendEmailCode(email, str, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        showToastPopWindow(TextHelper.lookupPair("", ""));
                        // CountDownTimer needs a Looper thread and touches views, so the timer is
                        // started on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // One timer is built with 60,000 ms in total and a 1,000 ms
                                // interval; later sends restart the same instance from a full
                                // minute.
                                if (countDownTimer == null) {
                                    countDownTimer = new CodeCountDownTimer(sendCodeText,
                                            DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
                                }
                                countDownTimer.start();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String str, String str2) {
                        showToastPopWindow(str2);
                    }
                });
            }
        });
    }

    public final void showConfirmDialog() {

        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder();
        commonDialogBuilder.setIcon(R.mipmap.theme_dialog_comfirm);
        commonDialogBuilder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
        commonDialogBuilder.setContent(MainApplication.getAppString(R.string.kyc_userinfo_email_tips));
        commonDialogBuilder.setBtn1Text(MainApplication.getAppString(R.string.kyc_userinfo_btn1));
        commonDialogBuilder.setBtn2Text(MainApplication.getAppString(R.string.kyc_userinfo_btn2));
        // Stored in a field so the listener can dismiss it. Button 1 dismisses it and goes on to
        // the captcha; button 2 only dismisses it.
        dialog = commonDialogBuilder.build(WorryBaseballActivity.this);
        dialog.setOnBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int i) {
                if (i == R.id.tv_dialog_btn1) {
                    dialog.dismiss();
                    requestCaptchaStatic(WorryBaseballActivity.this);
                } else if (i == R.id.tv_dialog_btn2) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public final void updateEmailListVisibility() {
        String trim = emailInput.getText().toString().trim();
        // Hides the list when the text is empty, when a suggestion was just picked, or when preset
        // text is being filled in. It clears presetEmail, so only the first of these calls is
        // suppressed by the preset email.
        if (TextUtils.isEmpty(trim) || emailAdapter.filtering || !TextUtils.isEmpty(presetEmail)) {
            presetEmail = "";
            hideEmailList();
            return;
        }
        String str = "";
        // Splits at the first marker: the part before it becomes the prefix and the part after it
        // becomes the partial suffix. Text without the marker is passed whole, with an empty
        // suffix.
        if (trim.contains(TextHelper.lookupPair("", ""))) {
            str = trim.substring(trim.indexOf(TextHelper.lookupPair("", "")) + 1);
            trim = trim.substring(0, trim.indexOf(TextHelper.lookupPair("", "")));
        }
        if (emailListView != null && emailAdapter != null) {
            // The list is shown only while filterSuffixes reports at least one matching suffix.
            if (emailAdapter.filterSuffixes(trim, str) > 0) {
                emailListView.setVisibility(View.VISIBLE);
            } else {
                emailListView.setVisibility(View.GONE);
            }
        }
    }

    public void startSignInLoading() {
        signInButton.setClickable(false);
        signInProgress.setVisibility(View.VISIBLE);
        // The text is cleared so only the progress bar shows while the request is running.
        signInButton.setText("");
    }

    public final void showSuccessDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
        builder.setImage(LegitimateTo.icon_dialog_success);
        builder.setTitle(MainApplication.getAppString(R.string.kyc_userinfo_suc_tips));
        builder.setContent(MainApplication.getAppString(R.string.kyc_userinfo_email_tips4));
        builder.setHighlight(MainApplication.getAppString(R.string.kyc_userinfo_email_tips4_highlight));
        builder.setBtn1Text(MainApplication.getAppString(R.string.transfer_inter_title2));
        final CommonDialog confirmDialog = builder.build(this);
        confirmDialog.setOnBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int i) {
                // Before finishing, hides the keyboard, sets PitchLoader.pitchExtra to 2, posts an
                // event with the value 2 and returns result code 10 to the caller.
                if (i == R.id.tv_dialog_btn1) {
                    confirmDialog.dismiss();
                    DeviceUtils.hideKeyboard(WorryBaseballActivity.this, emailInput);
                    PitchLoader.pitchExtra = 2;
                    EventDispatcher.getInstance().post(TextHelper.lookupPair("", ""), 2);
                    setResult(10);
                    finish();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * These static forwarders let the anonymous handlers and dialogs call instance methods; each
     * one only delegates to the matching method.
     */
    public static void refreshSignInButton(WorryBaseballActivity kycUserInfoEmailActivity) {
        kycUserInfoEmailActivity.updateSignInButton();
    }

    public static void refreshCodeButton(WorryBaseballActivity kycUserInfoEmailActivity) {
        kycUserInfoEmailActivity.updateCodeButtonState();
    }

    public static void refreshEmailList(WorryBaseballActivity kycUserInfoEmailActivity) {
        kycUserInfoEmailActivity.updateEmailListVisibility();
    }

    public static void hideEmailListStatic(WorryBaseballActivity kycUserInfoEmailActivity) {
        kycUserInfoEmailActivity.hideEmailList();
    }

    public static boolean validateEmailStatic(WorryBaseballActivity kycUserInfoEmailActivity) {
        return kycUserInfoEmailActivity.validateEmail();
    }

    public static void requestCaptchaStatic(WorryBaseballActivity kycUserInfoEmailActivity) {
        kycUserInfoEmailActivity.requestCaptchaAndSendCode();
    }

    public static void showSuccessDialogStatic(WorryBaseballActivity kycUserInfoEmailActivity) {
        kycUserInfoEmailActivity.showSuccessDialog();
    }
}
