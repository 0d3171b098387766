/*
 * Converts dp and sp values to whole pixels using the display metrics of the given context; dp,
 * toPx and sp are aliases.
 */
package display;

import android.content.Context;

/**
 * dp / sp 与 px 的换算。
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dp(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int toPx(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int sp(Context context, float spValue) {
        return spToPx(context, spValue);
    }
}
