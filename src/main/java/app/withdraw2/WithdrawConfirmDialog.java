/*
 * A bottom-sheet dialog shows values read from an Order and collects a password and an SMS code
 * before sending one of three AccountApi requests, chosen by comparing drawType with decoded
 * constants. The submit button is enabled only while both inputs hold text. The submitting flag is
 * set by showLoading and cleared by restoreSubmitState, so only one request runs at a time.
 * Tapping the code label opens a CaptchaDialog; a verified token triggers a code request, and on
 * success a 60-second CodeCountDownTimer locks the label. Outcomes reach the host through
 * WithdrawCallback.
 */
package app.withdraw2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fourth.transfer.cooking.WhileClinical;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;

import app.account2.AccountApi;
import app.core.MainApplication;
import app.network.NetworkUtils;
import events.EventLogger;
import account.ResultCallback;
import bottomsheet.BottomDialog;
import model.Order;
import listener.DialogClickListener;
import dialog.LoadingDialog;
import click.ClickGuard;
import captcha.CaptchaDialog;
import input.InputCleaner;
import strings.StringDecoder;
import com.base.common.CommonDialog;

public class WithdrawConfirmDialog extends BottomDialog implements View.OnClickListener {
    /**
     * Receives success and error text from the host; every use is null-checked, so it may be null.
     */
    public WithdrawCallback callback;
    public Activity activity3;
    /**
     * Blocks a second submission while a request is in flight; showLoading sets it to true and
     * restoreSubmitState resets it.
     */
    public boolean submitting = false;
    public TextView signInButton;
    public ProgressBar progressBar;
    public TextView codeTextView;
    public WhileClinical passInput, codeInput;
    public View passLayout, codeLayout;
    public View titleLayout2;
    public ImageView closeButton;
    /**
     * Created lazily on the first successful code request and reused for later requests.
     */
    public CodeCountDownTimer countDownTimer = null;
    public TextView titleView, titleLabel1, valueView1, valueView2, valueView3, valueView4, codeTitleView;
    public Order accountInfo;
    public AccountApi withdrawApi;
    public String accountId;
    public String drawType;
    public CaptchaDialog captchaHelper;
    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     * drawType selects the labels, the request and the code type, and it must be non-null because
     * it is dereferenced with equals.
     */
    public WithdrawConfirmDialog(Context context, String account, Order information, String main, WithdrawCallback callback3) {
        super(context);
        activity3 = (Activity) context;
        this.callback = callback3;
        this.accountInfo = information;
        this.accountId = account;
        this.drawType = main;
    }

    @Override
    public void initLayout() {
        // Sets only the layout resource; views are looked up later in setupContent.
        layoutRes = R.layout.dialog_depo_ut_address_comfirm;
    }

    @Override
    public void setupContent(View rootView) {
        // Every view that onCreate and the click handlers use is assigned here, so this must run
        // before onCreate touches them.
        closeButton = rootView.findViewById(R.id.iv_close);
        titleView = rootView.findViewById(R.id.tv_title);
        titleLabel1 = rootView.findViewById(R.id.title_view1);
        valueView1 = rootView.findViewById(R.id.title_value1);
        valueView2 = rootView.findViewById(R.id.title_value2);
        valueView3 = rootView.findViewById(R.id.title_value3);
        valueView4 = rootView.findViewById(R.id.title_value4);
        titleLayout2 = rootView.findViewById(R.id.title_layout2);
        passLayout = rootView.findViewById(R.id.input_pass_layout);
        codeLayout = rootView.findViewById(R.id.input_code_layout);
        passInput = rootView.findViewById(R.id.input_pass);
        codeInput = rootView.findViewById(R.id.input_code);
        codeTextView = rootView.findViewById(R.id.tv_code_text);
        codeTitleView = rootView.findViewById(R.id.code_view_title);
        signInButton = rootView.findViewById(R.id.sign_in_button);
        progressBar = rootView.findViewById(R.id.sign_in_progress);
        signInButton.setOnClickListener(this);
        codeTextView.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The handler reacts to three message codes from InputCleaner: 100302 re-evaluates the
        // submit button, and 100303 and 100304 set and clear the selected state of the password
        // layout.
        InputCleaner.bind(this.passInput, R.id.input_pass_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSubmitState(WithdrawConfirmDialog.this);
                        break;
                    case 100303:
                        passLayout.setSelected(true);
                        break;
                    case 100304:
                        passLayout.setSelected(false);
                        break;
                }
            }
        });
        // Uses the same message scheme as the password field, but the selection codes toggle
        // codeLayout instead.
        InputCleaner.bind(this.codeInput, R.id.input_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        refreshSubmitState(WithdrawConfirmDialog.this);
                        break;
                    case 100303:
                        codeLayout.setSelected(true);
                        break;
                    case 100304:
                        codeLayout.setSelected(false);
                        break;
                }
            }
        });
        // The API object is built here, so submissions and code requests depend on setupContent
        // having run.
        this.withdrawApi = new AccountApi(this.activity3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The first type shows all four values and the second title row. Every other type hides
        // the second row and the fourth value, fills only values 1 and 3, and then picks the title
        // and button text in a nested check.
        if (this.drawType.equals(StringDecoder.decode("", ""))) {
            this.titleLayout2.setVisibility(View.VISIBLE);
            valueView1.setText(accountInfo.getString(StringDecoder.decode("", "")));
            valueView2.setText(accountInfo.getString(StringDecoder.decode("", "")));
            valueView3.setText(accountInfo.getString(StringDecoder.decode("", "")));
            valueView4.setText(accountInfo.getString(StringDecoder.decode("", "")));
            this.titleView.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn3));
            signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn3));
            this.codeTitleView.setText(MainApplication.getAppString(R.string.depo_ut_draw_add_title8));
        } else {
            this.titleLayout2.setVisibility(View.INVISIBLE);
            this.valueView4.setVisibility(View.INVISIBLE);
            this.titleLabel1.setText(MainApplication.getAppString(R.string.depo_ut_draw_add_title1));
            valueView1.setText(accountInfo.getString(StringDecoder.decode("", "")));
            valueView3.setText(accountInfo.getString(StringDecoder.decode("", "")));
            this.codeTitleView.setText(MainApplication.getAppString(R.string.depo_ut_draw_add_title8_1));
            if (this.drawType.equals(StringDecoder.decode("", ""))) {
                this.titleView.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn2));
                signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn2));
            } else {
                this.titleView.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn4));
                signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn4));
            }
        }
        // Sets the initial button state from the inputs, which are normally empty here, so the
        // button starts unclickable.
        updateSubmitButton();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard reports a tap that came too soon after the previous one.
        if (ClickGuard.isFastClick()) return;
        if (v.getId() == R.id.sign_in_button) {
            // Submission needs accountInfo, because each submit method reads its request fields
            // from it. A drawType that matches none of the three constants does nothing.
            if (accountInfo != null) {
                String pass = passInput.getText().toString();
                String code = codeInput.getText().toString();
                if (drawType.equals(StringDecoder.decode("", ""))) {
                    submitDraw(pass, code);
                } else {
                    if (drawType.equals(StringDecoder.decode("", ""))) {
                        submitDrawSecond(pass, code);
                    } else {
                        if (drawType.equals(StringDecoder.decode("", ""))) {
                            submitDrawResult(pass, code);
                        }
                    }
                }
            }
        } else {
            // Both branches request a code; only the decoded type string passed as the query type
            // differs, chosen by drawType.
            if (v.getId() == R.id.tv_code_text) {
                if (this.drawType.equals(StringDecoder.decode("", ""))) {
                    requestSmsCode(StringDecoder.decode("", ""));
                } else {
                    requestSmsCode(StringDecoder.decode("", ""));
                }
            }
        }
    }

    /**
     * The button is clickable only when both fields are non-empty. For example, a password "abc"
     * with an empty code gives the unclickable state and the disabled background. Note that the
     * locals named for login read the password and code fields.
     */
    public final void updateSubmitButton() {
        String nextLoginName = passInput.getText().toString();
        String nextPass = codeInput.getText().toString();
        if (!TextUtils.isEmpty(nextLoginName) && !TextUtils.isEmpty(nextPass)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    /**
     * A static wrapper so the anonymous handlers in setupContent can refresh the button through
     * the dialog instance.
     */
    public static void refreshSubmitState(WithdrawConfirmDialog dialog) {
        dialog.updateSubmitButton();
    }

    public final void submitDraw(String cryptoPass, String smsCode) {
        // Because showLoading sets submitting before the network call, a repeat tap during the
        // request returns here.
        if (this.submitting) return;
        showLoading();
        String availableBalance = accountInfo.getString(StringDecoder.decode("", ""));
        String cryptoAddress = accountInfo.getString(StringDecoder.decode("", ""));
        String networkId = accountInfo.getString(StringDecoder.decode("", ""));
        boolean optionEnabled = accountInfo.getBoolean(StringDecoder.decode("", ""));
        // The request fields come from accountInfo under decoded keys, and the typed password and
        // SMS code are passed along. Both callbacks call restoreSubmitState so the button is
        // usable again.
        withdrawApi.verifyLogin(this.activity3, availableBalance, cryptoAddress, optionEnabled, cryptoPass, smsCode, networkId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                EventLogger.getInstance().logEvent(StringDecoder.decode("", ""), new Bundle());
                // The state is restored before dismiss, so the button label and flag are reset
                // even though the dialog closes.
                restoreSubmitState();
                dismiss();
                if (callback != null)
                    callback.showSuccess(MainApplication.getAppString(R.string.depo_ut_draw_tips3));
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                restoreSubmitState();
                if (callback != null) callback.showError(errorDesc);
            }
        });
    }

    /**
     * Hides the spinner and puts back the button label that onCreate chose for the same drawType,
     * then clears the submitting flag. Without this call after each response, every later submit
     * would return early.
     */
    public void restoreSubmitState() {
        this.progressBar.setVisibility(View.INVISIBLE);
        if (this.drawType.equals(StringDecoder.decode("", ""))) {
            this.signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn3));
        } else if (this.drawType.equals(StringDecoder.decode("", ""))) {
            this.signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn2));
        } else {
            this.signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn4));
        }
        this.submitting = false;
    }

    public final void submitDrawSecond(String cryptoPass, String smsCode) {
        if (this.submitting) return;
        showLoading();
        // Unlike submitDraw, this path sends an int from accountInfo in place of the first string
        // value.
        int orderId = accountInfo.getInt(StringDecoder.decode("", ""));
        String cryptoAddress = accountInfo.getString(StringDecoder.decode("", ""));
        String networkId = accountInfo.getString(StringDecoder.decode("", ""));
        boolean optionEnabled = accountInfo.getBoolean(StringDecoder.decode("", ""));
        withdrawApi.submitUserInfo(this.activity3, orderId, cryptoAddress, optionEnabled, cryptoPass, smsCode, networkId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                EventLogger.getInstance().logEvent(StringDecoder.decode("", ""), new Bundle());
                restoreSubmitState();
                dismiss();
                if (callback != null)
                    callback.showSuccess(MainApplication.getAppString(R.string.depo_ut_draw_tips4));
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                restoreSubmitState();
                if (callback != null) callback.showError(errorDesc);
            }
        });
    }

    public final void submitDrawResult(String cryptoLabel, String smsCode) {
        if (this.submitting) return;
        // Reports account event 20 before the request, and only when the API object exists.
        if (withdrawApi != null)
            withdrawApi.reportAccountEvent(20);
        showLoading();
        // Three strings from accountInfo are sent with the label and code. The third also fills
        // the result title.
        String initApp = this.accountInfo.getString(StringDecoder.decode("", ""));
        String fbAppId = this.accountInfo.getString(StringDecoder.decode("", ""));
        String subscription = this.accountInfo.getString(StringDecoder.decode("", ""));
        this.withdrawApi.submitItems(this.activity3, initApp, fbAppId, subscription, cryptoLabel, smsCode, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                restoreSubmitState();
                dismiss();
                // The result dialog appears only when the success payload is non-null; otherwise
                // the screen just closes.
                if (o != null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
                    // Both the builder and the dialog are non-cancelable, so only the button
                    // leaves this dialog.
                    builder.setCancelable(false);
                    builder.setTitle(MainApplication.getAppString(R.string.depo_ut_draw_result3, subscription));
                    builder.setButtonText(MainApplication.getAppString(R.string.btn_back));
                    CommonDialog dialogFv1 = builder.build(activity3);
                    dialogFv1.setClickListener(new DialogClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                            if (id == R.id.tv_dialog_btn1) {
                                dialogFv1.dismiss();
                                // Finishes the host activity with result code 213 after the
                                // confirmation button is pressed.
                                activity3.setResult(213);
                                activity3.finish();
                            }
                        }
                    });
                    dialogFv1.setCancelable(false);
                    dialogFv1.show();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                if (callback != null) callback.showError(errorDesc);
                restoreSubmitState();
            }
        });
    }

    public final void requestSmsCode(final String queryType) {
        // Without a network, the host gets an error message and no captcha is shown.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            if (this.callback != null)
                this.callback.showError(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }
        // A new CaptchaDialog replaces any previous one on each tap. The code request is sent only
        // from its onVerified callback.
        captchaHelper = new CaptchaDialog(this.activity3, MainApplication.getAppString(R.string.captcha_key),
                new CaptchaDialog.CaptchaListener() {
                    @Override
                    public void onVerified(String token) {
                        // An empty token ends the flow silently, with no loading indicator and no
                        // request.
                        if (TextUtils.isEmpty(token)) return;
                        LoadingDialog.show(activity3);
                        withdrawApi.queryWithActivity(activity3, token,
                                queryType, new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        LoadingDialog.dismiss();
                                        // On success, a decoded message is passed to the host
                                        // through showError.
                                        if (callback != null)
                                            callback.showError(StringDecoder.decode("", ""));
                                        // The timer is created and started on the UI thread,
                                        // because it updates codeTextView.
                                        if (activity3 != null) {
                                            activity3.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if ((countDownTimer == null)) {
                                                        countDownTimer = new CodeCountDownTimer(codeTextView, 60000L, 1000L);
                                                    }
                                                    countDownTimer.start();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorDesc) {
                                        LoadingDialog.dismiss();
                                        if (callback != null) callback.showError(errorDesc);
                                    }
                                });
                    }
                });
    }

    /**
     * Replaces the button text with the spinner and marks a request as in flight.
     * restoreSubmitState is its counterpart.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
        submitting = true;
    }

    /**
     * An inner class, so it can read activity3 from the dialog. It holds the label only through a
     * WeakReference so the timer does not keep the view alive.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public WeakReference<TextView> textRef;

        public CodeCountDownTimer(TextView text, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textRef = new WeakReference<>(text);
        }

        /**
         * Stops itself if the activity field is null or the label has been collected. Otherwise it
         * keeps the label unclickable and shows the whole seconds left.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (activity3 == null) {
                cancelTimer();
                return;
            }
            if ((textRef.get() == null)) {
                cancelTimer();
                return;
            }
            textRef.get().setClickable(false);
            // Integer division truncates, so 59999 ms remaining shows as 59 followed by the suffix
            // string.
            textRef.get().setText(millisUntilFinished / 1000 + MainApplication.getAppString(R.string.get_code_s));
            textRef.get().setTextColor(activity3.getResources().getColor(R.color.color_c));
        }

        /**
         * Makes the label clickable again with the retry text and the other color, unless the view
         * is gone.
         */
        @Override
        public void onFinish() {
            if ((textRef.get() == null)) {
                cancelTimer();
                return;
            }
            textRef.get().setText(MainApplication.getAppString(R.string.restart_get_code));
            textRef.get().setClickable(true);
            textRef.get().setTextColor(activity3.getResources().getColor(R.color.color_4D8CF5));
        }

        /**
         * Wraps CountDownTimer.cancel so the tick and finish handlers can stop the countdown.
         */
        public void cancelTimer() {
            cancel();
        }

    }

    /**
     * Implemented by the host to show the result text. Both submission success and failure go
     * through here.
     */
    public interface WithdrawCallback {

        void showSuccess(String message);

        void showError(String errorDesc);

    }
}
