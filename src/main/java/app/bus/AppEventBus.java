package app.bus;

/**
 * 事件总线 {@link EventBus} 的另一个入口：getInstance() 返回同一条总线。
 */
public class AppEventBus extends EventBus {
}
