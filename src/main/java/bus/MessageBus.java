/*
 * Thin front for app.bus.EventBus: each method forwards to EventBus.getInstance() and keeps no
 * state, so MessageBus.instance and its subclasses' instances reach the same bus.
 */
package bus;

import app.bus.EventBus;
import io.reactivex.Flowable;

/**
 * 事件总线 {@link EventBus} 的另一个入口：发布与订阅都走同一条总线。
 */
public class MessageBus {

    public static final MessageBus instance = new MessageBus();

    public static MessageBus getInstance() {
        return instance;
    }

    public void post(String eventName, Object eventData) {
        EventBus.getInstance().post(eventName, eventData);
    }

    public void postSticky(String eventName, Object eventData) {
        EventBus.getInstance().postSticky(eventName, eventData);
    }

    /**
     * observe and observeSticky return the bus's Flowable unchanged.
     */
    public <T> Flowable<T> observe(String eventName, Class<T> eventType) {
        return EventBus.getInstance().observe(eventName, eventType);
    }

    public <T> Flowable<T> observeSticky(String eventName, Class<T> eventType) {
        return EventBus.getInstance().observeSticky(eventName, eventType);
    }
}
