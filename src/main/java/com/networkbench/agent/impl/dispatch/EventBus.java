/*
 * Collects pending events from registered EventSource objects and hands each one to every
 * registered EventListener whose source is the same object as the event's source. Sources and
 * listeners are kept in plain lists, and duplicates are rejected. Adding, removing and delivering
 * to listeners lock the listener list; the source list is not locked. flush drives the cycle:
 * collectEvents gathers each source's getEvents, then deliver does the matching, and any Throwable
 * along the way is logged rather than rethrown.
 */
package com.networkbench.agent.impl.dispatch;

import com.networkbench.agent.impl.dispatch.source.EventSource;
import com.networkbench.agent.impl.dispatch.handler.EventListener;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import strings.StringTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EventBus {
    private static final Logger2 LOG = LoggerFactory.getLogger();
    /**
     * Membership is checked with contains, so whether two sources count as the same follows their
     * equals; adding a source that is already present does nothing and logs nothing.
     */
    public final Collection<EventSource> transactions = new ArrayList();
    public final Collection<EventListener> listeners = new ArrayList();

    public void addTransaction(final EventSource paramEventSource) {
        if (this.transactions.contains(paramEventSource)) {
            return;
        }
        this.transactions.add(paramEventSource);
    }

    public void removeTransaction(final EventSource paramEventSource) {
        if (!this.transactions.contains(paramEventSource)) {
            return;
        }
        this.transactions.remove(paramEventSource);
    }

    /**
     * A duplicate add is logged as an error and ignored, so a listener gets a given event at most
     * once per delivery.
     */
    public void addListener(final EventListener paramEventListener) {
        synchronized (this.listeners) {
            if (this.listeners.contains(paramEventListener)) {
                LOG.error(StringTable.$("", "") + paramEventListener + StringTable.$("", ""));
                return;
            }
            this.listeners.add(paramEventListener);
        }
    }

    public void removeListener(final EventListener paramEventListener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(paramEventListener)) {
                LOG.error(StringTable.$("", "") + paramEventListener + StringTable.$("", ""));
                return;
            }
            this.listeners.remove(paramEventListener);
        }
    }

    private List<Event2> collectEvents() {
        List localList = new ArrayList();
        // Events are gathered in source registration order, and sources that return an empty
        // collection are skipped.
        for (EventSource localEventSource : this.transactions) {
            Collection localCollection = localEventSource.getEvents();
            if (localCollection.size() > 0) {
                localList.addAll(localCollection);
            }
        }
        return localList;
    }

    public void flush() {
        try {
            LOG.verbose(StringTable.$("", ""));
            deliver(collectEvents());
        } catch (Throwable localThrowable) {
            LOG.debugThrowable(StringTable.$("", ""), localThrowable);
        }
    }

    private void deliver(final List<Event2> paramList) {
        if (paramList.size() <= 0) {
            return;
        }
        // Holding the lock for the whole loop makes addListener and removeListener on other
        // threads wait until delivery ends.
        synchronized (this.listeners) {
            for (EventListener localEventListener : this.listeners) {
                List localObject = new ArrayList(paramList);
                for (Event2 localEvent : (List<Event2>) localObject) {
                    // Matching compares references with ==, so a listener sees only events whose
                    // source is the very object its own getSource returns.
                    if (localEventListener.getSource() == localEvent.getSource()) {
                        localEventListener.handle(localEvent);
                    }
                }
            }
        }
    }
}
