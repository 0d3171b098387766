/*
 * Glide transformation that rounds bitmap corners with a pixel radius derived once from dp.
 * equals, hashCode and updateDiskCacheKey depend only on ID and that radius. Glide therefore
 * treats instances with equal pixel radius as one transformation in its memory and disk caches.
 */
package app.util4;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆角变换，圆角半径以 dp 给出
 */
public class RoundedCorners extends BitmapTransformation {

    public static final String ID = "app.util4.RoundedCorners";

    public int radius;

    public RoundedCorners(Context context, int radiusDp) {
        // Example: 8 dp at density 2.75 gives 22 px. The cast truncates, so 3 dp at density 1.5
        // gives 4, not 4.5.
        this.radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCorners && ((RoundedCorners) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For a 22 px radius, the key bytes are those of "app.util4.RoundedCorners22".
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
