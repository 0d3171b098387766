package com.fenritor;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Java side of a native library (its name is hidden; not rebuilt): only the member
 * the app calls. The library opens encrypted assets, which are not there, so openAsset fails.
 */
public class NativeLoaderTwo {

    public static InputStream openAsset(AssetManager manager, String path) throws IOException {
        throw new IOException(path);
    }
}
