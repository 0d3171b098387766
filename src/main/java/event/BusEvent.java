/*
 * Holds an event name and payload in final fields set once by the constructor; the payload may be
 * any object.
 */
package event;

/**
 * 总线上的一个事件：名字和数据。
 */
public class BusEvent {

    public final String name;
    public final Object data;

    public BusEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
