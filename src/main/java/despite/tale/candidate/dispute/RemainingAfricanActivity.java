/*
 * Risk-assessment result screen on the generic fragment page layout; it sets the title, appends a
 * plain text view showing the integer level passed in the intent, and closes when the left title
 * button is pressed.
 */
package despite.tale.candidate.dispute;

import android.view.ViewGroup;
import android.widget.TextView;

import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 风险测评结果页：页面内容不在工程里，只有可返回的标题栏和打开者给出的风险等级
 */
public class RemainingAfricanActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.risk_assessment);
        TextView levelView = new TextView(this);
        // A missing extra shows 0.
        levelView.setText(String.valueOf(getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0)));
        ((ViewGroup) findViewById(R.id.contentFragment)).addView(levelView);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // Only the left title button closes the screen.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
    }
}
