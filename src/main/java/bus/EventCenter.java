package bus;

/**
 * 事件总线 {@link app.bus.EventBus} 的另一个入口，同 {@link MessageBus}。
 */
public class EventCenter extends MessageBus {

    public static final EventCenter instance = new EventCenter();

    public static EventCenter getInstance() {
        return instance;
    }
}
