/*
 * Bridges a native logging library to Java. A static block loads the library once, and each entry
 * point calls its native method only when the library loaded and the required earlier step has
 * run. Calls must go init, then open, then write or flush; debug needs only init. Negative result
 * codes, plus fixed codes for Java-side link failures, go through notifyStatus to one registered
 * listener, and repeats of most codes are suppressed.
 */
package com.networkbench.agent.impl.logtrack;

import strings.StringTable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class CLoganProtocol implements LoganProtocolHandler {

    private final static String tag = StringTable.lookupPair("", "");
    private static CLoganProtocol instance;
    private static boolean libraryLoaded = false;
    static {
        // Runs once at class load. If loading throws, libraryLoaded stays false and every method
        // below skips its native call.
        try {
            System.loadLibrary(StringTable.lookupPair("", ""));
            libraryLoaded = true;
        } catch (Throwable error) {
            error.printStackTrace();
            libraryLoaded = false;
        }
    }

    /**
     * Negative codes already sent for deduplicated tags. It is a synchronized set so that
     * concurrent callers can add to it without corrupting it.
     */
    private Set<Integer> reportedCodes = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Set as soon as nbslog_init returns, whatever code it gives. It gates logan_debug and
     * logan_open.
     */
    private boolean initialized;
    /**
     * Set as soon as nbslog_open returns, whatever code it gives. It gates logan_write and
     * logan_flush.
     */
    private boolean opened;
    private OnLoganProtocolStatus statusListener;

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public static CLoganProtocol getInstance() {
        if (instance == null) {
            synchronized (CLoganProtocol.class) {
                if (instance == null) {
                    instance = new CLoganProtocol();
                }
            }
        }
        return instance;
    }

    public CLoganProtocol() {
        
    }

    @Override
    public void logan_debug(boolean debug) {
        if (initialized && libraryLoaded)
            try {
                nbslog_debug(debug);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
    }

    @Override
    public void logan_flush() {
        if (opened && libraryLoaded)
            try {
                nbslog_flush();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
    }

    @Override
    public void logan_init(String cacheDir, String mCacheFileName, int mMaxFile, String encryptKey16, String encryptIv16) {
        // A second call is ignored, even if the first native init returned a negative code.
        if (initialized) return;
        if (!libraryLoaded) {
            // Without the library, reports -5020 and leaves initialized false.
            notifyStatus(StringTable.lookupPair("", ""), LoganErrorCodes.ErrorCodes.ERROR_CODE_5020);
            return;
        }
        try {
            int code = nbslog_init(cacheDir, mCacheFileName, mMaxFile, encryptKey16, encryptIv16);
            initialized = true;
            notifyStatus(StringTable.lookupPair("", ""), code);
        } catch (UnsatisfiedLinkError e) {
            // A missing native symbol maps to -1060, and initialized stays false.
            e.printStackTrace();
            notifyStatus(StringTable.lookupPair("", ""), LoganErrorCodes.ErrorCodes.ERROR_CODE_1060);
        }
    }

    @Override
    public void logan_open(String filePath) {
        if (initialized && libraryLoaded)
            try {
                int code = nbslog_open(filePath);
                opened = true;
                notifyStatus(StringTable.lookupPair("", ""), code);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                notifyStatus(StringTable.lookupPair("", ""), LoganErrorCodes.ErrorCodes.ERROR_CODE_2070);
            }
    }

    @Override
    public void logan_write(String log, String threadName, long timestamp, String method, String fullPath, String sLevel, String uuid, int logType, int hasCompress) {
        if (opened && libraryLoaded)
            try {
                int code = nbslog_write(log, threadName, timestamp, method, fullPath, sLevel, uuid, logType, hasCompress);
                // -4010 is forwarded only when Logan.debug is on. notifyStatus still drops any
                // non-negative code.
                if (code != LoganErrorCodes.ErrorCodes.ERROR_CODE_4010 || Logan.debug)
                    notifyStatus(StringTable.lookupPair("", ""), code);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                notifyStatus(StringTable.lookupPair("", ""), LoganErrorCodes.ErrorCodes.ERROR_CODE_4060);
            }
    }

    @Override
    public void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        statusListener = listener;
    }

    /**
     * Only negative codes reach the listener. When a string from StringTable ends with this tag
     * and the code is not -4060, each code is delivered at most once per instance. For example,
     * two -2010 results under such a tag give one callback, while -4060 and codes under other tags
     * repeat every time.
     */
    private void notifyStatus(String tag, int code) {
        if (code < 0) {
            if (StringTable.lookupPair("", "").endsWith(tag) && code != LoganErrorCodes.ErrorCodes.ERROR_CODE_4060) {
                if (reportedCodes.contains(code)) return;
                reportedCodes.add(code);
            }
            // The code is recorded before the listener check. A code suppressed while no listener
            // was set is therefore never delivered to a listener registered later.
            if (statusListener != null) statusListener.loganProtocolStatus(tag, code);
        }
    }

    private native void nbslog_debug(boolean debug);

    private native int nbslog_open(String filePath);

    private native int nbslog_init(String cacheDir, String mCacheFileName, int mMaxFile, String encryptKey16, String encryptIv16);

    private native void nbslog_flush();

    private native int nbslog_write(String log, String threadName, long timestamp, String method, String fullPath, String sLevel, String uuid, int logType, int hasCompress);

}
