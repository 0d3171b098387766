/*
 * Interface for sending one event, made of two strings, a byte array and two ints, to listeners
 * that can be added and removed.
 */
package app.events;

public interface EventDispatcher {
    void dispatchEvent(
            String eventObject,
            String eventDetailObject,
            byte[] mExtra_eventLoggingInfo,
            int mEvent_code,
            int mEvent_displayEventDetailsInNotification
    );
    void addListener(EventListener2 listener);
    void removeListener(EventListener2 listener);
}
