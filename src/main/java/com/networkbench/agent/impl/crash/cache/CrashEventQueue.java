/*
 * Holds error events in memory as one shared instance and mirrors each accepted event into the
 * persistent event store. addEvent routes an event either to the live queue, where it is also
 * written to EventStore under its unique key, or, while deferred is true, to a pending queue that
 * flushPending later replays through addEvent. asJsonObject wraps the live events with the
 * interval, an adjusted current time and device data. flushEvents deletes the live events' keys
 * from the store and empties the queue. addEvent, flushEvents, flushPending and eventsAsJson all
 * synchronize on the instance, so a flush and an add cannot interleave.
 */
package com.networkbench.agent.impl.crash.cache;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CrashEventQueue extends HarvestableObject {
    private static Object LOCK;
    private static final int DEFAULT_INTERVAL = 60;
    /**
     * When true, addEvent puts events in pendingEvents instead of the live queue and the store; it
     * starts false.
     */
    public boolean deferred;
    public Queue<ErrorEvent> events;
    /**
     * Events held while deferred; they are not persisted and not serialised until flushPending
     * moves them.
     */
    public Queue<ErrorEvent> pendingEvents;
    public static int maxCount;
    /**
     * Sent by asJsonObject; it starts at 60 and setInterval can change it.
     */
    public int interval;

    /**
     * Builds the array from each live event's asJson in queue order, holding the instance lock so
     * addEvent and flushEvents cannot change the queue mid-build.
     */
    private synchronized JsonArray eventsAsJson()
    {
        JsonArray localJsonArray = new JsonArray();
        Iterator localIterator = this.events.iterator();
        while (localIterator.hasNext())
        {
            ErrorEvent localErrorEvent = (ErrorEvent)localIterator.next();
            localJsonArray.add(localErrorEvent.asJson());
        }
        return localJsonArray;
    }

    public Queue<ErrorEvent> getEvents()
    {
        return this.events;
    }

    @Override
    public JsonObject asJsonObject()
    {
        JsonObject localJsonObject = new JsonObject();
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive( wc.a_2.a("", "") ) );
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Integer.valueOf(this.interval)) );
        // The current wall clock goes through the agent's time adjustment, so this marks upload
        // time, not when any event happened.
        localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Long.valueOf(AgentConfig2.getInstance().adjustTimeMillis(System.currentTimeMillis()))) );
        localJsonObject.add( wc.a_2.a("", ""), NBSAgent.getDeviceData().asJson());
        localJsonObject.add( wc.a_2.a("", ""), eventsAsJson());
        return localJsonObject;
    }

    public synchronized void flushEvents()
    {
        // Store entries are removed before the queue is cleared because removal reads each event's
        // unique key from this queue; reversing the order would leave every stored entry behind.
        EventStore.removeEvents(this.events);
        this.events.clear();
    }

    public synchronized void flushPending()
    {
        // Each polled event goes back through addEvent: with deferred false it is queued and
        // persisted like a new event, and with deferred true it goes back into pendingEvents.
        while (this.pendingEvents.size() > 0)
            addEvent((ErrorEvent)this.pendingEvents.poll());
    }

    /**
     * Private, so the holder's INSTANCE is the only queue; both queues are concurrent queues.
     */
    private CrashEventQueue()
    {
        this.deferred = false;
        this.events = new ConcurrentLinkedQueue();
        this.pendingEvents = new ConcurrentLinkedQueue();

        this.interval = 60;
    }

    public void setInterval(int paramInt)
    {
        this.interval = paramInt;
    }

    public synchronized void addEvent(ErrorEvent paramErrorEvent)
    {
        // A null event is logged and dropped, so nothing is queued or stored.
        if (paramErrorEvent == null)
        {
            AgentLog.report(wc.a_2.a("", "") + paramErrorEvent);
            return;
        }

        // While deferred, events are held back until flushPending() is called
        if (this.deferred)
        {
            this.pendingEvents.add(paramErrorEvent);

        } else {
            this.events.add(paramErrorEvent);

            // Persisted under eventId plus timestamp, the same key flushEvents later removes;
            // EventStore may skip the write at its size cap, and the event is then still queued in
            // memory.
            EventStore.putEvent(paramErrorEvent.getUniqueKey(), paramErrorEvent.toJsonString());
        }
    }

    /**
     * Not synchronized itself: each element takes the lock separately through addEvent, so another
     * thread's events can land between them.
     */
    public void addEvents(Queue<ErrorEvent> paramQueue)
    {
        Iterator localIterator = paramQueue.iterator();
        while (localIterator.hasNext())
        {
            ErrorEvent localErrorEvent = (ErrorEvent)localIterator.next();
            addEvent(localErrorEvent);
        }
    }

    public static CrashEventQueue getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public Queue<ErrorEvent> getPendingEvents()
    {
        return this.pendingEvents;
    }

    public int getEventCount()
    {
        return this.events.size();
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on first use through
     * getInstance, with no explicit locking.
     */
    public static class InstanceHolder
    {
        public static final CrashEventQueue INSTANCE = new CrashEventQueue();

        private InstanceHolder()
        {
        }
    }

    static
    {
        LOCK = new Object();

        maxCount = 100;
    }
}
