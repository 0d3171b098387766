package com.networkbench.agent.impl.asyncaction.registry;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 异步事件注册器, 类是单件类
 *
 */
public class ActionRegistry {
    private static final String logTag = wc.a_2.a("", "");

    // single instance of class
    public static final ActionRegistry instance = new ActionRegistry();

    // list of registered actions
    public List<AsyncAction> actions = new CopyOnWriteArrayList();

    @VisibleForTesting
    public List<AsyncAction> getActions() {
        return actions;
    }

    @VisibleForTesting
    public ActionRegistry() {
    }

    /**
     * run completed actions & remove them from repository
     */
    public void runAndRemoveCompleted() {
        List<AsyncAction> removeList = new ArrayList<AsyncAction>();
        // gather current completed actions into collection
        for (AsyncAction x : actions) {
            if (x.isExpired()) {
                removeList.add(x);
            }
        }
        // Execute & remove completed actions from main pool
        for (AsyncAction x : removeList) {
            x.execute();
        }
        actions.removeAll(removeList);
    }

    /**
     * add action to main pool
     */
    public void add(AsyncAction action) {
        if (actions.contains(action)) {
            LogUtils.error(ActionRegistry.logTag, wc.a_2.a("", ""));
        } else {
            if (action.isRejected()) {
                LogUtils.error(ActionRegistry.logTag, wc.a_2.a("", "") + action.hashCode());
            } else {
                actions.add(action);
            }
        }
    }

    /**
     * dispatch event to all registered actions
     */
    public void dispatch(final long timestamp, final String activityName) {
        for (AsyncAction x : actions) {
            x.onEvent(timestamp, activityName);
        }
    }
}
