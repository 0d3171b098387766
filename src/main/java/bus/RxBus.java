package bus;

/**
 * 事件总线 {@link app.bus.EventBus} 的另一个入口，同 {@link MessageBus}。
 */
public class RxBus extends MessageBus {

    public static final RxBus instance = new RxBus();

    public static RxBus getInstance() {
        return instance;
    }
}
