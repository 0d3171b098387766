/*
 * Shows the detail screen for one Order passed in through the launching Intent. initLayoutView
 * reads the Order, picks one of two titles by comparing one of its string fields with a looked-up
 * value, and binds all view fields. initViewData relies on eventInfo and those views already being
 * set, so it must run after initLayoutView. It fills the time label, a partly colored rate label,
 * and either three content rows or a single row with the others hidden.
 */
package large.achieve.trouble.increasingly;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import click.ClickGuard;
import app.core.MainApplication;
import time.TimeFormatter;
import model.Order;
import app.util4.TextHelper;
import app.theme.ThemeColors;

import hyh.ph.bn.R;

public class SettingWhoseActivity extends BaseActivity {
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView content1;
    public TextView content2;
    public TextView content3;
    public TextView timeLabel;
    public TextView timeContent;
    public TextView rateTitle;
    /**
     * Order read from the Intent extra; when it is null, initViewData leaves every view as laid
     * out.
     */
    public Order eventInfo;

    @Override
    public void initLayoutView() {

        eventInfo = this.getIntent().getParcelableExtra(TextHelper.lookupPair("", ""));
        // The same field comparison picks the title here and, in initViewData, chooses between the
        // three-row and one-row layouts.
        if(eventInfo.getString(TextHelper.lookupPair("", ""))
                .equals(TextHelper.lookupPair("", ""))) {
            mTitleBar.setAppTitle(MainApplication.getAppString(R.string.event_view_title));
        } else {
            mTitleBar.setAppTitle(MainApplication.getAppString(R.string.event_view_event_title));
        }
        content1 = findViewById(R.id.tv_content1);
        content2 = findViewById(R.id.tv_content2);
        content3 = findViewById(R.id.tv_content3);
        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        title3 = findViewById(R.id.tv_title3);
        timeLabel = findViewById(R.id.tv_time);
        timeContent = findViewById(R.id.tv_time_content);
        rateTitle = findViewById(R.id.tv_title4_rate);
    }

    @Override
    public void initViewData() {

        if(eventInfo != null) {
            // The stored long is divided by 1000 before formatting, so it is passed on in seconds;
            // for example, 1500000 becomes 1500.
            long timeStamp = eventInfo.getLong(TextHelper.lookupPair("", ""));
            timeContent.setText(TimeFormatter.getInstance()
                    .format(timeStamp / 1000));

            int count = eventInfo.getInt(TextHelper.lookupPair("", ""));
            String text = TextHelper.lookupPair("", "");
            SpannableString spannable = new SpannableString(text);
            // Colors characters from index 0 up to, but not including, count*2-1 with the theme
            // icon color; with count 3 the span covers indices 0 to 4.
            spannable.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().iconColor),0, count * 2 -1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rateTitle.setText(spannable);
            // On a match, all three content rows get their own values. Otherwise only content1 is
            // filled, title1 gets a fixed string, and the second and third title and content rows
            // are set to GONE so they take no space.
            if((eventInfo.getString(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))))
            {
                content1.setText(eventInfo.getString(TextHelper.lookupPair("", "")));
                content2.setText(eventInfo.getString(TextHelper.lookupPair("", "")));
                content3.setText(eventInfo.getString(TextHelper.lookupPair("", "")));
            }
            else
            {
                content1.setText(eventInfo.getString(TextHelper.lookupPair("", "")));
                title1.setText(MainApplication.getAppString(R.string.event_view_title4));
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.GONE);
                title3.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
                content3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickGuard.handleClick();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_home_event_detail;
    }
}
