/*
 * Reads the main thread's stack from whichever thread calls build, then formats its innermost
 * frames one per line.
 */
package com.networkbench.agent.impl.util;

import android.os.Looper;

/**
 * 主线程当前调用栈的文本，最多maxLines行
 */
public class StackTraceBuilder {
    private final int maxLines;

    public StackTraceBuilder(int maxLines) {
        this.maxLines = maxLines;
    }

    public String build() {
        StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
        StringBuilder builder = new StringBuilder();
        // Frames start at the innermost call; with maxLines of 0 or less the result is empty.
        for (int i = 0; i < elements.length && i < maxLines; i++) {
            builder.append(elements[i]).append('\n');
        }
        return builder.toString();
    }
}
