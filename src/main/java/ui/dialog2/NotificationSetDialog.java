/*
 * Shows a dialog with no button bar, only a close control and an open text. Tapping open calls
 * NotificationSettings.open and dismisses the dialog, and tapping close just dismisses it.
 */
package ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import click.ClickGuard;
import app.dialog2.BaseActionDialog;
import app.notify.NotificationSettings;
import screen.ScreenUtils;
import hyh.ph.bn.R;

public class NotificationSetDialog extends BaseActionDialog {

    public TextView openText;
    public NotificationSetDialog(Context context) {
        super(context);
        current = this;
    }

    @Override
    public void onContentInflated(View layoutContent) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);

        openText = (TextView) layoutContent.findViewById(R.id.tv_open);
        openText.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        contentLayoutRes = R.layout.dialog_notification_set;
        // Side padding is 15 times the density from ScreenUtils, with none at the top or bottom.
        int padding = (int) (ScreenUtils.getInstance().getDensity(activity) * 15);
        setPadding2(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are ignored, so a double tap cannot trigger the
        // open action twice.
        if (ClickGuard.isFastClick())
            return;
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if(id == R.id.tv_open) {
            NotificationSettings.open(activity);
            dismiss();
        }
    }
}
