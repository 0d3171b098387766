/*
 * open creates a new SettingsPresenter on each call and runs its checkPermissionsOnStart with the
 * given activity.
 */
package support;

import android.app.Activity;

import app.settings.SettingsPresenter;

/**
 * 打开在线客服，同 {@link SettingsPresenter#checkPermissionsOnStart}
 */
public class CustomerServiceLauncher {

    public void open(Activity activity) {
        new SettingsPresenter().checkPermissionsOnStart(activity);
    }
}
