/*
 * Keeps independent, name-keyed actions, each of which receives every transaction reported while
 * it is open. startAction opens an action under a normalized name, first closing any open action
 * of the same name. endAction stamps the current time, queues the action for harvest and drops it
 * from the map. All three methods lock on the class.
 */
package com.networkbench.agent.impl.data.action;

import android.text.TextUtils;

import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;

import app.util4.TextHelper;

public class ActionRegistry2 {
    private static final Logger2 log = LoggerFactory.getLogger();
    public static ConcurrentHashMap<String, UserActionData> actions = new ConcurrentHashMap<>();

    public static synchronized void addEvent(TransactionEvent transactionEvent) {
        // Overwrites the event's timestamp and label with the calling thread's id and name.
        transactionEvent.timestamp = Thread.currentThread().getId();
        transactionEvent.label = Thread.currentThread().getName();
        // The same event object is added to every open action.
        for (UserActionData userActionData : actions.values()) {
            userActionData.metrics.events.add(transactionEvent);
        }
    }

    public static synchronized UserActionData endAction(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            // Names lacking the fixed prefix get it prepended, so callers may pass either form and
            // reach the same key.
            if (!name.contains(TextHelper.lookupPair("", ""))) {
                name = TextHelper.lookupPair("", "") + name;
            }
            UserActionData userActionData = actions.get(name);
            if (userActionData != null) {
                userActionData.setEndTime(System.currentTimeMillis());
                // only actions up to 18 s are reported
                if (userActionData.getDuration() <= 18000L) {
                    log.d(TextHelper.lookupPair("", ""));
                    Harvest.getInstance().getHarvestData().getNbsEventActions().add(userActionData);
                }
                // Removed whether or not it was reported, so an action longer than 18 s is
                // dropped.
                actions.remove(name);
                return userActionData;
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static synchronized void startAction(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (!name.contains(TextHelper.lookupPair("", ""))) {
                name = TextHelper.lookupPair("", "") + name;
            }
            // Restarting a name closes and reports the earlier run before the new one replaces it.
            if (actions.get(name) != null) {
                endAction(name);
            }
            UserActionData userActionData = new UserActionData(System.currentTimeMillis(), -1, name);
            actions.put(name, userActionData);
        } catch (Throwable e) {
        }
    }
}
