/*
 * Shows a confirm dialog about a new version on the current foreground activity. The positive
 * button starts ApkDownloadService with the package URL as an extra. All four public entry points
 * end in show. The forced flag is passed inverted to setNegative with the cancel label and to
 * setCancelable.
 */
package upgrade;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.libs.base.AppActivities;

import app.core.MainApplication;
import app.dialog4.ConfirmDialog;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import love.variable.suffer.ApkDownloadService;

/**
 * 提示有新版本：确定后由 {@link ApkDownloadService} 下载安装包；强制升级时不能取消
 */
public class UpdateNotifier {

    public void notifyForceUpdate(String version, String apkUrl) {
        show(version, apkUrl, true);
    }

    public void notifyOptionalUpdate(String version, String apkUrl) {
        show(version, apkUrl, false);
    }

    public void showMandatory(String version, String apkUrl) {
        notifyForceUpdate(version, apkUrl);
    }

    public void showOptional(String version, String apkUrl) {
        notifyOptionalUpdate(version, apkUrl);
    }

    public final void show(String version, String apkUrl, boolean forced) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        // With no current activity, or one that is finishing, the prompt is dropped, not queued.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog dialog = ConfirmDialog.build(activity, MainApplication.getAppString(R.string.system_version_update_title),
                version, null, Gravity.CENTER, new DialogClickListener() {
                    @Override
                    public void onClick(int id) {
                        // Only the positive button id starts the download; any other click does
                        // nothing here.
                        if (id == R.id.action_btn_pos) {
                            Intent intent = new Intent(activity, ApkDownloadService.class);
                            intent.putExtra(TextHelper.lookupPair("", ""), apkUrl);
                            activity.startService(intent);
                        }
                    }
                });
        dialog.setNegative(MainApplication.getAppString(R.string.btn_cancel), !forced);
        dialog.setCancelable(!forced);
        dialog.show();
    }
}
