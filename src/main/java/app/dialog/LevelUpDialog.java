/*
 * Shows a level-up dialog for the level passed in. It hides the base dialog's button bar and close
 * area and sets a level-specific icon. Its title comes from ActivityTasks.getLevelTypeName(level),
 * and it closes through its own confirm button, which forwards its id to clickCallback before
 * dismissing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.task.ActivityTasks;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import screen.ScreenUtils;

public class LevelUpDialog extends BaseActionDialog {

    public TextView confirmButton;
    public ImageView iconView;
    public TextView titleView9;
    public int level;

    public LevelUpDialog(Context context, int level) {
        super(context);
        this.level = level;
    }

    @Override
    public void onContentInflated(View contentView) {
        dialogLayout.setBackgroundColor(Color.parseColor(TextHelper.lookupPair("","")));
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);

        confirmButton = contentView.findViewById(R.id.tv_dialog_btn1);
        iconView = contentView.findViewById(R.id.icon_view);
        titleView9 = contentView.findViewById(R.id.title_view);
        confirmButton.setOnClickListener(this);

        // 设置对应等级的图标
        int iconResId = 0;
        // Levels 1 and 2 share one icon; any other level leaves iconResId at 0, so no image
        // resource is set.
        switch (level) {
            case 1:
            case 2:
                iconResId = R.mipmap.klo_activity_level_update2;
                break;
            case 3:
                iconResId = R.mipmap.klo_activity_level_update3;
                break;
            case 4:
                iconResId = R.mipmap.klo_activity_level_update4;
                break;
            case 5:
                iconResId = R.mipmap.klo_activity_level_update5;
                break;
        }
        iconView.setImageResource(iconResId);

        // 设置标题
        titleView9.setText(MainApplication.getAppString(R.string.activity_dialog_level_title, ActivityTasks.getLevelTypeName(level)));
    }

    @Override
    public void initContent() {
        contentLayoutRes = R.layout.dialog_activity_level_update;
        // 15 dp converted to pixels and truncated, e.g. density 2.75 gives 41 px on the left and
        // right.
        int padding = (int) (ScreenUtils.getInstance().getDensity(activity) * 15);
        setPadding2(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button acts; the callback is optional, but the dialog is dismissed
        // either way.
        if (v.getId() == R.id.tv_dialog_btn1) {
            if (clickCallback != null) {
                clickCallback.onItemClick(v.getId());
            }
            dismiss();
        }
    }


}
