/*
 * Supplies a device identifier, preferring the telephony device id when a looked-up permission is
 * granted and otherwise a generated UUID kept in PreferenceStore; it also has helpers to hide the
 * soft keyboard and to check a permission.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.UUID;

import account.ContextResolver;
import app.prefs.PreferenceStore;
import app.util4.TextHelper;

public class DeviceUtils {

    public static final String prefKey = TextHelper.lookupPair("", "");

    public static String getOrCreateUuid(Context context) {

        String uuid = PreferenceStore.getInstance(context).getString(TextHelper.lookupPair("", ""));

        // A stored id is reused; otherwise a prefix plus a random UUID is saved, so later calls
        // return the same value; the stored string must be non-null, since equals is called on it.
        if (!uuid.equals("")) {
            return uuid;
        } else {

            uuid = TextHelper.lookupPair("", "") +
                    UUID.randomUUID().toString();

            PreferenceStore.getInstance(context).putString2(TextHelper.lookupPair("", ""), uuid);
        }

        return uuid;
    }

    public static String getDeviceId2(Context context) {

        try {

            ContextResolver resolver = ContextResolver.getInstance();

            // When the resolver reports another package, the generated id is returned and
            // telephony is never queried.
            if (resolver.isResolvedOtherPackage()) {
                return getOrCreateUuid(context);
            }

            String imei = "";

            // Without the permission, imei stays empty and the method falls through to the
            // generated id.
            if (hasPermission(context, TextHelper.lookupPair("", ""))) {

                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(TextHelper.lookupPair("", ""));

                imei = telephonyManager.getDeviceId();
            }

            // Fall back to a generated id when no IMEI is available.
            if (imei == null || imei.equals("")) {
                return DeviceUtils.getOrCreateUuid(context);
            }

            return imei;

        } catch (Exception e) {

            return DeviceUtils.getOrCreateUuid(context);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {

        // A null context or field makes this a no-op.
        if (context == null || editText == null) {
            return;
        }

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(
                        TextHelper.lookupPair("", ""));

        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean hasPermission(
            Context context, String permission) {

        return ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_GRANTED;
    }
}
