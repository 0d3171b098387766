/*
 * Dims an Activity by placing a translucent black drawable on its root view's overlay, and undoes
 * it by clearing that overlay; setDimAmount chooses between the two. isWrapped checks a string
 * against two looked-up prefix and suffix pairs.
 */
package overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.util4.TextHelper;

public class DimOverlayHelper {

    public static void dimActivity(Activity activity, float dimFraction) {

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();

        Drawable dimOverlay = new ColorDrawable(Color.BLACK);
        // Bounds are fixed at call time, so a root that has not been laid out yet gets an
        // invisible zero-size layer. Each call adds another layer.
        dimOverlay.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
        // Example: fraction 0.5 gives alpha 127.
        dimOverlay.setAlpha((int) (255 * dimFraction));

        ViewGroupOverlay overlay = rootView.getOverlay();
        overlay.add(dimOverlay);
    }

    public static void clearOverlay(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = rootView.getOverlay();
        overlay.clear(); // Remove all overlays
    }


    public static boolean isWrapped(String input) {
        if (input == null || input.length() < 1) {
            return false;
        }
        if (input.startsWith(TextHelper.lookupPair("",""))   && input.endsWith(TextHelper.lookupPair("",""))) {
            return true;
        }

        return input.startsWith(TextHelper.lookupPair("","")) && input.endsWith(TextHelper.lookupPair("",""));
    }

    public static void setDimAmount(Context context, float alpha) {
        // Exactly 1 clears every overlay item, not just the dim layer. The context must be an
        // Activity, or the cast throws ClassCastException.
        if (alpha == 1f) {
            clearOverlay((Activity) context);
        } else {
            dimActivity((Activity) context, alpha);
        }
    }
}
