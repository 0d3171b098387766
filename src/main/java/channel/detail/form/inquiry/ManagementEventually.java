/*
 * Collects a phone number and an SMS verification code, checks them with the server, and hands a
 * combined string to a registered LoginListener. Requesting a code passes through a fast-click
 * guard, a network check, an optional server pre-check gated by a ConfigCenter switch, and a
 * captcha dialog before the SMS request; a successful send starts a 60-second CodeCountDownTimer
 * on the get-code text. Text and focus events from InputCleaner handlers keep the submit and
 * get-code controls enabled or disabled as the fields change. initData must run before any click,
 * because the login and SMS calls use the accountService it creates; onDestroy cancels the timer
 * and destroys the captcha dialog.
 */
package channel.detail.form.inquiry;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import account.ConfigCenter;
import account.LoginListener;
import account.ResultCallback;

import app.api.ServerApi;

import app.core.MainApplication;

import base.BaseFragment;

import captcha.CaptchaDialog;

import dialog2.AppDialog;

import fourth.transfer.cooking.WhileClinical;

import click.ClickGuard;

import hyh.ph.bn.R;

import input.InputCleaner;

import java.lang.ref.WeakReference;

import dialog.LoadingDialog;

import app.network.NetworkUtils;

import app.util4.TextHelper;

public class ManagementEventually extends BaseFragment implements View.OnClickListener {

    public View usernameLayout, codeLayout;
    public WhileClinical phoneInput, codeInput;
    public ProgressBar progressBar;
    public TextView submitButton;
    public TextView getCodeText;
    /**
     * Created on the first successful SMS send and reused by later sends; set back to null only in
     * onDestroy.
     */
    public CodeCountDownTimer codeTimer = null;
    /**
     * Checked first in onClick; while it is true every click on either control is ignored.
     */
    public boolean isSubmitting = false;
    public ServerApi accountService;
    /**
     * Holds the CaptchaDialog most recently built by sendMessage so onDestroy can release it.
     */
    public CaptchaDialog captchaVerifier;

    /**
     * Receives the combined string from deliverResult; when it is null the result is dropped.
     */
    public LoginListener resultListener;

    @Override
    public void initData() {
        accountService = new ServerApi();
    }

    /**
     * The anonymous Handlers below are bound to this fragment, which is why the HandlerLeak lint
     * warning is suppressed; both receive InputCleaner event codes.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {

        // rootView must already hold the layout from getLayoutId, or these lookups return null.
        submitButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        phoneInput = (WhileClinical) rootView.findViewById(R.id.loginnameEditText);
        codeInput = (WhileClinical) rootView.findViewById(R.id.login_code);
        getCodeText = rootView.findViewById(R.id.tv_code_text);

        usernameLayout = rootView.findViewById(R.id.username_layout);
        codeLayout = rootView.findViewById(R.id.login_code_layout);

        submitButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);

        InputCleaner.bind(phoneInput, R.id.username_content_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // text changed
                    case 100302:
                        // Editing the phone refreshes both controls, because the get-code state
                        // depends only on the phone and the submit state depends on both fields.
                        updateSubmitButton();
                        updateGetCodeButton();
                        break;
                    // focus gained
                    case 100303:
                        usernameLayout.setSelected(true);
                        break;
                    // focus lost
                    case 100304:
                        usernameLayout.setSelected(false);
                        break;
                }
            }
        });
        InputCleaner.bind(codeInput, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // text changed
                    case 100302:
                        updateSubmitButton();
                        break;
                    // focus gained
                    case 100303:
                        codeLayout.setSelected(true);
                        // Entering the code field validates the phone at once, so a bad number is
                        // reported before a code is typed.
                        isPhoneValid();
                        break;
                    // focus lost
                    case 100304:
                        codeLayout.setSelected(false);
                        break;
                }
            }
        });
        // Applies the submit state once at start, before any text event has fired.
        updateSubmitButton();
    }

    /**
     * Enables the get-code text only when the trimmed phone is exactly 11 characters; e.g. "
     * 0123456789 " trims to 10 characters and stays grey (color_h) and unclickable. No prefix is
     * checked here.
     */
    public final void updateGetCodeButton() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 11) {
            getCodeText.setClickable(true);
            getCodeText.setTextColor(getResources().getColor(R.color.color_k));
        } else {
            getCodeText.setTextColor(getResources().getColor(R.color.color_h));
            getCodeText.setClickable(false);
        }
    }

    /**
     * Trims first, so padding does not count toward the length. An empty field returns false with
     * no toast; any other input that is not exactly 11 characters, or that lacks the looked-up
     * prefix, shows an error toast and returns false.
     */
    public final boolean isPhoneValid() {

        String username = phoneInput.getText().toString().trim();
        if (username.length() == 0) {
            return false;
        }

        if (username.length() > 0) {
            if (username.length() != 11 || !username.startsWith(TextHelper.lookupPair("", ""))) {
                String msg = MainApplication.getAppString(R.string.login_title_forget_error_phone);
                showToast(msg);
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the phone checks this does not trim, so a field holding only spaces counts as filled.
     * Clickability and background change together so the look matches whether taps are delivered.
     */
    public final void updateSubmitButton() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    /**
     * Both controls re-run isPhoneValid on click, because the enabling logic checks only length or
     * non-emptiness, not the prefix.
     */
    @Override
    public void onClick(View v) {
        if (isSubmitting) {
            return;
        }

        int i = v.getId();
        if (i == R.id.tv_code_text) {
            if (!isPhoneValid()) {
                return;
            }

            requestVerifyCode();
        } else if (i == R.id.sign_in_button) {
            if (!isPhoneValid()) {
                return;
            }

            submitLogin();
        }
    }

    /**
     * The parameter phone carries the value returned by checkAccount. It is appended after the
     * phone field text and a looked-up string. The countdown is stopped first so its ticks no
     * longer update the get-code text once the flow has finished.
     */
    public final void deliverResult(String phone) {
        String username = phoneInput.getText().toString();
        if (codeTimer != null) {
            codeTimer.cancelTimer();
        }

        String result = username + TextHelper.lookupPair("", "") + phone;

        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    public final void submitLogin() {
        String username = phoneInput.getText().toString();
        String verfyCode = codeInput.getText().toString();
        accountService.checkAccount(getActivity(), username, verfyCode, new ResultCallback() {
            @Override
            public void onSuccess(Object jo) {
                // The cast to String can throw; any exception from it or from the listener is
                // caught, and nothing further happens.
                try {
                    deliverResult((String) jo);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The server message is shown as it is; errorCode is not used on this path.
                String message = errorMsg;
                showToast(message);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_forgetpwd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops tick callbacks from touching views. Setting the field to null means a
        // later send would build a new timer.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

        if(captchaVerifier != null){
            captchaVerifier.destroy();
        }
    }

    /**
     * Non-static inner class, so it can call the fragment's isAdded, getActivity and getResources.
     * The TextView is held through a WeakReference, and each callback stops once it has been
     * collected.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public WeakReference<TextView> textRef;

        public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textRef = new WeakReference<>(textView);
        }

        @Override
        public void onFinish() {
            if (textRef.get() == null) {
                cancelTimer();
                return;
            }
            // When the fragment is no longer added, the text keeps whatever the last tick set.
            if (isAdded()) {
                textRef.get().setText(MainApplication.getAppString(R.string.restart_get_code));
                textRef.get().setClickable(true);
                textRef.get().setTextColor(getResources().getColor(R.color.color_4D8CF5));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) {
                cancelTimer();
                return;
            }

            if (textRef.get() == null) {
                cancelTimer();
                return;
            }

            textRef.get().setClickable(false);
            // Shows whole seconds left: e.g. 59400 ms shows 59 followed by the get_code_s suffix.
            // The text stays unclickable until onFinish.
            textRef.get().setText(millisUntilFinished / 1000 + MainApplication.getAppString(R.string.get_code_s));
            textRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }

        public void cancelTimer() {
            cancel();
        }
    }

    public final void requestVerifyCode() {
        // The phone is read here for the pre-check; sendMessage reads the field again for the SMS
        // request.
        final String phone = phoneInput.getText().toString();

        if (ClickGuard.isFastClick()) {
            return;
        }

        if (!NetworkUtils.checkNetworkOrPrompt()) {
            String no_network_msg = MainApplication.getAppString(R.string.no_network_error2);
            showToast(no_network_msg);
            return;
        }

        // With the switch off, the server pre-check is skipped and the captcha step opens
        // directly.
        if (!ConfigCenter.getInstance().isSwitch1Enabled()) {
            sendMessage();
            return;
        }

        LoadingDialog.show(getActivity());
        // This local instance shadows the accountService field and is used only for the pre-check.
        ServerApi accountService = new ServerApi();
        accountService.submitFeedback(activity, phone, TextHelper.lookupPair("", ""), new ResultCallback() {
            @Override
            public void onSuccess(Object jo) {
                LoadingDialog.dismiss();
                sendMessage();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LoadingDialog.dismiss();
                String message = errorMsg;
                // Two specific error codes end the flow with a contact dialog showing the server
                // message. Any other failure still goes on to the captcha step, just as success
                // does.
                if (errorCode.equals(TextHelper.lookupPair("", ""))
                        || errorCode.equals(TextHelper.lookupPair("", ""))) {
                    AppDialog.showContactDialog(activity, message);
                } else {
                    sendMessage();
                }
            }
        });
    }

    /**
     * Each call builds a new CaptchaDialog and overwrites captchaVerifier, so onDestroy releases
     * only the latest one.
     */
    public final void sendMessage() {
        final String phone = phoneInput.getText().toString();
        captchaVerifier = new CaptchaDialog(getActivity(), MainApplication.getAppString(R.string.captcha_key), new CaptchaDialog.CaptchaListener() {
            @Override
            public void onVerified(String s) {
                // An empty captcha token stops here with no SMS request; the loading dialog has
                // not been shown yet.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                LoadingDialog.show(getActivity());
                accountService.sendSmsCode(getActivity(), phone, s, new ResultCallback() {
                    @Override
                    public void onSuccess(Object jo) {
                        // Once the fragment has no activity, this returns before touching any UI.
                        if (getActivity() == null) {
                            return;
                        }
                        LoadingDialog.dismiss();
                        showToast(TextHelper.lookupPair("", ""));
                        // Timer creation and start are posted to the UI thread, so the
                        // CountDownTimer and its view updates run there whatever thread delivers
                        // this callback. The timer runs 60000 ms in 1000 ms steps.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (codeTimer == null) {
                                    codeTimer = new CodeCountDownTimer(getCodeText, 60000, 1000);
                                }
                                // Starting an existing timer again restarts it from the full 60
                                // seconds.
                                codeTimer.start();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        showToast(errorMsg);
                        LoadingDialog.dismiss();
                    }
                });

            }
        });
    }

    public void setResultListener(LoginListener resultListener) {
        this.resultListener = resultListener;
    }
}
