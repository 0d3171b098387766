package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP
    }
}
