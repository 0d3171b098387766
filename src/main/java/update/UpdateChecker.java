/*
 * Decides from the remote configuration held by ConfigCenter whether a newer build exists.
 * checkUpdate reads a nested object and compares its version number with the local version code.
 * It then reports NONE, OPTIONAL or FORCED with a version name and package URL. check maps that
 * result onto the parallel UpdateKind enum.
 */
package update;

import org.json.JSONObject;

import account.ConfigCenter;
import app.util4.TextHelper;

import com.base.common.BuildConfig_;

/**
 * 检查新版本：远程配置里的最新版本号高于本机时，按是否强制升级回调，并给出版本名与安装包地址
 */
public class UpdateChecker {

    public enum UpdateType {
        NONE, OPTIONAL, FORCED
    }

    public enum UpdateKind {
        NONE, OPTIONAL, MANDATORY
    }

    public interface UpdateCallback {
        void onUpdateResult(UpdateType updateType, String version, String apkUrl);
    }

    public interface UpdateListener {
        void onResult(UpdateKind kind, String version, String apkUrl);
    }

    public void checkUpdate(UpdateCallback callback) {
        JSONObject config = ConfigCenter.getInstance().config;
        JSONObject info = config == null ? null : config.optJSONObject(TextHelper.lookupPair("", ""));
        // A missing config, a missing object or a number not above the local code all report NONE
        // with empty strings; optInt returns 0 for an absent number, so that also means no update.
        if (info == null || info.optInt(TextHelper.lookupPair("", "")) <= BuildConfig_.getVersionCode()) {
            callback.onUpdateResult(UpdateType.NONE, "", "");
            return;
        }
        UpdateType type = info.optBoolean(TextHelper.lookupPair("", "")) ? UpdateType.FORCED : UpdateType.OPTIONAL;
        callback.onUpdateResult(type, info.optString(TextHelper.lookupPair("", "")), info.optString(TextHelper.lookupPair("", "")));
    }

    public void check(UpdateListener listener) {
        // Relies on both enums declaring their constants in the same order, e.g. FORCED at ordinal
        // 2 becomes MANDATORY.
        checkUpdate((type, version, apkUrl) -> listener.onResult(UpdateKind.values()[type.ordinal()], version, apkUrl));
    }
}
