/*
 * Decodes a Base64 string into a Bitmap and returns null when decoding fails, because every
 * exception is swallowed.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapDecoder {

    public static Bitmap decodeBase64(String data){
        Bitmap bitmap = null;
        try {
            byte[] imageBytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
        }
        return bitmap;
    }

}
