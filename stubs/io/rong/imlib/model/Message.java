package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class Message {

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        public final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String targetId;
    public Conversation.ConversationType conversationType;
    public MessageContent content;
    public MessageDirection messageDirection = MessageDirection.SEND;
    public String objectName = "";
    public String senderUserId = "";
    public int messageId;
    public long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        return message;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
