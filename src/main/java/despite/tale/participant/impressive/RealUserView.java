/*
 * Real-account row on the Mine page: binds its title, type tag and KYC mark after inflation, then
 * reads GTConfig to show or hide the tag and mark. setAccountStaus refreshes both, so it is the
 * call to make after the account type or auth state changes, and only once inflation is done.
 */
package despite.tale.participant.impressive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

/**
 * “我的”页的实盘用户栏：账号、账户类型标签与实名认证标记
 */
public class RealUserView extends RelativeLayout {
    public TextView titleText;
    public TextView tagText;
    public View kycView;

    public RealUserView(Context context) {
        super(context);
    }

    public RealUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(R.id.real_user_title);
        tagText = findViewById(R.id.real_user_tag);
        kycView = findViewById(R.id.real_user_kyc);
    }

    /** 已实名认证时显示认证标记 */
    public void setKYCStatus() {
        // Needs the real_user_kyc view, so it must run after onFinishInflate.
        kycView.setVisibility(GTConfig.instance().isHasAuth ? VISIBLE : GONE);
    }

    /** 账户状态变化后：模拟账户显示类型标签，并刷新认证标记 */
    public void setAccountStaus() {
        // Only account type 2 shows the tag; any other value hides it.
        tagText.setVisibility(GTConfig.instance().getAccountType() == 2 ? VISIBLE : GONE);
        setKYCStatus();
    }
}
