package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class ReceivedProfile {

    public boolean offline;

    public boolean isOffline() {
        return offline;
    }
}
