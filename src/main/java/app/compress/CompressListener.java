/*
 * ImageCompressor calls onStart once, then onSuccess or onError once per path.
 */
package app.compress;

import java.io.File;

/**
 * 图片压缩的回调，在主线程
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
