package app.login;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.common.ActivityManager;

import fourth.transfer.cooking.ClearEditText;

import hyh.ph.bn.R;

import app.settings.SettingsPresenter;
import app.core.MainApplication;
import app.quote.AppLifecycleDispatcher;
import app.network.NetworkUtils;
import app.api.ServerApi;
import app.util4.TextHelper;
import validation.InputValidator;
import account.ConfigCenter;
import account.LoginListener;
import account.ResultCallback;
import model.Order;
import base.BaseActivity;
import base.BaseFragment;
import captcha.CaptchaDialog;
import dialog.LoadingDialog;
import input.InputCleaner;

import java.lang.ref.WeakReference;

import common.widget.image.toggle.ToggleImageView;

public class LoginRegisterFragment extends BaseFragment implements View.OnClickListener {
    public ServerApi accountService;
    public LoginListener loginListener;
    // 邀请码输入框
    public ClearEditText inviteCodeInput;
    public ClearEditText loginNameInput;// 用户名输入框
    public ClearEditText codeInput;// 验证码输入框
    public ClearEditText passwordInput;// 密码输入框
    public ToggleImageView passwordEyeButton;// 密码可见状态切换
    public View usernameLayout;// 用户名View
    public View codeLayout;// 验证码View
    public View passwordLayout;// 密码View
    public View inviteCodeLayout; // 邀请码View（用于hover效果）
    public LinearLayout signInButton;// 登录按钮
    public TextView getCodeText;// 发送验证码
    public TextView toLoginText;// 去登录
    public TextView customServiceText;// 联系客服
    public CheckBox privacyCheckBox;// 同意隐私协议

    public View userInfoLayout;// 表单登录界面
    public View resultLayout;// 提交结果界面

    public boolean passwordHidden = true; // 密码是否以密文显示

    public boolean loading = false;// 是否正在加载

    public CodeCountDownTimer countDownTimer = null;// 获取验证码倒计时
    public CaptchaDialog captchaDialog;// 验证码弹框


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_register;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initService() {
        accountService = new ServerApi();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initViews() {
        signInButton = rootView.findViewById(R.id.sign_in_button);
        loginNameInput = rootView.findViewById(R.id.loginnameEditText);
        codeInput = rootView.findViewById(R.id.login_code);
        passwordInput = rootView.findViewById(R.id.login_pass);

        passwordEyeButton = rootView.findViewById(R.id.login_pass_eye);
        usernameLayout = rootView.findViewById(R.id.username_layout);
        codeLayout = rootView.findViewById(R.id.login_code_layout);
        passwordLayout = rootView.findViewById(R.id.login_pass_layout);
        getCodeText = rootView.findViewById(R.id.tv_code_text);
        privacyCheckBox = rootView.findViewById(R.id.checkbox);

        userInfoLayout = rootView.findViewById(R.id.userinfo_layout);

        inviteCodeInput = rootView.findViewById(R.id.invite_code);
        inviteCodeLayout = rootView.findViewById(R.id.invite_code_layout);
        toLoginText = rootView.findViewById(R.id.tv_to_login);
        customServiceText = rootView.findViewById(R.id.tv_to_custom_service);

        // 设置点击事件
        getCodeText.setOnClickListener(this);
        passwordEyeButton.setOnClickListener(this);
        customServiceText.setOnClickListener(this);

        // 设置输入框事件：100302 文本变化，100303 获取焦点，100304 失去焦点
        InputCleaner.bind(loginNameInput, R.id.username_content_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302://用户名变化后，自动更新登录按钮
                        updateSignInButton();
                        updateGetCodeButton();
                        break;
                    case 100303:
                        // 获取焦点后更新View背景
                        usernameLayout.setSelected(true);
                        // 然后验证密码的正确性
                        checkPassword();
                        return;
                    case 100304:
                        // 失去焦点后更新View背景
                        usernameLayout.setSelected(false);
                }
            }
        });
        InputCleaner.bind(codeInput, R.id.login_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302://验证码变化后，更新登录按钮
                        updateSignInButton();
                        break;
                    case 100303:
                        // 获取焦点后更新View背景
                        codeLayout.setSelected(true);
                        // 然后验证手机号码的正确性
                        if (!checkPhone()) return;
                        // 然后验证密码的正确性
                        checkPassword();
                        return;
                    case 100304:
                        // 失去焦点后更新View背景
                        codeLayout.setSelected(false);
                }
            }
        });
        InputCleaner.bind(passwordInput, R.id.login_pass_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302://密码变化后，更新登录按钮
                        updateSignInButton();
                        break;
                    case 100303:
                        // 获取焦点后更新View背景
                        passwordLayout.setSelected(true);
                        // 然后验证用户名的正确性
                        checkPhone();
                        return;
                    case 100304:
                        // 失去焦点后更新View背景
                        passwordLayout.setSelected(false);
                }
            }
        });
        InputCleaner.bind(inviteCodeInput, R.id.invite_code_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302://邀请码变化后，更新登录按钮
                        updateSignInButton();
                        break;
                    case 100303:
                        // 获取焦点后更新View背景
                        inviteCodeLayout.setSelected(true);
                        // 然后验证手机号码的正确性
                        if (!checkPhone()) return;
                        // 然后验证密码的正确性
                        checkPassword();
                        return;
                    case 100304:
                        // 失去焦点后更新View背景
                        inviteCodeLayout.setSelected(false);
                }
            }
        });
        privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            privacyCheckBox.setChecked(isChecked);
            updateSignInButton();
        });

        // 设置隐私政策协议
        String privacyText = MainApplication.getAppString(R.string.login_title_register_check1);
        SpannableString spannableString = new SpannableString(privacyText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_1F1F36));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                ActivityManager.showPrivacyActivity(activity, "", MainApplication.getAppString(R.string.servise_policy), 2);
            }
        }, privacyText.length() - 6, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyCheckBox.setText(spannableString);
        privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置登录按钮的点击事件
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loading) return;

                // 然后验证用户名的正确性
                if (!checkPhone()) return;
                // 然后验证密码的正确性
                if (!checkPassword()) return;
                // 隐私政策
                if (privacyCheckBox.getVisibility() == View.VISIBLE && !privacyCheckBox.isChecked()) {
                    showToast(MainApplication.getAppString(R.string.login_title_private_tips));
                    return;
                }

                attemptLogin();
            }
        });

        updateSignInButton();

        if (!ConfigCenter.getInstance().isPrivacyAgreementEnabled()) {
            privacyCheckBox.setVisibility(View.GONE);
        }

        // 去登录文本
        String toLoginString = MainApplication.getAppString(R.string.register_to_login);
        SpannableString toLoginSpannable = new SpannableString(toLoginString);

        // 去登录部分添加下划线
        toLoginSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityManager.toLoginResult(activity, 0, 7);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_1F1F36));
                ds.setUnderlineText(true);
            }
        }, 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        toLoginText.setText(toLoginSpannable);
        toLoginText.setMovementMethod(LinkMovementMethod.getInstance());

        // 联系客服文本
        String customerServiceString = MainApplication.getAppString(R.string.register_to_custom_service);
        SpannableString customerServiceSpannable = new SpannableString(customerServiceString);

        // 联系客服部分添加蓝色
        customerServiceSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2483FF)),
                8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        customServiceText.setText(customerServiceSpannable);
        customServiceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void updateSignInButton() {
        String username = loginNameInput.getText().toString().trim();
        String password = codeInput.getText().toString().trim();
        String invitePassword = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(invitePassword)) {
            signInButton.setEnabled(false);
        } else {
            signInButton.setEnabled(true);
        }
    }

    public final void updateGetCodeButton() {
        // 判断是否输入了正确的手机号
        String phone = loginNameInput.getText().toString().trim();
        if (phone.length() == 11) {
            getCodeText.setClickable(true);
        } else {
            getCodeText.setClickable(false);
        }
    }

    public final void attemptLogin() {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToast(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }

        showLoading2();

        String phone = loginNameInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        String inviteCode = inviteCodeInput.getText().toString();

        accountService.submitWithDevice(getActivity(), phone, password, code, inviteCode, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    if (countDownTimer != null) {
                        countDownTimer.cancelTimer();
                    }
                    String userId = (String) result;

                    if (userId.equals(TextHelper.lookupPair("", ("")))
                            || userId.equals(TextHelper.lookupPair("", ("")))) {
                        showResultLayout();
                    } else {
                        Order confirm = new Order();

                        confirm.put(TextHelper.lookupPair("", ""), userId);
                        confirm.put(TextHelper.lookupPair("", ""), phone);
                        confirm.put(TextHelper.lookupPair("", ""), password);

                        // 注册成功
                        if (loginListener != null) {
                            loginListener.onResult(confirm);
                        }
                        // 处理登录成功后的操作
                        AppLifecycleDispatcher.getInstance().dispatchFirstStart();
                    }
                } catch (Exception e) {
                }
                hideLoading2();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // 提交失败
                showToast(errorMessage);
                hideLoading2();
            }
        });
    }

    public final void showResultLayout() {
        resultLayout = rootView.findViewById(R.id.user_info_result_layout);
        resultLayout.setVisibility(View.VISIBLE);

        TextView backButton = rootView.findViewById(R.id.back_button);
        TextView customClick = rootView.findViewById(R.id.custom_click);
        customClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 点击返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order result = new Order();
                result.put(TextHelper.lookupPair("", ("")), TextHelper.lookupPair("", ("")));

                if (loginListener != null) {
                    loginListener.onResult(result);
                }
            }
        });

        // 联系客服的点击事件
        customClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingsPresenter().checkPermissionsOnStart(getActivity());
            }
        });

        userInfoLayout.setVisibility(View.GONE);
    }

    public void showLoading2() {
        loading = true;
        ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading2() {
        loading = false;
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (loading) return;
        int id = v.getId();
        if (id == R.id.tv_code_text) {//发送验证码
            if (!checkPhone()) return;
            sendMessage();
        } else if (id == R.id.login_pass_eye) {
            //更换密码明文显示方式
            if (!passwordHidden) {
                // 当前是明文状态，切换为密文状态
                passwordHidden = true;
                // 隐藏密码
                passwordEyeButton.setSelected(false);
                passwordEyeButton.setImageResource(R.mipmap.a_icon_login_uneyes); // 更换图标
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置为密文
                passwordInput.setSelection(passwordInput.getText().length()); // 保持光标在末尾
            } else {
                // 当前是密文状态，切换为明文状态
                passwordHidden = false;
                // 显示明文密码
                passwordEyeButton.setSelected(true);
                passwordEyeButton.setImageResource(R.mipmap.a_icon_login_eyes); // 更换图标
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 设置为明文
                passwordInput.setSelection(passwordInput.getText().length()); // 保持光标在末尾
            }
        } else if (id == R.id.tv_to_custom_service) {
            // 跳转至客服
            new SettingsPresenter().checkPermissionsOnStart(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // destroy验证码弹框
        if (null != captchaDialog) {
            captchaDialog.destroy();
        }
    }

    public final void sendMessage() {
        String phone = loginNameInput.getText().toString();

        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToast(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }

        captchaDialog = new CaptchaDialog(getActivity(), MainApplication.getAppString(R.string.captcha_key), new CaptchaDialog.CaptchaListener() {
            @Override
            public void onVerified(String token) {
                if (!TextUtils.isEmpty(token)) {
                    // 展示加载条
                    LoadingDialog.show(getActivity());

                    accountService.loginByPhone(getActivity(), phone,  token, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // 关闭 loading
                            LoadingDialog.dismiss();

                            // 验证码发送成功
                            showToast(TextHelper.lookupPair("", ("")));
                            //发送成功，开始倒计时
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (countDownTimer == null) {
                                            countDownTimer = new CodeCountDownTimer(getCodeText, 60 * 1000, 1000);
                                        }
                                        countDownTimer.start();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // 关闭 loading
                            LoadingDialog.dismiss();

                            // 验证码发送失败
                            showToast(errorMessage);
                        }
                    });
                }
            }
        });
    }

    public final boolean checkPhone() {
        String phone = loginNameInput.getText().toString().trim();

        if (phone.length() == 0) {
            showToast(MainApplication.getAppString(R.string.login_title_forget_error_phone));
            return false;
        }

        if (phone.length() > 0 && (phone.length() != 11 || !phone.startsWith(
                TextHelper.lookupPair("", "")))) {
            showToast(MainApplication.getAppString(R.string.login_title_forget_error_phone));
            return false;
        }

        return true;
    }

    public final boolean checkPassword() {
        String password = passwordInput.getText().toString().trim();

        if (password.length() > 0 && (password.length() < 6 || password.length() > 16 || !InputValidator.isValidPassword(password))) {
            showToast(MainApplication.getAppString(R.string.login_prompt_input_password3));
            return false;
        }

        return true;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    // 定义一个倒计时的内部类
    public class CodeCountDownTimer extends CountDownTimer {
        public WeakReference<TextView> codeButtonRef;

        public CodeCountDownTimer(TextView codeButton, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            codeButtonRef = new WeakReference<>(codeButton);
        }

        @Override
        public void onFinish() {
            if (codeButtonRef.get() == null) {
                this.cancelTimer(); // 取消计时器
                return;
            }
            codeButtonRef.get().setText(MainApplication.getAppString(R.string.restart_get_code));
            codeButtonRef.get().setClickable(true);
            codeButtonRef.get().setTextColor(getResources().getColor(R.color.color_e));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) {
                this.cancelTimer(); // 取消计时器
                return;
            }
            if (codeButtonRef.get() == null) {
                this.cancelTimer(); // 取消计时器
                return;
            }
            codeButtonRef.get().setClickable(false);
            codeButtonRef.get().setText((millisUntilFinished / 1000) + MainApplication.getAppString(R.string.get_code_s));
            codeButtonRef.get().setTextColor(getResources().getColor(R.color.color_e));
        }

        public void cancelTimer() {
            this.cancel();
        }
    }

}
