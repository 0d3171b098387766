/*
 * Broadcasts named events to Rx subscribers through one shared processor, and keeps the last value
 * per name so late subscribers can receive it. post wraps a name and its data in a BusEvent and
 * pushes it into the serialized processor. observe filters that stream by name and data type and
 * delivers on the Android main thread. postSticky records the value before posting it, and
 * observeSticky merges the recorded value into the live stream.
 */
package app.bus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import event.BusEvent;

/**
 * 轻量级事件总线，基于 RxJava2 + RxAndroid 实现。
 */
public class EventBus {

    /**
     * The {@link FlowableProcessor} used as an event bus.
     */
    public final FlowableProcessor<Object> bus;

    /**
     * Volatile is required for the double-checked locking below, so other threads never see a
     * half-built instance.
     */
    public static volatile EventBus instance = null;

    /**
     * Sticky 事件
     */
    public final Map<String, Object> stickyEvents;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating a bus.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * Default constructor.
     */
    public EventBus() {
        stickyEvents = new ConcurrentHashMap<>();
        // toSerialized lets onNext be called from several threads. A PublishProcessor keeps no
        // history, so subscribers get only events posted after they subscribe, which is why the
        // sticky map exists.
        bus = PublishProcessor.create().toSerialized();
    }


    /**
     * 发布一个粘性事件
     */
    public void postSticky(String eventName, Object eventData) {
        // This shares the map lock with observeSticky. A later value for the same name replaces
        // the earlier one.
        synchronized (stickyEvents) {
            stickyEvents.put(eventName, eventData);
        }
        post(eventName, eventData);
    }

    /**
     * 订阅一个事件
     */
    public <T> Flowable<T> observe(final String eventName, final Class<T> eventType) {
        // ofType drops posted objects that are not BusEvents. The filter needs an exact name match
        // and data of the requested type, so posting ("price", 5) reaches nothing subscribed with
        // ("price", String.class).
        return bus.ofType(BusEvent.class).filter(new Predicate<BusEvent>() {
            @Override
            public boolean test(@NonNull BusEvent event) throws Exception {
                return event.getName().equals(eventName) && eventType.isInstance(event.getData());
            }
        }).map(new Function<BusEvent, Object>() {
            @Override
            public Object apply(BusEvent event) {
                // cast narrows the data to T. onBackpressureLatest keeps only the newest item when
                // a subscriber falls behind.
                return event.getData();
            }
        }).cast(eventType).onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订阅一个粘性事件
     */
    public <T> Flowable<T> observeSticky(final String eventName, final Class<T> eventType) {
        synchronized (stickyEvents) {
            Flowable<T> flowable = observe(eventName, eventType);

            // The stored value is read when this method runs, not when the Flowable is later
            // subscribed.
            final Object event = stickyEvents.get(eventName);

            // isInstance is false for null or for a value of another type, so in those cases only
            // the live stream is returned.
            if (eventType.isInstance(event)) {
                return flowable.mergeWith(Flowable.just(eventType.cast(event)));
            } else {
                return flowable;
            }
        }
    }

    /**
     * 发布事件
     * @param eventType 事件类型
     * @param eventData 事件数据
     */
    public void post(String eventType, Object eventData) {
       bus.onNext(new BusEvent(eventType, eventData));
    }
}
