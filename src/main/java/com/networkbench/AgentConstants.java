/*
 * Compile-time switches for logging, upload and debug, plus three keys that the static initializer
 * fills once, at class load, from TextHelper.lookupPair.
 */
package com.networkbench;

import app.util4.TextHelper;

public final class AgentConstants {

    public static final boolean ENABLE_LOG = false;
    public static final boolean ENABLE_UPLOAD = true;
    public static final boolean ENABLE_DEBUG = false;

    public static final String KEY_APP;
    public static final String KEY_SECRET;
    public static final String KEY_TOKEN;

    static {
        String h = TextHelper.lookupPair("", "");
        KEY_APP = h;
        String h1 = TextHelper.lookupPair("", "");
        KEY_SECRET = h1;
        KEY_TOKEN = TextHelper.lookupPair("", "");
    }
}
