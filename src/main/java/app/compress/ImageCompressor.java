/*
 * Chained calls to with, load, setThreshold and setListener configure it, and start runs compress
 * on every queued path in order on one new background thread. Each path yields the original file
 * if it is small enough, or else a downscaled JPEG in the cache directory. Every result or failure
 * is posted separately to the main looper, so one bad image does not stop the rest.
 */
package app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：不超过阈值（KB）的原样返回，否则缩小到长边不超过 1280 像素并存为 JPEG，
 * 在后台线程压缩，结果逐张回调到主线程
 */
public class ImageCompressor {
    public final Context context;
    /**
     * load appends, so paths from repeated load calls accumulate and are all processed by start.
     */
    public final List<String> paths = new ArrayList<>();
    public int threshold = 100;
    public CompressListener listener;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public ImageCompressor setThreshold(int kb) {
        this.threshold = kb;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // onStart runs on the thread that called start, before any work begins.
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    try {
                        final File file = compress(new File(path));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener field is read when the posted task runs on the main
                                // thread, not when the image finished.
                                if (listener != null) {
                                    listener.onSuccess(file);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    public final File compress(File source) throws IOException {
        // The long multiplier keeps the byte limit from overflowing int; a threshold of 100
        // returns anything up to 102400 bytes as is.
        if (source.length() <= threshold * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits 1280: for a 4000 px side, 4000, 2000
        // and then 1000 give inSampleSize 4.
        while (longSide / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // A file that cannot be decoded gives null here and becomes an IOException carrying its
        // path.
        if (bitmap == null) {
            throw new IOException(source.getPath());
        }
        File target = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
