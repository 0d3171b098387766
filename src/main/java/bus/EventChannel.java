package bus;

/**
 * 事件总线 {@link app.bus.EventBus} 的另一个入口，同 {@link MessageBus}。
 */
public class EventChannel extends MessageBus {

    public static final EventChannel instance = new EventChannel();

    public static EventChannel getInstance() {
        return instance;
    }
}
