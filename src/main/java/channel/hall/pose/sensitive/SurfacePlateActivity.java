/*
 * Exchange rules page. The title and body come from intent extras, and the body goes through
 * Html.fromHtml, so any markup in it is shown formatted.
 */
package channel.hall.pose.sensitive;

import android.text.Html;
import android.widget.TextView;

import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 活动兑换说明页：标题与内容（可为 html）
 */
public class SurfacePlateActivity extends BaseActivity {

    public TextView contentView;

    @Override
    public int getLayoutView() {
        return R.layout.activity_activity_exchange;
    }

    @Override
    public void initLayoutView() {
        contentView = findViewById(R.id.tv_content);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initViewData() {
        mTitleBar.setAppTitle(getIntent().getStringExtra(TextHelper.lookupPair("", "")));
        String content = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        // A missing body gives an empty text instead of passing null to Html.fromHtml; plain text
        // without tags shows as is.
        contentView.setText(content == null ? "" : Html.fromHtml(content));
    }
}
