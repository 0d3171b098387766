/*
 * Shows the invite code and reports progress through the listener: 0 once the views are set up,
 * and 2 when the sign-in button is tapped.
 */
package app.login3;

import android.view.View;
import android.widget.TextView;

import account.LoginListener;
import base.BaseFragment;

import hyh.ph.bn.R;

/**
 * 注册第二步：注册成功，显示邀请码，去入金
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Must be assigned before initViews runs; otherwise the code view shows empty text.
     */
    public String inviteCode = "";
    public LoginListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_step;
    }

    @Override
    public void initViews() {
        TextView codeView = rootView.findViewById(R.id.invite_code);
        codeView.setText(inviteCode);
        rootView.findViewById(R.id.sign_in_button).setOnClickListener(this);
        // 进入第二步
        if (listener != null) {
            listener.onCallback(0);
        }
    }

    @Override
    public void onClick(View v) {
        // 去入金：登录后打开入金页
        if (listener != null) {
            listener.onCallback(2);
        }
    }

    /**
     * Set the listener before initViews, or the step-0 callback is missed.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }
}
