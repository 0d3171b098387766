/*
 * Rescales each activity's display metrics so the screen width measures 375 dp. Three activity
 * types are left at the system density. On the first adapted call it records the application's
 * original density and scaled density, and registers a callback that updates the scaled density on
 * configuration changes, so a later user font-size change still carries into the ratio. Only the
 * activity's metrics are overwritten. Any exception leaves them as they were at that point and is
 * ignored.
 */
package app.calendar.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import channel.hit.yesterday.glove.UnscaledActivity;

import com.base.act.ComWelcomeActivity;

import recording.reservation.sanction.NativeDensityActivity;

public class ScreenAdapter {
    /**
     * Zero means "not captured yet". The capture and the callback registration happen only once,
     * on the first call that gets past the exclusions.
     */
    public static float baseDensity = 0.0f;
    public static float baseScaledDensity;

    public static void adaptDensity(final Application application, Activity activity) {
        if (application != null) {
            if (activity != null) {
                try {
                    // These activity types keep the system density unchanged.
                    if (!(activity instanceof ComWelcomeActivity) && !(activity instanceof UnscaledActivity) && !(activity instanceof NativeDensityActivity)) {
                        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
                        if (baseDensity == 0.0f) {
                            baseDensity = displayMetrics.density;
                            baseScaledDensity = displayMetrics.scaledDensity;
                            application.registerComponentCallbacks(new ComponentCallbacks() {
                                @Override
                                public void onConfigurationChanged(Configuration configuration) {
                                    if (configuration != null) {
                                        ScreenAdapter.baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                                    }
                                }

                                @Override
                                public void onLowMemory() {
                                }
                            });
                        }
                        // Scale so that the screen width is 375 dp, keeping the user's font scale
                        float scale = ((float) displayMetrics.widthPixels) / 375.0f;
                        float currentScaledDensity = baseScaledDensity;
                        float currentDensity = baseDensity;
                        // The font scale is kept as scaledDensity divided by density. For example,
                        // a 1080-pixel-wide screen gives a scale of 2.88. With a base density of
                        // 3.0 and a scaled density of 3.3, the scaled value becomes 1.1 × 2.88 =
                        // 3.168.
                        float scaledScale = (currentScaledDensity / currentDensity) * scale;
                        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
                        activityMetrics.density = scale;
                        activityMetrics.scaledDensity = scaledScale;
                        // 160 dpi is the baseline where 1 dp equals 1 px, so a scale of 2.88 gives
                        // 460 after the int cast truncates.
                        activityMetrics.densityDpi = (int) (scale * 160.0f);
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }
            }
            return;
        }
        return;
    }
}
