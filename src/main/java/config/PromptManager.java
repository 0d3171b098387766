/*
 * Looks up a prompt text in the tip configuration by key and shows it in a confirm dialog with a
 * single acknowledge button.
 */
package config;

import android.app.Activity;
import android.text.TextUtils;

import account.ConfigCenter;
import app.core.MainApplication;
import dialog4.ConfirmDialog;
import hyh.ph.bn.R;

/**
 * 配置里的提示：按 key 取出提示文字并弹窗显示
 */
public class PromptManager {

    /**
     * The single instance is created eagerly, and the field is public and not final.
     */
    public static PromptManager instance = new PromptManager();

    public static PromptManager getInstance() {
        return instance;
    }

    public void show(Activity activity, String key) {
        String message = ConfigCenter.getInstance().tipConfig.optString(key);
        // Nothing is shown when the text is null or empty, so a key without a prompt is skipped
        // silently.
        if (!TextUtils.isEmpty(message)) {
            ConfirmDialog.show2(activity, message, MainApplication.getAppString(R.string.btn_know), null);
        }
    }
}
