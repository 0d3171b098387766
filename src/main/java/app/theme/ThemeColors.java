/*
 * Holds one lazily created set of theme colors and trend arrow drawables and maps a trend value of
 * -1, 0 or 1 to colors, labels, backgrounds and drawables. getInstance compares the stored color
 * preference with a looked-up string to pick the light or dark load. That load switches the
 * current activity's color mode, reads the theme attributes by position and then derives the chart
 * colors. Arrow drawables are loaded last. The load step must run before any trend helper, and
 * applyTrendStyle relies on the arrows loaded afterwards.
 */
package app.theme;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import channel.detail.where.job.LegitimateTo;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.core.MainApplication;
import app.image2.ImageLoader;
import screen.ScreenUtils;
import theme.ThemeManager;
import app.util4.TextHelper;
import hyh.ph.bn.R;

public class ThemeColors {
    /**
     * The load methods read these by position, so inserting or reordering an attribute shifts
     * every later index in both methods.
     */
    public static final int[] themeAttrs = {
            R.attr.theme_color_a,   // baseColor
            R.attr.theme_color_b,   // highlightColor
            R.attr.theme_color_c,   // surfaceColor
            R.attr.theme_color_d,   // borderColor
            R.attr.theme_color_e,   // titleColor
            R.attr.theme_color_f,   // subtitleColor
            R.attr.theme_color_g,   // linkColor
            R.attr.theme_color_h,   // hintColor
            R.attr.theme_color_k,   // iconColor
            R.attr.theme_color_l,   // dividerColor
            R.attr.theme_color_p,   // shadowColor
            R.attr.theme_color_chart_a, // accentColor (light), altAccentColor (dark)
            R.attr.theme_color_chart_b, // altAccentColor (light), accentColor (dark), chartColor
            R.attr.theme_color_chart_c, // neutralColor
            R.attr.theme_color_chart_k  // overlayColor
    };

    public static ThemeColors getInstance() {
        // Only the first call loads anything. Later calls return the cached object even if the
        // preference has changed, so reloading means calling a load method directly.
        if (instance == null) {
            instance = new ThemeColors();
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                instance.loadLightTheme();
            } else {
                instance.loadDarkTheme();
            }
            instance.loadArrowDrawables();
        }
        return instance;
    }

    public int baseColor;
    public int highlightColor;
    public int surfaceColor;
    public int borderColor;

    public int titleColor;
    public int subtitleColor;
    public int linkColor;

    public int hintColor;
    public int iconColor;
    public int dividerColor;
    public int shadowColor;

    public int overlayColor;

    public int accentColor;
    public int altAccentColor;

    public int neutralColor;
    public int chartColor;

    // K线图用色
    public int increasingColor;
    public int decreasingColor;
    public int candleHighlightColor;
    public int textColor;

    public boolean isLight = true;

    public Drawable arrowGreenUp;
    public Drawable arrowGreenDown;
    public Drawable arrowRedUp;
    public Drawable arrowRedDown;
    public Drawable arrowUpEmpty;

    public void loadLightTheme() {
        // The mode switch runs first, so the attributes read next come from the current activity
        // after the switch.
        ThemeManager.getInstance().applyColorMode(true, AppActivities.getSingleton().currentActivity());
        TypedArray a = AppActivities.getSingleton().currentActivity().obtainStyledAttributes(themeAttrs);
        // TypedArray.getColor returns the default 0, a fully transparent color, when an attribute
        // has no color.
        baseColor = a.getColor(0, 0);
        highlightColor = a.getColor(1, 0);
        surfaceColor = a.getColor(2, 0);
        borderColor = a.getColor(3, 0);
        titleColor = a.getColor(4, 0);
        subtitleColor = a.getColor(5, 0);
        linkColor = a.getColor(6, 0);
        hintColor = a.getColor(7, 0);
        iconColor = a.getColor(8, 0);
        dividerColor = a.getColor(9, 0);
        shadowColor = a.getColor(10, 0);
        accentColor = a.getColor(11, 0);
        altAccentColor = a.getColor(12, 0);
        neutralColor = a.getColor(13, 0);
        overlayColor = a.getColor(14, 0);
        // Index 12 is read in both themes, so chartColor equals altAccentColor here and
        // accentColor in the dark theme.
        chartColor = a.getColor(12, 0);
        isLight = true;
        // The array is recycled after the last read and must not be touched afterwards.
        a.recycle();
        // This must come after the assignments, because the chart colors copy the accent,
        // highlight and subtitle fields.
        loadChartColors();
    }

    public void loadDarkTheme() {
        ThemeManager.getInstance().applyColorMode(false, AppActivities.getSingleton().currentActivity());
        TypedArray a = AppActivities.getSingleton().currentActivity().obtainStyledAttributes(themeAttrs);
        baseColor = a.getColor(0, 0);
        highlightColor = a.getColor(1, 0);
        surfaceColor = a.getColor(2, 0);
        borderColor = a.getColor(3, 0);
        titleColor = a.getColor(4, 0);
        subtitleColor = a.getColor(5, 0);
        linkColor = a.getColor(6, 0);
        hintColor = a.getColor(7, 0);
        iconColor = a.getColor(8, 0);
        dividerColor = a.getColor(9, 0);
        shadowColor = a.getColor(10, 0);
        // Accent colors are swapped relative to the light theme
        accentColor = a.getColor(12, 0);
        altAccentColor = a.getColor(11, 0);
        neutralColor = a.getColor(13, 0);
        overlayColor = a.getColor(14, 0);
        chartColor = a.getColor(12, 0);
        isLight = false;
        a.recycle();
        loadChartColors();
    }

    public int getTrendState(int trend) {
        int state = 0;
        switch (trend) {
            case -1:
                // Down maps to 3 in light and 4 in dark. Up maps to 1 in light and 2 in dark. Any
                // other trend, including 0, stays 0.
                state = isLight ? 3 : 4;
                break;
            case 1:
                state = isLight ? 1 : 2;
                break;
        }
        return state;
    }

    public String getTrendLabel(int trend) {
        // This value remains for trends outside -1, 0 and 1.
        String label = TextHelper.lookupPair("","");
        switch (trend) {
            case -1:
                label = isLight ? TextHelper.lookupPair("","") : TextHelper.lookupPair("","");
                break;
            case 0:
                label = TextHelper.lookupPair("","");
                break;
            case 1:
                label = isLight ? TextHelper.lookupPair("","") : TextHelper.lookupPair("","");
                break;
        }
        return label;
    }

    public int getArrowResource(int trend) {
        // Gray is used for 0 and any unlisted trend. In light, down is red and up is green, and
        // the dark theme reverses them.
        int resId = R.drawable.position_direction_gray_bg;
        switch (trend) {
            case -1:
                resId = isLight ? R.drawable.position_direction_red_bg : R.drawable.position_direction_green_bg;
                break;
            case 1:
                resId = isLight ? R.drawable.position_direction_green_bg : R.drawable.position_direction_red_bg;
                break;
        }
        return resId;
    }

    public int getTrendColor(int trend) {
        // isLight is not checked here because the accent pair is already swapped at load time.
        // Trend 1 therefore gets index 11 in light and index 12 in dark.
        int color = neutralColor;
        switch (trend) {
            case -1:
                color = altAccentColor;
                break;
            case 1:
                color = accentColor;
                break;
        }
        return color;
    }

    public final void loadChartColors() {
        // The candle colors follow the accent pair, so rising candles use index 11 in light and
        // index 12 in dark.
        increasingColor = accentColor;
        decreasingColor = altAccentColor;
        candleHighlightColor = highlightColor;
        textColor = subtitleColor;
    }

    public final void loadArrowDrawables() {
        // The size is the screen scale factor times 7, truncated to an int. A scale of 3.0 gives
        // 21, and 2.75 gives 19.
        int sp = (int) (ScreenUtils.getInstance().getScale(MainApplication.getApp()) * 7);
        arrowGreenUp = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.arrow_green_up, sp);
        arrowGreenDown = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.arrow_green_down, sp);
        arrowRedUp = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.arrow_red_up, sp);
        arrowRedDown = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.arrow_red_down, sp);
        arrowUpEmpty = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.arrow_up_empty, sp);
    }

    public void applyTrendStyle(TextView textView, int trend, int annotationType, boolean isBold, boolean drawDirectionalIndicator) {
        Drawable backgroundDrawable = null;
        // This local shadows the textColor field, which stays unchanged.
        int textColor = neutralColor;

        switch (trend) {
            case 0:
                backgroundDrawable = arrowUpEmpty;
                break;
            case 1:
                textColor = accentColor;
                // Annotation type 1 always uses the empty arrow, whatever the direction.
                if (annotationType == 1) {
                    backgroundDrawable = arrowUpEmpty;
                } else {
                    backgroundDrawable = isLight ? arrowGreenUp : arrowRedUp;
                }
                break;
            case -1:
                textColor = altAccentColor;
                if (annotationType == 1) {
                    backgroundDrawable = arrowUpEmpty;
                } else {
                    backgroundDrawable = isLight ? arrowRedDown : arrowGreenDown;
                }
                break;
        }

        textView.setTextColor(textColor);
        // Drawables change only when isBold is true; otherwise the view keeps its existing
        // compound drawables. The indicator flag puts the drawable in the right slot instead of
        // the left.
        if (isBold) {
            if (drawDirectionalIndicator) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, backgroundDrawable, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(backgroundDrawable, null, null, null);
            }
        }
    }

    public void applyTrendText(TextView textView, int trend, int annotationType, boolean showDollarSign) {
        String suffix = TextHelper.lookupPair("","");
        // Unlike getTrendColor, the fallback is highlightColor. Trend 0 keeps this color and only
        // clears the suffix.
        int color = highlightColor;
        switch (trend) {
            case 0:
                suffix = "";
                break;
            case 1:
                color = accentColor;
                suffix = annotationType == 1 ? "" : TextHelper.lookupPair("","");
                break;
            case -1:
                color = altAccentColor;
                suffix = annotationType == 1 ? "" : TextHelper.lookupPair("","");
                break;
        }
        textView.setTextColor(color);
        // The suffix is appended to whatever text the view already shows, so a second call appends
        // it again.
        textView.setText(textView.getText() + suffix);
    }

    public void setTrendBackground(TextView textView, int trend) {
        textView.setBackgroundResource(getArrowResource(trend));
    }

    public void setTrendTextColor(TextView textView, int trend) {
        textView.setTextColor(getTrendColor(trend));
    }

    public void applyTrendColor(TextView textView, int trend) {
        // This wrapper, setProfitColor and the two text wrappers below only delegate, so changing
        // setTrendTextColor or applyTrendText changes them as well.
        setTrendTextColor(textView, trend);
    }

    public void setProfitColor(TextView textView, int trend) {
        setTrendTextColor(textView, trend);
    }

    public void applyValueColor(TextView textView, int trend, int annotationType, boolean showDollarSign) {
        applyTrendText(textView, trend, annotationType, showDollarSign);
    }

    public void setPriceColor(TextView textView, int trend, int annotationType, boolean showDollarSign) {
        applyTrendText(textView, trend, annotationType, showDollarSign);
    }

    /**
     * getInstance assigns this on its first call. Because the field is public, code that reads it
     * before that call sees null.
     */
    public static ThemeColors instance;
}
