/*
 * Device check step built as a LinearLayout: it shows the phone number, a code input, a get-code
 * link and a sign-in button. Tapping the get-code link checks the network, opens a CaptchaDialog,
 * and once a captcha result arrives sends checkStatus; if that succeeds, a 60-second countdown
 * starts on the link. Tapping sign-in sends reportDevice with the phone number, the typed code and
 * the area code; on success timers are torn down and nextListener is called. setPhoneName must run
 * before either request, because both read phoneNumber, and the loading flag blocks clicks while a
 * sign-in request is in flight.
 */
package despite.tale.broken.revolution;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import despite.tale.throughout.grade.StoneLatter;

import fourth.transfer.cooking.WhileClinical;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.api.ServerApi;
import app.util4.TextHelper;
import base.BaseActivity;
import format.MoneyFormatter;
import listener.DialogClickListener;
import dialog.LoadingDialog;
import app.network.NetworkUtils;
import captcha.CaptchaDialog;
import input.InputCleaner;
import account.LoginListener;
import account.ResultCallback;

import java.lang.ref.WeakReference;

public class UsualSalt extends LinearLayout implements View.OnClickListener {
    public View rootView;
    public StoneLatter titleBar = null;
    public TextView phoneTitleView;
    public TextView signInButton;

    public ProgressBar progressBar;

    public WhileClinical loginCodeView;
    public TextView codeTextView;

    public View loginCodeLayout;
    public Activity activity;
    /**
     * Set by showLoading and cleared by hideLoading; onClick ignores every click while it is true.
     */
    public boolean loading = false;
    public String phoneNumber = "";
    public String areaCode = "";
    /**
     * Created on the first successful checkStatus and reused after that; cancelTimers and
     * setPhoneName set it to null so that a fresh one gets built.
     */
    public CodeCountDownTimer codeTimer = null;
    public ServerApi loginPresenter;
    public CaptchaDialog captchaDialog;
    public LoginListener nextListener;
    public LayoutInflater inflater;

    public UsualSalt(Context context) {
        super(context);
        initViews(context);
    }

    public UsualSalt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UsualSalt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnClickNextListener(LoginListener listener) {
        this.nextListener = listener;
    }

    public void cancelTimers() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (captchaDialog != null)
            captchaDialog.dismiss();
    }

    public final void initViews(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this LinearLayout, and the
        // returned view is this layout itself.
        rootView = inflater.inflate(R.layout.fragment_login_device_safety, this, true);
        titleBar = (StoneLatter) rootView.findViewById(R.id.common_title_bar);
        phoneTitleView = (TextView) rootView.findViewById(R.id.phone_title);
        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        loginCodeView = (WhileClinical) rootView.findViewById(R.id.login_code);
        codeTextView = (TextView) rootView.findViewById(R.id.tv_code_text);
        loginCodeLayout = rootView.findViewById(R.id.login_code_layout);

        signInButton.setOnClickListener(this);
        codeTextView.setOnClickListener(this);

        titleBar.setAppTitle(R.string.login_safety_title1);
        titleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int id) {
                // The back button hides this view; it does not close the activity.
                if (id == R.id.title_left_btn) {
                    setVisibility(GONE);
                }
            }
        });

        // 100302 re-checks the button when the text changes, while 100303 and 100304 turn the
        // layout's selected state on and off.
        InputCleaner.bind(loginCodeView, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302:
                        //输入内容变化时回调
                        updateButtonState();
                        break;
                    case 100303:
                        loginCodeLayout.setSelected(true);
                        break;

                    case 100304:
                        loginCodeLayout.setSelected(false);
                        break;
                    default:
                        break;
                }
            }
        });

        // Must run after setOnClickListener, because setting a listener makes the button clickable
        // again; this puts it back in the disabled state while the code field is empty.
        updateButtonState();
        loginPresenter = new ServerApi();
    }

    public final void updateButtonState() {
        if (!TextUtils.isEmpty(loginCodeView.getText().toString())) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    public final void onNextFailed(String msg) {
        cancelTimers();
        if (nextListener != null)
            nextListener.onNext("");
    }

    public final void requestCaptcha() {
        // When there is no network the user sees a toast and no captcha dialog opens.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToast(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }

        // A new dialog is built on every request and replaces the reference, so cancelTimers
        // dismisses only the latest one.
        captchaDialog = new CaptchaDialog(activity, MainApplication.getAppString(R.string.captcha_key), new CaptchaDialog.CaptchaListener() {
            @Override
            public void onResult(String validate) {
                // An empty captcha result sends no request and leaves the loading dialog closed.
                if (TextUtils.isEmpty(validate))
                    return;

                LoadingDialog.show(activity);
                loginPresenter.checkStatus(activity, phoneNumber, validate, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (activity != null) {
                            LoadingDialog.dismiss();


                            showToast(TextHelper.lookupPair("", ""));


                            // Creating and starting the timer through runOnUiThread keeps its
                            // ticks and text changes on the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // start on an existing timer restarts the full 60000 ms,
                                    // ticking every 1000 ms.
                                    if (codeTimer == null)
                                        codeTimer = new CodeCountDownTimer(codeTextView, 60000, 1000);
                                    codeTimer.start();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String returnCode, String returnMsg) {
                        // On failure no countdown starts, so the link stays clickable for another
                        // try.
                        showToast(returnMsg);
                        LoadingDialog.dismiss();
                    }
                });
            }
        });

    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Clears the button text so that only the progress bar is visible while loading.
        signInButton.setText("");
        loading = true;
    }

    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(MainApplication.getAppString(R.string.btn_next));
        loading = false;
    }

    public final void showToast(String msg) {
        // Toasts appear only when the host is a BaseActivity; otherwise the message is dropped.
        if (activity != null && activity instanceof BaseActivity)
            ((BaseActivity) activity).showToastPopWindow(msg);
    }

    public final void submitLogin() {
        showLoading();
        final String code = loginCodeView.getText().toString();
        loginPresenter.reportDevice(activity, phoneNumber, code, areaCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success hideLoading is not called, so loading stays true and later clicks are
                // ignored. If the result is not a String the cast throws, the exception is caught,
                // and the flow does not move on.
                try {
                    onNextFailed((String) data);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailure(String returnCode, String returnMsg) {
                // An empty message shows no toast, but hideLoading always runs so the form can be
                // used again.
                if (!TextUtils.isEmpty(returnMsg))
                    showToast("" + returnMsg);
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (loading)
            return;
        int id = view.getId();
        if (id == R.id.tv_code_text) {
            requestCaptcha();

        } else if (id == R.id.sign_in_button) {
            submitLogin();
        }
    }

    public void setPhoneName(String phoneNumber, String areaCode) {
        // Switching from one non-empty number to a different one stops the countdown and resets
        // the link, so a code can be requested for the new number at once; the first call, when
        // phoneNumber is still empty, resets nothing.
        if (!TextUtils.isEmpty(this.phoneNumber) && !this.phoneNumber.equals(phoneNumber)) {
            if (codeTimer != null) {
                codeTimer.stopTimer();
                codeTimer = null;
            }

            codeTextView.setText(MainApplication.getAppString(R.string.login_title_register_btn1));
            codeTextView.setClickable(true);
            codeTextView.setTextColor(getResources().getColor(R.color.color_k));
        }

        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        phoneTitleView.setText(MoneyFormatter.formatPhone(phoneNumber));
    }

    /**
     * An inner class so that it can read the enclosing activity, visibility and resources.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        /**
         * Holds the link weakly; if it is gone, the next tick or the finish stops the timer.
         */
        public WeakReference<TextView> viewRef;

        public CodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activity == null) {
                stopTimer();
                return;
            }

            if (viewRef.get() == null) {
                stopTimer();
                return;
            }

            viewRef.get().setClickable(false);
            // Shows the remaining whole seconds by integer division, for example 45300 ms gives
            // 45, followed by the get_code_s string.
            viewRef.get().setText(millisUntilFinished / 1000 + MainApplication.getAppString(R.string.get_code_s));
            viewRef.get().setTextColor(getResources().getColor(R.color.color_c));
        }

        @Override
        public void onFinish() {
            if (viewRef.get() == null) {
                stopTimer();
                return;
            }

            // The link is set clickable again only while this layout is visible; if the layout is
            // hidden, the link keeps the text from its last tick.
            if (getVisibility() == View.VISIBLE) {
                viewRef.get().setText(MainApplication.getAppString(R.string.restart_get_code));
                viewRef.get().setClickable(true);
                viewRef.get().setTextColor(getResources().getColor(R.color.color_4D8CF5));
            }
        }

        /**
         * cancel stops further ticks, and onFinish is not called afterwards.
         */
        public void stopTimer() {
            cancel();
        }
    }
}
