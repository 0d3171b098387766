/*
 * Static registry that tracks named actions across the app. startAction registers an ActionEvent
 * under its name, dispatchEvent copies every transaction into the trace of every registered
 * action, endAction stamps the end time and queues the event, and flushActions moves queued events
 * into the harvest data. All four methods synchronize on the class, so a flush cannot interleave
 * with a start or an end.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;

import app.util4.TextHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionRegistry {
    private static final Logger2 LOG = LoggerFactory.getLogger();

    /**
     * Keyed by action name; finished actions stay here after a flush until the same name is
     * started again.
     */
    public static ConcurrentHashMap<String, ActionEvent> actions = new ConcurrentHashMap<String, ActionEvent>();
    /**
     * Finished actions waiting for the next flush; flushActions clears it.
     */
    public static List<ActionEvent> finishedActions = new CopyOnWriteArrayList<ActionEvent>();

    public static synchronized void dispatchEvent(TransactionEvent event) {
        if (!AgentConfig2.getInstance().isActionTrackingEnabled()) {
            return;
        }

        // Events also go to finished actions; ActionTrace later drops any event outside each
        // action's start/end window.
        if (actions.size() == 0) {
            return;
        }
        Collection<ActionEvent> ss = actions.values();
        for (ActionEvent s : ss) {
            s.trace.addEvent(event);
        }
    }

    public static synchronized void startAction(String name) {
        // A running action with the same name is kept and the call is ignored; a finished one is
        // replaced, because put overwrites the entry for this name.
        if (actions.get(name) != null) {
            ActionEvent existing = actions.get(name);
            if (!existing.finished) {
                return;
            } else {
                actions.remove(existing);
            }
        }
        // The page name comes from the activity or fragment that is current when the action
        // starts.
        ActionEvent actionEvent = new ActionEvent(name, Harvest.currentActivityOrFragmentName);
        actions.put(name, actionEvent);
    }

    public static synchronized void endAction(String name, String page, Map<String, Object> values) {
        ActionEvent actionEvent = actions.get(name);
        if (actionEvent != null) {
            // Actions older than 60,000 ms are not ended: the call logs a warning and returns,
            // leaving the event unfinished in the map, so later startAction calls with this name
            // return early.
            if (System.currentTimeMillis() - actionEvent.getCreateTime() > 60 * 1000) {
                LOG.warn(TextHelper.lookupPair("", ""));
                return;
            }
            // The finished flag turns repeated endAction calls into no-ops, so an action is queued
            // at most once per start.
            if (!actionEvent.finished) {
                actionEvent.trace.setEndTime(System.currentTimeMillis());
                actionEvent.setParams(values);
                actionEvent.setPageName(page);
                finishedActions.add(actionEvent);
                actionEvent.finished = true;
            }
        }
    }

    /**
     * Hands each queued action to the harvest data's action collection, then empties the queue;
     * because the method is synchronized, no endAction can add an entry between the loop and the
     * clear.
     */
    public static synchronized void flushActions() {
        for (ActionEvent e : finishedActions) {
            Harvest.getInstance().getHarvestData().getNbsEventActions().addAction(e);
        }
        finishedActions.clear();
    }
}
