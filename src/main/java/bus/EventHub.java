package bus;

/**
 * 事件总线 {@link app.bus.EventBus} 的另一个入口，同 {@link MessageBus}。
 */
public class EventHub extends MessageBus {

    public static final EventHub instance = new EventHub();

    public static EventHub getInstance() {
        return instance;
    }
}
