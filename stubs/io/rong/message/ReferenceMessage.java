package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class ReferenceMessage extends MessageContent {

    public String editSendText;
    public MessageContent referenceContent;

    public String getEditSendText() {
        return editSendText;
    }

    public MessageContent getReferenceContent() {
        return referenceContent;
    }
}
