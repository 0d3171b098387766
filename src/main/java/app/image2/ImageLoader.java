/*
 * Loads images from the app's assets. NativeLoaderTwo.openAsset supplies a stream, which is copied
 * into memory and decoded into a Bitmap. The other helpers prepend assetPathPrefix, then
 * optionally scale the result to a target width or wrap it in a BitmapDrawable. Any failure
 * surfaces as null and passes straight through each wrapper.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util4.TextHelper;
import com.fenritor.NativeLoaderTwo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageLoader {

    public static String defaultPrefixA = TextHelper.lookupPair("", "");
    public static String defaultPrefixB = TextHelper.lookupPair("", "");
    public static String assetPathPrefix = TextHelper.lookupPair("", "");

    // Read raw bytes from assets and turn them into a Bitmap
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try {
            InputStream stream = NativeLoaderTwo.openAsset(context.getAssets(), path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];

            int len;
            // Copies the stream in 1KB chunks until read() returns -1 at end of stream.
            while ((len = stream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            baos.flush();
            baos.close();

            byte[] data = baos.toByteArray();
            // decodeByteArray returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadPrefixedBitmap(Context context, String name) {
        return loadAssetBitmap(context, assetPathPrefix + name);
    }

    public static Bitmap loadScaledBitmap(Context context, String path, int size) {
        Bitmap original = loadAssetBitmap(context, assetPathPrefix + path);
        if (original != null) {
            return scaleBitmap(original, size);
        }
        return null;
    }

    public static Drawable loadDrawable(Context context, String path) {
        Bitmap bitmap = loadAssetBitmap(context, assetPathPrefix + path);
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return null;
    }

    public static Drawable loadScaledDrawable(Context context, String path, int size) {
        Bitmap bitmap = loadAssetBitmap(context, assetPathPrefix + path);
        if (bitmap != null) {
            Bitmap scaled = scaleBitmap(bitmap, size);
            return new BitmapDrawable(context.getResources(), scaled);
        }
        return null;
    }

    /**
     * Scales width and height by the same factor, so the aspect ratio is kept. For example,
     * 200x100 with targetWidth 50 gives a scale of 0.25 and a 50x25 result. The true flag requests
     * filtered (smoothed) scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scale = (float) targetWidth / (float) width;
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
