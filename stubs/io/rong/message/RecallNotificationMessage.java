package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class RecallNotificationMessage extends MessageContent {
}
