/*
 * Tracks nested user actions under caller-supplied integer ids and attaches network transactions
 * to them. beginAction makes the first action the root in currentAction and chains later ones
 * behind it. attachToAction hands each transaction to the root's stats, or to fallbackAction's
 * when there is no root. endAction closes an action; when it is the root, endAction queues it for
 * harvest and clears all tracked state. The begin and end methods lock on the class, but
 * attachToAction reads the shared statics without that lock.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.data.transaction.TransactionData;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util4.TextHelper;

public class ActionManager {
    public static UserAction2 currentAction;
    /**
     * Holds every action begun since the last root ended. It is cleared when the root ends, so
     * endAction returns null for those ids afterwards.
     */
    public static ConcurrentHashMap<Integer, UserAction2> actionsById = new ConcurrentHashMap<>();
    private static final Logger2 log = LoggerFactory.getLogger();

    public static synchronized UserAction2 endAction(int id, long endTime) {
        UserAction2 userAction = actionsById.get(Integer.valueOf(id));
        if (userAction == null) {
            return null;
        }
        // The end time is set before the root check, so a child's duration and stats window are
        // fixed even though only the root is reported.
        userAction.setEndTime(endTime);
        if (currentAction == null) {
            return null;
        }
        if (userAction.equals(currentAction)) {
            // only actions up to 18 s are reported
            if (userAction.getDuration() <= 18000L) {
                log.d(TextHelper.lookupPair("", ""));
                Harvest.getInstance().getHarvestData().getNbsEventActions().add(userAction);
            }
            // Calling asJsonArray here resets and recounts the stats and sets the action's flags.
            log.d(TextHelper.lookupPair("", "") + userAction.asJsonArray());
            currentAction = null;
            actionsById.clear();
        }
        // Cleared whenever the id resolves while a root exists, including when a child ends before
        // its root.
        RequestCallback.currentActionName = "";
        return userAction;
    }

    public static synchronized UserAction2 endActionWithData(int id, long endTime, String customName, Map<String, Object> map) {
        UserAction2 userAction = actionsById.get(Integer.valueOf(id));
        if (userAction == null) {
            return null;
        }
        if (map != null && map.size() > 0) {
            userAction.attributes.putAll(map);
        }
        userAction.setCustomName(customName);
        // The attributes and custom name are set before endAction builds the JSON. The class lock
        // is reentrant, so this nested synchronized call does not block.
        return endAction(id, endTime);
    }

    public static UserAction2 fallbackAction;

    public static void attachToAction(TransactionEvent transactionEvent) {
        if (currentAction != null || fallbackAction != null) {
            // Thread id plus a random 1 to 20; for example, thread 7 gives 8 to 27. The label
            // appends that number to the thread name.
            transactionEvent.timestamp = Thread.currentThread().getId() + new SecureRandom().nextInt(20) + 1;
            transactionEvent.label = Thread.currentThread().getName() + transactionEvent.timestamp;
            TransactionData transactionData = transactionEvent.getTransactionData();
            UserAction2 action = currentAction;
            transactionData.setActionName(action == null ? fallbackAction.name : action.name);
            UserAction2 current = currentAction;
            // Falls back only when the root or its stats is missing. If neither is usable, the
            // event gets an action name but is not stored.
            if (current == null || current.stats == null) {
                UserAction2 fallback = fallbackAction;
                if (fallback != null && fallback.stats != null) {
                    fallback.stats.addEvent(transactionEvent);
                    return;
                }
                return;
            }
            current.stats.addEvent(transactionEvent);
        }
    }

    public static synchronized void beginAction(SlowStartState.ListenerActionType listenerActionType, String name, boolean enabled, int actionKind, long startTime, int id) {
        if (enabled) {
            // Registration with Harvest happens before the disabled check, so it takes place even
            // when no action is then created.
            Harvest.addActionAndInteraction(TextHelper.lookupPair("", "") + listenerActionType.name(), name, name);
            if (Harvest.isDisabled()) {
                return;
            }
            RequestCallback.currentActionName = name;
            RequestCallback.onActionStart(listenerActionType.name(), name, name, actionKind);
            // An end time of -1 leaves the stats window empty until setEndTime supplies a real
            // end.
            UserAction2 userAction = new UserAction2(startTime, -1, name);
            UserAction2 current = currentAction;
            if (current == null) {
                currentAction = userAction;
            } else {
                // appendChild follows prev links from the root and attaches at the tail. For
                // example, after A, B and C: A.prev is B, B.prev is C, C.next is B and B.next is
                // A.
                current.appendChild(current, userAction);
            }
            // Every action, root included, takes the root's start as its base, so JSON offsets are
            // measured from the root.
            userAction.setBaseTime(currentAction.startTime);
            // A repeated id replaces the earlier mapping; the earlier action stays in the chain.
            actionsById.put(Integer.valueOf(id), userAction);
        }
    }
}
