package io.rong.imlib;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls. There is no IM server: connecting, sending and history requests report an error.
 */
public class IRongCoreEnum {

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_ERROR
    }

    public enum ConnectionErrorCode {
        NET_UNAVAILABLE;

        public int getValue() {
            return -1;
        }
    }
}
