/*
 * Fills its own queue from two shared queues before draining, so each batch has directly recorded
 * events first, then converted transactions, then failed events.
 */
package com.networkbench.agent.impl.dispatch.source;

import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.IpCache;

import java.util.Collection;

/**
 * 网络请求的事件：拦截器记下的已结束请求转成 TransactionEvent，失败请求的事件照原样交出
 */
public class HttpEventSource extends EventSource {

    @Override
    public Collection<Event2> getEvents() {
        NBSTransactionState state;
        // Each poll removes the state from the shared queue, so a state is turned into a
        // TransactionEvent only once, even across repeated calls.
        while ((state = IpCache.pendingStates.poll()) != null) {
            record(new TransactionEvent(state));
        }
        Event2 event;
        while ((event = IpCache.failedEvents.poll()) != null) {
            record(event);
        }
        // The base drain then returns everything and leaves the queue empty.
        return super.getEvents();
    }
}
