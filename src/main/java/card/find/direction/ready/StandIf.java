/*
 * Second step of the KYC card flow. The host hands in the card list through setCards, and the
 * submit button is enabled only while that list is non-null and non-empty. A click on the button
 * passes that same list to the finish listener. setUploader only stores the AccountApi, and
 * nothing in this class calls it.
 */
package card.find.direction.ready;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import account.LoginListener;
import app.account2.AccountApi;
import base.BaseFragment;
import hyh.ph.bn.R;

/**
 * KYC 证件第二步：第一步上传的证件齐全后提交，完成后通知页面结束
 */
public class StandIf extends BaseFragment implements View.OnClickListener {

    public AccountApi uploader;
    public LoginListener finishListener;
    public List<?> cards;
    public TextView submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_card2;
    }

    @Override
    public void initViews() {
        submitButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        submitButton.setOnClickListener(this);
        refreshState();
    }

    public void setUploader(AccountApi uploader) {
        this.uploader = uploader;
    }

    public void setOnFinishListener(LoginListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setCards(List<?> cards) {
        this.cards = cards;
        refreshState();
    }

    public void refreshState() {
        // setCards may run before initViews has found the button. The null check skips that case,
        // and initViews calls refreshState again once the button exists.
        if (submitButton != null) {
            submitButton.setEnabled(cards != null && !cards.isEmpty());
        }
    }

    @Override
    public void onClick(View v) {
        // With no finish listener set, the click does nothing.
        if (v.getId() == R.id.sign_in_button && finishListener != null) {
            finishListener.onCallback(cards);
        }
    }
}
