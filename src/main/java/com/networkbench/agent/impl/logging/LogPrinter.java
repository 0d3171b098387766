/*
 * Writes a message to the Android system log at the given priority and uses DEFAULT_TAG when the
 * caller passes a null tag.
 */
package com.networkbench.agent.impl.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogPrinter {

    public static final String DEFAULT_TAG = wc.a_2.a("", "");

    public void println(int level, @Nullable String tag, @NonNull String msg) {
        String tag2 = tag != null ? tag : DEFAULT_TAG;
        Log.println(level, tag2, msg);
    }
}
