package com.fenritor;

/**
 * Stand-in for the Java side of a native library (its name is hidden; not rebuilt): only the member
 * the app calls. The library decrypts hidden strings; here decode gives its input back as it is.
 */
public class NativeLoaderOne {

    public static String decode(String content) {
        return content;
    }
}
