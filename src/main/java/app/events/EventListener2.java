/*
 * Callback interface that receives each event's two strings, byte array and two int values.
 */
package app.events;

/**
 * 事件监听器
 */
public interface EventListener2 {
    void onEvent(
            String eventObject,
            String eventDetailObject,
            byte[] mExtra_eventLoggingInfo,
            int mEvent_code,
            int mEvent_displayEventDetailsInNotification);
}
