package io.rong.imlib.listener;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls. There is no IM server: connecting, sending and history requests report an error.
 */
public abstract class OnReceiveMessageWrapperListener {

    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        return false;
    }

    public boolean onReceived(Message message, ReceivedProfile profile) {
        return false;
    }

    public void onOfflineMessageSyncCompleted() {
    }

    public abstract void onReceivedMessage(Message message, ReceivedProfile profile);
}
