/*
 * Shows a consent screen with a checkbox and a button that opens the risk assessment and then
 * closes this screen. The last 8 characters of the checkbox text are a link to the privacy policy.
 * The checkbox starts checked only when the launching intent's boolean extra is true. Every change
 * of the checkbox reruns refreshButtonState, which sets the button's clickability and background
 * from the checked state. initViewData relies on checkBox and signInButton having already been
 * found in initLayoutView.
 */
package all.ought.commission.may;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.common.ActivityManager;

import app.core.MainApplication;

import app.util4.TextHelper;

import base.BaseActivity;

import hyh.ph.bn.R;

public class MoveConnectionActivity extends BaseActivity
{
    public CheckBox checkBox;
    public TextView signInButton;
    /**
     * Stays false when the intent lacks the extra, so the checkbox then starts unchecked.
     */
    public boolean fromGuide = false;

    @Override public int getLayoutView()
    {
        return R.layout.activity_risk_assessment_guide;
    }

    @Override public void initLayoutView()
    {
        fromGuide = getIntent().getBooleanExtra(TextHelper.lookupPair("", ""), false);

        checkBox = (CheckBox) this.findViewById(R.id.checkbox);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                ActivityManager.showRiskAssessment(MoveConnectionActivity.this);
                finish();
            }
        });
    }

    @Override public void initViewData()
    {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                checkBox.setChecked(isChecked);
                refreshButtonOf(MoveConnectionActivity.this);
            }
        });

        String riskTip = MainApplication.getAppString(R.string.start_test_risk_tip);
        SpannableString spannableString = new SpannableString(riskTip);
        // The last 8 characters of the tip link to the privacy policy
        spannableString.setSpan(new ClickableSpan()
        {
            @Override public void updateDrawState(TextPaint ds)
            {
                ds.setColor(mContext.getResources().getColor(R.color.color_k));
                ds.setUnderlineText(false);
            }

            @Override public void onClick(View view)
            {
                ActivityManager.showPrivacyActivity(mContext, "", MainApplication.getAppString(R.string.privacy_policy), 1);
            }
        }, riskTip.length() - 8, riskTip.length(), 33);
        checkBox.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpan would never reach its onClick.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());

        // setChecked calls the listener only when the state changes, so the explicit refresh below
        // keeps the button right even when it doesn't.
        checkBox.setChecked(fromGuide);
        refreshButtonState();
    }

    public final void refreshButtonState()
    {
        // An unchecked box leaves the button unclickable, so its click listener cannot open the
        // risk assessment.
        if(checkBox.isChecked())
        {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
        else
        {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    /**
     * Static entry point used by the checkbox listener to refresh this activity's button.
     */
    public static void refreshButtonOf(MoveConnectionActivity activity)
    {
        activity.refreshButtonState();
    }
}
