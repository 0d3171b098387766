/*
 * Loads a native library on first class use and passes it a key string; decode hands content to
 * native O000oOo0o and returns its result unchanged.
 */
package com.fenritor;

import android.content.res.AssetManager;

import java.io.InputStream;

import app.util4.TextHelper;

public class NativeLoaderOne {

    static {
        System.loadLibrary(TextHelper.lookupPair("", ""));
        O0000Oooo(TextHelper.lookupPair("",""));
    }

    public static native void O0000Oooo(String key);

    public static native String O000oOo0o(String content);

    public static native InputStream O0000Oooooo00(AssetManager manager, String path);

    public static String decode(String content) {
        return O000oOo0o(content);
    }
}
