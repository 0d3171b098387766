/*
 * Device and screen helper used through one shared instance, returned by both instance and get. It
 * converts dp to pixels, reads screen size and bar heights, switches status bar text colour,
 * checks phone numbers and installed packages, and reads device id, line number, app signature and
 * OS version. Most methods read fresh display metrics from the given Context. Only dp2px(float)
 * uses the density cached by init or setScale, falling back to system resources when none is
 * cached.
 */
package screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 屏幕与设备信息工具：密度换算、屏幕尺寸、状态栏高度、设备标识
 */
public class ScreenUtils {

    public static final ScreenUtils instance = new ScreenUtils();
    /**
     * Matches exactly eleven digits starting with 1, e.g. 12345678901. Spaces, a plus sign or a
     * country prefix fail.
     */
    public static final Pattern phonePattern = Pattern.compile("^1\\d{10}$");

    /**
     * Stays 0 until init runs; dp2px(float) treats 0 as not set.
     */
    public float density = 0f;
    public int scaleValue = 0;

    public static ScreenUtils getInstance() {
        return instance;
    }

    public static ScreenUtils get() {
        return instance;
    }

    public void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setScale(int value, Context context) {
        init(context);
        scaleValue = value;
    }

    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public float getScale(Context context) {
        return getDensity(context);
    }

    public int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public int toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** 无 Context 时用 init 记下的密度 */
    public int dp2px(float dp) {
        // Falls back to system density when init has not run. The system value can differ from the
        // app's own display metrics.
        float scale = density > 0 ? density : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 宽度不足 360dp 的小屏 */
    public boolean isSmallWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts pixel width back to dp. 1080px at density 3 is 360dp, not small; 720px at 2.25
        // is 320dp, small.
        return metrics.widthPixels / metrics.density < 360;
    }

    /** 弹窗相对锚点略向左偏移 */
    public int getHorizontalOffset(Activity activity) {
        // At density 3 this is -30 px.
        return -dpToPx(10f, activity);
    }

    public int getStatusBarHeight(View view) {
        Resources resources = view.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing platform dimen yields 0
        // instead of throwing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            // A view already laid out reports its real height. Otherwise it is measured with
            // unspecified specs, which gives its wanted height regardless of parent limits.
            return view.getHeight();
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Same lookup as the status bar height. 0 when the platform has no such dimen.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** 状态栏文字设为深色（dark）或浅色；系统不支持时返回 false */
    public boolean applyStatusBarMode(Window window, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Older systems get false, so the
        // caller can use applyStatusBarModeCompat instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags survive.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    /** 无法改状态栏文字颜色时，改用半透明状态栏 */
    public void applyStatusBarModeCompat(Window window, boolean dark) {
        // dark adds the translucent status bar flag; otherwise the flag is cleared.
        if (dark) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public boolean isPhoneNumber(String text) {
        // null gives false instead of throwing.
        return text != null && phonePattern.matcher(text).matches();
    }

    /** 以手机号登录过的账号 */
    public boolean isPhoneLoginSaved(String loginName) {
        return isPhoneNumber(loginName);
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is taken
            // as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "", so callers never get null.
        return id == null ? "" : id;
    }

    public static String getPhoneNumber(Activity activity) {
        // Any exception, such as a SecurityException when phone permission is missing, yields "".
        try {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** 应用签名证书的 SHA-1（十六进制） */
    public static String getDeviceSignature(Activity activity) {
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed. Each of the 20 SHA-1 bytes becomes two lowercase
            // hex digits, giving 40 characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, including an empty signature array, returns "".
            return "";
        }
    }

    public static String getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. "1080*2400".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getScreenInfo(Activity activity) {
        return getScreenSize(activity);
    }

    public static String getOsVersion() {
        // getOsVersion and getDisplayText both return the Android release string.
        return Build.VERSION.RELEASE;
    }

    public static String getDisplayText() {
        return Build.VERSION.RELEASE;
    }
}
