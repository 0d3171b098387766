package app.bus;

import bus.MessageBus;

/**
 * 事件总线 {@link EventBus} 的另一个入口，同 {@link MessageBus}。
 */
public class RxEventBus extends MessageBus {

    public static final RxEventBus instance = new RxEventBus();

    public static RxEventBus getInstance() {
        return instance;
    }
}
