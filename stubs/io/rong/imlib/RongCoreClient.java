package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls. There is no IM server: connecting, sending and history requests report an error.
 */
public class RongCoreClient {

    public static final RongCoreClient instance = new RongCoreClient();
    public static final List<IRongCoreListener.ConnectionStatusListener> statusListeners = new ArrayList<>();
    public static final List<OnReceiveMessageWrapperListener> messageListeners = new ArrayList<>();

    public static RongCoreClient getInstance() {
        return instance;
    }

    public static void connect(String token, IRongCoreCallback.ConnectCallback callback) {
        callback.onError(IRongCoreEnum.ConnectionErrorCode.NET_UNAVAILABLE);
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        messageListeners.add(listener);
    }

    public void disconnect() {
        for (IRongCoreListener.ConnectionStatusListener listener : statusListeners) {
            listener.onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        }
    }
}
