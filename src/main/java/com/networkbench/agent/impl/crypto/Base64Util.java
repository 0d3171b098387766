package com.networkbench.agent.impl.crypto;

import android.util.Base64;

// Base64 of raw key and certificate bytes.
public class Base64Util {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
