/*
 * Loads, downsamples, recompresses and stores images from content URIs, and builds the URIs and
 * intents used to take or pick photos. compressToFile builds on loadSampledBitmap, then writes the
 * JPEG bytes to a path from createTempFilePath, which in turn depends on getAppFilesDir.
 * compressAsync instead resolves a path with getDisplayPath, hands it to ImageCompressor and
 * reports back through the DownloadListener. createCameraIntent wraps createOutputUri, and
 * resolveIntentPath reads the result back, first from the returned intent and then from the
 * request intent. The methods share no mutable state, and compressToFile is synchronized, so
 * concurrent calls to it run one at a time.
 */
package app.image;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.FileProvider;

import download.DownloadListener;
import app.compress.CompressListener;
import app.compress.ImageCompressor;
import app.core.MainApplication;
import strings.StringDecoder;
import app.uri.PathResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image utility class
 */
public class ImageUtils {

    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Decodes the image at the URI, downsampled so that it fits the screen.
     *
     * @return Bitmap, or null if it cannot be decoded
     */
    public static Bitmap loadSampledBitmap(Context context, Uri uri) {
        // Two streams are needed because the bounds pass consumes the first one; both are closed
        // in the finally block whatever happens.
        InputStream in = null;
        InputStream input = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decode bitmap real parameter
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int maxOutWidth = dm.widthPixels;
            int maxOutHeight = dm.heightPixels;
            int realMaxOutWidth = options.outWidth;
            int realMaxOutHeight = options.outHeight;
            // Calculate sampling rate
            int be = (int) Math.max(Math.ceil(1.0f * realMaxOutHeight / maxOutHeight), Math.ceil(1.0f * realMaxOutWidth / maxOutWidth));
            // The sample size is the larger of the height and width ratios, each rounded up. For
            // example, a 4000x3000 image on a 1080x1920 screen gives max(ceil(1.5625), ceil(3.70))
            // = 4. It is set only when above 1, so images that already fit decode at full size.
            if (be > 1) {
                options.inSampleSize = be;
            }
            // This must be cleared before the second decode, or that decode would again return no
            // pixels.
            options.inJustDecodeBounds = false;

            // The URI is reopened because the first stream was already read during the bounds
            // pass.
            input = context.getContentResolver().openInputStream(uri);
            // Decode the picture in according to the sampling rate
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);

            return bitmap;
        } catch (Exception e) {

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
        // This point is reached only when a step above throws, for example when the URI cannot be
        // opened.
        return null;
    }

    public static synchronized File compressToFile(Context context, Uri uri) {
        int quality = 90;

        Bitmap bitmap = loadSampledBitmap(context, uri);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // per is the byte size of the quality-100 encode. The bands compare it in KB: above 30000
        // KB re-encodes at 30, e.g. 27000 KB gives 50, and 15000 KB or less keeps the quality-100
        // bytes.
        int per = baos.toByteArray().length;
        // Change the quality according to different sizes
        if (per / 1024 > 30000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (per / 1024 > 25000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        } else if (per / 1024 > 20000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        } else if (per / 1024 > 15000) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        }

        // Each pass re-encodes the original bitmap, so the first pass, at quality 90, replaces
        // whatever the band chose; later passes drop to 80, 70 and so on. length/1024 is integer
        // division, so the loop runs while the size is 615 KB or more.
        while (baos.toByteArray().length / 1024 > 614.4) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        // The name is built from the current time under the app files directory, so every call
        // creates a new file.
        File file = new File(ImageUtils.createTempFilePath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            // If the stream cannot be opened, the File is still returned, without any bytes
            // written to it.
            return file;
        }
        try {
            // Writing compressed data
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (IOException e) {
        }
        return file;
    }

    /**
     * The work runs inside ImageCompressor with a threshold of 100 on a one-element list. A failed
     * path lookup reports onError with a null throwable and the original URI. Success reports the
     * output file both as a file URI and as a File.
     */
    public static void compressAsync(Context context, final Uri uri, final DownloadListener listener) {
        final List<String> images = new ArrayList<>();

        // getDisplayPath returns an empty string when the query yields no cursor, which this check
        // also covers.
        String file = getDisplayPath(context, uri);
        if (file == null || file.isEmpty()) {
            listener.onError(null, uri);
            return;
        }

        images.add(file);
        ImageCompressor.with(context).load(images)
                .setThreshold(100)
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.onSuccess(Uri.fromFile(file), file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e, uri);
                    }
                }).start();
    }


    /**
     * RGB_565 stores 2 bytes per pixel and no alpha, which halves memory compared with ARGB_8888.
     * No sampling is applied, so the bitmap keeps the file's full resolution.
     */
    public static Bitmap decodeBitmapFile(File file) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        return bitmap;
    }

    /**
     * Get the path of the app-specific external files directory, creating it if missing
     *
     * @return the directory path, or an empty string if it is unavailable
     */
    public final static String getAppFilesDir() {
        // An empty string is returned when getExternalFilesDir yields null; createTempFilePath
        // then builds its path without a directory prefix.
        String dirPath = "";
        File dirFile = MainApplication.getApp().getExternalFilesDir(StringDecoder.decode("", ""));
        if (dirFile != null && !dirFile.exists()) {
            dirFile.mkdirs();
        }
        if (dirFile != null) {
            dirPath = dirFile.getAbsolutePath();
        }
        return dirPath;
    }

    /**
     * Only one column of the first row is read, and the cursor is closed afterwards.
     */
    public static String getDisplayPath(Context context, Uri uri) {
        String path = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            cursor.close();
        }
        return path;
    }

    /**
     * Check if the file exists
     */
    public final static boolean isFileExists(String strFile) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }
        File f = new File(strFile);
        return f.exists();
    }


    /**
     * Create temporary picture storage Uri
     * Used to save after taking photos
     *
     * @param context  Context
     * @param filePath File path
     * @return Temporary file Uri
     */
    public static Uri createOutputUri(Context context, String filePath) {
        if (context == null) {
            return null;
        }
        Uri uri = null;
        // From API 29 a MediaStore row is inserted and its content URI returned, so filePath is
        // ignored. API 24 to 28 uses FileProvider with an authority made of the package name plus
        // a suffix, and older versions use a plain file URI.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 29) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode("", ""), "" + System.currentTimeMillis());
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // insert can return null, in which case null is returned.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (sdkVersion >= 24) {
                final String packageName = context.getPackageName();
                uri = FileProvider.getUriForFile(context, packageName + StringDecoder.decode("", ""), new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
        }
        return uri;
    }

    /**
     * Parsing the returned absolute path
     *
     * @param context    Context
     * @param intentData Request intent
     * @param data       Return intent
     * @return Image absolute path
     */
    public final static String resolveIntentPath(Context context, Intent intentData, Intent data) {
        String imagePath = null;
        try {
            // The returned intent's data URI is tried first, and its path wins if it names an
            // existing file; otherwise only a warning is logged and the request intent is tried
            // next.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    imagePath = PathResolver.getPath2(context, uri);
                }
                if (isFileExists(imagePath)) {
                    return imagePath;

                } else {
                    Log.w(TAG, String.format(
                            StringDecoder.decode("", ""), data, data.getExtras()));
                }
            }

            if (intentData != null) {
                Uri uri = (Uri) intentData.getParcelableExtra(StringDecoder.decode("", ""));
                if (uri != null) {
                    String scheme = uri.getScheme();
                    // The extra URI's path is used only when its scheme starts with the decoded
                    // prefix; otherwise imagePath keeps the value from the first branch, which may
                    // be null.
                    if (scheme != null && scheme.startsWith(StringDecoder.decode("", ""))) {
                        imagePath = uri.getPath();
                    }
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    File imageFile = new File(imagePath);
                    // A missing or non-regular file is only logged, and the path is still
                    // returned.
                    if (!imageFile.exists() || !imageFile.isFile()) {
                        Log.w(TAG, String.format(
                                StringDecoder.decode("", ""), imagePath));
                    }
                }
            }
        } finally {
            // The finally block logs both intents and the resulting path on every exit, including
            // the early return above.
            Log.d(TAG, StringDecoder.decode("", "") + intentData + StringDecoder.decode("", "") + data + StringDecoder.decode("", "") + imagePath);
        }
        return imagePath;
    }

    /**
     * Create a camera intent object
     *
     * @param context  Context
     * @param filePath File path
     * @return Camera intent object
     */
    public static Intent createCameraIntent(Context context, String filePath) {
        Intent cameraIntent = new Intent(StringDecoder.decode("", ""));
        // These flags let the receiving app read and write the URI from createOutputUri, which may
        // be null on API 29 and above.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra(StringDecoder.decode("", ""), createOutputUri(context, filePath));
        return cameraIntent;
    }

    /**
     * Create URI picture Intent
     */
    public static Intent createUriIntent(Uri uri) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(StringDecoder.decode("", ""), uri);
        return intent;
    }

    /**
     * Create a gallery selection for intent
     */
    public final static Intent createGalleryIntent() {
        // The intent targets the external images collection of MediaStore.
        return new Intent(StringDecoder.decode("", ""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }


    /**
     * Create a temporary picture storage path
     *
     * @return Return a temporary picture file path
     */
    public final static String createTempFilePath() {
        // The path is the directory, a decoded separator, the current milliseconds and a decoded
        // suffix, so two calls in the same millisecond give the same path.
        String dirPath = getAppFilesDir();
        StringBuilder sbFilePath = new StringBuilder();
        sbFilePath.append(dirPath);
        sbFilePath.append(StringDecoder.decode("", ""));
        sbFilePath.append(System.currentTimeMillis());
        sbFilePath.append(StringDecoder.decode("", ""));

        return sbFilePath.toString();
    }
}
