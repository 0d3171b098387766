package io.rong.imlib;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls. There is no IM server: connecting, sending and history requests report an error.
 */
public class IRongCoreListener {

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, TOKEN_INCORRECT, SIGN_OUT;

            public int getValue() {
                return ordinal();
            }

            public String getMessage() {
                return name();
            }
        }

        void onChanged(ConnectionStatus status);
    }
}
