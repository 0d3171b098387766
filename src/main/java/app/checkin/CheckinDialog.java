/*
 * Shows the check-in dialog: the first entry of checkinInfo fills a formatted title and the next
 * four fill per-day labels with their score values. initContent picks the content layout and side
 * padding, and onContentInflated hides the base dialog's button bar, shows its close control, sets
 * the title icon and wires the title button. That button builds a web page address from a remote
 * config template, fills its placeholders with the user id, the formatted login phone and channel
 * details, and opens it in a web dialog.
 */
package app.checkin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import channel.detail.where.job.LegitimateTo;

import com.base.common.GTConfig;

import account.ConfigCenter;
import account.RemoteConfigManager;
import app.channel.ChannelInfo;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.image2.ImageLoader;
import app.util4.TextHelper;
import dialog.DialogUtils;
import hyh.ph.bn.R;
import format.MoneyFormatter;
import orders.OrderList;
import screen.ScreenUtils;

public class CheckinDialog extends BaseActionDialog {

    public TextView titleView;
    public TextView checkinDate2;
    public TextView checkinDate3;
    public TextView checkinDate4;
    public TextView checkinDate5;
    public TextView titleButton;
    public ImageView pointIcon;

    /**
     * One entry per day, read by index; when null or empty, the labels keep the text from the
     * layout.
     */
    public OrderList checkinInfo;

    public CheckinDialog(Context activity, OrderList checkinInfo) {
        super(activity);
        this.checkinInfo = checkinInfo;
    }

    @Override
    public void onContentInflated(View contentView) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);

        titleView = (TextView) contentView.findViewById(R.id.title_view);

        checkinDate2 = (TextView) contentView.findViewById(R.id.checkin_date2);
        checkinDate3 = (TextView) contentView.findViewById(R.id.checkin_date3);
        checkinDate4 = (TextView) contentView.findViewById(R.id.checkin_date4);
        checkinDate5 = (TextView) contentView.findViewById(R.id.checkin_date5);

        titleButton = (TextView) contentView.findViewById(R.id.title_btn);
        pointIcon = (ImageView) contentView.findViewById(R.id.point_icon);
        pointIcon.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ef_activity_dialog_title));

        if(checkinInfo != null && checkinInfo.size() > 0) {
           for(int i = 0; i < checkinInfo.size(); i++) {
               // The value stored under a fixed key from TextHelper is the score shown for that
               // day.
               String score = checkinInfo.get(i).getValue(TextHelper.lookupPair("", ""));
               // Index 0 goes into the title through a format string and indexes 1 to 4 go to the
               // date labels after a prefix; entries past index 4 are ignored, and missing ones
               // leave their label as laid out.
               if(i == 0) {
                   String checkinTitle = MainApplication.getAppString(R.string.activity_dialog_checkin_2, score);
                   titleView.setText(checkinTitle);
               } else if(i == 1) {
                   checkinDate2.setText(TextHelper.lookupPair("", "") + score);
               } else if(i == 2) {
                   checkinDate3.setText(TextHelper.lookupPair("", "") + score);
               } else if(i == 3) {
                   checkinDate4.setText(TextHelper.lookupPair("", "") + score);
               } else if(i == 4) {
                   checkinDate5.setText(TextHelper.lookupPair("", "") + score);
               }
           }
        }

        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The template is the remote action URL base followed by a path read from
                // ConfigCenter's config.
                String actionUrlTpl = RemoteConfigManager.getInstance().getActionUrl()
                        + ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
                // The user id is stored in GTConfig under a key made of the current login phone
                // plus a suffix.
                String myId = GTConfig.instance().getStringValue(GTConfig.instance().mCurLoginPhone+ TextHelper.lookupPair("", "") );
                String title = MainApplication.getAppString(R.string.activity_dialog_checkin_actived_title);
                // Without a template or a user id the click does nothing.
                if (TextUtils.isEmpty(actionUrlTpl) || TextUtils.isEmpty(myId)) {
                    return;
                }
                // String.replace swaps every occurrence of a placeholder, so a token used twice in
                // the template is filled both times.
                actionUrlTpl = actionUrlTpl.replace(TextHelper.lookupPair("", ""), myId);
                actionUrlTpl = actionUrlTpl.replace(TextHelper.lookupPair("", ""), MoneyFormatter.format(GTConfig.instance().mCurLoginPhone));
                actionUrlTpl = actionUrlTpl.replace(TextHelper.lookupPair("", ""), ChannelInfo.channelVersion);
                actionUrlTpl = actionUrlTpl.replace(TextHelper.lookupPair("", ""), ChannelInfo.channel);
                actionUrlTpl = actionUrlTpl.replace(TextHelper.lookupPair("", ""), ChannelInfo.channelType);

                DialogUtils.showWebDialog(activity, actionUrlTpl, title);

            }
        });
    }

    @Override
    public void initContent() {
        // Layout the base dialog uses for this dialog's content area.
        contentLayoutRes = R.layout.dialog_activity_checkin;
        // 20 dp in pixels, truncated to int; a density of 2.75 gives 55 and a density of 1.5 gives
        // 30.
        int dp20 = (int) (20 * ScreenUtils.getInstance().getDensity(activity));
        setPadding2(dp20, 0, dp20, 0);
    }
}
