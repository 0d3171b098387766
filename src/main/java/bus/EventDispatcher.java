package bus;

/**
 * 事件总线 {@link app.bus.EventBus} 的另一个入口，同 {@link MessageBus}。
 */
public class EventDispatcher extends MessageBus {

    public static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }
}
